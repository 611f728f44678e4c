/*
 * Popup with one tab listing stock ranking rewards. show registers it as an observer and requests
 * the reward list with a null Page value; event 799 then loads Client's stockRewardInfo into the
 * list adapter. A null info gives the adapter null data.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityStockRewardInfo;
import com.renronex.imrich.ui.adapter.CityStockMoreRewardAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

public class CityStockMorekRewardView extends IPopupView implements IObserver {

	private TabHost _host;
	private ListView _moreRewardListView;
	private Context _context;

	private CityStockMoreRewardAdapter _stockRewardListAdapter;
	private String _stockRewardTabName;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context = context;

		_host = new TabHostFixedStyle(context);
		// setup is required before tabs can be added to a TabHost built in code.
		_host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_stock_more_reward_view, null, false);
		// The inflated layout is the tab content, and the tab points at its moreRewardTab child.
		_host.getTabContentView().addView(rl);

		// 指标
		_stockRewardTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_morereward);
		_host.addTab(_host.newTabSpec(_stockRewardTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _stockRewardTabName))
				.setContent(R.id.moreRewardTab));
		
		// 数据列表
		_moreRewardListView = (ListView) rl.findViewById(R.id.rankLV);
		_stockRewardListAdapter = new CityStockMoreRewardAdapter(_context);
		_moreRewardListView.setAdapter(_stockRewardListAdapter);
		
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("Page", null);
		// The reply arrives as event 799 in handleEvent.
		Client.getInstance().sendRequestWithWaiting(799, "StockUI.RankRewardList", obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Only event 799 is handled; all others are ignored.
		switch (iEvent) {
		case 799:
			showRewardData();
			break;
		}
	}
	
	private void showRewardData() {
		CityStockRewardInfo rewardInfo = Client.getInstance().stockRewardInfo;
		if (rewardInfo == null) {
			_stockRewardListAdapter.setArrData(null);
		} else {
			_stockRewardListAdapter.setArrData(rewardInfo.getStockRewardInfo());
		}
	}

}
