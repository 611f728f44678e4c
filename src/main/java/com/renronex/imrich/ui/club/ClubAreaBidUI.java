/*
 * Builds a one-tab form in code: area name, shop count, highest bid, the club's bid, the club's
 * fund, a numeric input and a send button. show() registers the observer, writes the shop count
 * from the window data and empties the input. The 1891 reply fills the labels and stores the area
 * id. Sending posts that id with the typed amount. The 1892 reply carries the club's bid as a
 * Long, which is shown while the input is cleared. close() unregisters.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The bid for naming a city area (409, from ClubTitleSponsor with the shops in the area): the
 * area's highest bid, the club's and its fund (ClubCapUI.DoClupCapAreaUI, 1891, asked by the
 * sponsor window as it opens this), and the club's new bid (ClubCapUI.DoClupCapArea, 1892, whose
 * reply is the club's bid now).
 */
public class ClubAreaBidUI extends IPopupView implements IObserver {
	private TabHostFixedStyle _tabHost;
	private TextView _area, _shops, _highest, _mine, _fund;
	private EditText _bid;
	private int _areaId;

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		// setup() must come before addTab on a TabHost built in code.
		_tabHost.setup();
		ComponentUtil c = ComponentUtil.getComponents(context);
		int pad = Utils.dip2px(context, 8);
		LinearLayout view = new LinearLayout(context);
		view.setId(R.id.Rl);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(pad, pad, pad, pad);
		// text() sets the id, appends the view to the column and returns it, so the fields stack
		// in the order of these calls.
		_area = text(view, c.getLabelTextView(), R.id.tv1);
		_shops = text(view, c.getSingleTextView(), R.id.tv2);
		_highest = text(view, c.getSingleTextView(), R.id.tv3);
		_mine = text(view, c.getSingleTextView(), R.id.tv4);
		_fund = text(view, c.getSingleTextView(), R.id.cash);
		_bid = new EditText(context);
		_bid.setId(R.id.ed1);
		// A number keyboard limits typing to digits, but the field can still be empty, which the
		// click handler checks.
		_bid.setInputType(InputType.TYPE_CLASS_NUMBER);
		view.addView(_bid, new LinearLayout.LayoutParams(Utils.dip2px(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT));
		Button send = c.getSimpleButton();
		send.setId(R.id.button1);
		send.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn1);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String gcoin = _bid.getText().toString().trim();
				if (gcoin.length() == 0) {
					return;
				}
				Map<String, Object> obj = new HashMap<String, Object>();
				// _areaId comes from the last 1891 reply; before one arrives it is still 0.
				obj.put("Area", _areaId);
				// GCoin is sent as the trimmed string typed, not parsed to a number.
				obj.put("GCoin", gcoin);
				Client.getInstance().sendRequestWithWaiting(1892, "ClubCapUI.DoClupCapArea", obj);
			}
		});
		view.addView(send);
		_tabHost.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocCommerceBidAreaPanel);
		_tabHost.addTab(_tabHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.Rl));
	}

	private static TextView text(LinearLayout parent, TextView t, int id) {
		t.setId(id);
		parent.addView(t);
		return t;
	}

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The shop count is the window data in its string form, so a null data shows "null".
		_shops.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_CocbuildNum) + " " + getData());
		// Clearing here drops an amount left from an earlier opening.
		_bid.setText(null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1891:
			ClubAreaBidUiInfo info = Client.getInstance().clubAreaBidUiInfo;
			if (info == null) {
				break;
			}
			_areaId = info.Area;
			// The area name is looked up by key; for area 7 the key is
			// lan_commerce_type_tag_commerce_bidArea_area7.
			_area.setText(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area" + info.Area, null, null));
			_highest.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_bid1) + " "
					+ Utils.moneyFormat(info.maxcoin));
			showMine(info.gcoin);
			_fund.setText(ResMgr.getInstance().getString(R.string.club_fund) + " " + Utils.moneyFormat(info.fund));
			break;
		case 1892:
			// aData has to be a Long here; it is cast and unboxed to long for showMine, so a null
			// would throw.
			showMine((Long) aData);
			_bid.setText(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the club's bid label and the amount through Utils.moneyFormat; both the 1891 and 1892
	 * replies go through it.
	 */
	private void showMine(long gcoin) {
		_mine.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_btn2) + " " + Utils.moneyFormat(gcoin));
	}
}
