/*
 * Tab window holding a single CommonAppointmentListContent tab. Its Data object is stamped with
 * the window id as viewId before it reaches the content, in init and again in every later setData.
 * The same id picks the tab title and decides whether the tool button opens a help popup.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class CommonAppointmentListWindow extends BaseTabWindow {
	CommonAppointmentListContent content1;

	/**
	 * Parameters handed to the window. viewId is always overwritten with the window id before the
	 * content receives them.
	 */
	public static class Data {
		public int staffId;
		public int unitId;
		public int unitType;
		public HashMap<String, Integer> tradeFee;
		public int conditionLevel;
		public int viewId;

		public Boolean frontFix=false;
	}
	
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		
		content1 = new CommonAppointmentListContent();
		
		((Data)getData()).viewId = getId();
		content1.setData(getData());
		content1.init(context);

		// The title depends only on the window id. Any id not listed here gets the manageAction9
		// title.
		if(getId()==4896){
			int strid = R.string.lan_employee_type_title_manageAction1;
			addTab(context.getString(strid),content1);
		}else if(getId()==6401){
			int strid = R.string.lan_employee_type_title_manageAction5;
			addTab(context.getString(strid),content1);
		} else if(getId() == R.layout.trade_fleets_view) {
			addTab(context.getString(R.string.lan_employee_type_title_manageAction7),content1);
		} else if(getId() == R.layout.bizroad_constitute_view){
			addTab(context.getString(R.string.lan_bizroad_type_tag_appoint),content1);
		} else if(getId()==4611){
			addTab(context.getString(R.string.lan_employee_type_title_manageAction3),content1);
		}else{
			addTab(context.getString(R.string.lan_employee_type_title_manageAction9),content1);
		}
	}

	@Override
	public void setData(Object data) {
		super.setData(data);

		// content1 exists only after init. Before that, only super.setData runs and the content is
		// not refreshed.
		if (content1 != null) {
			((Data)data).viewId = getId();
			content1.setData(data);
			content1.onRefresh();
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// Only two window ids open help. The first uses the full screen size, the second the panel
		// size.
		if(getId()==4896){
			PopupViewMgr.getInstance().popupView(2451,
					HelpView.class, "35", Global.screenWidth, Global.screenHeight, 0, true, true, false);
		} else if(getId()==4611){
			PopupViewMgr.getInstance().popupView(2451,
					HelpView.class, "30", Global.panelWidth, Global.panelHeight, 0, true, true, false);
		}
		
	}
	
}
