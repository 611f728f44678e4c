/*
 * Shows staff entries as a list in which at most one row is checked through its checkbox. Each row
 * shows the staff photo, name, level, a marker icon and two groups of skill tiles. Whether a row
 * can be checked depends on its Fit value, the Fit-limit flag and an excluded staff id, all set
 * through setCheckLimit. When a list is loaded, the first enabled row is checked automatically.
 * Each change of the checked row passes that row's skills to the owning content pane through
 * refreshRequire and then redraws the list.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich360.R;

import java.util.List;

public class CommonAppointmentListAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list by reference. It is null until setData and is reset to null by
	 * clear.
	 */
	private List<StaffListInfo.tagStaffData> _data;
	/**
	 * Name text colors indexed by a staff entry's Savvy value, so Savvy must be 0 to 4.
	 */
	private static int[] cfgSavvyColor = { 0xFFFFFFFF, 0xFF00CC00, 0xFF00CBFF, 0xFFFF00FF, 0xFFFF6600 };
	private Context _context;
	/**
	 * Index of the single checked row. It is -1 after clear and 0 before any list is set.
	 */
	private int _checkPosition;
	private CommonAppointmentListContent _caContent;
	/**
	 * When true, rows whose Fit is 0 are disabled.
	 */
	private boolean _isLimitCheckedByFit;
	/**
	 * Staff id whose row is always disabled.
	 */
	private int _defaultId;

	public CommonAppointmentListAdapter(Context context, CommonAppointmentListContent caContent) {
		_context = context;
		_caContent = caContent;
	}
	
	
	/**
	 * setData checks each row through getItemEnable, so this must be called before setData for the
	 * automatic first selection to use these values.
	 */
	public void setCheckLimit(int staffId,boolean limit){
		_defaultId=staffId;
		_isLimitCheckedByFit=limit;
	}
	/**
	 * Walks every row through getItemEnable, so the count changes whenever setCheckLimit changes.
	 */
	public int getEnableCount(){
		int size=getCount();
		 int enableCount=0;
		for(int i=0;i<size;i++){
			if(getItemEnable(i)) enableCount++;
		}
		return enableCount;
	}
	public boolean getItemEnable(int position){
		StaffListInfo.tagStaffData item=getItem(position);
		// A row is enabled when it exists, its staff is not _defaultId, and either Fit is nonzero
		// or the limit is off. For example, with the limit on, a row with Fit 0 is disabled even
		// for another staff id.
		if(item!=null&&((item.Fit!=0||!_isLimitCheckedByFit))&&item.StaffId!=_defaultId){
			return true;
		}
		else return false;
	}

	/**
	 * Returns null when nothing is checked (-1) or the stored index is past the end of the current
	 * list.
	 */
	public StaffListInfo.tagStaffData getCheckItem() {
		return getItem(_checkPosition);
	}
	
	public int getCheckPosition(){
		return _checkPosition;
	}
	
	public void setCheckPosition(int position){
		_checkPosition=position;
		// The position is read directly, without getItem's range check, so it must lie inside the
		// list. The content pane gets the new row's skills before the redraw refreshes the
		// checkboxes.
		_caContent.refreshRequire(_data.get(position).Skill);
		notifyDataSetChanged();
	}
	
	/**
	 * No change notification is sent here.
	 */
	public void clear(){
		_data=null;
		_checkPosition=-1;
	}
	
	public void setData(List<StaffListInfo.tagStaffData> data) {
		// A null list, or the same list instance already held, is ignored. After clear, any
		// non-null list is accepted.
		if (data != null && _data != data) {
			_data = data;
			
			int size = _data.size();
			// Checks the first enabled row and returns, so setCheckPosition's notifyDataSetChanged
			// takes the place of the invalidate below. For example, rows [disabled, enabled] check
			// row 1. If no row is enabled, the last pass sends refreshRequire(null). An empty list
			// skips both calls and only invalidates.
			for (int i=0; i<size; i++) {
				if (getItemEnable(i)) {
					setCheckPosition(i);
					return;
				}

				if (i == size-1) {
					_caContent.refreshRequire(null);
				}
			}

			this.notifyDataSetInvalidated();
		}
	}
	
	public void appendData(List<StaffListInfo.tagStaffData> data){
		// Adds into the same list object given to setData. Nothing happens when no list is set.
		if(_data!=null&&data!=null){
			_data.addAll(data);
			this.notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	public StaffListInfo.tagStaffData getItem(int position) {
		// Returns null for any position outside the list or when no list is set.
		return (_data != null && position >= 0 && position < _data.size()) ? _data.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 生成每一项显示的View对象
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// Child views are looked up and cached in a Holder only for newly inflated rows. Recycled
		// rows reuse the Holder stored in their tag.
		if (convertView == null) {
			// 管理View一般会使用LayoutInflater机制,它将一段xml文件编译进从而转换为View.
			LayoutInflater inflater = LayoutInflater.from(_context);
			convertView = inflater.inflate(R.layout.common_appointment_list_items, parent, false);
			
			holder = new Holder();
			convertView.setTag(holder);

			holder.logoImageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.iconVIV = (ImageView) convertView.findViewById(R.id.smallVIV);
			
			holder.nameTextView = (TextView) convertView.findViewById(R.id.textView1);
			
			holder.levelTV = (TextView) convertView.findViewById(R.id.textView2);

			holder.skillsContainer = (TileLayout) convertView.findViewById(R.id.tileLayout1);
			holder.skillsContainer2 = (TileLayout) convertView.findViewById(R.id.tileLayout2);
			
			holder.skills = new ImRichSkill[10];
			for (int i=0; i< 10; i++)
			{
				// Resolves the ids imRichSkill1 to imRichSkill10 by name from R.id.
				int imRichSkillId = ResourcesUtils.getId(R.id.class, "imRichSkill" + (i+1));
				holder.skills[i] = (ImRichSkill)convertView.findViewById(imRichSkillId);
			}
			
			holder.eliteSkills = new ImRichSkill[10];
			for (int i=0; i< 10; i++)
			{
				int imRichSkillId = ResourcesUtils.getId(R.id.class, "imRichSkillElite" + (i+1));
				holder.eliteSkills[i] = (ImRichSkill)convertView.findViewById(imRichSkillId);
			}
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox1);
			// All rows share one listener, which reads the row index from the checkbox tag set on
			// each bind.
			holder.checkBox.setOnClickListener(_checkBoxClickListener);			
		}
		else {
			holder = (Holder) convertView.getTag();
		}

		StaffListInfo.tagStaffData data = getItem(position);
		if (data != null) {
		
			holder.idx = position;
			holder.logoImageView.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(
					data.Photo));
			holder.nameTextView.setText(data.Name);
			holder.nameTextView.setTextColor(cfgSavvyColor[data.Savvy]);	
			
			if(data.Cream == 1) {
				holder.iconVIV.setVisibility(View.VISIBLE);
			} else {
				holder.iconVIV.setVisibility(View.GONE);
			}
			holder.levelTV.setText("LV" + data.Level);
			
			holder.skillsContainer.setTag(data);
			// 添加技能的部分，分别为10个普通技能，10个特技名升位
			int index = 0;
			if (data.Skill != null)
			{
				// Present keys "1" to "15" are packed left into the ten normal slots in key order.
				// Each value's first element names a drawable asset and its second is the slot
				// text. The flag is true only for keys up to 10. For example, keys 3 and 12 fill
				// slot 0 (true) and slot 1 (false).
				for (int i=1; i<=15; i++)
				{
					String key = String.valueOf(i);
					if (data.Skill.get(key) != null)
					{
						holder.skills[index] 
								.setSkillState(ResMgr.getInstance().getDrawableFromAssets(data.Skill.get(key)[0]), 2, Integer.parseInt(key) <= 10);
						holder.skills[index].setText(String.valueOf(data.Skill.get(key)[1]));
						index++;
					}
				}
			}

			// Resets the unused slots so a recycled row shows no skills from its previous entry.
			for (; index < 10; index ++)
			{
				holder.skills[index].setSkillState(null, 1, true);
				holder.skills[index].setText(null);
			}
			
			holder.skillsContainer2.setTag(data);
			// 添加技能的部分，分别为10个普通技能，10个特技名升位
			index = 0;
			if (data.Skill != null)
			{
				// Keys 16 to 25 fill the elite slots the same way. For these keys the flag
				// expression is always true.
				for (int i=16; i<=25; i++)
				{

					String key = String.valueOf(i);
					if (data.Skill.get(key) != null)
					{
						holder.eliteSkills[index]
								.setSkillState(ResMgr.getInstance().getDrawableFromAssets(data.Skill.get(key)[0]),
										2, (Integer.parseInt(key) <= 10 || Integer.parseInt(key) > 15));
						holder.eliteSkills[index].setText(String.valueOf(data.Skill.get(key)[1]));
						index++;
					}
				}
			}
			
			for (; index < 10; index ++)	
			{
				holder.eliteSkills[index].setSkillState(null, 1, true);
				holder.eliteSkills[index].setText(null);
			}
			
			// The tag holds the position for the click listener. The box is enabled per
			// getItemEnable and checked only on the current check position.
			holder.checkBox.setTag(position);		
			if(getItemEnable(position)) holder.checkBox.setEnabled(true);
			else holder.checkBox.setEnabled(false);
			if(position==getCheckPosition())
				holder.checkBox.setChecked(true);
			else holder.checkBox.setChecked(false);
		}

		return convertView;
	}
	 private View.OnClickListener _checkBoxClickListener = new View.OnClickListener()
	 {
		 @Override
		 public void onClick(View v) {
			 // The tag is the Integer set in getView, parsed back from its string form.
			 int i=Integer.parseInt(v.getTag().toString());
			 setCheckPosition(i);
		 }
	 };
	class Holder {
		public ImageView logoImageView;
		
		public ImageView iconVIV;
		public TextView nameTextView;
		public TileLayout skillsContainer;
		public TileLayout skillsContainer2;
		
		public TextView levelTV;

		public ImRichSkill[] skills;
		
		public ImRichSkill[] eliteSkills;
		
		public int idx;

		public CheckBox checkBox;
	}
}
