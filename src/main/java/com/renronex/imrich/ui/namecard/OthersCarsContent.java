/*
 * A list window that shows another player's garage. init builds the ListView and its
 * OthersCarsListAdapter; setId must supply the player id before onShow, which registers this
 * object as an observer, scrolls to the top and requests garage data with event 28674. When event
 * 28674 comes back, handleEvent calls onRefresh, which hands Client's othersCarList to the
 * adapter. onHide unregisters, so no updates arrive while the window is hidden.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 玩家的汽车对象
 * 
 */
public class OthersCarsContent implements IWindow, IObserver {
	/** AdapterView列表对象 */
	private ListView _view;
	/** 对应适配器 */
	private OthersCarsListAdapter _adapter;
	/** 玩家id */
	private String _userId;
	
	/*******************************************************************************************************************
	 *                                           类初始化
	 ******************************************************************************************************************/
	@Override
	public void init(Context context) {
		// 基本属性设置
		_view = new ListView(context);
		_view.setBackgroundResource(R.drawable.pub_border_gold);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The same pixel margin is applied on all four sides so the list sits inside the gold
		// border drawn by the background.
		int margin = (int)context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		_view.setDivider(null);
		// A transparent cache color hint keeps the list from painting a solid color behind rows
		// while scrolling over the border image.
		_view.setCacheColorHint(0);
		_view.setSelector(R.color.pub_list_cell_sel);
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
		// 适配器设置
		_adapter = new OthersCarsListAdapter(context);
		_view.setAdapter(_adapter);
	}
	
	/*******************************************************************************************************************
	 *                                           类实现
	 ******************************************************************************************************************/
	/**
	 * 设置窗体信息
	 */
	public void setId(String userId) {
		_userId = userId;
	}
	// --------------------  IWindow  ------------------------------------------------------------
	// get set-----------------------------------------------------------------------------------
	
	@Override
	public Rect[] getRects() {
		// No hit areas are reported for this window.
		return null;
	}

	@Override
	public View getView() {
		return _view;
	}
	// action---------------------------------------------------------------------------------------

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Each time the window is shown the list returns to its first row before the new data is
		// requested.
		_view.setSelection(0);
		Map<String, String> params = new HashMap<String, String>();
		// The player id set through setId is sent as "UserId"; if setId was never called, the
		// value is null.
		params.put("UserId", _userId);
		Client.getInstance().sendRequest(28674, "CarUI.SelectOtherGarageList", params);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		MyGarageListInfo info = Client.getInstance().othersCarList;
		// When no data is present the adapter keeps whatever it showed before.
		if (info != null) {
			_adapter.setData(info);
		}
	}
	
	// --------------------  IObserver  ------------------------------------------------------------
	// action---------------------------------------------------------------------------------------

	@Override
	public void handleEvent(int iEvent, int iResultcode, Object object) {
		switch (iEvent) {
		// Only the garage reply, event 28674, is handled; all other events are ignored.
		case 28674: {
			onRefresh();
		}
		break;
		}
	}
	
}
