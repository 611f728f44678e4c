/*
 * Backs a list of investment entries, where each cell shows a shop logo, a localized name and a
 * share percentage. The logo is drawn in full colour only when the entry is open and owned, and as
 * a grayscale copy otherwise. setPosition marks one cell by list index with a selected frame.
 * Binding that marked cell shows a message when its entry is not open.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class CityInvestmentListAdapter extends BaseAdapter {

	/**
	 * A list index compared with getView's index; as an int field it starts at 0, so the first
	 * cell is marked until setPosition is called.
	 */
	protected int _position;

	static private class DefaultHolder {
		RelativeLayout portraitRL;
		ImageView shopIco;
		TextView name;
		TextView gufen;
	};

	protected Context _context;

	public CityInvestmentListAdapter(Context context) {
		_context = context;
	}

	protected ArrayList<CityInvestmentListInfo.PurchasingData> _data;

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (_data == null || position < 0 || position >= _data.size()) {
			return null;
		}
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {

		DefaultHolder holder;

		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context)
					.inflate(R.layout.city_investment_item, null, false);
			holder.portraitRL = (RelativeLayout) ll
					.findViewById(R.id.portraitRL);
			holder.shopIco = (ImageView) ll.findViewById(R.id.portraitIV);
			holder.name = (TextView) ll.findViewById(R.id.nameTxt);
			holder.gufen = (TextView) ll.findViewById(R.id.percentTxt);
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		// The message for an unopened entry, filled with its openlevel, runs every time the marked
		// cell is bound, such as after each setPosition or data change.
		if (index == _position) {
			holder.shopIco
					.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
			if ((_data.get(index)).open == 0) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(
								R.string.persona_type_tag_xianzhitouzi,
								(new String[] { "", _data.get(index).openlevel })),
						2);
			}
		} else {
			holder.shopIco
					.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		}

		CityInvestmentListInfo.PurchasingData data = _data.get(index);

		if (data != null) {
			// The logo path comes from the type, so type 3 loads "images/shop/logo/3.jpg"; the
			// name resource is looked up by the name "language_type_tag_invest" plus the type, for
			// example "language_type_tag_invest3".
			Bitmap logobmp = Utils.getBitmap("images/shop/logo/" + data.type
					+ ".jpg", true);
			// Full colour needs both open == 1 and have == 1; every other combination shows the
			// grayscale logo.
			if (data.open == 1) {
				if (data.have == 1) {
					holder.shopIco.setImageBitmap(logobmp);
				} else {
					Bitmap graylogo = BitmapUtil
							.getGrayBitmap(logobmp);
					holder.shopIco.setImageBitmap(graylogo);
				}
			} else {
				Bitmap graylogo = BitmapUtil
						.getGrayBitmap(logobmp);
				holder.shopIco.setImageBitmap(graylogo);
			}
			int id = ResourcesUtils.getId(R.string.class,
					"language_type_tag_invest" + data.type);
			holder.name.setText(ResMgr.getInstance().getString(id));
			// The share is shown with a percent sign, so 25 becomes "25%".
			holder.gufen.setText(data.gufen + "%");
		}

		return convertView;
	}

	public void setPosition(int position) {
		_position = position;
		notifyDataSetChanged();
	}

	public String setName(int type) {
		String name = null;
		switch (type) {
		default:
			break;
		}
		return name;
	}

	/**
	 * Empties the previous list object in place before replacing it, so a caller still holding it
	 * from getList sees it empty.
	 */
	public void setData(ArrayList<CityInvestmentListInfo.PurchasingData> list) {
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public ArrayList<CityInvestmentListInfo.PurchasingData> getList() {

		return _data;
	}

	/**
	 * Copies the array into a new ArrayList so the adapter owns its list, and a null array clears
	 * it through setData.
	 */
	public void setArrData(CityInvestmentListInfo.PurchasingData[] list) {
		if (list != null) {
			ArrayList<CityInvestmentListInfo.PurchasingData> arrayList = new ArrayList<CityInvestmentListInfo.PurchasingData>(
					list.length);
			for (CityInvestmentListInfo.PurchasingData t : list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}
}
