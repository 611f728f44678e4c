/*
 * Lists brands competing with a given brand inside a one-tab popup. show reads the brand id and
 * type from the popup data and requests the match list sorted by level, descending. The 1874
 * response is passed to the list adapter. Clicking a column header re-sorts the adapter's data
 * locally and shows the direction icon. close unregisters the observer and clears the local and
 * Client copies.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.ui.adapter.TrademarkCompeteListAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubTrademarkCompete extends IPopupView implements IObserver{
	private TrademarkCompeteListAdapter _trademarkecompete;
	private ListViewFixedStyle _clubTrademarkCompeteLVFS;
	private TabHostFixedStyle _TabHost;
	private View view;
	private TrademarkCompeteInfo trademarkCompete;
	private Integer _brandId,_brandType;
	private ArrayList<Integer> data;
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_trademark_compete, null);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.trademark_add);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1))
				.setContent(R.id.rl));	
		// The title is set up with column widths, column names, a layout string and the sort
		// listener, which receives the column index through each header's tag.
		_clubTrademarkCompeteLVFS = (ListViewFixedStyle) view.findViewById(R.id.list);
		_clubTrademarkCompeteLVFS.setTitle(
				ResMgr.getInstance().getIntArray(R.array.club_trademark_compete_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.club_trademark_compete_lvfs_title_names),
				"CLCCC", clubTrademarkCompeteSort);
		_trademarkecompete = new TrademarkCompeteListAdapter(context);
		_clubTrademarkCompeteLVFS.getContentListView().setAdapter(_trademarkecompete);
	}
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The data must be an ArrayList<Integer> with the brand id at index 0 and the brand type
		// at index 1; anything shorter throws.
		data = (ArrayList<Integer>) getData();
		_brandId = data.get(0);
		_brandType = data.get(1);
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("BrandId", _brandId);
			obj.put("Order","BrandLevel");
			obj.put("BrandType",_brandType);
			obj.put("Sort","DESC");
		}
		// The response arrives as event 1874 and is read from Client.trademarkCompeteInfo in
		// handleEvent.
		Client.getInstance().sendRequestWithWaiting(
				1874,"BrandUI.BrandMatchList",
				obj);
	}
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		trademarkCompete = null;
		Client.getInstance().trademarkCompeteInfo = null;
		
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1874:
			trademarkCompete = Client.getInstance().trademarkCompeteInfo;
			// An empty MatchList is passed to the adapter as null.
			if(trademarkCompete.MatchList.length != 0){
				_trademarkecompete.setArrData(trademarkCompete.MatchList,_brandType);
			}else{
				_trademarkecompete.setArrData(null,_brandType);
			}
			break;
		}
	}
	
	private View.OnClickListener clubTrademarkCompeteSort = new View.OnClickListener(){
		// One flag is shared by all columns, so clicking column 1 and then column 3 sorts "Desc"
		// and then "Asc".
		private boolean sortUp = false;
		
		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// Only header indices 1, 3 and 4 sort; any other index just flips sortUp.
			int index = (Integer)v.getTag();
			if(index == 1){
				_trademarkecompete.setDataSort("BrandLevel",sortUp);
				_clubTrademarkCompeteLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index == 3){
				_trademarkecompete.setDataSort("BrandUserNum",sortUp);
				_clubTrademarkCompeteLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index == 4){
				_trademarkecompete.setDataSort("Addtion",sortUp);
				_clubTrademarkCompeteLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}
		}	
	};

}
