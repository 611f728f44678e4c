/*
 * Builds nine fixed rows, each holding an asset picture, a localised name looked up by the
 * luxury's number and a count view kept in _numTVs. onShow registers as observer and sends request
 * 323. Events 323 and 324 both refresh every count from the transprice map of Client.luxuryInfo,
 * keyed 1 to 9. onHide unregisters, so the counts stop updating while the tab is hidden.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich360.R;

/**
 * The luxuries tab of the luxury window: each of the nine luxuries with the count the player
 * holds, from the prices (TransactionUI.GetPriceUI) asked for when the tab shows.
 */
public class CityLuxuryDetailContent implements IWindow, IObserver {

	private ScrollView _view;
	private TextView[] _numTVs = new TextView[9];

	@Override
	public void init(Context context) {
		_view = new ScrollView(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setPadding(8, 8, 8, 8);
		// Luxuries are numbered from 1, so luxury i uses picture i.jpg, string
		// dailyroutine_type_tag_luxury followed by i, and _numTVs[i - 1].
		for (int i = 1; i <= 9; ++i) {
			LinearLayout row = new LinearLayout(context);
			row.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			row.setPadding(6, 4, 6, 4);
			ImageView iv = new ImageView(context);
			iv.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(String.format("images/dailyroutine/luxurylogo/%d.jpg", i)));
			iv.setBackgroundResource(R.drawable.city_luxury_price);
			row.addView(iv, new LinearLayout.LayoutParams(32, 32));
			TextView name = new TextView(context);
			name.setPadding(8, 0, 8, 0);
			name.setTextColor(context.getResources().getColor(R.color.public_text_label));
			name.setText(context.getString(ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_luxury" + i)));
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			_numTVs[i - 1] = new TextView(context);
			_numTVs[i - 1].setTextColor(context.getResources().getColor(R.color.public_text_info));
			row.addView(_numTVs[i - 1]);
			list.addView(row);
		}
		_view.addView(list);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Uses sendRequest rather than sendRequestWithWaiting; the counts fill in when event 323
		// arrives.
		Client.getInstance().sendRequest(323, "TransactionUI.GetPriceUI");
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// 324 is the reply to a sale, so the counts also refresh after a sale from the NPC window
		// while this tab is registered.
		if (iEvent == 323 || iEvent == 324) {
			CityLuxuryInfo info = Client.getInstance().luxuryInfo;
			if (info != null && info.getTransprice() != null) {
				for (int i = 1; i <= 9; ++i) {
					CityLuxuryInfo.PriceInfo p = info.getTransprice().get(i);
					// A luxury missing from the map shows x0; an entry with num 7 shows x7.
					_numTVs[i - 1].setText("x" + (p == null ? 0 : p.num));
				}
			}
		}
	}
}
