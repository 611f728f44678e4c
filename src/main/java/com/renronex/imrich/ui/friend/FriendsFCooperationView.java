/*
 * Shows a single-tab popup that lists friends who can be invited to cooperate, with a count and
 * cost summary for the current selection. show() requests the list with 520 unless data was passed
 * in; when the result arrives every row is selected and selectProcessing() refills _idObj from the
 * adapter and updates the count, total cost and fixed 12-hour time. The invite button sends the
 * ids in _idObj with request 521, and that reply reloads the list and shows a success message.
 * Header clicks sort by level or status or select all rows; close() unregisters the observer and
 * clears Client.InviteeInfo.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.ui.adapter.FriendsFCooperationListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsFCooperationView extends IPopupView implements IObserver {// 好友合作申请
	private TabHost _host;
	private Context _context;
	private RelativeLayout _fcooperationTab;

	private Button _fcooperationBtn;
	private ListViewFixedStyle _fcooperationTitleListLVFS;
	private FriendsFCooperationListAdapter _fcooperationListAdapter;
	private TextView _selectTV;
	private TextView _costTV;
	private TextView _timeTV;
	/**
	 * Refilled by selectProcessing() on each selection change; the invite button sends this same
	 * list.
	 */
	private List<String> _idObj = new ArrayList<String>();// 选中的好友的id

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// setup() must run before tabs are added to a TabHost created without an activity.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.friends_fcooperation_view, null, false);
		_fcooperationTab = (RelativeLayout)rl.findViewById(R.id.fcooperationTab);
		_fcooperationBtn = (Button)_fcooperationTab.findViewById(R.id.friends_fcooperation_content_btn_fcooperation);
		_fcooperationTitleListLVFS = (ListViewFixedStyle)_fcooperationTab.findViewById(R.id.fcooperationListLVFS);
		_selectTV = (TextView)_fcooperationTab.findViewById(R.id.friend_selcet);
		_timeTV = (TextView)_fcooperationTab.findViewById(R.id.friend_time);
		_costTV = (TextView)_fcooperationTab.findViewById(R.id.friend_cost);
		_host.getTabContentView().addView(rl);
		
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_InviteTitle);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.fcooperationTab));
		setEventListener();
		// Runs after the views are found, since it sets the list's header and adapter.
		initData();
	}

	private void initData() {
		_fcooperationTitleListLVFS
				.setTitle(
						ResMgr.getInstance()
								.getIntArray(
										R.array.myfriends_fcooperationcklist_lvfs_title_allot),
						ResMgr.getInstance()
								.getStringArray(
										R.array.myfriends_fcooperationcklist_lvfs_title_names),
						"CLCC", onFCooperationListLVFS);
		_fcooperationListAdapter = new FriendsFCooperationListAdapter(_context);
		_fcooperationTitleListLVFS.getContentListView().setAdapter(
				_fcooperationListAdapter);
		_fcooperationTitleListLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						_fcooperationListAdapter.selectItem(position);
						selectProcessing();
					}

				});
	}

	private void selectProcessing() {
		FriendInviteInfo _fi = Client.getInstance().InviteeInfo;
		_idObj.clear();
		_fcooperationListAdapter.getSelItems(_idObj);
		if (_idObj.size() != 0) {
			_selectTV.setText(_idObj.size()
					+ _context.getString(R.string.friend_type_tag_Numtitle));
			// Total cost is the per-friend cost times the count; with 50 per friend and 3 selected
			// it shows 150 followed by the cost label.
			_costTV.setText(_fi.InviteFriendCost
					* _idObj.size()
					+ _context
							.getString(R.string.friend_type_tag_costtitle));
		} else {
			_selectTV.setText(0
					+ _context.getString(R.string.friend_type_tag_Numtitle));
			_costTV.setText(0
					+ _context.getString(R.string.friend_type_tag_costtitle));
		}
		// The time text always shows 12 hours, whatever the selection.
		_timeTV.setText(12
				+ _context.getString(R.string.friend_type_tag_hour));
	}

	private View.OnClickListener onFCooperationListLVFS = new View.OnClickListener() {// 好友合作申请表区头单击事件
		// One direction flag shared by all columns and flipped on every header click, so changing
		// column also reverses the direction.
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// Header views must carry an Integer tag holding their column index.
			int index = (Integer) v.getTag();
			if (index == 1) {
				if (!_fcooperationListAdapter.isEmpty()) {
					_fcooperationListAdapter.setDataSort("Level", sortUp);
				}
				// A true flag shows the "Desc" icon; the icon changes even when the list is empty
				// and no sort runs.
				_fcooperationTitleListLVFS.showSortIcon(index,
						sortUp ? "Desc" : "Asc");
			} else if (index == 2) {
				if (!_fcooperationListAdapter.isEmpty()) {
					_fcooperationListAdapter.setDataSort("Status", sortUp);
				}
				_fcooperationTitleListLVFS.showSortIcon(index,
						sortUp ? "Desc" : "Asc");
			} else if (index == 3) {// 点击全选后，同样更新选定项及花费信息
				_fcooperationListAdapter.selectAll();
				selectProcessing();
			}
		}
	};

	private void setEventListener() {
		_fcooperationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_idObj.size() != 0) {
					Map<String, List<String>> obj = new HashMap<String, List<String>>();
					if (_idObj != null && _idObj.size() != 0)
						obj.put("FriendUserIdList", _idObj);
					Client.getInstance().sendRequestWithWaiting(
							520 + 1,"FriendUI.FriendInvite", obj);
				} else {
					PopupViewMgr
							.getInstance()
							.showMessage(
									ResMgr.getInstance()
											.getString(
													R.string.friend_type_tag_noSelectTip),
									2);
				}
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Passing any data skips the initial list request.
		if (getData()==null)
			Client.getInstance().sendRequestWithWaiting(520,
					"FriendUI.FriendInviteList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().InviteeInfo = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 520:
			showInviteListData();
			// Called with index -1 and an empty string after every list load.
			_fcooperationTitleListLVFS.showSortIcon(-1, "");
			break;
		case 521:
			refresh();
			PopupViewMgr
					.getInstance()
					.showMessage(
							ResMgr.getInstance().getString(
									R.string.friend_type_tag_InviteWin),
							1);
			break;
		// Event 983050 only recomputes the selection summary.
		case 983050:
			selectProcessing();
			break;
		default:
			break;
		}
	}

	private void refresh() {// 好友合作申请后，刷新好友合作申请列表
		Client.getInstance().sendRequestWithWaiting(520,
				"FriendUI.FriendInviteList", null);
	}

	private void showInviteListData() {
		FriendInviteInfo _fi = Client.getInstance().InviteeInfo;
		// A null result empties the list and resets the summary to zero.
		if (_fi == null) {
			_fcooperationListAdapter.setArrData(null);
			selectProcessing();
		} else {
			_fcooperationListAdapter.setArrData(_fi.getInviteInfo());
			// A loaded list starts with every row selected.
			_fcooperationListAdapter.selectAll();
			selectProcessing();
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// Any tool button opens the help popup with id 2451 and argument "50" at full screen size.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "50", Global.screenWidth, Global.screenHeight, 0,true,true,false);
	}

}
