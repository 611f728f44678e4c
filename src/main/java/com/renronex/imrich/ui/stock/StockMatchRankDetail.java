/*
 * Shows a paged stock match ranking list inside a one-tab host and loads its pages from the
 * server. show() registers this view as an observer and asks for page 1 under code 30841, and the
 * button asks for page -1 under code 30840. handleEvent reads Client's shared stockMatchRankInfo
 * after either request: 30840 replaces the list and resets the page window, while 30841 puts the
 * new page before or after the rows already shown. The touch and scroll listeners record the drag
 * distance and visible range that decide which neighbouring page to fetch. close() unregisters the
 * observer.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.stock.StockMatchRankInfo;
import com.renronex.imrich.ui.adapter.StockZbRankDetailAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockMatchRankDetail extends IPopupView implements IObserver{

	private View _view;
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private ListViewFixedStyle _stockChartsList;
	private StockZbRankDetailAdapter _stockZbRankDetailAdapter;
	private String tabName;
	private Button _btn;
	private TextView _tip;
	private StockMatchRankInfo stockMatchRankInfo;
	/**
	 * page holds the last CP value returned, and fpage and bpage are the lowest and highest pages
	 * loaded so far.
	 */
	private int page = 1;
	private int bpage = 1;
	private int fpage = 1;
	/**
	 * Set from SP on each 30841 reply; forward loading stops once bpage equals it.
	 */
	private int topage;
	private int mMotionY;
	/**
	 * Finger movement since the last ACTION_DOWN, in pixels; positive means the finger moved down
	 * the screen.
	 */
	private int deltaY;
	/**
	 * Set by the scroll listener to show which direction was requested last; the 30841 handler
	 * also checks and flips it when choosing between prepend and append.
	 */
	private boolean _switch;
	private int firstItem;
	private int visibleItem;
	private int totalItem;
	
	@Override
	public void init(final Context context,final int w,final int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(_context);
		_tabHost.setup();
		_view = LayoutInflater.from(_context).inflate(R.layout.stock_match_more_detail, null);
		_tabHost.getTabContentView().addView(_view);
		tabName =  ResMgr.getInstance().getString(R.string.stock_zb_list_tab);
		_tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName)).setContent(R.id.RL));
		_stockChartsList= (ListViewFixedStyle) _view.findViewById(R.id.list);
		_stockChartsList.setTitle(_context.getResources().getIntArray(R.array.stock_zb_list_lvfs_title_allot1), _context.getResources().
				getStringArray(R.array.stock_zb_lvfs_title_names1), "CCCCCC", null);
		_stockZbRankDetailAdapter= new StockZbRankDetailAdapter(_context);
		_stockChartsList.getContentListView().setAdapter(_stockZbRankDetailAdapter);
		_btn = (Button) _view.findViewById(R.id.myrankBtn);
		_tip = (TextView) _view.findViewById(R.id.tip);
		_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request the page containing the player's own rank
				Map<String,Object> pam = new HashMap<String,Object>();
				pam.put("PN", -1);
				Client.getInstance().sendRequestWithWaiting(30840, "StockUI.StockMatchRank", pam);
			}
		});
		
		_stockChartsList.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads SD and UD from the tapped row and passes them to OthersWindow in the order
				// UD, 1, SD.
				int _serverId = ((StockMatchRankInfo.StockMatchRankData) _stockZbRankDetailAdapter.getData().get(position)).SD;
				int _userID = ((StockMatchRankInfo.StockMatchRankData) _stockZbRankDetailAdapter.getData().get(position)).UD;
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(Integer.valueOf(_userID));
				list.add(Integer.valueOf(1));
				list.add(Integer.valueOf(_serverId));
				PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
		_stockChartsList.getContentListView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pulling down at the top loads the previous page, pulling up at the bottom loads the next one
				if(firstItem <= 0 && fpage != 1 && deltaY > 30 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					_switch = false;
					fpage--;
					Map<String,Object> pam = new HashMap<String,Object>();
					pam.put("PN", fpage);
					Client.getInstance().sendRequestWithWaiting(30841, "StockUI.StockMatchRank", pam);
				}
				else if((firstItem + visibleItem) == totalItem && totalItem != 0){
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
						if(deltaY < -30){
							_switch = true;
							if(bpage != topage){
								bpage++;
								Map<String,Object> pam = new HashMap<String,Object>();
								pam.put("PN", bpage);
								Client.getInstance().sendRequestWithWaiting(30841, "StockUI.StockMatchRank", pam);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
				visibleItem = visibleItemCount;
				totalItem = totalItemCount;
			}
		});
		
		_stockChartsList.getContentListView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mMotionY = y;
					break;
				case	MotionEvent.ACTION_MOVE:
					deltaY = y - mMotionY;
					break;
				}
				// Returning false leaves the event to the list, so it still scrolls normally.
				return false;
			}
		});
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String,Object> pam = new HashMap<String,Object>();
		pam.put("PN", 1);
		Client.getInstance().sendRequestWithWaiting(30841, "StockUI.StockMatchRank", pam);
	}
	
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 30840:
			// Clears the rows first, so stale rows never stay if the reply is empty.
			_stockZbRankDetailAdapter.setArrData(null);
			stockMatchRankInfo = Client.getInstance().stockMatchRankInfo;
			if(stockMatchRankInfo != null){
				if(_tip.getVisibility() != View.GONE){
					_tip.setVisibility(View.GONE);
				}
				_stockZbRankDetailAdapter.setArrData(stockMatchRankInfo.getChartsDatas());
				int n = 0;
				// Compares each row's UD with the player's user id; n records whether any row
				// matched, and no match shows a message.
				for(int i = 0;i < stockMatchRankInfo.L.length;i++){
					if(stockMatchRankInfo.L[i].UD == Client.getInstance().getPlayerinfo().playerinfo.getUserid()){
						_stockZbRankDetailAdapter.setPosition(stockMatchRankInfo.L[i].UD,1);
						n = 1;
					}
				}
				if(n == 0){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
				}
				// The page holding the player's rank becomes the new window, for example CP=5
				// makes fpage, bpage and page all 5.
				page = stockMatchRankInfo.CP;
				fpage = page;
				bpage = page;
			}
			else {
				_stockZbRankDetailAdapter.setArrData(null);
				_tip.setVisibility(View.VISIBLE);
			}
			break;
		case 30841:
			stockMatchRankInfo = Client.getInstance().stockMatchRankInfo;
			if(stockMatchRankInfo != null){
				if(_tip.getVisibility() != View.GONE){
					_tip.setVisibility(View.GONE);
				}
				topage = stockMatchRankInfo.SP;
				// With the window at 5, pulling down sets fpage to 4 and _switch to false, so the
				// page-4 reply is prepended and _switch becomes true. A later pull up sets bpage
				// to 6, and because 6 is greater than page (now 4), that reply is appended.
				if(fpage < page && !_switch){
					_stockZbRankDetailAdapter.appendArrData(stockMatchRankInfo.getChartsDatas(),true);
					_switch = true;
				}else if(bpage > page){
					_stockZbRankDetailAdapter.appendArrData(stockMatchRankInfo.getChartsDatas(),false);
					_switch = false;
				}else if(fpage == 1 && bpage == 1) {
					_stockZbRankDetailAdapter.setArrData(stockMatchRankInfo.getChartsDatas());
				}
				page = stockMatchRankInfo.CP;
			}
			else{
				_stockZbRankDetailAdapter.setArrData(null);
				_tip.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
}
