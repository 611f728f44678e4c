package com.renronex.imrich.ui.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of a PopupList, one row each, centred.
 */
public class PopupListAdapter extends BaseAdapter {
	protected Context _context;
	protected List<String> _data = new ArrayList<String>();

	public PopupListAdapter(Context context) {
		_context = context;
	}

	public void setData(List<String> data) {
		_data = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public String getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(_context);
			int pad = Utils.dip2px(_context, 6);
			tv.setPadding(pad, pad, pad, pad);
			tv.setSingleLine(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimensionPixelSize(R.dimen.public_text_info));
			tv.setTextColor(_context.getResources().getColor(R.color.public_text_info));
			tv.setGravity(gravity());
		}
		tv.setText(getItem(position));
		return tv;
	}

	/** Where a row's text sits. */
	protected int gravity() {
		return Gravity.CENTER;
	}
}
