/*
 * Shows a single-tab scrolling list of societies fetched from the server. show() registers this
 * view as an observer, clears the rows and sends request 16641. handleEvent fills the rows from
 * the reply's "List" array when event 16641 arrives, and close() unregisters. init must run before
 * show, since show and handleEvent both use the layout that init builds.
 */
package com.renronex.imrich.ui.buildsociety;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The building societies, as the shop's flow window opens it (window 16640): the list of
 * BuildSocietyUI.GetSocietyListUI, each society with its chairman and members.
 */
public class BuildSocietyView extends InnerTabView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _mainHost;
	private ScrollView _content;
	private LinearLayout _lines;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		_content = new ScrollView(context);
		_lines = new LinearLayout(context);
		_lines.setOrientation(LinearLayout.VERTICAL);
		_lines.setPadding(24, 24, 24, 24);
		_content.addView(_lines);
		// The scroll view goes into the tab host's content area before the tab is made, and the
		// factory below returns that same view, so the tab shows the list built here.
		_mainHost.getTabContentView().addView(_content);
		String title = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_buildsocietyTitle);
		_mainHost.addTab(_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return _content;
			}
		}));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Clearing here as well as on the reply keeps rows from an earlier opening from staying on
		// screen while the request waits.
		_lines.removeAllViews();
		Client.getInstance().sendRequestWithWaiting(16641, "BuildSocietyUI.GetSocietyListUI", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent != 16641) {
			return;
		}
		// Clearing again stops a second 16641 reply from adding its rows after the first reply's
		// rows.
		_lines.removeAllViews();
		JSONArray list = ((JSONObject) aData).optJSONArray("List");
		// A reply without "List" leaves the view empty. Otherwise each element becomes one text
		// row of name, chairman and members, separated by four spaces, for example "A    B    12".
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject one = list.optJSONObject(i);
			TextView tv = ComponentUtil.getComponents(_context).getSingleTextView();
			tv.setText(one.optString("Name") + "    " + one.optString("Chairman") + "    " + one.optString("Members"));
			_lines.addView(tv);
		}
	}

	@Override
	public void close() {
		super.close();
		Client.getInstance().unRegisterObserver(this);
	}
}
