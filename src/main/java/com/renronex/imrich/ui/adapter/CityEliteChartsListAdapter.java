/*
 * Backs a city ranking list of elite staff, where each row shows a portrait, a name coloured by
 * Savvy, a Cream marker, a level, two grids of skill icons, company name with total score, and the
 * current rank. Data arrives as an array through setArrData, which copies it into a list and
 * passes it to setData, which appends or replaces and then refreshes the list. getView inflates a
 * row once, caches its children in a holder, and applies column weights taken from the parent's
 * tag. On every call it then rebinds the row's data and click listeners. Tapping score or rank
 * opens a player window, while tapping the row opens a staff view chosen by comparing the row's
 * user with the client's user.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.ui.city.CityChartsStaffInfoView;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityEliteChartsListAdapter extends BaseAdapter {
	/**
	 * Caches a row's child views so recycled rows skip findViewById; skillTV and skillTV2 hold the
	 * icons of the first and second skill tables in display order.
	 */
	static private class DefaultHolder {
		ImageView headIV;
		RelativeLayout headRL;

		RelativeLayout chairmanclub;

		ImageView iconVIV;

		TextView nameTV;

		TextView levelTV;

		TableLayout skillTL;

		TableLayout skillTL2;

		List<ImRichSkill> skillTV;

		List<ImRichSkill> skillTV2;

		TextView scoreTV;

		TextView rankingTV;

		LinearLayout ll;
	}

	/**
	 * 填充技能 enclose skill
	 * 
	 * @param skillIV
	 * @param skill
	 */
	public static void createSkillTipS(ImRichSkill skillIV, String[] skill) {
		if (skillIV != null && skill != null && skill.length == 3) {
			skillIV.setVisibility(View.VISIBLE);
			Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(
					skill[0]);

			// The flag is false only when the third part is 11 through 15, so "12" gives false
			// while "10" or "16" give true; a non-numeric part makes parseInt throw
			// NumberFormatException.
			skillIV.setSkillState(
					drawable,
					2,
					(Integer.parseInt(skill[2]) > 10 && Integer
							.parseInt(skill[2]) <= 15) ? false : true);
			// Parsing and reformatting the level drops leading zeros, so "04" is shown as "4".
			int level = Integer.parseInt(skill[1]);
			skillIV.setText(Integer.toString(level));
		}
	}

	/**
	 * Name text colours indexed directly by data.Savvy, so only Savvy values 0 through 4 have a
	 * colour.
	 */
	private static int[] cfgSavvyColor;
	static {
		cfgSavvyColor = new int[] { 0xFFFFFFFF, 0xFF00CC00, 0xFF00CBFF,
				0xFFFF00FF, 0xFFFF6600, };
	}
	protected Context _context;
	protected ArrayList<CityEliteChartsInfo.EliteChartsData> _data;

	/**
	 * clear() leaves _data null, so a new adapter reports a count of 0 until data is set.
	 */
	public CityEliteChartsListAdapter(Context context) {
		_context = context;
		clear();
	}

	/**
	 * Goes through setArrData(null) and then setData(null), which empties the current list object
	 * in place before dropping it.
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

	/**
	 * Returns the adapter's own list object, so changes made through it reach the adapter without
	 * a notifyDataSetChanged call.
	 */
	public ArrayList<CityEliteChartsInfo.EliteChartsData> getList() {

		return _data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		CityEliteChartsInfo.EliteChartsData data = _data.get(index);

		DefaultHolder holder;

		if (convertView == null) {
			holder = new DefaultHolder();
			// Inflating with a null root drops the root's XML layout params but keeps the
			// children's, which is why the LinearLayout.LayoutParams casts below work.
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(
					R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV = (ImageView) holder.ll
					.findViewById(R.id.headPortraitIV);
			holder.headRL = (RelativeLayout) holder.ll.findViewById(R.id.headRL);

			holder.iconVIV = (ImageView) holder.ll.findViewById(R.id.smallVIV);

			holder.chairmanclub = (RelativeLayout) holder.ll
					.findViewById(R.id.chairmanclub);

			holder.nameTV = (TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.levelTV = (TextView) holder.ll.findViewById(R.id.club2);

			holder.skillTL = (TableLayout) holder.ll
					.findViewById(R.id.staffListCellSkillTL);
			holder.skillTL2 = (TableLayout) holder.ll
					.findViewById(R.id.staffListCellSkillTL2);
			holder.scoreTV = (TextView) holder.ll
					.findViewById(R.id.futuresprofitTV);
			holder.rankingTV = (TextView) holder.ll
					.findViewById(R.id.rankingTV);

			TableRow tr1 = (TableRow) holder.skillTL
					.findViewById(R.id.staffListCellSkillTR1);
			TableRow tr3 = (TableRow) holder.skillTL2
					.findViewById(R.id.staffListCellSkillTR3);
			holder.skillTV = new ArrayList<ImRichSkill>();
			holder.skillTV2 = new ArrayList<ImRichSkill>();

			// Rows TR1 then TR2 fill skillTV, and TR3 then TR4 fill skillTV2; fillSkill and
			// fillSkillElite index up to 9, so each pair of rows must hold at least ten
			// ImRichSkill children.
			int j = 0;
			for (j = 0; j < tr1.getChildCount(); j++) {
				holder.skillTV.add((ImRichSkill) tr1.getChildAt(j));

			}
			tr1 = (TableRow) holder.skillTL
					.findViewById(R.id.staffListCellSkillTR2);
			for (j = 0; j < tr1.getChildCount(); j++) {
				holder.skillTV.add((ImRichSkill) tr1.getChildAt(j));
			}
			for (j = 0; j < tr3.getChildCount(); j++) {
				holder.skillTV2.add((ImRichSkill) tr3.getChildAt(j));
			}
			tr3 = (TableRow) holder.skillTL2
					.findViewById(R.id.staffListCellSkillTR4);
			for (j = 0; j < tr3.getChildCount(); j++) {
				holder.skillTV2.add((ImRichSkill) tr3.getChildAt(j));
			}

			// If the list view's tag is an int[6], it sets column weights in the order head, name
			// block, skill table, elite skill table, score, rank, and the row's weight sum becomes
			// their total; for example {1,2,3,3,2,1} gives 12. Any other tag keeps the XML
			// weights. The weights are applied only at inflation, so a later tag change affects
			// only new rows.
			int[] weight = (int[]) parent.getTag();
			int sum = 0;
			if (weight != null && weight.length == 6) {
				((LinearLayout.LayoutParams) holder.headRL.getLayoutParams()).weight = weight[0];
				sum += weight[0];
				((LinearLayout.LayoutParams) holder.chairmanclub
						.getLayoutParams()).weight = weight[1];
				sum += weight[1];

				((LinearLayout.LayoutParams) holder.skillTL.getLayoutParams()).weight = weight[2];
				sum += weight[2];

				((LinearLayout.LayoutParams) holder.skillTL2.getLayoutParams()).weight = weight[3];
				sum += weight[3];
				((LinearLayout.LayoutParams) holder.scoreTV.getLayoutParams()).weight = weight[4];
				sum += weight[4];

				((LinearLayout.LayoutParams) holder.rankingTV.getLayoutParams()).weight = weight[5];
				sum += weight[5];
				holder.ll.setWeightSum(sum);
			}

			convertView = holder.ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		// Listeners are set again on every bind because a recycled row now stands for a different
		// index; each one reads _data at click time for the index captured here.
		holder.scoreTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String PlayerId = String.valueOf(_data.get(index).UserId);
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,
						PlayerId, Global.panelWidth, Global.panelHeight, 0,
						true, true, false);
			}
		});
		holder.rankingTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String PlayerId = String.valueOf(_data.get(index).UserId);
				PopupViewMgr.getInstance().popupView(
						4096, OthersWindow.class,
						PlayerId, Global.panelWidth, Global.panelHeight, 0,
						true, true, false);

			}
		});

		holder.ll.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onClick(View v) {

				// If the row's user differs from the user id in the client's elite chart info,
				// CityChartsStaffInfoView is opened with a map of StaffId and UserId; otherwise
				// StaffInfoView is opened with only the staff id.
				CityEliteChartsInfo info = Client.getInstance().eliteChartsInfo;
				if (_data.get(index).UserId != info.UserId) {
					Map obj = new HashMap();
					obj.put("StaffId", _data.get(index).StaffId);
					obj.put("UserId", _data.get(index).UserId);
					PopupViewMgr.getInstance().popupView(
							108,
							CityChartsStaffInfoView.class, obj,
							Global.screenWidth, Global.screenHeight, -1, true,
							true, false);
				} else {
					PopupViewMgr.getInstance().popupView(
							81,
							StaffInfoView.class,
							Integer.valueOf(_data.get(index).StaffId),
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
			}
		});

		// A null entry leaves whatever a recycled row showed before.
		if (data != null) {
			holder.headIV.setImageBitmap(ResMgr.getInstance()
					.getBitmapFromAssets(data.Photo));

			int textcolor = cfgSavvyColor[data.Savvy];
			holder.nameTV.setText(data.Name);
			holder.nameTV.setTextColor(textcolor);
			// Only a Cream value of 1 shows the small marker; any other value hides it.
			if (data.Cream == 1) {
				holder.iconVIV.setVisibility(View.VISIBLE);
			} else {
				holder.iconVIV.setVisibility(View.GONE);
			}

			holder.levelTV.setText(data.Level);
			holder.levelTV.setVisibility(View.VISIBLE);

			// 填充技能状态的函数
			fillSkill(holder.skillTV, data);
			// Ordinary skills go to the first table and CreamSkill entries go to the second, each
			// capped at ten icons.
			fillSkillElite(holder.skillTV2, data);

			// The score cell shows the company name on one line and the total score on the next.
			holder.scoreTV.setText(data.CompanyName + "\n" + data.TotalScore);
			holder.rankingTV.setText(data.NowNum);
		}

		return convertView;
	}

	// Appends when both lists exist, otherwise replaces the current list
	public void setData(ArrayList<CityEliteChartsInfo.EliteChartsData> list) {
		// Appending keeps the existing list object and copies the new items into it. When list is
		// null, the current list is emptied in place, so a caller holding it from getList sees it
		// empty. When _data is null, the passed list itself becomes the adapter's list.
		if (_data != null && list != null) {
			_data.addAll(list);
		} else {
			if (_data != null) {
				_data.clear();
			}
			_data = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * Because setData appends while a list exists, two calls with 5 and then 3 entries give 8
	 * rows; clear() is what resets the list. The array is copied into a new ArrayList, so the
	 * adapter never holds the caller's array.
	 */
	public void setArrData(CityEliteChartsInfo.EliteChartsData[] list) {
		if (list != null) {
			ArrayList<CityEliteChartsInfo.EliteChartsData> arrayList = new ArrayList<CityEliteChartsInfo.EliteChartsData>(
					list.length);
			for (CityEliteChartsInfo.EliteChartsData t : list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	/**
	 * Draws up to the first ten Skill entries and resets the remaining icons to an empty state
	 * with blank text. For example, 3 skills draw icons 0 to 2 and reset 3 to 9, while 12 skills
	 * draw only the first ten. When Skill is null, no icon is touched.
	 */
	public void fillSkill(List<ImRichSkill> tvs, CityEliteChartsInfo.EliteChartsData data) {
		if (data.Skill != null) {
			int validSkillNum = 0;
			if (data.Skill.size() > 10) {
				validSkillNum = 10;
			} else {
				validSkillNum = data.Skill.size();
			}
			for (int i = 0; i < validSkillNum; i++) {
				ImRichSkill tvTmp = tvs.get(i);
				createSkillTipS(tvTmp, data.Skill.get(i));
			}
			if (validSkillNum < 10) {
				for (int i = validSkillNum; i < 10; i++) {
					ImRichSkill tvTmp = tvs.get(i);
					tvTmp.setSkillState(null, 1, true);
					tvTmp.setText("");
				}
			}
		}
	}

	/**
	 * Applies the same ten-icon rule as fillSkill, but to CreamSkill and the second table.
	 */
	public void fillSkillElite(List<ImRichSkill> tvs, CityEliteChartsInfo.EliteChartsData data) {
		if (data.CreamSkill != null) {
			int validSkillNum = 0;
			if (data.CreamSkill.size() > 10) {
				validSkillNum = 10;
			} else {
				validSkillNum = data.CreamSkill.size();
			}
			for (int i = 0; i < validSkillNum; i++) {
				ImRichSkill tvTmp = tvs.get(i);
				createSkillTipS(tvTmp, data.CreamSkill.get(i));
			}
			if (validSkillNum < 10) {
				for (int i = validSkillNum; i < 10; i++) {
					ImRichSkill tvTmp = tvs.get(i);
					tvTmp.setSkillState(null, 1, true);
					tvTmp.setText("");
				}
			}
		}
	}
}
