/*
 * Lets the player pick staff for a batch communicate action, in a single-tab popup. A
 * StaffCommonListView built in mode 5 owns the group and staff lists, and this class only adds the
 * action button and relays server events. show registers for events and requests group data. Event
 * 4110 binds the groups, 4111 binds the staff, and 524288 triggers a filter request. The button
 * opens dialog 87 with StaffActionEffectView for the selected ids, or shows a message when nothing
 * is selected.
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

public class StaffBatchCommView extends IPopupView  implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	private FrameLayout _curSelStaffGroupBtnFL;
	private StaffCommonListView _staffList;
	private Button _staffCommBtn;
	
	public StaffBatchCommView(){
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
		
		// The layout is inflated without a parent, so padding and background are applied here by
		// hand.
		LinearLayout rl = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.staff_common_list,null, false);
		Resources res = context.getResources();
		rl.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_top), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_right), 
				(int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		// The background drawable is sized to the popup's w and h.
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);

		String tabName =  ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		// The mode value 5 is passed to the shared list; the education and foster views pass 3 and
		// 4.
		_staffList.init(_context, rl, 5);
		
		_curSelStaffGroupBtnFL = (FrameLayout)rl.findViewById(R.id.curSelStaffGroupBtnFL);
		// The shared layout holds several action buttons; only the communicate button is made
		// visible here.
		_staffCommBtn = (Button)_curSelStaffGroupBtnFL.findViewById(R.id.staffCommBtn);
		_staffCommBtn.setVisibility(View.VISIBLE);
		
		initData();
	}

	/**
	 * Must run after init has found _staffCommBtn and created _staffList.
	 */
	public void initData(){
		_staffCommBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// A selection string of two characters or fewer counts as no staff selected.
				if(ids.length()>2){
					PopupViewMgr.getInstance().popupDialog(
							ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle),
							87,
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
		// Unregisters before clearing so no late reply rebinds the cleared list.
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
