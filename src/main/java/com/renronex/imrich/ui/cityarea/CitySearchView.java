/*
 * Builds a small form in code: a title, an explanation, a one-line name field and a confirm
 * button. show() registers the observer, clears the field and picks the hint from the window data.
 * The button sends MapUI.MapSearch with that same data as Type and the trimmed name. The 1011
 * reply either shows an error message or closes all windows, sets the target area, row and column
 * on MapConfig, and broadcasts event 37122.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CityAreaSearchInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Searching the city's map by a name (window 131 of the city area window, its data the panel's
 * type: 5 a player's name, else a place's): MapUI.MapSearch (1011) tells where it is, and the map
 * jumps there as the city area window enters an area.
 */
public class CitySearchView extends IPopupView implements IObserver {

	private LinearLayout _view;
	private EditText _nameEtt;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(24, 24, 24, 24);
		_view.setBackgroundResource(R.drawable.pub_content_bg);
		TextView title = new TextView(context);
		title.setText(R.string.cityarea_search_title);
		title.setTextColor(context.getResources().getColor(R.color.public_text_title));
		_view.addView(title);
		TextView explain = new TextView(context);
		explain.setText(R.string.cityarea_search_explain);
		explain.setTextColor(context.getResources().getColor(R.color.public_text_info));
		_view.addView(explain);
		_nameEtt = new EditText(context);
		// Single-line input keeps a typed Enter from adding a newline to the name sent.
		_nameEtt.setSingleLine(true);
		_view.addView(_nameEtt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button sure = new Button(context);
		sure.setText(R.string.cityarea_search_sure);
		sure.setBackgroundResource(R.drawable.pub_simple_button_selector);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Type", getData());
				// Only surrounding spaces are trimmed; an empty name is still sent.
				obj.put("Name", _nameEtt.getText().toString().trim());
				// The reply is handled in handleEvent as 1011 while this view is registered.
				Client.getInstance().sendRequestWithWaiting(1011, "MapUI.MapSearch", obj);
			}
		});
		_view.addView(sure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_nameEtt.setText("");
		// Integer.valueOf(5).equals matches only an Integer 5; a Long 5 or the string "5" gets the
		// place hint instead.
		_nameEtt.setHint(Integer.valueOf(5).equals(getData()) ? R.string.cityarea_search_hint_palyer : R.string.cityarea_search_hint);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1011) {
			CityAreaSearchInfo found = (CityAreaSearchInfo) aData;
			// A null reply or an Area of 0 or less counts as not found.
			if (found == null || found.Area <= 0) {
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_error_coordinates), 2);
				return;
			}
			// to the place found, as an area is entered
			PopupViewMgr.getInstance().closeAllWindow();
			// The area is set through its setter, while row and column are written straight into
			// the static fields after it.
			MapConfig.setenterArea(found.Area);
			MapConfig.currentRow = found.Row;
			MapConfig.currentCol = found.Col;
			// The move is announced to every registered observer as event 37122 with true as data.
			Client.getInstance().notifyObservers(37122, 0, true);
		}
	}
}
