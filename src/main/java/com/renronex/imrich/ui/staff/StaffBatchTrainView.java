/*
 * Builds a single-tab popup that lists staff and opens a training dialog for the staff currently
 * selected in it. init creates the tab host, inflates the shared staff list layout into its
 * content area, gives that layout to a StaffCommonListView and shows the train button that lives
 * inside it. show registers for client events and asks the list for group data; handleEvent then
 * routes events 4110, 4111 and 524288 back into the list to bind groups, bind staff or refetch the
 * filter list. close unregisters and clears the list, so show and close are meant to be called in
 * pairs.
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

/**
 * <pre>
 * 批量培训
 *
 */
public class StaffBatchTrainView extends IPopupView implements IObserver
{
	private Context _context; 
	private StaffCommonListView _staffList;   //员工列表
	private FrameLayout _curSelStaffGroupBtnFL;
	private Button _staffTrainBtn;       //批量培训按钮
	private TabHost _mainHost;
	
	@Override
	public View getView()
	{
		// Holds the TabHost created in init, so this returns null until init has run.
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		//选项卡
		_mainHost = new TabHostFixedStyle(_context);
		// A TabHost built in code must be set up before addTab is called, otherwise adding the tab
		// below fails.
		_mainHost.setup();
		
		LinearLayout rl = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.staff_common_list, null, false);
		Resources res = context.getResources();
		rl.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left),
				   (int)res.getDimension(R.dimen.outside_tab_content_padding_top),
			     (int)res.getDimension(R.dimen.outside_tab_content_padding_right),
			     (int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);
		
		//员工列表
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		// The list is bound to the inflated layout rl, and the button lookups that follow search
		// inside that same layout.
		_staffList.init(_context, rl, 6);  //初始化
		_curSelStaffGroupBtnFL = (FrameLayout)rl.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffTrainBtn = (Button)_curSelStaffGroupBtnFL.findViewById(R.id.staffTrainBtn);
		_staffTrainBtn.setVisibility(View.VISIBLE);
		
		initData();
	}
	
	public void initData(){
		 //批量培训
		_staffTrainBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String ids = _staffList.getSelIdsStr();
				// Only a selection string longer than two characters counts as having staff
				// selected; a string of two characters or fewer shows the no-staff message instead
				// of opening the dialog.
				if (ids.length() > 2){
					//培训类型
					String popupTitle = ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_trainTitle);
					// The selected id string is handed to StaffActionEffectView as the popup's
					// data.
					PopupViewMgr.getInstance().popupDialog(popupTitle, 85,
							StaffActionEffectView.class, ids, 0, 0, false);
				}else{
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
	}
	
	public void show(){
		Client.getInstance().registerObserver(this);
		// The answer arrives later through handleEvent, which is why the observer is registered
		// first.
		_staffList.sendRequestGroupData();
	}
	
	public void close(){
		Client.getInstance().unRegisterObserver(this);
		// The list data is cleared so the next show starts from a fresh request.
		_staffList.clearData();
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch(iEvent){
		case 4110://分组信息
			_staffList.bindStaffGroupListData();
			break;
		case 4111:  //员工列表
			_staffList.bindStaffListData();
			break;
		case 524288: //更新筛选列表
			_staffList.sendRequestFilterData();//重新获取筛选
			break;
		default:
			break;
		}
	}
}
