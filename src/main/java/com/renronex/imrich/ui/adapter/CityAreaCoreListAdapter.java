/*
 * Builds a ListView's rows from a list of CoreData that the caller owns. Each row is a
 * LinearLayout of five TextViews made in code and refilled from the entry at its position on every
 * bind. The adapter never calls notifyDataSetChanged itself, so whoever changes the list must call
 * it.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich360.R;

import java.util.ArrayList;

/**
 * Rows of the buildings of an area (the city area window's buildings tab): building, level,
 * company, owner and place, each as wide as its column's title. The list is the window's own,
 * filled in place.
 */
public class CityAreaCoreListAdapter extends BaseAdapter {

	protected Context _context;
	/**
	 * The list is kept as given, not copied. A null list counts as zero rows.
	 */
	protected ArrayList<CityAreaCoreInfo.CoreData> _data;

	public CityAreaCoreListAdapter(Context context, ArrayList<CityAreaCoreInfo.CoreData> data) {
		_context = context;
		_data = data;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds its five children in the order the loop below adds them,
		// and the getChildAt(0..4) calls rely on that order.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(_context);
			row.setMinimumHeight(44);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			// The ListView's tag must be null or an int[], since any other type fails the cast. An
			// array whose length is not five, or a null tag, gives each column weight 1.
			int[] weight = (int[]) parent.getTag();
			for (int i = 0; i < 5; i++) {
				TextView tv = new TextView(_context);
				tv.setGravity(i == 1 ? Gravity.LEFT : Gravity.CENTER);
				tv.setTextColor(_context.getResources().getColor(i == 0 ? R.color.public_text_label : R.color.public_text_info));
				row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
						weight != null && weight.length == 5 ? weight[i] : 1));
			}
		}
		// The place is shown as "(Row1,Col1)": for example, Row1 3 and Col1 7 show as "(3,7)".
		CityAreaCoreInfo.CoreData data = _data.get(position);
		((TextView) row.getChildAt(0)).setText(data.BuildingName);
		((TextView) row.getChildAt(1)).setText(data.BuildingLevel);
		((TextView) row.getChildAt(2)).setText(data.CompanyName);
		((TextView) row.getChildAt(3)).setText(data.NickName);
		((TextView) row.getChildAt(4)).setText("(" + data.Row1 + "," + data.Col1 + ")");
		return row;
	}
}
