/*
 * Lets the player pick staff for batch fostering, in a single-tab popup built on
 * StaffCommonListView in mode 4. show registers for server events and requests group data. Events
 * 4110 and 4111 bind the group and staff lists, and 524288 requests filtered data. The foster
 * button opens dialog 86 with StaffActionEffectView for the selected ids, or shows a message when
 * the selection is empty.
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
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

public class StaffBatchFosterView extends IPopupView  implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	private FrameLayout _curSelStaffGroupBtnFL;
	private StaffCommonListView _staffList;
	private Button _staffFosterBtn;
	
	public StaffBatchFosterView(){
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
		
		// Inflated without a parent, so padding and background come from resources and the w and h
		// size.
		LinearLayout rl = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.staff_common_list,null, false);
		Resources res = context.getResources();
		rl.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_top), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_right), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);

		String tabName =  ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		// Mode 4 is passed to the shared list; the communicate and education views pass 5 and 3.
		_staffList.init(_context, rl, 4);
		
		_curSelStaffGroupBtnFL = (FrameLayout)rl.findViewById(R.id.curSelStaffGroupBtnFL);
		// Only the foster button of the shared layout is made visible.
		_staffFosterBtn = (Button)_curSelStaffGroupBtnFL.findViewById(R.id.staffFosterBtn);
		_staffFosterBtn.setVisibility(View.VISIBLE);

		initData();
	}

	public void initData(){
		_staffFosterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// A selection string of two characters or fewer counts as no staff selected and
				// shows the noEmp message instead of the dialog.
				if(ids.length()>2){
					PopupViewMgr.getInstance().popupDialog(
							ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle),
							86,
							StaffActionEffectView.class,
							ids,
							0, 0, false);
				}else{
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);;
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
		// Unregisters before clearing so a late reply does not rebind the emptied list; the
		// selection is not cleared here.
		Client.getInstance().unRegisterObserver(this);
		_staffList.clearData();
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
		case 524288:
			_staffList.sendRequestFilterData();
			break;
		}
	}
}
