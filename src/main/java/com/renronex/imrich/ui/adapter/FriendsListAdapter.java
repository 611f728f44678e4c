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

import com.renronex.imrich.info.friend.FriendListInfo.tagFriendInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The friend list: the friends of FriendUI.FriendList, that is every entry outside the blacklist
 * (group 99). Each row shows the head, the nickname (with the cooperation sign and the time the
 * cooperation still runs), the company level, the club and whether the friend is online.
 */
public class FriendsListAdapter extends BaseAdapter {
	/** the group of the blacklisted entries in the friend list */
	public static final int BLACKLIST_GROUP = 99;

	protected Context _context;
	protected ArrayList<tagFriendInfo> _data;

	/** online green, offline red */
	protected static int[] STATE_COLOR = {0xff00ff00, 0xffff0000};

	public FriendsListAdapter(Context context) {
		_context = context;
	}

	/** Whether an entry of the friend list belongs in this list. */
	protected boolean accept(tagFriendInfo info) {
		return info.GroupId != BLACKLIST_GROUP;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public tagFriendInfo getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView) ll.findViewById(R.id.headPortraitIV);
			holder.nicknameRL = (RelativeLayout) ll.findViewById(R.id.nickNameRL);
			holder.nicknameTV = (TextView) ll.findViewById(R.id.nickNameTV);
			holder.coopTimeTV = (TextView) ll.findViewById(R.id.levelTV);
			holder.cooperationIV = (ImageView) ll.findViewById(R.id.cooperationIV);
			holder.levelTV = (TextView) ll.findViewById(R.id.companyLevelTV);
			holder.clubTV = (TextView) ll.findViewById(R.id.coceralTV);
			holder.stateTV = (TextView) ll.findViewById(R.id.stateTV);
			// The list carries its five column weights in its tag, as the header has them.
			int[] accounts = (int[]) parent.getTag();
			if (accounts != null && accounts.length == 5) {
				View[] columns = { (View) holder.headIV.getParent(), holder.nicknameRL, holder.levelTV, holder.clubTV, holder.stateTV };
				int xweight = 0;
				for (int i = 0; i < columns.length; i++) {
					((LinearLayout.LayoutParams) columns[i].getLayoutParams()).weight = accounts[i];
					xweight += accounts[i];
				}
				ll.setWeightSum(xweight);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		tagFriendInfo data = _data.get(position);
		holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
		holder.nicknameTV.setText(data.NickName);
		holder.cooperationIV.setVisibility(data.Cooperation ? View.VISIBLE : View.GONE);
		if (data.Cooperation && data.CoopRestTime > 0) {
			holder.coopTimeTV.setText(TimeUtil.getTimeString1((int) data.CoopRestTime * 1000));
			holder.coopTimeTV.setVisibility(View.VISIBLE);
		} else {
			holder.coopTimeTV.setVisibility(View.GONE);
		}
		holder.levelTV.setText("LV" + data.CompanyLevel);
		holder.clubTV.setText(data.CupName);
		if (data.IsOnline) {
			holder.stateTV.setText(R.string.friend_type_tag_IsOnline);
			holder.stateTV.setTextColor(STATE_COLOR[0]);
		} else {
			// LastTime is when the friend was last online, in seconds.
			holder.stateTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_NoOnline,
					new String[] { TimeUtil.getFormatTime(data.LastTime, "MM-dd HH:mm") }));
			holder.stateTV.setTextColor(STATE_COLOR[1]);
		}
		return convertView;
	}

	/** Keeps the entries of this list, in the server's order; null empties it. */
	public void setArrData(tagFriendInfo[] list) {
		ArrayList<tagFriendInfo> arrList = null;
		if (list != null) {
			arrList = new ArrayList<tagFriendInfo>(list.length);
			for (tagFriendInfo tmpData : list) {
				if (accept(tmpData)) {
					arrList.add(tmpData);
				}
			}
		}
		_data = arrList;
		notifyDataSetChanged();
	}

	public ArrayList<tagFriendInfo> getList() {
		return _data;
	}

	/** One second passed: the cooperations still running count down. */
	public void onTick() {
		if (_data == null) {
			return;
		}
		boolean changed = false;
		for (tagFriendInfo info : _data) {
			if (info.Cooperation && info.CoopRestTime > 0) {
				info.CoopRestTime--;
				changed = true;
			}
		}
		if (changed) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Sorts by type ("NickName", "Level", "Club" or "Status": online first, then the latest seen),
	 * ascending, or descending when desc.
	 */
	public void setDataSort(final String type, final boolean desc) {
		Collections.sort(_data, new Comparator<tagFriendInfo>() {
			@Override
			public int compare(tagFriendInfo lhs, tagFriendInfo rhs) {
				int result = 0;
				if (type.equals("NickName")) {
					result = lhs.NickName.compareToIgnoreCase(rhs.NickName);
				} else if (type.equals("Level")) {
					result = Integer.parseInt(lhs.CompanyLevel) - Integer.parseInt(rhs.CompanyLevel);
				} else if (type.equals("Club")) {
					result = lhs.CupName.compareTo(rhs.CupName);
				} else if (type.equals("Status")) {
					result = lhs.IsOnline != rhs.IsOnline ? (lhs.IsOnline ? -1 : 1) : rhs.LastTime - lhs.LastTime;
				}
				return desc ? -result : result;
			}
		});
		notifyDataSetChanged();
	}

	protected class DefaultHolder {
		ImageView headIV;
		RelativeLayout nicknameRL;
		TextView nicknameTV;
		TextView coopTimeTV;
		ImageView cooperationIV;
		TextView levelTV;
		TextView clubTV;
		TextView stateTV;
	}
}
