package com.renronex.imrich.ui.shop;

import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The business other shops grab from one of the player's shops (window 4914, data the shop's id,
 * from its manager window's grabbed sign; interactUI.beGlomShopUserList): the grabs chosen are
 * driven away (interactUI.hustle) and the list loads again.
 */
public class ShopBeGlomView extends GlomView {

	@Override
	protected int title() {
		return R.string.lan_shop_myHustle;
	}

	@Override
	protected int titleAllot() {
		return R.array.shopbe_glom_lvfs_title_allot;
	}

	@Override
	protected int titleNames() {
		return R.array.shopbe_glom_lvfs_title_names;
	}

	@Override
	protected void initButtons() {
		_button1.setText(R.string.lan_shop_hustle);
		_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendForChosen(8498, "interactUI.hustle");
			}
		});
		_button2.setVisibility(View.GONE);
	}

	@Override
	protected void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", (String) getData());
		Client.getInstance().sendRequestWithWaiting(8468, "interactUI.beGlomShopUserList", params);
	}
}
