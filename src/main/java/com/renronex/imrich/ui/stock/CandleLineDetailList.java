/*
 * A popup with one tab whose content is a titled list of candle entries. init builds the tab host,
 * inflates the layout into its content area and attaches a CandleLineListAdapter to the list. show
 * then hands the popup's data to that adapter, so init has to run before show.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renronex.imrich.ui.adapter.CandleLineListAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.List;

public class CandleLineDetailList extends IPopupView{

	private Context _context;
	private TabHostFixedStyle _TabHost;
	
	private CandleLineListAdapter _candleLineListAdapter;
	private ListViewFixedStyle _list;
	
	private View view;
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context = context;	
		
		//实例化全局窗口
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.candle_line_detail_list, null);
		// The inflated layout goes into the tab content area so that the tab's content id R.id.RL
		// can be found there.
		_TabHost.getTabContentView().addView(view);
		
		//TabHost tab1 name
		String tabName;
		tabName = ResMgr.getInstance().getString(R.string.stock_detail_K_tab);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.RL));
		
		_list = (ListViewFixedStyle)view.findViewById(R.id.list);
		_candleLineListAdapter = new CandleLineListAdapter(context);
		// Column widths and column titles both come from resource arrays, so the two arrays must
		// line up entry for entry.
		_list.setTitle(
				ResMgr.getInstance().getIntArray(R.array.stock_candle_line_allot),
				ResMgr.getInstance().getStringArray(R.array.stock_candle_line_lvfs_title_names), 
				null);
		_list.getContentListView().setAdapter(_candleLineListAdapter);

		
	}

	@Override
	public void close() {
		
	}

	@Override
	public void show() {
		// getData() must hold a List<OHLCEntity>; the cast is unchecked, so any other element type
		// fails only later, when the adapter reads the entries.
		List<OHLCEntity> Ohlc = (List<OHLCEntity>)getData();
		_candleLineListAdapter.setOHLCData(Ohlc);
	}

}
