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
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a club's members (city_listcell: head, name, company, level, chosen), each one chosen or
 * not; a tap on a head opens the member's name card.
 */
public class CityMembersListAdapter extends BaseAdapter {

	static private class DefaultHolder {
		LinearLayout ll;
		ImageView headIV;
		TextView nameTV;
		TextView companyTV;
		TextView levelTV;
		TextView selTV;
	}

	protected Context _context;

	protected ArrayList<CityMemberListInfo.MemberListData> _data;

	/** The UserIds of the members chosen. */
	protected ArrayList<String> _selected = new ArrayList<String>();

	public CityMembersListAdapter(Context context) {
		_context = context;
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
		final CityMemberListInfo.MemberListData data = _data.get(index);
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.city_listcell, null, false);
			holder.headIV = (ImageView) holder.ll.findViewById(R.id.headPortraitIV);
			holder.nameTV = (TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.companyTV = (TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.levelTV = (TextView) holder.ll.findViewById(R.id.rankingTV);
			holder.selTV = (TextView) holder.ll.findViewById(R.id.rankingschangeTV);
			// the five column weights of the list's title: head, name, company, level, chosen
			int[] weight = (int[]) parent.getTag();
			if (weight != null && weight.length == 5) {
				View[] columns = { holder.ll.findViewById(R.id.headRL), holder.ll.findViewById(R.id.chairmanclub), holder.companyTV, holder.levelTV, holder.selTV };
				int sum = 0;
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
		holder.headIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(4096, OthersWindow.class, data.UserId,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
		holder.nameTV.setText(data.NickName);
		holder.companyTV.setText(data.CompanyName);
		holder.levelTV.setText(data.Level);
		boolean sel = _selected.contains(data.UserId);
		holder.selTV.setText(sel ? "\u2714" : "");
		holder.ll.setBackgroundResource(sel ? R.drawable.pub_list_cell_bg_sel : R.drawable.pub_list_cell_bg_def);
		return convertView;
	}

	public void setArrData(CityMemberListInfo.MemberListData[] list) {
		_selected.clear();
		if (list != null) {
			_data = new ArrayList<CityMemberListInfo.MemberListData>(list.length);
			for (CityMemberListInfo.MemberListData t : list) {
				_data.add(t);
			}
		} else {
			_data = null;
		}
		notifyDataSetChanged();
	}

	/** Chooses the member of row position, or takes the choice back. */
	public void selectItem(int position) {
		String id = _data.get(position).UserId;
		if (!_selected.remove(id)) {
			_selected.add(id);
		}
		notifyDataSetChanged();
	}

	/** Chooses every member. */
	public void selectAll() {
		_selected.clear();
		if (_data != null) {
			for (CityMemberListInfo.MemberListData t : _data) {
				_selected.add(t.UserId);
			}
		}
		notifyDataSetChanged();
	}

	/** Chooses the members of ids, those of an earlier choice. */
	public void setDefaultSelected(ArrayList<String> ids) {
		_selected.clear();
		_selected.addAll(ids);
		notifyDataSetChanged();
	}

	/** Adds the UserIds of the members chosen to ids, in the list's order. */
	public void getSelItems(List<String> ids) {
		if (_data != null) {
			for (CityMemberListInfo.MemberListData t : _data) {
				if (_selected.contains(t.UserId)) {
					ids.add(t.UserId);
				}
			}
		}
	}

	/** Moves the member userId to the top of the list and chooses it. */
	public void searchSort(String userId) {
		if (_data == null) {
			return;
		}
		for (int i = 0; i < _data.size(); i++) {
			if (_data.get(i).UserId.equals(userId)) {
				_data.add(0, _data.remove(i));
				if (!_selected.contains(userId)) {
					_selected.add(userId);
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Called before the choice is gathered; the choice itself stays, and nothing of an earlier
	 * gathering is kept here (getSelItems fills the caller's list), so the rows are only shown again.
	 */
	public void Clear() {
		notifyDataSetChanged();
	}
}
