/*
 * Shows a two-tab popup that lists public and cooperative buildings, loaded one page at a time
 * from the server. Tab changes, area combo picks and scrolling to the end of a list all go through
 * getAmfInfo, which sends request 8449 with the page, area and type. handleEvent answers 8449 by
 * binding Client's BuildInfo into the adapter of the tab named by _buildingselect. Event 8452,
 * which BuildRemoveView also sends, reloads the current tab. The view receives events only between
 * show and close.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.adapter.BuildAddAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildMainView extends IPopupView implements IObserver{

	private TabHost _host;
	private String _build_company_str;
	private String _build_public_str;
	private Button _bnt2 = null;
	private Button _bnt1 = null;
	private ComboBox _comboBox;
	private ComboBox _comboBox_com;
	private RelativeLayout _build_company_RL;
	private LinearLayout _build_public_LL;
	private BuildAddAdapter _buildAddAdapter;
	private BuildAddAdapter _buildComAdapter;
	private ListViewFixedStyle _buildList_public;
	private ListViewFixedStyle _buildList_company;
    /**
     * Points at the list of the adapter bound last; item clicks index into it for either tab.
     */
    private ArrayList<BuildInfo.Info> _data = null;
    /**
     * Cleared when scrolling sends a page request, and set again when a bind method receives data.
     */
    private boolean _refreshable;//判断是否可以刷新访问MJson列表数据;
    private int _currentPage = 1;//当前分页
    /**
     * clearListData resets this to -1, so callers that clear the list must set the area
     * afterwards.
     */
    private int _SelectArea = -1;//区域ID
    private int _buildingtype = 0;//公用:1,   联合:2
    /**
     * -1 means no tab is loaded yet; getAmfInfo compares it with the requested tab to decide
     * whether to reset the lists and combos.
     */
    private int _buildingselect = -1;//公用:0,   联合:1
    /**
     * Eight entries; index 7 is the one lvicl maps to the player's UserAreaId.
     */
    private String[][] _areaStrArr = {
    		{
    			ResMgr.getInstance().getString(R.string.language_type_tag_showall)
    		},
    		{   ResMgr.getInstance().getString(R.string.language_type_title_district1)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district2)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district3)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district4)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district5)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district100)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district6)
    		}
    };
    
    /**
     * The same list without index 7, used for the cooperative combo and for the public combo
     * unless stock is open and StockId is above 0.
     */
    private String[][] _areaStrArr1 = {
    		{
    			ResMgr.getInstance().getString(R.string.language_type_tag_showall)
    		},
    		{   ResMgr.getInstance().getString(R.string.language_type_title_district1)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district2)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district3)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district4)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district5)
    		},
    		{	ResMgr.getInstance().getString(R.string.language_type_title_district100)
    		}
    };

    //跳转到地图
	private View.OnClickListener ocl = new View.OnClickListener() {
		// The reply comes back as event 273, where handleEvent reads the target row and column.
		@Override
		public void onClick(View v) {
			 Map<String, String> map = new HashMap<String, String>();
			 map.put("Area", MapConfig.perArea+"");
			 Client.getInstance().sendRequestWithWaiting(273, "MapUI.GoMapSpace",map );  
		}
	};
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Building ids arrive as strings; a non-numeric id makes parseInt throw.
			String buildId = _data.get(position).BuildingId;
			BuildHandler.fhBtn = true;
			BuildHandler.sendRequestBuildingInfo(Integer.parseInt(buildId),false);
		}
	};
	
	private ComboBox.ListViewItemClickListener lvicl = new ComboBox.ListViewItemClickListener() {
		@Override
		public void onItemClick(int position) {
			// Clearing also resets _SelectArea to -1, so the switch below must run after it.
			clearListData();
	        _currentPage = 1;
			switch (position) {
				case 0:_SelectArea = -1;	break;	//全部
				case 6:_SelectArea = 100;	break;  //远郊
				case 7:_SelectArea = Client.getInstance().getPlayerinfo().playerinfo.UserAreaId; break;	//当前区域
				default:_SelectArea=position;break;	//各区域
			}
			// For the outskirts, the player's own area from getMyArea replaces 100, falling back
			// to 100 when that gives -1. Index 7 also lands here if UserAreaId is 100.
			if (_SelectArea == 100) {
				_SelectArea = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
				if(_SelectArea == -1){
					_SelectArea = 100;
				}
			}
			// The tab is unchanged, so getAmfInfo does not reset the combos again.
			getAmfInfo(_buildingselect);
		}
	};
    private AbsListView.OnScrollListener curBuildListScroll = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Runs when the last row is visible; totalItemCount 0 is skipped so an empty list
			// sends no request.
			if((firstVisibleItem + visibleItemCount == totalItemCount)&&totalItemCount!=0)
			{
				BuildInfo resultData = Client.getInstance().BuildInfo;
				// The flag is cleared before the request, so repeated onScroll calls during the
				// wait send nothing more. On the last page it stays false until another reply is
				// bound.
				if(!_refreshable)return;
				_refreshable = false;//锁定
				if(resultData != null)
				{
					if(resultData.currentPage < resultData.totalpage)
					{
						// The next page, capped at totalpage; e.g. page 2 of 5 gives 3.
						_currentPage = ((resultData.currentPage + 1) > resultData.totalpage) ? resultData.totalpage : resultData.currentPage+1;
						getAmfInfo(_buildingselect);
					}
				}	
			}
		}
    	
    };
    
    //表头的标题被按下
    private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Header views carry their column index as an Integer tag. Sorting applies only to the
			// adapter of the loaded tab.
			int idx = (Integer)v.getTag();
			if(idx == 0) return;   //用于占位
			if(_buildingselect == 0){
				_buildAddAdapter.sortByTytleIdx(idx);
				_buildList_public.showSortIcon(idx,_buildAddAdapter.getOrderType());
			}
			else if(_buildingselect == 1){
				_buildComAdapter.sortByTytleIdx(idx);
				_buildList_company.showSortIcon(idx,_buildComAdapter.getOrderType());
			}
		}
    };

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		 View _view = LayoutInflater.from(context).inflate(R.layout.build_public, null);
		 setTab(context,_view);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_host.setCurrentTab(0);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// _buildingselect goes back to -1, so the next load counts its tab as new and rebuilds the
		// combo data.
		clearListData();
		_comboBox.setData(_areaStrArr,0);
		_comboBox_com.setData(_areaStrArr1,0);
		_buildingselect = -1;
	}
	
	/**
	 * Only tabs 0 and 1 send a request; any other index is ignored.
	 */
	public void getAmfInfo(int tabindex){
		if(tabindex == 0 || tabindex == 1){
			// On a tab switch both lists are cleared, which also resets the page to 1 and the area
			// to -1.
			if(_buildingselect != tabindex){
				clearListData();
				if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0){
					_comboBox.setData(_areaStrArr1,0);
				}
				else{
					if(Client.getInstance().getPlayerinfo().playerinfo.StockId>0)
						_comboBox.setData(_areaStrArr,0);
					else
						_comboBox.setData(_areaStrArr1,0);
				}
				_comboBox_com.setData(_areaStrArr1,0);
			}
			_buildingselect = tabindex;
			Map<String, String> postData = new HashMap<String, String>();
			postData.put("Order", "CreateTime");					//排序字段
	        postData.put("Sort", "1");								//排序方式
	        postData.put("Page", Integer.toString(_currentPage));	//当前分页
	        postData.put("Area", Integer.toString(_SelectArea));	//地区ID;-1为全部; 100表示远郊
	        // The type comes from the tab: tab 0 sends 1 and tab 1 sends 2.
	        _buildingtype = 1;
	        if(tabindex == 1){_buildingtype = 2;}
	        postData.put("Type", Integer.toString(_buildingtype));	//1:公用 2:联合
	        // The reply arrives as event 8449 in handleEvent.
	        Client.getInstance().sendRequestWithWaiting(8449, "BuildingUI.BuildList", postData);
		}
	}

	public void setTab(Context context, View view){
		_host = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before any addTab call.
		_host.setup();
		_host.getTabContentView().addView(view);

		_build_public_str = context.getResources().getString(R.string.build_public);
		_build_company_str = context.getResources().getString(R.string.build_company);
		
		// The tab tags are the localized titles, and onTabChanged compares against
		// _build_public_str to tell the tabs apart.
		_host.addTab(_host.newTabSpec(_build_public_str)																			//	公共建筑TAB
		.setIndicator(TabHostFixedStyle.createTabBtn(context,_build_public_str))											//	TAB显示
		.setContent(R.id.buildlistTab));																						//内容填充
		
		_host.addTab(_host.newTabSpec(_build_company_str).setIndicator(TabHostFixedStyle.createTabBtn(context,_build_company_str))	//	合作建筑TAB
		.setContent(R.id.mybuildItem1));
		
		_build_company_RL = (RelativeLayout) view.findViewById(R.id.mybuildItem1);
		_build_public_LL = (LinearLayout) view.findViewById(R.id.buildlistTab);
		
		_buildList_public  = (ListViewFixedStyle)_build_public_LL.findViewById(R.id.myBuild_public);
		_bnt2 = (Button)_build_public_LL.findViewById(R.id.build_bnt2);
		_comboBox = (ComboBox)_build_public_LL.findViewById(R.id.build_sipner);
		// The same combo rule as in getAmfInfo.
		if(Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 0){
			_comboBox.setData(_areaStrArr1,0);
		}
		else{
			if(Client.getInstance().getPlayerinfo().playerinfo.StockId>0)
				_comboBox.setData(_areaStrArr,0);
			else
				_comboBox.setData(_areaStrArr1,0);
		}
		_comboBox.setDir(1);
		
		_bnt1 = (Button) _build_company_RL.findViewById(R.id.build_bnt1);
		_buildList_public.setTitle(ResMgr.getInstance().getIntArray(R.array.mybuild_mybuildlist_lvfs_title_allot), 
				                   ResMgr.getInstance().getStringArray(R.array.mybuild_buildPubliclist_lvfs_title_names), 
								   lvfsTitleClick);
		
		 _buildList_company = (ListViewFixedStyle) _build_company_RL.findViewById(R.id.myBuild);
		 _buildList_company.setTitle(ResMgr.getInstance().getIntArray(R.array.mybuild_mybuildlist_lvfs_title_allot), 
				                   ResMgr.getInstance().getStringArray(R.array.mybuild_jcooperationcklist_lvfs_title_names), 
								   lvfsTitleClick);
		 _comboBox_com = (ComboBox)_build_company_RL.findViewById(R.id.build_sipner_item1);
		 _comboBox_com.setData(_areaStrArr1,0);
		 _comboBox_com.setDir(1);
		 // Built with 1 and 2, the same values getAmfInfo sends as Type for each tab.
		 _buildAddAdapter = new BuildAddAdapter(context,1);
		 _buildComAdapter = new BuildAddAdapter(context,2);
	    _buildList_public.getContentListView().setAdapter(_buildAddAdapter);
	    _buildList_company.getContentListView().setAdapter(_buildComAdapter);
		 // Listeners are attached last, once every view and adapter exists.
		 setEventListener();
	}
	
	private void setEventListener(){
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// 搜索条件切换
			@Override
			public void onTabChanged(String tabId) {
					// Sends a request only when switching to a tab other than the one already
					// loaded.
					if(tabId.equals(_build_public_str)){		//	查公用建筑
						if(_buildingselect != 0)
						getAmfInfo(0);
					}
					else{	//查合作建筑
						if(_buildingselect != 1)
							getAmfInfo(1);
					}
			}
		});
		// Both lists share oicl, so _data decides which building a click opens.
		_buildList_public.getContentListView().setOnItemClickListener(oicl);
		_buildList_company.getContentListView().setOnItemClickListener(oicl);
		// Enabled here so that the first scroll to the end can request the next page.
		_refreshable = true;
		_buildList_public.getContentListView().setOnScrollListener(curBuildListScroll);
		_buildList_company.getContentListView().setOnScrollListener(curBuildListScroll);
		_comboBox.setListViewOnClickListener(lvicl);
		_comboBox_com.setListViewOnClickListener(lvicl);
		_bnt1.setOnClickListener(ocl);
		_bnt2.setOnClickListener(ocl);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 8449:
			// The reply is bound to the tab that _buildingselect names when the reply arrives.
			if(_buildingselect == 0){
				bindPublicBuildData();
			}
			else if(_buildingselect == 1)
			{
				bindCompanyBuildData();
			}
			break;
		
		// After a removal the current tab reloads from page 1 for all areas, because clearListData
		// resets the page and the area.
		case 8452:
		{
			clearListData();
			getAmfInfo(_buildingselect);
		}
			break;
		case 273:
			//GoMapSpace
			JSONObject object = (JSONObject)aData;
			try {
				JSONObject json = (JSONObject) object.get("Data");
				String col = (String) json.get("Col");
				String row = (String) json.get("Row");
				MapConfig.currentRow = Integer.parseInt(row);
				MapConfig.currentCol = Integer.parseInt(col);
				// Event 37122 is sent only after both map coordinates are set, and then this popup
				// closes.
				Client.getInstance().notifyObservers(37122, 0, true);
				//关闭当前窗口
				PopupViewMgr.getInstance().closeWindowById(this.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears both adapters whatever the tab, and resets the page, area and type, but leaves
	 * _buildingselect and _refreshable unchanged.
	 */
	private void clearListData(){
		_buildAddAdapter.clear();
		_buildComAdapter.clear();
		_currentPage = 1;//当前分页
		_SelectArea  = -1;//区域ID
		_buildingtype = 0;//公用:1,   联合:2
	}
	
	/**
	 * A null BuildInfo stops scroll paging. Otherwise the adapter takes the page and _data is
	 * pointed at its list so clicks match the rows.
	 */
	public void bindPublicBuildData(){
		BuildInfo resultData = Client.getInstance().BuildInfo;
		if(resultData == null)
		{
			_refreshable = false;
		}
		else
		{
			_buildAddAdapter.getCount();
			_buildAddAdapter.setData(resultData);
			_data = _buildAddAdapter.getData();
			_refreshable = true;
		}
	}

	/**
	 * Same as bindPublicBuildData, but for the cooperative adapter.
	 */
	public void bindCompanyBuildData(){
		BuildInfo resultData = Client.getInstance().BuildInfo;
		if(resultData == null)
		{
			_refreshable = false;
		}
		else
		{
			_buildComAdapter.getCount();
			_buildComAdapter.setData(resultData);
			_data = _buildComAdapter.getData();
			_refreshable = true;
		}
	}
}
