/*
 * Shows the club brand ranking in a ListView. setArrData copies a server array into the adapter's
 * own list and redraws. getView inflates one city_listcell per recycled view and keeps its
 * children in a DefaultHolder stored as the view's tag. Column widths come from the int[] of five
 * weights held as the ListView's tag. They are applied only when a row is first inflated, so
 * recycled rows keep them. Each bind writes the club's photo, name, nickname, brand count, rank
 * and rank change.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;

/**
 * Rows of the club brand ranking (city_listcell: head, name over a second line, value, rank, rank change).
 */
public class CityBrandChartsListAdapter extends BaseAdapter {

	/**
	 * Holds a row's child views, found once at inflation, so a recycled row skips findViewById.
	 */
	static private class DefaultHolder {
		LinearLayout ll;
		RelativeLayout headRL;
		ImageView headIV;
		RelativeLayout chairmanclub;
		TextView chairmanTV;
		TextView secondTV;
		TextView valueTV;
		TextView rankingTV;
		TextView rankingschangeTV;
	}

	protected Context _context;

	/**
	 * Null before any data and after clear, which getCount reports as zero rows.
	 */
	protected ArrayList<CityBrandChartsInfo.BrandChartsData> _data;

	/**
	 * Starts with no rows, by way of clear.
	 */
	public CityBrandChartsListAdapter(Context context) {
		_context = context;
		clear();
	}

	public void clear() {
		setArrData(null);
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// The ListView asks only for positions below getCount, so _data is non-null here.
		CityBrandChartsInfo.BrandChartsData data = _data.get(index);
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headRL = (RelativeLayout) holder.ll.findViewById(R.id.headRL);
			holder.headIV = (ImageView) holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub = (RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV = (TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.secondTV = (TextView) holder.ll.findViewById(R.id.club2);
			holder.valueTV = (TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.rankingTV = (TextView) holder.ll.findViewById(R.id.rankingTV);
			holder.rankingschangeTV = (TextView) holder.ll.findViewById(R.id.rankingschangeTV);
			// the five column weights of the list's title: head, name, value, rank, rank change
			int[] weight = (int[]) parent.getTag();
			if (weight != null && weight.length == 5) {
				View[] columns = { holder.headRL, holder.chairmanclub, holder.valueTV, holder.rankingTV, holder.rankingschangeTV };
				int sum = 0;
				// Example: weights {1,3,2,1,1} give a weightSum of 8, so the head column takes 1/8
				// of the row and the name column 3/8. Each column's layout params must be
				// LinearLayout.LayoutParams, because the row is a LinearLayout.
				for (int i = 0; i < 5; i++) {
					((LinearLayout.LayoutParams) columns[i].getLayoutParams()).weight = weight[i];
					sum += weight[i];
				}
				holder.ll.setWeightSum(sum);
			}
			convertView = holder.ll;
			convertView.setTag(holder);
		} else
			holder = (DefaultHolder) convertView.getTag();

		// A null entry leaves the row's views as they were last bound.
		if (data != null) {
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setText(data.ClubName);
			holder.secondTV.setText(data.NickName);
			holder.secondTV.setVisibility(View.VISIBLE);
			// String.valueOf keeps the count away from TextView.setText(int), which reads an int
			// as a string resource id.
			holder.valueTV.setText(String.valueOf(data.BrandNum));
			holder.rankingTV.setText(data.NowNum);
			// 1 rose, 2 fell, 3 unchanged, else new in the list
			if (data.RankState == 1) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.charts_ico_rise, 0, 0, 0);
			} else if (data.RankState == 2) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.charts_ico_descend, 0, 0, 0);
			} else if (data.RankState == 3) {
				// The icon is cleared because a recycled row may still show an arrow from the
				// entry it showed before.
				holder.rankingschangeTV.setText("--");
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				// In this branch the text is a string resource, shown with the rise icon.
				holder.rankingschangeTV.setText(R.string.lan_ranklist_type_tag_inlist);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.charts_ico_rise, 0, 0, 0);
			}
		}
		return convertView;
	}

	/**
	 * Copies the array into a new ArrayList, so later writes to the array don't reach the rows. A
	 * null array empties the adapter. An empty array gives zero rows but a non-null list.
	 */
	public void setArrData(CityBrandChartsInfo.BrandChartsData[] list) {
		if (list != null) {
			ArrayList<CityBrandChartsInfo.BrandChartsData> arrayList = new ArrayList<CityBrandChartsInfo.BrandChartsData>(list.length);
			for (CityBrandChartsInfo.BrandChartsData t : list) {
				arrayList.add(t);
			}
			_data = arrayList;
		} else {
			_data = null;
		}
		notifyDataSetChanged();
	}
}
