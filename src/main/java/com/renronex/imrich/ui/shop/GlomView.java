/*
 * Lists grab deals in a one-tab window driven by a ShopGlomListAdapter, whose map holds the ids of
 * the rows the player ticked. init builds the view and calls the protected title and button hooks,
 * so a subclass can change the tab title, the column headers and the two buttons without touching
 * the rest. show registers the observer and loads the list. Each action request clears the
 * selection, and when its reply event arrives the list is fetched again, which once more resets
 * the selection.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.adapter.ShopGlomListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The business the player's shops grab from others (window 4887, from a shop's manager window's
 * grab tab; interactUI.glomShopList): each grab with the other shop, its company, its state and the
 * cash taken. The grabs chosen can have their cash taken in (interactUI.receive) or be stopped
 * (interactUI.stopGlom); the list then loads again.
 */
public class GlomView extends IPopupView implements IObserver {
	protected TabHostFixedStyle _host;
	protected ShopGlomListAdapter _adapter;
	protected ListViewFixedStyle _list;
	protected Button _button1;
	protected Button _button2;
	/**
	 * Whether select-all is on; it is reset together with the adapter's selection so the two stay
	 * in step.
	 */
	private boolean _all = false;

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.glom_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(title());
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.glom_tab));
		_list = (ListViewFixedStyle) view.findViewById(R.id.glom_list);
		_adapter = new ShopGlomListAdapter(context);
		// Starts with an empty list so the adapter has data before the first reply arrives.
		_adapter.setData(new java.util.ArrayList<com.renronex.imrich.info.shop.GradInfo.GradListinfo>());
		_list.getContentListView().setAdapter(_adapter);
		_list.setTitle(ResMgr.getInstance().getIntArray(titleAllot()), ResMgr.getInstance().getStringArray(titleNames()),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each header cell carries its column index as a tag. Column 5 toggles
						// selecting all rows, columns 2 to 4 and any above 5 sort, and columns 0
						// and 1 do nothing.
						int idx = (Integer) v.getTag();
						if (idx == 5) {
							_all = !_all;
							_adapter.selectOpt(_all);
						} else if (idx >= 2) {
							_adapter.sortByTytleIdx(idx);
							// The icon shows whatever order the adapter reports after sorting.
							_list.showSortIcon(idx, _adapter.getOrderType());
						}
					}
				});
		_button1 = (Button) view.findViewById(R.id.glom_btn1);
		_button2 = (Button) view.findViewById(R.id.glom_btn2);
		initButtons();
	}

	protected int title() {
		return R.string.lan_shop_type_tag_Grablist1;
	}

	protected int titleAllot() {
		return R.array.grad_lvfs_title_allot;
	}

	protected int titleNames() {
		return R.array.grad_lvfs_title_names;
	}

	/** Cash in (8497) and stop (8496) for the grabs chosen. */
	protected void initButtons() {
		_button1.setText(R.string.lan_shop_myIncome);
		_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendForChosen(8497, "interactUI.receive");
			}
		});
		_button2.setText(R.string.lan_shop_type_tag_Repeal);
		_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendForChosen(8496, "interactUI.stopGlom");
			}
		});
	}

	/** Sends method for the grabs chosen ({GlomIds: "1,2"}); with none chosen, says so. */
	protected void sendForChosen(int requestId, String method) {
		StringBuilder ids = new StringBuilder();
		for (String id : _adapter.getMap().values()) {
			// Ids are joined in the map's iteration order; for example, selected ids 4 and 9 give
			// "4,9".
			ids.append(ids.length() > 0 ? "," : "").append(id);
		}
		if (ids.length() == 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_no_select_shop), 2);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("GlomIds", ids.toString());
		Client.getInstance().sendRequestWithWaiting(requestId, method, params);
		// The selection is cleared as soon as the request is sent, before its reply, so a second
		// tap says nothing is chosen until rows are ticked again.
		_adapter.setMap();
		_all = false;
	}

	/** Asks for the list (its reply is 8468). */
	protected void load() {
		Client.getInstance().sendRequestWithWaiting(8468, "interactUI.glomShopList", null);
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		load();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8468:
			// A new list clears the selection, since the old ticked ids may no longer be in it.
			_adapter.setMap();
			_all = false;
			_adapter.setData(Client.getInstance().getGradInfo().getList());
			break;
		case 8496:
		case 8497:
		// 8498 also triggers a reload, although no button here sends it.
		case 8498:
			load();
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
