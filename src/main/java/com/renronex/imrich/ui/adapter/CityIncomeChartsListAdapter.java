/*
 * Backs a city income ranking list, where each row shows a portrait, a nickname, the company
 * level, formatted company earnings, the current rank and a rank-change cell with a rise or fall
 * icon. Rows are inflated once per recycled view, with cached children and column weights from the
 * parent's tag, then rebound on each getView. setArrData replaces the whole list, appendArrData
 * adds rows at the front or the end, and setPosition highlights the row whose UserId equals the
 * given value. Tapping a row opens that player's window.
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

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class CityIncomeChartsListAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static private class DefaultHolder {
		RelativeLayout headRL;
		ImageView headIV;

		RelativeLayout chairmanclub;

		TextView chairmanTV;

		TextView levelTV;

		TextView CompanyEarnTV;

		TextView rankingTV;

		TextView rankingschangeTV;

		LinearLayout ll;
	}

	/**
	 * Holds a user id rather than a list index, since getView compares it with data.UserId. The
	 * start value of -1 highlights no row unless some UserId is -1.
	 */
	protected int _position = -1;
	/**
	 * Index 0 is the rise icon and index 1 the descend icon, picked by RankState in getView.
	 */
	protected int[] RANK_ICO = { R.drawable.charts_ico_rise,
			R.drawable.charts_ico_descend };
	protected Context _context;

	protected ArrayList<CityIncomeChartsInfo.IncomeChartsData> _data;

	public CityIncomeChartsListAdapter(Context context) {
		_context = context;
		clear();
	}

	/**
	 * Sets _data to null through setArrData; unlike setData in the elite adapter, the old list is
	 * dropped without being emptied.
	 */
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

	public ArrayList<CityIncomeChartsInfo.IncomeChartsData> getList() {
		return _data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		CityIncomeChartsInfo.IncomeChartsData data = _data.get(index);

		DefaultHolder holder;

		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(
					R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headRL = (RelativeLayout) holder.ll.findViewById(R.id.headRL);
			holder.headIV = (ImageView) holder.ll
					.findViewById(R.id.headPortraitIV);
			holder.chairmanclub = (RelativeLayout) holder.ll
					.findViewById(R.id.chairmanclub);
			holder.chairmanTV = (TextView) holder.ll
					.findViewById(R.id.chairmanTV);
			holder.levelTV = (TextView) holder.ll.findViewById(R.id.club2);
			holder.CompanyEarnTV = (TextView) holder.ll
					.findViewById(R.id.coceralTV);
			holder.rankingTV = (TextView) holder.ll.findViewById(R.id.rankingTV);

			holder.rankingschangeTV = (TextView) holder.ll
					.findViewById(R.id.rankingschangeTV);

			// If the list view's tag is an int[5], it weights head, name block, earnings, rank and
			// rank change, and the row's sum is their total; for example {1,2,2,1,1} gives 7. The
			// weights are applied only when a row is inflated.
			int[] weight = (int[]) parent.getTag();
			int sum = 0;
			if (weight != null && weight.length == 5) {
				((LinearLayout.LayoutParams) holder.headRL.getLayoutParams()).weight = weight[0];
				sum += weight[0];
				((LinearLayout.LayoutParams) holder.chairmanclub
						.getLayoutParams()).weight = weight[1];
				sum += weight[1];
				((LinearLayout.LayoutParams) holder.CompanyEarnTV.getLayoutParams()).weight = weight[2];
				sum += weight[2];
				((LinearLayout.LayoutParams) holder.rankingTV.getLayoutParams()).weight = weight[3];
				sum += weight[3];
				((LinearLayout.LayoutParams) holder.rankingschangeTV
						.getLayoutParams()).weight = weight[4];
				sum += weight[4];
				holder.ll.setWeightSum(sum);
			}

			convertView = holder.ll;
			convertView.setTag(holder);
		} else
			holder = (DefaultHolder) convertView.getTag();
		// The listener is replaced on every bind and keeps this bind's index in idx, reading _data
		// at click time.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View v) {
				final String PlayerId = String.valueOf(_data.get(idx).UserId);
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,
						PlayerId, Global.panelWidth, Global.panelHeight, 0,
						true, true, false);
			}
		});

		// The background is chosen on every bind so a recycled row does not keep a highlight from
		// the row it showed before.
		if (data != null && data.UserId == _position)
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		else
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

		if (data != null) {
			holder.headIV.setImageDrawable(ResMgr.getInstance()
					.getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setVisibility(View.VISIBLE);
			// An empty nickname shows the placeholder string instead of a blank cell.
			if (data.NickName.equals("")) {
				holder.chairmanTV
						.setText(ResMgr.getInstance().getString(
								R.string.pub_nothing));
			} else {
				holder.chairmanTV.setText(data.NickName);
			}

			holder.levelTV.setText(data.CompanyLevel);
			holder.levelTV.setVisibility(View.VISIBLE);
			holder.CompanyEarnTV.setText(Utils.moneyFormat(data.CompanyEarn));
			holder.rankingTV.setText(String.valueOf(data.NowNum));

			// RankState 1 shows RankNum with the rise icon, 2 shows RankNum with the descend icon,
			// and 3 shows "--" with no icon. Any other value shows the in-list tag text with the
			// rise icon.
			if (data.RankState == 1) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[0], 0, 0, 0);
			} else if (data.RankState == 2) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[1], 0, 0, 0);
			} else if (data.RankState == 3) {
				holder.rankingschangeTV.setText("--");
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, 0);
			} else {
				holder.rankingschangeTV
						.setText(R.string.lan_ranklist_type_tag_inlist);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[0], 0, 0, 0);
			}
		}

		return convertView;
	}

	/**
	 * Takes a user id and redraws the list so the highlight moves to the matching row.
	 */
	public void setPosition(int _position) {
		this._position = _position;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the reference only; the previous list object is not emptied.
	 */
	private void setData(ArrayList<CityIncomeChartsInfo.IncomeChartsData> list) {
		_data = list;
		notifyDataSetChanged();
	}

	/**
	 * With fount true the new rows go in front in their own order, so [A,B] plus [C,D] gives
	 * [C,D,A,B]; otherwise they go at the end. While _data is null nothing is added, though the
	 * list is still refreshed.
	 */
	private void appendData(ArrayList<CityIncomeChartsInfo.IncomeChartsData> list, boolean fount) {
		if (list != null) {
			if (_data != null) {
				if (fount == true) {
					_data.addAll(0, list);
				} else {
					_data.addAll(list);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies the array into a new list that replaces the current one, and a null array leaves no
	 * list.
	 */
	public void setArrData(CityIncomeChartsInfo.IncomeChartsData[] list) {
		if (list != null) {
			ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(
					list.length);
			for (CityIncomeChartsInfo.IncomeChartsData t : list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	/**
	 * A null array does nothing, not even a refresh. Appending only adds rows once setArrData has
	 * set a list.
	 */
	public void appendArrData(CityIncomeChartsInfo.IncomeChartsData[] list, boolean fount) {
		if (list != null) {
			ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(
					list.length);
			for (CityIncomeChartsInfo.IncomeChartsData t : list) {
				arrayList.add(t);
			}
			appendData(arrayList, fount);
		}

	}

}
