/*
 * Lets the player pick staff for batch education, in a single-tab popup built on
 * StaffCommonListView in mode 3. show registers for events and requests group data. Events 4110
 * and 4111 bind the group and staff lists, and 524288 requests filtered data. Event 262144 returns
 * to page 1, records the current selection and reloads the groups. The button opens
 * StaffUplevelView full screen for the selected ids. Unlike the other batch views, close also
 * clears the stored selection.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

public class StaffBatchEduView extends IPopupView  implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	private FrameLayout _curSelStaffGroupBtnFL;
	private StaffCommonListView _staffList;
	private Button  _staffEduBtn;
	
	public StaffBatchEduView(){
	};
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context=context;
		_mainHost=new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		// Inflated without a parent, so padding and background are applied here explicitly.
		LinearLayout rl = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.staff_common_list,null, false);
		Resources res = context.getResources();
		rl.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_top), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_right), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);

		String tabName =  ResMgr.getInstance().getString(R.string.lan_employee_type_tag_upLevelFurther);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		// Mode 3 is passed to the shared list; the communicate and foster views pass 5 and 4.
		_staffList.init(_context, rl, 3);
		
		_curSelStaffGroupBtnFL = (FrameLayout)rl.findViewById(R.id.curSelStaffGroupBtnFL);
		// Only the education button of the shared layout is made visible.
		_staffEduBtn = (Button)_curSelStaffGroupBtnFL.findViewById(R.id.staffEduBtn);
		_staffEduBtn.setVisibility(View.VISIBLE);
		
		initData();
	}
	
	public void initData(){
		_staffEduBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// A selection string of two characters or fewer counts as no staff selected.
				// Otherwise popup 88 opens at full screen size with the help_tool_btn layout.
				if(ids.length()>2){
					PopupViewMgr.getInstance().popupView(
							88,
							StaffUplevelView.class,
							ids,
							Global.screenWidth,
							Global.screenHeight,
							R.layout.help_tool_btn,
							true, true, false);
				}else{
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_staffList.sendRequestGroupData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_staffList.clearData();
		_staffList.cleanSelIds();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 4110:
			_staffList.bindStaffGroupListData();
			break;
		case 4111:
			_staffList.bindStaffListData();
			break;
		// Goes back to page 1 and records the selection before requesting group data again, so the
		// reload starts from the first page.
		case 262144:
			_staffList.setCurrentPage(1);
			_staffList.recordSelIds();
			_staffList.sendRequestGroupData();
			break;
		case 524288:
			_staffList.sendRequestFilterData();
			break;
		}
	}
}
