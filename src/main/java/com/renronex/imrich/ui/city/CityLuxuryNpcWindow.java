/*
 * Works on one luxury, chosen by the window data: an index from 0 that becomes key data + 1 in the
 * transprice map of Client.luxuryInfo. init builds the title line, three NPC buttons and a sell
 * button. show() fills the title from the map and preselects an NPC, and selectNpc keeps _npc and
 * the buttons' backgrounds in step. sell() stores the count and names in CityLuxuryInfo's static
 * fields, sends request 324 and closes at once, without waiting for the reply here.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Selling a luxury (window 6657, its data the luxury's tab index from 0): the luxury with the
 * count held and its price, the NPCs to sell to, the one buying now chosen first, and the sell
 * button (TransactionUI.SellTransAction, 324), whose reply the price tab shows.
 */
public class CityLuxuryNpcWindow extends com.renronex.imrich.ui.popup.IPopupView {

	/** How many NPCs buy luxuries. */
	private static final int NPCS = 3;

	private Context _context;
	private LinearLayout _view;
	private TextView _luxuryTV;
	private Button[] _npcBtns = new Button[NPCS];
	/**
	 * Holds the NPC number, from 1 to NPCS; it is set only through selectNpc.
	 */
	private int _npc;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(16, 16, 16, 16);
		_view.setBackgroundResource(R.drawable.pub_content_bg);
		_luxuryTV = new TextView(context);
		_luxuryTV.setTextColor(context.getResources().getColor(R.color.public_text_title));
		_view.addView(_luxuryTV);
		TextView npcTitle = new TextView(context);
		npcTitle.setTextColor(context.getResources().getColor(R.color.public_text_label));
		npcTitle.setText(R.string.city_luxury_tab_npc);
		_view.addView(npcTitle);
		LinearLayout npcs = new LinearLayout(context);
		for (int i = 0; i < NPCS; i++) {
			final int npc = i + 1;
			_npcBtns[i] = new Button(context);
			_npcBtns[i].setText(npcName(npc));
			_npcBtns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectNpc(npc);
				}
			});
			npcs.addView(_npcBtns[i]);
		}
		_view.addView(npcs);
		Button sell = new Button(context);
		sell.setText(R.string.city_luxury_button_sell);
		sell.setBackgroundResource(R.drawable.pub_simple_button_selector);
		sell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sell();
			}
		});
		_view.addView(sell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private String npcName(int npc) {
		return _context.getString(ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_npcname" + npc));
	}

	private String luxuryName() {
		// Tab index 0 maps to dailyroutine_type_tag_luxury1, and index 8 to
		// dailyroutine_type_tag_luxury9.
		return _context.getString(ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_luxury" + ((Integer) getData() + 1)));
	}

	private void selectNpc(int npc) {
		_npc = npc;
		for (int i = 0; i < NPCS; i++) {
			_npcBtns[i].setBackgroundResource(i + 1 == npc ? R.drawable.city_luxury_npc_selected : R.drawable.city_luxury_npc_unselected);
		}
	}

	@Override
	public void show() {
		CityLuxuryInfo info = Client.getInstance().luxuryInfo;
		// Index 2 reads key 3; show() needs luxuryInfo and that map entry to be present.
		CityLuxuryInfo.PriceInfo p = info.getTransprice().get((Integer) getData() + 1);
		_luxuryTV.setText(luxuryName() + "  x" + p.num + "  " + p.price);
		// An NPC number above 0 from info is preselected; 0 or less falls back to the first NPC.
		selectNpc(info.getNpc() > 0 ? info.getNpc() : 1);
	}

	private void sell() {
		CityLuxuryInfo info = Client.getInstance().luxuryInfo;
		int id = (Integer) getData() + 1;
		// These static fields are written before the request goes out, so they keep the count as
		// it was before the sale.
		CityLuxuryInfo.luxuryCount = String.valueOf(info.getTransprice().get(id).num);
		CityLuxuryInfo.luxuryName = luxuryName();
		CityLuxuryInfo.npcName = npcName(_npc);
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("Id", id);
		obj.put("Npc", _npc);
		Client.getInstance().sendRequestWithWaiting(324, "TransactionUI.SellTransAction", obj);
		// The window closes right after sending; the 324 event then reaches the luxuries tab,
		// which refreshes its counts.
		PopupViewMgr.getInstance().closeWindowById(getId());
	}

	@Override
	public void close() {
	}
}
