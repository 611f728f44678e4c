/*
 * Lists club fund account entries as rows of day, hour, event-type label and a description.
 * getView binds each CurrentData row and stores that row, its NickName and its Event in shared
 * fields. getAccountInfo then reads those fields to fill the template for the event, so it
 * describes whichever row was bound last. setArrData copies an array into a new list and setData
 * swaps it in and refreshes the list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.club.ClubAccountInfo.FundInfoData.CurrentData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class ClubAccountAdapter extends BaseAdapter {
	private Context _context;
	protected ArrayList<CurrentData> _data;

	/**
	 * Together with _nickname and _event, this holds the row most recently bound by getView;
	 * getAccountInfo reads all three.
	 */
	private CurrentData data;

	private String _nickname;
	private int _event;

	public ClubAccountAdapter(Context context) {
		// _data stays null here, so the list shows no rows until data is set.
		_context = context;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null == _data ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		ViewHolder holder = null;

		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_account_list_item, null);
			// The default cell background is set once, when the row is inflated, and is kept when
			// the row is reused.
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.date = (TextView) convertView.findViewById(R.id.tv1);
			holder.time = (TextView) convertView.findViewById(R.id.tv4);
			holder.state = (TextView) convertView.findViewById(R.id.tv2);
			holder.info = (TextView) convertView.findViewById(R.id.tv3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The shared field has to be assigned before getAccountInfo runs, because that method
		// reads data.Goal and data.Number from it.
		data = _data.get(index);
		if (null != data) {
			_nickname = data.NickName;
			_event = data.Event;

			holder.date.setText(data.Day);
			holder.time.setText(data.Hour);
			// The label key is the fixed prefix followed by the event number, e.g. event 3 uses
			// "..._account_type_3".
			holder.state.setText(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_account_type_" + _event, null, null));
			holder.info.setText(getAccountInfo(_event));
		}
		return convertView;
	}

	public void setData(ArrayList<CurrentData> newData) {
		// The previous list is emptied in place before the reference is swapped, so any other
		// holder of that list sees it empty afterwards.
		if (_data != null)
			_data.clear();
		_data = newData;
		this.notifyDataSetChanged();
	}
	
	public ArrayList<CurrentData> getList()	{
		return _data;
	}

	public void setArrData(CurrentData[] newData) {
		if (newData != null) {
			// The array is copied into a new list, so the caller's array is not changed by a later
			// setData.
			ArrayList<CurrentData> datas = new ArrayList<CurrentData>(newData.length);
			for (CurrentData data : newData)
				datas.add(data);
			this.setData(datas);
		} else {
			this.setData(null);
		}
	}

	// Builds the description text for the current row's event type
	public String getAccountInfo(int event) {
		String account = "";
		// Events 0 to 8 each fill their own template, and any other value returns an empty string.
		// Templates take different arguments: 3 and 5 use only Number, while 1 and 2 use nickname,
		// Goal and Number.
		switch (event) {
		case 0:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_0, new String[] { _nickname });
			break;
		case 1:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_1, new String[] { _nickname, data.Goal, data.Number });
			break;
		case 2:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_2, new String[] { _nickname, data.Goal, data.Number });
			break;
		case 3:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_3, new String[] { data.Number });
			break;
		case 4:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_4, new String[] { _nickname, data.Number });
			break;
		case 5:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_5, new String[] { data.Number });
			break;
		case 6:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_6, new String[] { _nickname, data.Number });
			break;
		case 7:
			// Here Goal becomes the suffix of an area name key, e.g. Goal "2" looks up
			// "lan_commerce_type_tag_commerce_bidArea_area2", instead of being shown directly.
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_7, new String[] { _nickname,  LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area" + data.Goal, null, null), data.Number });
			break;
		case 8:
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_8, new String[] { _nickname, data.Number });
			break;
		}
		return account;
	}

	private class ViewHolder {
		TextView date;
		TextView time;
		TextView state;
		TextView info;
	}
}
