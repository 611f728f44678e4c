/*
 * Moves the shops of one plot to another in a single request. show reads the two plots from the
 * window data and shows them as "from >> to" map places. The move button sends both plots from the
 * same map. Any reply to that request closes the windows and tells the map to load again. show
 * must run before the button is pressed, since the button reads what show stored.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Moving the shops of a plot to another plot, as the list of places to move to opens it (window
 * 4905): data is {r, c, Area} of the plot to move to and {orir, oric, oriArea} of the plot now, all
 * texts. The move button asks ShopUI.ShopMoveDo; once moved, the windows close and the map loads
 * again (event 36867).
 */
public class ShopMove extends InnerTabView implements IObserver {
	private TabHostFixedStyle _mainHost;
	private LinearLayout _content;
	private TextView _text;
	/**
	 * The window data as show received it, with every value a text; it stays as it is until the
	 * next show.
	 */
	private Map<String, String> _place;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		_content = new LinearLayout(context);
		_content.setOrientation(LinearLayout.VERTICAL);
		_content.setPadding(24, 24, 24, 24);
		_text = ComponentUtil.getComponents(context).getLabelTextView();
		_content.addView(_text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button move = ComponentUtil.getComponents(context).getSimpleButton();
		move.setText(R.string.areamanage_shopmove);
		move.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> param = new HashMap<String, String>();
				// The target plot goes as Area/Row/Col and the current one as
				// OriArea/OriRow/OriCol, each text passed on unchanged.
				param.put("Area", _place.get("Area"));
				param.put("Row", _place.get("r"));
				param.put("Col", _place.get("c"));
				param.put("OriArea", _place.get("oriArea"));
				param.put("OriRow", _place.get("orir"));
				param.put("OriCol", _place.get("oric"));
				Client.getInstance().sendRequestWithWaiting(37134, "ShopUI.ShopMoveDo", param);
			}
		});
		_content.addView(move, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_mainHost.getTabContentView().addView(_content);
		String title = ResMgr.getInstance().getString(R.string.areamanage_shopmove);
		_mainHost.addTab(_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return _content;
			}
		}));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_place = (Map<String, String>) getData();
		// The texts are parsed to numbers only for the place names; a value that is not a number
		// throws NumberFormatException here.
		String from = MapConfig.getMapLoc(Integer.parseInt(_place.get("oriArea")), Integer.parseInt(_place.get("orir")),
				Integer.parseInt(_place.get("oric")));
		String to = MapConfig.getMapLoc(Integer.parseInt(_place.get("Area")), Integer.parseInt(_place.get("r")),
				Integer.parseInt(_place.get("c")));
		_text.setText(from + "  >>  " + to);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The result code is not checked, so any reply to 37134 closes all windows and sends
		// 36867.
		if (iEvent == 37134) {
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(36867, 0, null);
		}
	}

	@Override
	public void close() {
		super.close();
		// Unregistered so that replies after closing are not handled by this window.
		Client.getInstance().unRegisterObserver(this);
	}
}
