/*
 * Builds a one-tab window from the city_view layout and keeps it in step with the server. show()
 * registers this view as an observer and asks for the list of investment kinds (782). That reply
 * fills the grid adapter and then asks for the shares of the row in _selected (783), whose reply
 * is written into the title and info text. Tapping a grid row changes _selected and asks again,
 * and event 785 starts the whole list-then-info sequence over. The other buttons only open further
 * windows, and close() unregisters the observer, so replies arriving after close are not shown
 * here.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.ui.adapter.CityInvestmentListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 城市 (window 40 of the main menu): the city's investment center, the kinds of shop one can
 * invest in with the player's part of each, the chosen kind's shares and returns with the
 * button to invest, and the buttons to the rankings, the club's members and the luxuries.
 */
public class CityView extends IPopupView implements IObserver {

	private TabHost _host;
	private Context _context;
	private GridView _investGV;
	private CityInvestmentListAdapter _investAdapter;
	private TextView _titleTV;
	private TextView _infoTV;
	private Button _investBtn;
	/** The kind of shop chosen, a row of the grid. */
	private int _selected;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// TabHost needs setup() before any tab is added, since addTab relies on the tab widget and
		// content frame that setup() looks up.
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_view, null, false);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.city_main);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.citybg));

		_investGV = (GridView) rl.findViewById(R.id.city_select);
		_titleTV = (TextView) rl.findViewById(R.id.investment_title);
		_infoTV = (TextView) rl.findViewById(R.id.investment_tip);
		_investBtn = (Button) rl.findViewById(R.id.city_investment_invest);
		_investAdapter = new CityInvestmentListAdapter(context);
		_investGV.setAdapter(_investAdapter);
		_investGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is kept in a field so that a reload of the list (782) asks for the same
				// kind again; before any tap it is 0, so the first load asks for the first row.
				_selected = position;
				_investAdapter.setPosition(position);
				sendInfoRequest();
			}
		});
		_investBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens CityInvestDialogView as a dialog titled with the invest string; this view
				// sends nothing itself when investing.
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.city_investment_invest), 115,
						CityInvestDialogView.class, null, 0, 0, false);
			}
		});
		rl.findViewById(R.id.city_ranking_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rankings window is opened at the full screen size from Global.
				PopupViewMgr.getInstance().popupView(33, CityChartsView.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		rl.findViewById(R.id.city_guild).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the members of the player's club
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// The members window gets its data as a map: ClubId and ClubName of the current
				// player, and Type fixed to 1.
				Map<String, Object> club = new HashMap<String, Object>();
				club.put("ClubId", pi.playerinfo.getClubId());
				club.put("Type", 1);
				club.put("ClubName", pi.playerinfo.getClubname());
				PopupViewMgr.getInstance().popupView(35, CityMembersView.class, club,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		rl.findViewById(R.id.city_superfluity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(6656, CityLuxuryWindow.class, null,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The reply reaches handleEvent as event 782 only because the observer was registered on
		// the line before.
		Client.getInstance().sendRequestWithWaiting(782, "InvestUI.GetPurCenterList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/** Asks for the shares and returns of the kind of shop chosen. */
	private void sendInfoRequest() {
		// When the adapter has no item at _selected (for example an empty list), getItem gives
		// null here and no request is sent, so the info text keeps what it showed before.
		CityInvestmentListInfo.PurchasingData data = (CityInvestmentListInfo.PurchasingData) _investAdapter.getItem(_selected);
		if (data != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("Type", data.type);
			Client.getInstance().sendRequestWithWaiting(783, "InvestUI.GetPurCenterInfo", obj);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 782:
			CityInvestmentListInfo list = Client.getInstance().investlist;
			// A missing list on the Client is passed to the adapter as null rather than skipped.
			_investAdapter.setArrData(list == null ? null : list.getPurchasingList());
			// Asking right after the list arrives keeps the shown shares matching the kept row
			// once the grid is refilled.
			sendInfoRequest();
			break;
		case 783:
			showInvestData();
			break;
		case 785:
			// an investment made: the kinds and the chosen one's shares again
			Client.getInstance().sendRequestWithWaiting(782, "InvestUI.GetPurCenterList", null);
			break;
		}
	}

	private void showInvestData() {
		CityInvestmentDataInfo info = Client.getInstance().investmentdata;
		// With no data the title and info text are left as they were.
		if (info == null || info.getInvestData() == null) {
			return;
		}
		CityInvestmentDataInfo.InvestmentData data = info.getInvestData();
		// The title string is found by resource name: for data.type 3 it looks up the string named
		// language_type_tag_invest3 through ResourcesUtils.getId.
		_titleTV.setText(ResMgr.getInstance().getString(ResourcesUtils.getId(R.string.class, "language_type_tag_invest" + data.type)));
		StringBuilder sb = new StringBuilder();
		// Four lines are built. With total 1000, num 50, gufen 5, rate 8 they read as the equity
		// label then 1000, the holding label then "50 (5%)", the rate label then "8%", and finally
		// the income label with income passed through Utils.moneyFormat.
		sb.append(_context.getString(R.string.city_investment_equity)).append(' ').append(data.total).append('\n');
		sb.append(_context.getString(R.string.city_investment_holding)).append(' ').append(data.num).append(" (").append(data.gufen).append("%)\n");
		sb.append(_context.getString(R.string.city_investment_rate)).append(' ').append(data.rate).append("%\n");
		sb.append(_context.getString(R.string.city_title_investment)).append(' ').append(Utils.moneyFormat(data.income));
		_infoTV.setText(sb.toString());
	}
}
