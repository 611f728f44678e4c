/*
 * Popup that lists club members so the user can pick some and report the picked user ids to other
 * observers. Its data map, taken from getData, supplies ClubId, Type and ClubName and may hold a
 * Selected list of ids. show registers the popup as an observer and requests the list; event 787
 * fills the adapter and pre-selects the ids in Selected. The confirm button collects the selected
 * ids and broadcasts them. Event 61462 asks the adapter to search-sort on one user id. close
 * unregisters and sets Client's member list to null.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.ui.adapter.CityMembersListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityMembersView extends IPopupView implements IObserver {
	
	private TabHost _host;
	private RelativeLayout _membersTab;
	private Context _context;
	private ListViewStyle _membersListLVFS;
	
	private CityMembersListAdapter _membersListAdapter;
	
	private Button _lookupBtn; //查找
	private Button _sureBtn; //确定
	private List<String> _idObj;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		
		_host = new TabHostFixedStyle(context);
		// setup must run before tabs are added to a TabHost created without an XML layout.
		_host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_members_view, null, false);
		_membersTab = (RelativeLayout) rl.findViewById(R.id.membersTab);
		_host.getTabContentView().addView(rl);
		
		String tabName = ResMgr.getInstance().getString(R.string.city_members_list);
		// The whole inflated layout goes into the tab content, and the single tab points its
		// content at the membersTab child inside it.
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.membersTab));

		_membersListLVFS = (ListViewStyle) _membersTab.findViewById(R.id.membersListLVFS);
		_lookupBtn = (Button) _membersTab.findViewById(R.id.city_members_lookup);
		_sureBtn = (Button) _membersTab.findViewById(R.id.city_members_sure);
	
		initData();
		setEventListener();
	}
	
	private void setEventListener() {
		_lookupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = (Map<String, Object>) getData();
				String ClubName = (String) obj.get("ClubName");
				// Opens the member search dialog with the club name, sized to four fifths of the
				// panel width and two thirds of its height.
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.city_limit_find_member), 36,
						CityLookUpDialogView.class, ClubName, Global.panelWidth * 4/5, Global.panelHeight * 2/3, false);
			}
		});
		_sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_membersListAdapter.Clear(); //先清空
				selectProcessing(); //把选中的人添加进集合
			}
		});
	}
	
	private void initData() {
		// 列表抬头
		_membersListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_memberslist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.city_memberslist_lvfs_title_names),
				onMembersListLVFSClick);

		// 数据列表
		_membersListAdapter = new CityMembersListAdapter(_context);
		_membersListLVFS.getContentListView().setAdapter(_membersListAdapter);
		_membersListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row taps go straight to the adapter, which tracks the selection by position.
				_membersListAdapter.selectItem(position);
			}
		});
	}
	
	private View.OnClickListener onMembersListLVFSClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String tag = view.getTag().toString();
			if (tag.equals(_context.getString(R.string.common_selectall))) {
				_membersListAdapter.selectAll();
			}
		}
	};

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		sendMemberListRequest();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Sets Client's member list to null, so a later event 787 finds no list and
		// showMemberListData empties the adapter.
		Client.getInstance().setMemberListInfo(null);
	}

	private void sendMemberListRequest() {
		// The adapter is emptied before the request, so rows from an earlier show are not
		// displayed while the reply is awaited.
		_membersListAdapter.setArrData(null);
		
		Map<String, Object> data;
		Map<String, Object> obj = (Map<String, Object>) getData();
		data = new HashMap<String, Object>();
		data.put("ClubId", obj.get("ClubId"));
		data.put("Type", obj.get("Type"));

		// The reply arrives as event 787, handled by showMemberListData.
		Client.getInstance().sendRequestWithWaiting(787, "ClubUI.InvestClubMembers", data);
	}

	private void selectProcessing() {
		Map<String, Object> obj = (Map<String, Object>) getData();
		// A new list is made on each confirm, so ids from an earlier confirm are not carried over.
		_idObj = new ArrayList<String>();
		_membersListAdapter.getSelItems(_idObj);
		// With two ids selected, the success message gets "2" as its count; with none, a tip
		// message of type 2 is shown instead.
		if (_idObj.size() != 0) {
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.city_investment_tip2, new String[] { String.valueOf(_idObj.size()) }),
					1);
		} else {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.city_investment_tip), 2);
		}
		
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("ClubId", obj.get("ClubId"));
		data.put("UserId", _idObj);
		
		// The broadcast is sent even when the list is empty, so listeners also receive an empty
		// selection.
		Client.getInstance().notifyObservers(983049, 0, data);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent) {
	    case 787:
	    	showMemberListData();
	    	break;
	    
	    case 61462:
	    	Map<String, Object> objs = (Map<String, Object>) aData;
			String userId = (String) objs.get("UserId");
			// An id of "-1" leaves the list order unchanged.
			if(!userId.equals("-1"))
				_membersListAdapter.searchSort(userId);
			break;
		}
	}

	private void showMemberListData() {
		CityMemberListInfo memberlistInfo = Client.getInstance().memberList;
		if (memberlistInfo == null) {
			_membersListAdapter.setArrData(null);
		} else {
			CityMemberListInfo.MemberListData[] memberlist = memberlistInfo.getMemberList();
			_membersListAdapter.setArrData(memberlist);
			
			// Pre-selection happens after setArrData, because the ids are matched against the rows
			// just set; an empty or missing Selected list leaves the rows unselected.
			ArrayList<String> selectedList = (ArrayList<String>) ((Map<String, Object>) getData()).get("Selected");

			if (selectedList != null && selectedList.size() > 0) {
				_membersListAdapter.setDefaultSelected(selectedList);
			}
		}
	}

}
