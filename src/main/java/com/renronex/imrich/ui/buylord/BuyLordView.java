/*
 * Drives the purchase of one map plot in two round trips. show() reads row, column, required level
 * and customers from the window data, fills the tool bar's location label, disables both pay
 * buttons and asks for the plot's details (37130). The 37130 reply writes five text lines and
 * enables the buttons only when the company level meets the requirement. A pay click sends 37131
 * with the same area, row and column that place() builds, plus the coin type. Its reply closes the
 * window and broadcasts 36867.
 */
package com.renronex.imrich.ui.buylord;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Buying a plot of the map, as the map's plot panel opens it (window 8192, with the place's tool
 * bar): data is {r, c, levelrequest, people, place}. It shows the plot, the company level it needs,
 * its customers and, from MapUI.BuyMapUI, its grade and its price in GB and in gold; a pay button
 * asks MapUI.BuyMap (CoinType 3: GB, 1: gold), and once bought the window closes and the map
 * loads again (event 36867).
 */
public class BuyLordView extends IPopupView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _host;
	private LinearLayout _content;
	private LinearLayout _lines;
	private Button _gBtn;
	private Button _jBtn;
	private int _row;
	private int _col;
	private int _levelrequest;
	private int _people;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_content = new LinearLayout(context);
		_content.setOrientation(LinearLayout.VERTICAL);
		_content.setPadding(24, 24, 24, 24);
		_lines = new LinearLayout(context);
		_lines.setOrientation(LinearLayout.VERTICAL);
		// Weight 1 with zero height lets the text lines take the space left above the button row,
		// which keeps the buttons at the bottom.
		_content.addView(_lines, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(context);
		_gBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_gBtn.setText(R.string.buylord_G_btn);
		_jBtn = ComponentUtil.getComponents(context).getSimpleButton();
		_jBtn.setText(R.string.buylord_J_btn);
		// A single listener serves both buttons and tells them apart by comparing the clicked view
		// with _gBtn.
		View.OnClickListener buy = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies place() into an Object map so that the integer CoinType can sit beside
				// the string coordinates.
				Map<String, Object> param = new HashMap<String, Object>(place());
				param.put("CoinType", v == _gBtn ? 3 : 1);
				Client.getInstance().sendRequestWithWaiting(37131, "MapUI.BuyMap", param);
			}
		};
		_gBtn.setOnClickListener(buy);
		_jBtn.setOnClickListener(buy);
		buttons.addView(_gBtn);
		buttons.addView(_jBtn);
		_content.addView(buttons);
		_host.getTabContentView().addView(_content);
		String title = ResMgr.getInstance().getString(R.string.buylord_title);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return _content;
			}
		}));
	}

	/**
	 * Area is read from MapConfig.enterarea at call time, and row and column come from the last
	 * show(), all as strings. Both the info request and the buy request use this map, so they name
	 * the same plot.
	 */
	private Map<String, String> place() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("Area", MapConfig.enterarea + "");
		param.put("Row", _row + "");
		param.put("Col", _col + "");
		return param;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<?, ?> data = (Map<?, ?>) getData();
		// The casts unbox Integer values, so the data must be a map holding all four keys as
		// integers. A missing key throws on unboxing.
		_row = (Integer) data.get("r");
		_col = (Integer) data.get("c");
		_levelrequest = (Integer) data.get("levelrequest");
		_people = (Integer) data.get("people");
		TextView loc = (TextView) getPopWindow().get_tools().findViewById(R.id.textview_loc);
		loc.setText(MapConfig.getMapLoc(_row, _col));
		// The tag joins area, row and column with underscores; for example, area 2, row 5, column
		// 7 gives "2_5_7".
		loc.setTag(MapConfig.enterarea + "_" + _row + "_" + _col);
		_lines.removeAllViews();
		// The buttons stay disabled until the 37130 reply has shown the price and checked the
		// level, so a click cannot buy before then.
		_gBtn.setEnabled(false);
		_jBtn.setEnabled(false);
		Client.getInstance().sendRequestWithWaiting(37130, "MapUI.BuyMapUI", place());
	}

	/**
	 * Adds one text row from a language template filled with params, under the earlier rows.
	 */
	private void line(int resId, String... params) {
		TextView tv = ComponentUtil.getComponents(_context).getSingleTextView();
		tv.setText(LanguageXmlMgr.getXmlTextValue(resId, params));
		_lines.addView(tv);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 37130:
			JSONObject info = (JSONObject) aData;
			_lines.removeAllViews();
			line(R.string.buylord_contition, _levelrequest + "", MapConfig.comlevel + "");
			line(R.string.buylord_people, _people + "");
			line(R.string.buylord_contition_txt, info.optString("Level"));
			line(R.string.buylord_cost_g, info.optString("CostG"));
			line(R.string.buylord_cost_j, info.optString("CostJ"));
			// Equal levels pass: needing 3 with level 3 enables paying, while needing 4 with level
			// 3 leaves both buttons disabled.
			_gBtn.setEnabled(_levelrequest <= MapConfig.comlevel);
			_jBtn.setEnabled(_levelrequest <= MapConfig.comlevel);
			break;
		case 37131:
			// The window closes before event 36867 goes out to the observers, so the map reload
			// happens with this window already gone.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(36867, 0, null);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
