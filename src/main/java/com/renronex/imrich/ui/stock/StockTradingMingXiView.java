/*
 * Shows one tab that lists the trade records for a single stock, paged by date and by page number.
 * show() takes the stock id from the popup data and fills the date picker with the last 92 days.
 * Picking a date or scrolling to the end of the list sends a StockUI.DealList request with code
 * 30835. handleEvent reacts to that code by reading Client's shared stockJiLuInfo and passing its
 * records and its CP to the adapter. The view registers as an observer in show() and unregisters
 * in close().
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.stock.StockJiLuInfo;
import com.renronex.imrich.info.stock.StockMingXiInfo;
import com.renronex.imrich.ui.adapter.StockMingXiAdapter;
import com.renronex.imrich.ui.adapter.StockTradingAdapter;
import com.renronex.imrich.ui.components.PopupList;
import com.renronex.imrich.ui.components.PopupListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class StockTradingMingXiView extends IPopupView implements IObserver
{
	private Context 										_context;
	private TabHostFixedStyle								_tabHost;
	private String											_stockDetailedTabName;
	private TextView 										_noDataTV;
    private Button											_moneyTransferBtn1;
    private Button											_moneyTransferBtn2;
    private Button											_findBtn;
    private Button 											_tradingBtn;
	private ListViewFixedStyle 							_recordListLVFS;
	/**
	 * Stock id read from getData() in show(); it is sent as StockId with every request and passed
	 * to StockView by the trading button.
	 */
	private String _sid;
	private StockTradingAdapter _tradingAdapter;
	/**
	 * True from init() until the first 30835 event arrives; while it is true, a picked date is not
	 * stored, so the request carries whatever _date already holds.
	 */
	private boolean	_first;
	private PopupList 										_popupList;
	private PopupListAdapter 								_popupListAdapter;
	/**
	 * An empty string means no date filter: scroll requests then leave out the Date key, but
	 * picker requests always send it.
	 */
	private String _date= "";
	/**
	 * Stays false until the first 30835 event, so scrolling sends nothing before then; each
	 * scroll-triggered request clears it, and the next 30835 event sets it again.
	 */
	private boolean _refreshable;
	
	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init( Context context, int w, int h) 
	{
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		// setup() must run before any tab is added to a TabHost that is not created from an
		// activity.
		_tabHost.setup();
				
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.stock_jiaoyi_detailed_view, null, false);
		
		_tabHost.getTabContentView().addView(rl);
						
		_stockDetailedTabName =  ResMgr.getInstance().getString(R.string.lan_stock_tab6);
		_tabHost.addTab(_tabHost.newTabSpec(_stockDetailedTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _stockDetailedTabName)).setContent(R.id.jiaoyiTab));
		
		_moneyTransferBtn1 = (Button)rl.findViewById(R.id.transferBtn1);
        _moneyTransferBtn2 = (Button)rl.findViewById(R.id.transferBtn2);
        _findBtn = (Button)rl.findViewById(R.id.findBtn);
        _tradingBtn = (Button)rl.findViewById(R.id.tradingBtn);
        _noDataTV = (TextView)rl.findViewById(R.id.noDataTV);
		
		_recordListLVFS = (ListViewFixedStyle)rl.findViewById(R.id.recordListLVFS);		
		_tradingAdapter = new StockTradingAdapter(_context);
		_recordListLVFS.getContentListView().setAdapter(_tradingAdapter);
		_recordListLVFS.getContentListView().setOnScrollListener(scrollListener);
		_recordListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only marks it in the adapter; no request is sent.
				_tradingAdapter.setPosition(position);
				
			}});
		
		init();		
		setEventListener();

	}
	
	private void init()
	{
		_first = true;
		this._recordListLVFS.setTitle(	ResMgr.getInstance().getIntArray(R.array.stock_jiaoyi_trading_allot),
                ResMgr.getInstance().getStringArray(R.array.stock_jiaoyi_lvfs_title_names), "CCCCC",null);
		
		
		this._popupList = new PopupList(_context);
		this._popupList.setMaxRows(3);
		this._popupListAdapter = new PopupListAdapter(_context);
		this._popupList.setAdapter(_popupListAdapter);

		_popupList.setOnItemListener(new PopupList.OnItemListener() {
			@Override
			public void itemClick(AdapterView<?> parent, View view, int position, long id)
			{
				//弹出列表项点击时触发
				//点击后请求所选日期的交易明细
				if(_popupList.getSelectedItem() != null){
					String value = _popupList.getSelectedItem().toString();
					_findBtn.setText(value);
					Map<String, String> param = new HashMap<String, String>();
					if(!_first){
						_date = value;
					}
					param.put("Date", _date);
					// Choosing a date always restarts at page 1.
					param.put("PN", "1");
					param.put("StockId", _sid);
					Client.getInstance().sendRequestWithWaiting(30835, "StockUI.DealList", param);
				}
			}
		});
		
		this._findBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				//弹出模式
				int[] location = new int[2];
				_findBtn.getLocationOnScreen(location);
				_popupList.setWidth(_findBtn.getWidth());
				// The popup matches the button's width and opens just under it; for example, a
				// button at screen y 400 with height 60 puts the popup's top at 460.
				_popupList.showAtLocation(
						PopupViewMgr.getInstance().getPopRootView(),
						Gravity.NO_GRAVITY, location[0], location[1] + _findBtn.getHeight());
			}
		});
	}
	
	private void setEventListener()
	{
		_moneyTransferBtn1.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		//转账窗口
        		StockMingXiInfo smx = Client.getInstance().stockMingXiInfo;
        		if(smx!=null){
        			Map<String, Object> data = new HashMap<String, Object>();
        			data.put("Type", "2");
        			// Surplus comes from the Num3 entry of the shared StockMingXiInfo; the button
        			// does nothing while that info is null.
        			data.put("Surplus", smx.N.get("Num3").toString());
        			PopupViewMgr.getInstance().popupView(12595,
								StockMoneyTransferView.class, data, Global.panelWidth, Global.panelHeight, 0, true, true, false);
        		}
        	}
        });
        
        _moneyTransferBtn2.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		//转账
        		Map<String, Object> data = new HashMap<String, Object>();
        		// Type "1" opens the same transfer view without a Surplus value.
        		data.put("Type", "1");
        		PopupViewMgr.getInstance().popupView(12595,
								StockMoneyTransferView.class, data, Global.panelWidth, Global.panelHeight, 0, true, true, false);
        	}
        });
        _tradingBtn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Opens the stock view for the same stock id.
        		PopupViewMgr.getInstance().popupView(12584,
        								StockView.class, _sid, Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn, false, true, false);
        	}
        });
	}

	// loads the next page when the list is scrolled to its end
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {

			StockJiLuInfo stockMingXi = Client.getInstance().stockJiLuInfo;
			// Fires only when the last row is visible, the list has scrolled past its first two
			// rows, a response has re-enabled paging, and CP is above 0 and below SP; for example,
			// first 10, visible 6 and total 16 give 10 + 6 == 16.
			if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && firstVisibleItem > 1 && stockMingXi != null &&
							stockMingXi.CP < stockMingXi.SP && stockMingXi.CP > 0 && _refreshable){
				// The flag is cleared and CP is raised on the shared info before the request, so
				// further onScroll calls during the same fling send nothing; CP 2 becomes a
				// request for PN "3".
				_refreshable = false;
				stockMingXi.CP++;
				final Map<String, String> param = new HashMap<String, String>();
				if(!_date.equals("")){
					param.put("Date", _date);
				}
				param.put("PN", new StringBuilder().append(stockMingXi.CP).toString());
				param.put("StockId", _sid);
				Client.getInstance().sendRequestWithWaiting(30835, "StockUI.DealList", param);
			}
		}
	};

	@Override
	public void show() 
	{
		Client.getInstance().registerObserver(this);
		_sid = (String)this.getData();
		// Builds 92 labels with today first, each one a day earlier; the pattern ends in a space,
		// so labels and Date values keep that space.
		int DAY = 92;
		Calendar cal =Calendar.getInstance();
		ArrayList<String> data = new ArrayList<String>();
		for(int i = 0; i< DAY; i++){
			data.add(new SimpleDateFormat("yyyy-MM-dd ").format(cal.getTime()));
			cal.add(Calendar.DATE, -1);
		}
		_popupListAdapter.setData(data);
		// The button label and the picker selection start at today's entry.
		_findBtn.setText(_popupListAdapter.getItem(0));
		_popupList.setSelection(0);
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch(iEvent){
		case 30835:
			// Any 30835 event re-enables scroll paging and ends the _first phase; iResultCode is
			// not checked.
			StockMingXiAdapter._onClick = true;
			_refreshable = true;
			_first = false;
			StockJiLuInfo stockMingXi0 = Client.getInstance().stockJiLuInfo;
			if(stockMingXi0 != null){
				// An empty record array shows the no-data label and hands the adapter null with
				// the current page.
				if(stockMingXi0.getJiLuList().length == 0){
					_noDataTV.setVisibility(View.VISIBLE);
					_tradingAdapter.setArrData(null, stockMingXi0.CP);
				}else{
					_noDataTV.setVisibility(View.GONE);
					_tradingAdapter.setArrData(stockMingXi0.getJiLuList(), stockMingXi0.CP);
					// Only page 1 selects the first row; appended pages keep the current
					// selection.
					if(stockMingXi0.CP == 1)
						_tradingAdapter.setPosition(0);
				}
			}
			break;
		}
		
	}
}
