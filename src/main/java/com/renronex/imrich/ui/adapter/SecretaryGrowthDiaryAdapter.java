/*
 * Feeds a list view with a secretary's growth-diary entries: each row shows a time, an action
 * label chosen by entry type, a detail line and an optional tip. getView binds a row, then
 * getDetail formats the detail and tip from the entry's string array, using localized templates
 * from LanguageXmlMgr and ResMgr. getDetail writes through the shared holder field, so it depends
 * on getView having just set that field for the row being bound. Lists arrive through setData or
 * as an array through setArrData.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.SecretaryGrowthDiaryInfo.ListData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;

public class SecretaryGrowthDiaryAdapter extends BaseAdapter {

	private Context _context;

	protected ArrayList<ListData> _data;

	/**
	 * Shared across calls: getView sets it for the row being bound before getDetail writes into
	 * it, so getDetail must not be called on its own.
	 */
	ViewHolder holder = null;

	private String _nickname;

	private int _event;

	/**
	 * The entry bound last, overwritten on each getView call.
	 */
	private ListData data;

	public SecretaryGrowthDiaryAdapter(Context context) {

		_context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a list view can be attached before any data arrives.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// Cleared first so a failed cast or lookup can never leave the previous row's holder in
		// place.
		holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater li = LayoutInflater.from(_context);
			View root = li.inflate(
					R.layout.growth_diary_list_item, null);
			convertView = root;
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.time = (TextView) root.findViewById(R.id.timeTV);
			holder.action = (TextView) root.findViewById(R.id.actionTV);
			holder.detail = (TextView) root.findViewById(R.id.detailTV);
			holder.Tip = (TextView) root.findViewById(R.id.TipTV);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		data = _data.get(position);

		// A null entry leaves the recycled row showing whatever it held before.
		if (data != null) {

			holder.time.setText(data.Time);
			holder.action.setText(getType(data.Type));
			getDetail(data.Type, data.Data);

		}

		return convertView;
	}

	/**
	 * The old list is emptied in place before the new one replaces it, so any caller still holding
	 * the old list sees it empty.
	 */
	public void setData(ArrayList<ListData> data) {
		if (_data != null)
			_data.clear();

		_data = data;
		notifyDataSetChanged();
	}

	public ArrayList<ListData> getList() {
		return _data;
	}

	/**
	 * A null array stores null, which getCount reports as zero rows.
	 */
	public void setArrData(ListData[] list) {
		if (null != list) {
			ArrayList<ListData> temp = new ArrayList<ListData>(list.length);
			for (ListData t : list) {
				temp.add(t);
			}
			setData(temp);
		} else {
			setData(null);
		}
	}

	/**
	 * "1" gives the friends label and any other value the commerce-member label; a null state
	 * throws.
	 */
	public String memberState(String state) {
		String str = "";
		if (state.equals("1")) {
			str = ResMgr.getInstance().getString(R.string.main_bottom_btn_friends);
		}else{
			str = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_cocMemberTxt);
		}
		
		return str;
	}
	
	/**
	 * Group "1" means a currency amount: name "3", "2" and any other value pick the gbi, ybi and
	 * jbi unit strings. For example ("1","2","500") gives "500" plus the ybi unit. Any other group
	 * looks up the localized luxury text keyed by "dailyroutine_type_tag_luxury" plus name.
	 */
	public String Item(String group,String name,String data){
		String str = "";
		if (group.equals("1")) {
			if (name.equals("3")) {
				str = data+ResMgr.getInstance().getString(R.string.uint_gbi);
			}else if (name.equals("2")) {
				str = data+ResMgr.getInstance().getString(R.string.uint_ybi);
			}else{
				str = data+ResMgr.getInstance().getString(R.string.uint_jbi);
			}
		}else{
			str = LanguageXmlMgr.getContent("dailyroutine_type_tag_luxury"+name, null, null);
		}
		
		return str;
	}

	/**
	 * Each type expects its own number of data entries at fixed indexes; a shorter array throws
	 * when indexed.
	 */
	public void getDetail(int type, String[] data) {
		String url = "";
		// Resets the colour (opaque ARGB), the tip text and the tip visibility on every bind,
		// because recycled rows keep what earlier types set.
		holder.detail.setTextColor(0xFF00D8FF);
		holder.Tip.setText("");
		holder.Tip.setVisibility(View.VISIBLE);
		switch (type) {
		// Only this type sets the detail through the HTML link helper, and it returns early,
		// skipping the plain setText at the end. It is also the only place Tip can be hidden,
		// so other types keep the visible tip set above.
		case 71000801:// 面对面交易
			if (data[5].equals("1")) {
				holder.Tip.setVisibility(View.VISIBLE);
			} else {
				holder.Tip.setVisibility(View.INVISIBLE);
			}

			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_growth_diary_detail1, new String[] {
							memberState(data[0]),
							data[2],
							Item(data[3], data[6], data[7]),
							data[4] });

			LinkText.addHtmlLinkSupport(holder.detail, url, null);
			return;
			
		// data[2] equal to "1" adds the "full" tip; data[0] and data[1] fill the detail template.
		case 71001001:// 租赁
			if (data[2].equals("1")) {
				holder.Tip.setText(ResMgr.getInstance().getString(R.string.lan_secretary_growth_full));
			} else {
				holder.Tip.setText("");
			}
			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_growth_diary_detail2, new String[] {
							data[0], data[1] });
			break;
		// data[0] picks template variant 1, 2 or any other value as 3. A tip is added only when
		// data[2] matches that variant number, or is "0" while data[3] is "1". For example {"2",
		// x, "2", "1"} gives variant 2 with tip2 plus "," and the full1 text.
		case 71000401://经营
			if (data[0].equals("1")) {
				url = LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business1,
                        new String[]{data[1]});
				 if (data[2].equals("1") && data[3].equals("0")) {
					 holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip1, new String[] {""}));
				}else if (data[2].equals("1") && data[3].equals("1")) {
					holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip1, new String[] {","+ ResMgr.getInstance().getString(R.string.lan_secretary_growth_full1)}));
				}else if(data[2].equals("0") && data[3].equals("1")){
					holder.Tip.setText(ResMgr.getInstance().getString(R.string.lan_secretary_growth_full));
				}
			}else if (data[0].equals("2")) {
				url = LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business2,
                        new String[]{data[1]});
				if (data[2].equals("2") && data[3].equals("0")) {
					holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip2, new String[] {""}));
				}else if (data[2].equals("2") && data[3].equals("1")) {
					holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip2, new String[] {","+ ResMgr.getInstance().getString(R.string.lan_secretary_growth_full1)}));
				}else if(data[2].equals("0") && data[3].equals("1")){
					holder.Tip.setText(ResMgr.getInstance().getString(R.string.lan_secretary_growth_full));
				}
			}else {
				url = LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business3,
                        new String[]{data[1]});
				if (data[2].equals("3") && data[3].equals("0")) {
					holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip3, new String[] {""}));
				}else if (data[2].equals("3") && data[3].equals("1")) {
					holder.Tip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_secretary_growth_diary_business_tip3, new String[] {","+ ResMgr.getInstance().getString(R.string.lan_secretary_growth_full1)}));
				}else if(data[2].equals("0") && data[3].equals("1")){
					holder.Tip.setText(ResMgr.getInstance().getString(R.string.lan_secretary_growth_full));
				}
			}
			
			break;
		// data[1] both colours the line ("0" red, anything else green) and picks the skill-result
		// text key suffix; data[0] picks the level key suffix.
		case 71000501:// 技能升级
			if (data[1].equals("0")) {
				holder.detail.setTextColor(Color.RED);
			} else {
				holder.detail.setTextColor(Color.GREEN);
			}
			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_growth_diary_skill_tip1,
					new String[] {
							LanguageXmlMgr.getContent(
									"lan_secretary_growth_diary_skill_level"
											+ data[0], null, null),
							LanguageXmlMgr.getContent(
									"lan_secretary_growth_diary_skill_s"
											+ data[1], null, null),
							Utils.moneyFormat(data[3]) });

			break;
		// The two numeric fields are integer-divided by 60 with the remainder dropped, e.g. "150"
		// becomes "2"; a non-numeric value makes parseInt throw.
		case 71000502:
			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_growth_diary_skill_tip2,
					new String[] {
							data[0],
							(Integer.parseInt(data[1]) / 60) + "",
							(Integer.parseInt(data[2]) / 60) + "" });

			break;
		case 71000503:
			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_growth_diary_skill_tip3,
					new String[] {
							data[0],
							(Integer.parseInt(data[1]) / 60) + "",
							(Integer.parseInt(data[2]) / 60) + "" });

			break;
		case 71000504:
			url = LanguageXmlMgr
					.getXmlTextValue(
							R.string.lan_secretary_growth_diary_skill_tip4,
							new String[] {
									(Integer.parseInt(data[0]) / 60) + "",
									(Integer.parseInt(data[1]) / 60) + "",
									(Integer.parseInt(data[2]) / 60) + "" });

			break;
		// The money value is passed through Utils.moneyFormat, and the other two fields are
		// divided by 60 as above.
		case 71000505:
			url = LanguageXmlMgr
					.getXmlTextValue(
							R.string.lan_secretary_growth_diary_skill_tip5,
							new String[] { Utils.moneyFormat(data[0]),
									(Integer.parseInt(data[1]) / 60) + "",
									(Integer.parseInt(data[2]) / 60) + "" });

			break;
		// The level text is keyed by data[0], and the line is forced red after the green/blue
		// reset.
		case 71001201:
			url = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_secretary_show_end,
					new String[] { LanguageXmlMgr.getContent(
							"lan_secretary_growth_diary_skill_level" + data[0],
							null, null) });
			holder.detail.setTextColor(Color.RED);

			break;

		}
		// Types with no case leave url empty, so the detail line is cleared.
		holder.detail.setText(url);
	}

	private class ViewHolder {
		TextView time;
		TextView action;
		TextView detail;
		TextView Tip;
	}
	
	/**
	 * Unknown types return an empty label; all skill-related types, 71001201 included, share the
	 * same action2 label.
	 */
	public String getType(int type){
		String str = "";
		switch (type) {
		case 71000801:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action1);//面对面交易
			break;
		case 71000401:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action3);//经营
			break;
		case 71001001:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action4);//租赁
			break;
		case 71000501:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action2);//升级技能
			break;
		case 71001201:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action2);//升级技能
			break;
		case 71000502:
		case 71000503:
		case 71000504:
		case 71000505:
			str = ResMgr.getInstance().getString(R.string.lan_secretary_growth_diary_action2);//升级技能
			break;
		default:
			break;
		}
		return str;
	}
}
