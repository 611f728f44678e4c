/*
 * Lets the player pick one of the listed tactics and use it on another player's shop. show resets
 * the choice, fills the header from the data map, and asks for the tactic list with
 * interactUI.plot under id 8482. A tap on a row stores its position in _chosen. The strike button
 * calls play, which checks gold for the gold-paid kinds and sends interactUI.plotCall under 8483.
 * The reply updates morale and awareness, then reads _chosen again to pick the effect message
 * shown.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.ui.adapter.TacticsAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tactics on another player's shop (window 4897, data {shopid, type, morale, cognize, shopName,
 * shoplevel}, from the shop's look-up): the shop, and the five tactics with their cost
 * (interactUI.plot); the one chosen is played on the shop (interactUI.plotCall), the gold checked
 * first for those paid in gold (kinds 2, 4 and 5); the reply tells the shop's morale and
 * awareness after it.
 */
public class TacticsView extends IPopupView implements IObserver {
	/** what each kind, 1 to 5, does to the shop, as the list tells it */
	private static final int[] EFFECTS = { R.string.shop_broadcast_lie1, R.string.shop_broadcast_lie1, R.string.shop_broadcast_lie4,
			R.string.shop_broadcast_lie3, R.string.shop_broadcast_lie5 };

	private TabHostFixedStyle _host;
	private TacticsAdapter _adapter;
	private ListView _list;
	private TextView _morale;
	private TextView _cognize;
	private TextView _name;
	private ImageView _logo;
	private RatingBar _level;
	/**
	 * -1 means no row is chosen, and play returns at once until a row is tapped.
	 */
	private int _chosen = -1;

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View view = LayoutInflater.from(context).inflate(R.layout.tactics_view, null);
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.shop_tactics_title);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title)).setContent(R.id.tactics_tab));
		_logo = (ImageView) view.findViewById(R.id.shop_loge_img);
		_name = (TextView) view.findViewById(R.id.shop_name);
		_level = (RatingBar) view.findViewById(R.id.shop_bar);
		_morale = (TextView) view.findViewById(R.id.shop_morale_txt);
		_cognize = (TextView) view.findViewById(R.id.shop_know_txt);
		_list = (ListView) view.findViewById(R.id.tactics_list);
		_adapter = new TacticsAdapter(context);
		_adapter.setData(new java.util.ArrayList<TacticsInfo.ItemInfo>());
		_list.setAdapter(_adapter);
		// Single-choice mode only highlights the tapped row; play reads the position from _chosen,
		// not from the list.
		_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				_chosen = position;
			}
		});
		view.findViewById(R.id.shop_strike_bnt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> shop() {
		// The data is a map of strings under shopid, type, morale, cognize, shopName and
		// shoplevel.
		return (Map<String, String>) getData();
	}

	private void play() {
		// Returns quietly when nothing is chosen or the adapter has no item at that position.
		if (_chosen < 0 || _adapter.getItem(_chosen) == null) {
			return;
		}
		// The kind comes from the adapter's key list at the row's position, not from the row item.
		String kind = _adapter.getKeyData().get(_chosen);
		// CoinNum must be a whole number in text, or parseInt throws.
		int cost = Integer.parseInt(((TacticsInfo.ItemInfo) _adapter.getItem(_chosen)).CoinNum);
		// Kinds "1" and "3" skip the gold check and every other kind is checked. For example, kind
		// "4" costing 50 with 30 gold opens the no-gold panel for 50 and sends nothing.
		boolean inGold = !kind.equals("1") && !kind.equals("3");
		if (inGold && cost > Client.getInstance().getPlayerinfo().playerinfo.getUsergold()) {
			PopupViewMgr.getInstance().showNoGoldPanel(cost);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", shop().get("shopid"));
		params.put("Type", kind);
		Client.getInstance().sendRequestWithWaiting(8483, "interactUI.plotCall", params);
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The stored choice and the list highlight are reset together, so a pick made on the
		// previous shop cannot be played on this one.
		_chosen = -1;
		_list.clearChoices();
		Map<String, String> shop = shop();
		// The logo is taken from assets by the shop's type: type "3" loads images/shop/logo/3.jpg.
		_logo.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/" + shop.get("type") + ".jpg"));
		_name.setText(shop.get("shopName"));
		// shoplevel must parse as a float; "2" sets a rating of 2.
		_level.setRating(Float.parseFloat(shop.get("shoplevel")));
		// These are the values passed in by the look-up; the 8483 reply replaces them after a
		// tactic is played.
		_morale.setText(shop.get("morale"));
		_cognize.setText(shop.get("cognize"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", shop.get("shopid"));
		Client.getInstance().sendRequestWithWaiting(8482, "interactUI.plot", params);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8482:
			_adapter.setData(Client.getInstance().getTacticsInfo().List);
			break;
		case 8483:
			JSONObject after = (JSONObject) aData;
			_morale.setText(after.optString("Morale"));
			_cognize.setText(after.optString("Cognize"));
			// Kinds run from 1 and EFFECTS from 0, so kind 3 shows EFFECTS[2].
			int kind = Integer.parseInt(_adapter.getKeyData().get(_chosen));
			PopupViewMgr.getInstance().showMessage(shop().get("shopName") + ": " + ResMgr.getInstance().getString(EFFECTS[kind - 1]), 1);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "18", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
