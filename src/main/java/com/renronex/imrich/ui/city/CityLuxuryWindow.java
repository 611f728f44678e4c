/*
 * Builds a two-tab luxury window, detail content first and the price tab second, each initialised
 * with the context before it is added; any tool button opens a help popup.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich360.R;

public class CityLuxuryWindow extends BaseTabWindow {

	@Override
	public void init(Context context, int width, int height) {
		super.init(context, width, height);
		
		CityLuxuryDetailContent detail = new CityLuxuryDetailContent();
		CityLuxuryPriceContent price = new CityLuxuryPriceContent();
		
		detail.init(context);
		price.init(context);
		addTab(context.getString(R.string.city_superfluity), detail);
		addTab(context.getString(R.string.city_luxury_tab_price), price);
	}
	
	@Override
	public void onToolBtnClick(int btnID) {
		super.onToolBtnClick(btnID);
		// The help popup opens on every tool button id, after the base handling has run.
		PopupViewMgr.getInstance().popupView(2451,
				HelpView.class, "1", Global.panelWidth, Global.panelHeight, 0, true, true, false);
	}
}
