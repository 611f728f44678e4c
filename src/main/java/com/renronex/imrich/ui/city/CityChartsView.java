/*
 * Shows a tabbed popup of ranking lists that are loaded page by page and highlight the current
 * player's row. init builds the TabHost with company, club, elite and contribution tabs. show
 * registers this view as a Client observer, adds a stock tab when the player's StockOpen is 1 and
 * picks the starting tab; close unregisters it and clears everything. Choosing a tab or sub-item
 * resets the shared paging fields, raises one flag for the active list, attaches its adapter and
 * sends a request whose id handleEvent later receives as the event id. The matching showXxx method
 * reads the result Client stored and replaces, prepends or appends rows, and the shared scroll
 * listener asks for the neighbouring page when either end of the list is reached.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.info.city.CityStockChartsInfo;
import com.renronex.imrich.ui.adapter.CityBrandChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityCarChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubAreaChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubBuildingChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityCompanyBuildingListAdapter;
import com.renronex.imrich.ui.adapter.CityContributionChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityEliteChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityIncomeChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityLevelChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityOperateChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityStockChartsAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜
 */
public class CityChartsView extends IPopupView implements IObserver, View.OnClickListener {

	/**
	 * Root view returned by getView; it holds the tab buttons and the inflated city_charts_view
	 * layout, whose child containers become the tab pages.
	 */
	private TabHost _host;

	/** 公司等级 */
	private RelativeLayout _companyLevel;
	/** 公司收益 */
	private RelativeLayout _companyIncome;
	/** 公司运营 */
	private RelativeLayout _companyOperate;
	/** 公司汽车 */
	private RelativeLayout _companyCar;
	/** 公司楼宇 */
	private RelativeLayout _companyBuilding;

	/** 俱乐部等级 */
	private RelativeLayout _clubLevel;
	/** 俱乐部品牌 */
	private RelativeLayout _clubBrand;
	/** 俱乐部楼宇 */
	private RelativeLayout _clubBuilding;
	/** 俱乐部地区 */
	private RelativeLayout _clubArea;

	/** 公司排行 */
	private ListViewFixedStyle _companyChartsListLVFS;

	/** 俱乐部排行 */
	private ListViewFixedStyle _clubChartsListLVFS;

	/** 精英排行 */
	private ListViewFixedStyle _eliteChartsListLVFS;

	/** Stocker排行榜 **/
	private ListViewFixedStyle _stockChartsListLVFS;

	/** 贡献排行榜 */
	private ListViewFixedStyle _contributionChartsListLVFS;

	/**
	 * The five company adapters (level, income, operate, car, building) all take turns on the one
	 * _companyChartsListLVFS; onClick and onMainTabChangeListener decide which one is attached.
	 */
	private CityLevelChartsListAdapter _levelChartsListAdapter;

	private CityIncomeChartsListAdapter _incomeChartsListAdapter;

	private CityOperateChartsListAdapter _operateChartsListAdapter;

	private CityCarChartsListAdapter _carChartsListAdapter;

	private CityCompanyBuildingListAdapter _cpyBuildingListAdapter;

	/**
	 * The four club adapters share _clubChartsListLVFS in the same way, swapped by onClick and the
	 * club tab change.
	 */
	private CityClubChartsListAdapter _clubLevelChartsListAdapter;

	private CityBrandChartsListAdapter _brandChartsListAdapter;

	private CityClubBuildingChartsListAdapter _clbBuildingChartsAdapter;

	private CityClubAreaChartsListAdapter _areaChartsListAdapter;

	/**
	 * Attached once in initData, so the elite list never changes adapter.
	 */
	private CityEliteChartsListAdapter _eliteChartsListAdapter;

	/**
	 * Unlike the other adapters, setArrData here takes a second int argument: the list view height
	 * for the first page, 0 otherwise.
	 */
	private CityStockChartsAdapter _stockChartsListAdapter;

	/** 公司排行查看按钮 */
	private Button _companyBtn;
	/** 贡献排行查看按钮 */
	private Button _contributionBtn;

	/** Stock 排行 我的按钮 **/
	private Button _myRankBtn;

	/**
	 * Attached once in initData to the contribution list.
	 */
	private CityContributionChartsListAdapter _contributionChartsListAdapter;

	/** 公司排行界面 */
	private LinearLayout _companychartsTab;

	/** 俱乐部排行界面 */
	private LinearLayout _clubchartsTab;

	/** 精英排行界面 */
	private LinearLayout _eliteChartsTab;

	/** Stocker 排行界面 **/
	private LinearLayout _stockChartsTab;

	/** 贡献排行界面 **/
	private LinearLayout _contributionChartsTab;

	/** 公司排行标题 */
	private TextView _companyNote;

	/** 俱乐部排行标题 */
	private TextView _clubNote;

	/** 精英排行标题 */
	private TextView _eliteNote;

	/** 贡献榜标题 */
	private TextView _contributionNote;

	/**
	 * Tab tags and labels, read from string resources in init; onMainTabChangeListener compares
	 * the selected tag with them to choose which list to load, and clean sets them to null.
	 */
	private String _levelchartsTabName;
	private String _clubchartsTabName;
	private String _elitechartsTabName;
	private String _contributionTabName;
	/** stock 排行榜 **/
	private String _stockTabName;
	/** 上下文 */
	private Context _context;

	/**
	 * Trimmed tag of the selected tab; onClick uses it to tell whether a sub-item click belongs to
	 * the company tab or the club tab.
	 */
	private String _tabname;

	/** 判断当前点击的是哪个tab页 */
	private boolean _comLevel, _comIncome, _comOperate, _comCar, _comBuilding, _cLevel, _cBrand, _cBuilding, _cArea, _elite, _contribution, _stock;

	/**
	 * Why the next reply is coming: 0 for a fresh load, 1 after a lookup button, 2 after a
	 * previous-page request from the top of the list, 3 after a next-page request from the bottom.
	 * Selection and the stock and contribution handlers read it to pick a scroll position.
	 */
	private int state;

	/** 已加载的最后一页页码 */
	private int _backPage;

	/** 已加载的第一页页码 */
	private int _fountPage;

	/** 判断屏幕滑动是否执行一次请求 */
	private boolean _refreshable;

	/**
	 * Counts non-null replies since the last tab change or sub-item click; the reply that makes it
	 * 1 is the one searched for the player and, if it is not page 1, followed by a request for
	 * page 1.
	 */
	private int count;

	/** 记录我是否在公司../排行内 */
	private boolean _isLevelCharts, _isCarCharts, _isIncomeCharts, _isOperateCharts, _isBuildingCharts, _isContribution, _isHaveRank;

	/**
	 * Set by show when it was given start data; onMainTabChangeListener clears it after skipping
	 * the level tab's default load once.
	 */
	private boolean first;

	/**
	 * The TabHost is the popup's root view, so init must have run before this returns a non-null
	 * view.
	 */
	@Override
	public View getView() {
		return _host;
	}

	/**
	 * Builds the whole view tree; it must run before show, since show and every handler use the
	 * tab names, views and adapters set here.
	 */
	@Override
	public void init(Context context, int nWidth, int nHeight) {

		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();// call this before add view;

		// Inflated without a parent; every tab page is a child container of this one layout.
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_charts_view, null, false);

		_companychartsTab = (LinearLayout) rl.findViewById(R.id.companychartsTab);
		_clubchartsTab = (LinearLayout) rl.findViewById(R.id.clubchartsTab);
		_eliteChartsTab = (LinearLayout) rl.findViewById(R.id.elitechartsTab);
		_contributionChartsTab = (LinearLayout) rl.findViewById(R.id.contributionTab);
		_stockChartsTab = (LinearLayout) rl.findViewById(R.id.stockchartsTab);

		// The layout goes into the tab content view before any addTab, because setContent with a
		// view id finds the page by that id inside the content view.
		_host.getTabContentView().addView(rl);
		// Each tab uses the same resource string as tag and label, and that tag is what the tab
		// change listener matches against.
		_levelchartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankgrade3);//公司等级
		_host.addTab(_host.newTabSpec(_levelchartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _levelchartsTabName, 0)).setContent(R.id.companychartsTab));

		_clubchartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankclub);
		_host.addTab(_host.newTabSpec(_clubchartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _clubchartsTabName, 0)).setContent(R.id.clubchartsTab));

		_elitechartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankrun);
		_host.addTab(_host.newTabSpec(_elitechartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _elitechartsTabName, 0)).setContent(R.id.elitechartsTab));

		_contributionTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_businesscontribution);
		_host.addTab(_host.newTabSpec(_contributionTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _contributionTabName, 0)).setContent(R.id.contributionTab));

		// Only the name is read here; the stock tab itself is added in show, and only when
		// StockOpen is 1.
		_stockTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankstock);//Stock

		// All five company sub-items report to onClick, which tells them apart by view id.
		_companyLevel = (RelativeLayout) _companychartsTab.findViewById(R.id.companyLevel);
		_companyIncome = (RelativeLayout) _companychartsTab.findViewById(R.id.companyIncome);
		_companyOperate = (RelativeLayout) _companychartsTab.findViewById(R.id.companyOperate);
		_companyCar = (RelativeLayout) _companychartsTab.findViewById(R.id.companyCar);
		_companyBuilding = (RelativeLayout) _companychartsTab.findViewById(R.id.companyBuilding);

		_companyLevel.setOnClickListener(this);
		_companyIncome.setOnClickListener(this);
		_companyOperate.setOnClickListener(this);
		_companyCar.setOnClickListener(this);
		_companyBuilding.setOnClickListener(this);

		// The tab pages reuse the same child ids (commonchartsListLVFS, lookupBtn, note), so each
		// lookup is scoped to its own tab container rather than to rl.
		_companyChartsListLVFS = (ListViewFixedStyle) _companychartsTab.findViewById(R.id.commonchartsListLVFS);
		_companyBtn = (Button) _companychartsTab.findViewById(R.id.lookupBtn);
		_companyNote = (TextView) _companychartsTab.findViewById(R.id.note);

		_clubLevel = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubLevel);
		_clubBrand = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubBrand);
		_clubBuilding = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubBuilding);
		_clubArea = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubArea);

		_clubLevel.setOnClickListener(this);
		_clubBrand.setOnClickListener(this);
		_clubBuilding.setOnClickListener(this);
		_clubArea.setOnClickListener(this);

		_clubChartsListLVFS = (ListViewFixedStyle) _clubchartsTab.findViewById(R.id.commonchartsListLVFS);
		_clubNote = (TextView) _clubchartsTab.findViewById(R.id.note);

		// The elite page has a list and a note but no lookup button.
		_eliteChartsListLVFS = (ListViewFixedStyle) _eliteChartsTab.findViewById(R.id.commonchartsListLVFS);
		_eliteNote = (TextView) _eliteChartsTab.findViewById(R.id.note);

		_contributionChartsListLVFS = (ListViewFixedStyle) _contributionChartsTab.findViewById(R.id.commonchartsListLVFS);
		_contributionBtn = (Button) _contributionChartsTab.findViewById(R.id.lookupBtn);
		_contributionNote = (TextView) _contributionChartsTab.findViewById(R.id.note);
		//Stock
		_stockChartsListLVFS = (ListViewFixedStyle) _stockChartsTab.findViewById(R.id.stockchartsListLVFS);
		_myRankBtn = (Button) _stockChartsTab.findViewById(R.id.lookupBtn);

		// initData and setEventListener need the views found above, so they run last.
		initData();

		setEventListener();

	}

	/**
	 * Wires the three lookup buttons that reload a list at the player's own position. Each sets
	 * both page markers to -1 and resends the first request with a null page, so the reply takes
	 * the branch in its showXxx method that replaces the whole list with the returned page. When
	 * the matching _isXxx flag is false, meaning the first reply of that list did not contain the
	 * player, a no-ranking message is shown instead; state becomes 1 in both cases.
	 */
	private void setEventListener() {

		_companyBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View v) {

				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Page", null);

				// Only the company sub-list whose flag is raised is reloaded; if no company flag
				// is raised, nothing is sent.
				if (_comLevel) {
					if (_isLevelCharts) {
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", obj);
					} else {
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				} else if (_comIncome) {
					if (_isIncomeCharts) {
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(772, "RankUI.getCompanyEarnRank", obj);
					} else {
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				} else if (_comOperate) {
					if (_isOperateCharts) {
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", obj);
					} else {
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				} else if (_comCar) {
					if (_isCarCharts) {
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(775, "RankUI.getCompanyCarRank", obj);
					} else {
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				} else if (_comBuilding) {
					if (_isBuildingCharts) {
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(776, "RankUI.getCompanyBuildingRank", obj);
					} else {
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}
				state = 1;

			}
		});

		// The contribution lookup follows the same rule, gated by _isContribution, which
		// ctbMyCharts sets.
		_contributionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 查看贡献榜
				if (_isContribution) {
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", null);
					Client.getInstance().sendRequestWithWaiting(781, "RankUI.getBusinessEndowRank", obj);
				} else {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
				}
				state = 1;
			}
		});

		// The stock lookup is gated by _isHaveRank from stockMyCharts and sends its page under the
		// key PN instead of Page.
		_myRankBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				// 我的排行
				obj.put("PN", null);
				if (_isHaveRank) {
					_backPage = _fountPage = -1;
					Client.getInstance().sendRequestWithWaiting(798, "StockUI.Rank", obj);
				} else {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
				}
				state = 1;

			}
		});

	}

	/**
	 * Creates every adapter and hooks the one scroll listener to all five lists. The elite,
	 * contribution and stock lists get their title row and adapter here once; the company and club
	 * lists get theirs when a sub-item or tab is chosen.
	 */
	private void initData() {

		// 设置选项卡切换监听
		_host.setOnTabChangedListener(onMainTabChangeListener);

		_companyBtn.setVisibility(View.VISIBLE);
		_contributionBtn.setVisibility(View.VISIBLE);

		_levelChartsListAdapter = new CityLevelChartsListAdapter(_context);
		_incomeChartsListAdapter = new CityIncomeChartsListAdapter(_context);
		_operateChartsListAdapter = new CityOperateChartsListAdapter(_context);
		_carChartsListAdapter = new CityCarChartsListAdapter(_context);
		_cpyBuildingListAdapter = new CityCompanyBuildingListAdapter(_context);
		// No adapter is attached to the company list yet; one of the five is attached when a
		// sub-item is chosen.
		_companyChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);

		_clubLevelChartsListAdapter = new CityClubChartsListAdapter(_context);
		_brandChartsListAdapter = new CityBrandChartsListAdapter(_context);
		_clbBuildingChartsAdapter = new CityClubBuildingChartsListAdapter(_context);
		_areaChartsListAdapter = new CityClubAreaChartsListAdapter(_context);

		_clubChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);

		// The int array and name array from resources describe the header columns of the elite
		// list.
		_eliteChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_elitechartslist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.city_elitechartslist_lvfs_title_names), "CCCCCC",
				R.dimen.dimen9);
		_eliteChartsListAdapter = new CityEliteChartsListAdapter(_context);
		_eliteChartsListLVFS.getContentListView().setAdapter(_eliteChartsListAdapter);
		_eliteChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);

		_contributionChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_contributionchartslist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.city_contributionchartslist_lvfs_title_names), "CCCCC", null);
		_contributionChartsListAdapter = new CityContributionChartsListAdapter(_context);
		_contributionChartsListLVFS.getContentListView().setAdapter(_contributionChartsListAdapter);
		_contributionChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);

		// stockList
		_stockChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stock_rank_list_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.stock_rank_lvfs_title_names), "CCCCC", null);
		_stockChartsListAdapter = new CityStockChartsAdapter(_context);
		_stockChartsListLVFS.getContentListView().setAdapter(_stockChartsListAdapter);
		_stockChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);

	}

	/**
	 * Registers for replies before any request can be sent, adds the stock tab when StockOpen is
	 * 1, then picks the starting tab from getData(), or tab 0 when there is none.
	 */
	public void show() {
		Client.getInstance().registerObserver(this);
		if (Client.getInstance().getPlayerinfo().playerinfo.StockOpen == 1) {
			_host.addTab(_host.newTabSpec(_stockTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, _stockTabName, 0)).setContent(R.id.stockchartsTab));
		}
		// getData() must hold a decimal integer, or parseInt throws NumberFormatException. When i
		// / 10 is not zero the tens digit chooses tab (i / 10) - 1, and a last digit of 3 also
		// opens the company operate list: for 13 that is tab 0 with the operate sub-item.
		// Otherwise i itself is the tab index, e.g. 2 opens tab 2.
		if (getData() != null) {
			// Tells the tab change listener that start data is pending, so its level-tab branch
			// can skip the default level request once.
			first = true;
			int i = Integer.parseInt(getData().toString());
			if (i / 10 != 0) {
				// If the listener runs for this change, it sees first set and a start value ending
				// in 3 and does not request the level list, so it does not compete with the
				// operate request below.
				_host.setCurrentTab((i / 10) - 1);
				state = 0;
				_backPage = _fountPage = -1;
				// Clears every company sub-item and flag before raising only the operate one.
				setCompanyChartsItem();
				if (i % 10 == 3) {
					_companyOperate.setSelected(true);
					_operateChartsListAdapter.clear();
					_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo2));
					_comOperate = true;
					Map<String, Object> operateMap = new HashMap<String, Object>();
					operateMap.put("Page", null);
					// Sent with a null page like the other company lists, so the first reply goes
					// through the player search in operateMyCharts.
					Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", operateMap);

					_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_operatechartslist_lvfs_title_allot),
							ResMgr.getInstance().getStringArray(R.array.city_operatechartslist_lvfs_title_names), "CCCCC", R.dimen.dimen9);
					_companyChartsListLVFS.getContentListView().setAdapter(_operateChartsListAdapter);
				}
			} else {
				_host.setCurrentTab(i);
			}
		} else {
			_host.setCurrentTab(0);
		}
	}

	/**
	 * Stops replies from reaching this view before clean empties the lists and the Client results.
	 */
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		clean();
	}

	/**
	 * Routes each reply by the id that was passed to sendRequestWithWaiting. iResultCode and aData
	 * are not read, because every handler takes its data from the matching Client field; unknown
	 * ids are ignored.
	 */
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 770:
			showLevelChartListData();
			break;
		case 772:
			showIncomeChartListData();
			break;
		case 773:
			showOperateChartListData();
			break;
		case 775:
			showCarChartsListData();
			break;
		case 776:
			showCompanyBuildingChartsData();
			break;
		case 769:
			showClubChartListData();
			break;
		case 777:
			showClubBrandChartsData();
			break;
		case 778:
			showClubBuildingData();
			break;
		case 779:
			showClubAreaChanrtsData();
			break;
		case 780: // 精英排行
			showEliteChartsData();
			break;
		case 781: // 提成排行
			showContributionChartsData();
			break;
		case 798:
			showStockChartsData();
			break;
		default:
			break;
		}

	}

	/**
	 * Stock
	 */
	private void showStockChartsData() {
		// Same paging scheme as showLevelChartListData, but the stock result gives its page as CP
		// and the player is found by stock id. This line re-enables the scroll listener, which
		// lets only one page request out until a reply arrives.
		_refreshable = true;
		int i = 0;
		CityStockChartsInfo stockChartsInfo = Client.getInstance().stockChartsInfo;
		if (stockChartsInfo == null) {
			// A null result empties the list and does not advance count, so the next non-null
			// reply is still treated as the first.
			_stockChartsListAdapter.setArrData(null, 0);
		} else {
			CityStockChartsInfo.StockChartsData[] stockCharts = stockChartsInfo.getChartsDatas();

			// Replies after the first either start a fresh list when both markers are negative, or
			// are prepended when CP is one before _fountPage and appended when it is one after
			// _backPage; other pages are dropped.
			count++;
			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = stockChartsInfo.CP;
					_stockChartsListAdapter.setArrData(stockCharts, 0);
				} else {
					if (stockChartsInfo.CP == _fountPage - 1) {
						_stockChartsListAdapter.appendArrData(stockCharts, true);
						_fountPage = stockChartsInfo.CP;
					} else if (stockChartsInfo.CP == _backPage + 1) {
						_stockChartsListAdapter.appendArrData(stockCharts, false);
						_backPage = stockChartsInfo.CP;
					}
				}
			}
			// First reply: search it for the player, then show it if it is page 1, or request page
			// 1 with PN "1"; that reply arrives as count 2 with the markers still -1 from the
			// reset, so the branch above shows it.
			if (count == 1) {
				i = stockMyCharts(stockCharts);
				if (stockChartsInfo.CP == 1) {
					_backPage = stockChartsInfo.CP;
					int height = _stockChartsListLVFS.getContentListView().getHeight();
					_stockChartsListAdapter.setArrData(stockCharts, height);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("PN", "1");
					Client.getInstance().sendRequestWithWaiting(798, "StockUI.Rank", obj);
				}

			}

			// state 1 scrolls to the player's index, except that index 1 scrolls to row 3; state 2
			// scrolls to row 10 once more than three replies have arrived; states 0 and 3 leave
			// the position alone.
			if (state != 0) {
				if (state == 1) {
					if (i != 1) {
						_stockChartsListLVFS.setSelection(i);
					} else {
						_stockChartsListLVFS.setSelection(3);
					}
				} else if (state == 2) {
					if (count > 3) {
						_stockChartsListLVFS.setSelection(10);
					}
				}
			}

		}
	}

	// 定位我的位置
	private int stockMyCharts(CityStockChartsInfo.StockChartsData[] stockCharts) {

		// Compares the player's stock id with each row's SID after Integer.valueOf. The first
		// match marks that SID in the adapter, sets _isHaveRank so the my-rank button will reload,
		// and returns the row index. No match returns 0, the same value as a match in the first
		// row.
		PlayerInfo pl = Client.getInstance().getPlayerinfo();
		for (int i = 0; i < stockCharts.length; i++) {
			if (pl.playerinfo.getStockId() == Integer.valueOf(stockCharts[i].SID)) {
				_stockChartsListAdapter.setPosition(Integer.valueOf(stockCharts[i].SID));
				_isHaveRank = true;
				return i;
			}
		}
		return 0;
	}

	/** 公司排行 */
	private void showLevelChartListData() {
		// Fills the company level list from Client.levelRankList. Example with pages 3..4 loaded:
		// a reply for page 2 is prepended and _fountPage becomes 2, a reply for page 5 is appended
		// and _backPage becomes 5, and a reply for page 7 changes nothing.
		CityLevelChartsInfo levelChartsInfo = Client.getInstance().levelRankList;

		_refreshable = true;
		int i = 0;
		if (levelChartsInfo == null) {

			// A null result clears the list and leaves count unchanged, so the next real reply
			// still counts as the first.
			_levelChartsListAdapter.setArrData(null);

		} else {
			count++;
			CityLevelChartsInfo.LevelChartsData[] levelcharts = levelChartsInfo.getRankListInfo();
			if (count != 1) {
				// Both markers are negative right after a lookup button or after the page-1
				// request below, so this reply replaces the list and becomes the single loaded
				// page.
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) levelChartsInfo.CurrentPage;
					_levelChartsListAdapter.setArrData(levelcharts);
				} else {
					if (levelChartsInfo.CurrentPage == _fountPage - 1) {
						_levelChartsListAdapter.appendArrData(levelcharts, true);
						_fountPage = (int) levelChartsInfo.CurrentPage;
					} else if (levelChartsInfo.CurrentPage == _backPage + 1) {
						_levelChartsListAdapter.appendArrData(levelcharts, false);
						_backPage = (int) levelChartsInfo.CurrentPage;
					}
				}
			}
			// The first reply after a reset is searched for the player; if it is not page 1, the
			// markers go to -1 and page 1 is requested, and that reply then starts the list.
			if (count == 1) {
				i = levelMyCharts(levelChartsInfo, levelcharts);
				if (levelChartsInfo.CurrentPage == 1) {
					_backPage = _fountPage = (int) levelChartsInfo.CurrentPage;
					_levelChartsListAdapter.setArrData(levelcharts);
				} else {
					_backPage = _fountPage = -1;
					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", page);
				}
			}

			// i stays 0 on every reply but the first, so with state 1 the later replies scroll to
			// the top row.
			Selection(i);

		}
	}

	/**
	 * Walks the reply's rows, copied by setLevelData, for the row whose UserId equals the result's
	 * own UserId. A match tells the adapter which user to highlight, enables the company lookup
	 * for the level list and returns the row index; no match returns 0, the same as a match in row
	 * 0.
	 */
	private int levelMyCharts(CityLevelChartsInfo cl, CityLevelChartsInfo.LevelChartsData[] levelcharts) {
		int i = 0;
		ArrayList<CityLevelChartsInfo.LevelChartsData> _data = setLevelData(levelcharts);
		for (i = 0; i < levelcharts.length; i++) {
			CityLevelChartsInfo.LevelChartsData data = _data.get(i);
			if (data.UserId == cl.UserId) {
				_levelChartsListAdapter.setPosition(data.UserId);
				_isLevelCharts = true;
				return i;
			}
		}
		return 0;
	}

	/**
	 * 公司等级排行数据转为列表
	 */
	public ArrayList<CityLevelChartsInfo.LevelChartsData> setLevelData(CityLevelChartsInfo.LevelChartsData[] levelcharts) {

		// Copies the rows into an ArrayList of the same size and order; a null array throws
		// NullPointerException at .length.
		ArrayList<CityLevelChartsInfo.LevelChartsData> arrayList = new ArrayList<CityLevelChartsInfo.LevelChartsData>(levelcharts.length);
		for (CityLevelChartsInfo.LevelChartsData t : levelcharts) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * 公司收益排行更新
	 */
	private void showIncomeChartListData() {
		// Same paging scheme as showLevelChartListData, applied to the income result and adapter,
		// with request 772 for page 1.
		CityIncomeChartsInfo cityIncome = Client.getInstance().incomeChartsInfo;
		_refreshable = true;
		int i = 0;
		if (cityIncome == null) {

			_incomeChartsListAdapter.setArrData(null);

		} else {
			count++;
			CityIncomeChartsInfo.IncomeChartsData[] incomeCharts = cityIncome.getRankListInfo();

			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) cityIncome.CurrentPage;
					_incomeChartsListAdapter.setArrData(incomeCharts);
				} else {
					if (cityIncome.CurrentPage == _fountPage - 1) {
						_incomeChartsListAdapter.appendArrData(incomeCharts, true);
						_fountPage = (int) cityIncome.CurrentPage;
					} else if (cityIncome.CurrentPage == _backPage + 1) {
						_incomeChartsListAdapter.appendArrData(incomeCharts, false);
						_backPage = (int) cityIncome.CurrentPage;
					}
				}
			}

			if (count == 1) {
				i = IncomeMyCharts(cityIncome, incomeCharts);
				if (cityIncome.CurrentPage == 1) {
					_backPage = _fountPage = (int) cityIncome.CurrentPage;
					_incomeChartsListAdapter.setArrData(incomeCharts);
				} else {
					_backPage = _fountPage = -1;

					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(772, "RankUI.getCompanyEarnRank", page);
				}
			}
			Selection(i);

		}
	}

	/**
	 * Same search as levelMyCharts; a match sets _isIncomeCharts, which the company lookup button
	 * checks while the income sub-item is active.
	 */
	private int IncomeMyCharts(CityIncomeChartsInfo ci, CityIncomeChartsInfo.IncomeChartsData[] incomeCharts) {
		int i = 0;
		ArrayList<CityIncomeChartsInfo.IncomeChartsData> _data = setIncomeData(incomeCharts);
		for (i = 0; i < incomeCharts.length; i++) {
			CityIncomeChartsInfo.IncomeChartsData data = _data.get(i);
			if (data.UserId == ci.UserId) {
				_incomeChartsListAdapter.setPosition(data.UserId);
				_isIncomeCharts = true;
				return i;
			}
		}
		return 0;
	}

	/**
	 * Copies income rows into a list of the same order for IncomeMyCharts; a null array throws
	 * NullPointerException.
	 */
	public ArrayList<CityIncomeChartsInfo.IncomeChartsData> setIncomeData(CityIncomeChartsInfo.IncomeChartsData[] incomeCharts) {

		ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(incomeCharts.length);
		for (CityIncomeChartsInfo.IncomeChartsData t : incomeCharts) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * 公司运营排行更新
	 */
	private void showOperateChartListData() {

		// Same paging scheme as showLevelChartListData for the operate list; the backward and
		// forward checks are nested here but behave the same way.
		CityOperateChartsInfo operateChartsInfo = Client.getInstance().operateRankList;
		_refreshable = true;
		int i = 0;
		if (operateChartsInfo == null) {

			_operateChartsListAdapter.setArrData(null);

		} else {
			count++;
			CityOperateChartsInfo.OperateChartsData[] operatecharts = operateChartsInfo.getRankList();
			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) operateChartsInfo.CurrentPage;
					_operateChartsListAdapter.setArrData(operatecharts);
				} else {
					if (operateChartsInfo.CurrentPage == _fountPage - 1) {
						_operateChartsListAdapter.appendArrData(operatecharts, true);
						_fountPage = (int) operateChartsInfo.CurrentPage;
					} else {
						if (operateChartsInfo.CurrentPage == _backPage + 1) {
							_operateChartsListAdapter.appendArrData(operatecharts, false);
							_backPage = (int) operateChartsInfo.CurrentPage;
						}
					}
				}
			}

			if (count == 1) {
				i = operateMyCharts(operateChartsInfo, operatecharts);
				if (operateChartsInfo.CurrentPage == 1) {
					_backPage = _fountPage = (int) operateChartsInfo.CurrentPage;
					_operateChartsListAdapter.setArrData(operatecharts);
				} else {
					_backPage = _fountPage = -1;
					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", page);
				}
			}
			Selection(i);
		}
	}

	/**
	 * Same search as levelMyCharts; a match sets _isOperateCharts for the company lookup button.
	 */
	private int operateMyCharts(CityOperateChartsInfo co, CityOperateChartsInfo.OperateChartsData[] operatecharts) {
		int i = 0;
		ArrayList<CityOperateChartsInfo.OperateChartsData> _data = setOperateData(operatecharts);
		for (i = 0; i < operatecharts.length; i++) {
			CityOperateChartsInfo.OperateChartsData data = _data.get(i);
			if (data.UserId == co.UserId) {
				_operateChartsListAdapter.setPosition(data.UserId);
				_isOperateCharts = true;
				return i;
			}
		}
		return 0;

	}

	/**
	 * Copies operate rows into a list of the same order for operateMyCharts; a null array throws
	 * NullPointerException.
	 */
	public ArrayList<CityOperateChartsInfo.OperateChartsData> setOperateData(CityOperateChartsInfo.OperateChartsData[] operatecharts) {

		ArrayList<CityOperateChartsInfo.OperateChartsData> arrayList = new ArrayList<CityOperateChartsInfo.OperateChartsData>(operatecharts.length);
		for (CityOperateChartsInfo.OperateChartsData t : operatecharts) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * 汽车排行榜
	 */
	private void showCarChartsListData() {
		// Same paging scheme as showLevelChartListData for the car list, with request 775 for page
		// 1.
		CityCarChartsInfo carChartsInfo = Client.getInstance().carChartsInfo;
		_refreshable = true;
		int i = 0;
		if (carChartsInfo == null) {

			_carChartsListAdapter.setArrData(null);

		} else {
			count++;
			CityCarChartsInfo.CarChartsData[] carCharts = carChartsInfo.getRankListInfo();
			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) carChartsInfo.CurrentPage;
					_carChartsListAdapter.setArrData(carCharts);
				} else {
					if (carChartsInfo.CurrentPage == _fountPage - 1) {
						_carChartsListAdapter.appendArrData(carCharts, true);
						_fountPage = (int) carChartsInfo.CurrentPage;
					} else if (carChartsInfo.CurrentPage == _backPage + 1) {
						_carChartsListAdapter.appendArrData(carCharts, false);
						_backPage = (int) carChartsInfo.CurrentPage;
					}
				}
			}

			if (count == 1) {
				i = carMyCharts(carChartsInfo, carCharts);
				if (carChartsInfo.CurrentPage == 1) {
					_backPage = _fountPage = (int) carChartsInfo.CurrentPage;
					_carChartsListAdapter.setArrData(carCharts);
				} else {
					_backPage = _fountPage = -1;
					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(775, "RankUI.getCompanyCarRank", page);
				}
			}
			Selection(i);

		}
	}

	/**
	 * Same search as levelMyCharts; a match sets _isCarCharts for the company lookup button.
	 */
	private int carMyCharts(CityCarChartsInfo cc, CityCarChartsInfo.CarChartsData[] carChartsDatas) {
		int i = 0;
		ArrayList<CityCarChartsInfo.CarChartsData> _data = setCarData(carChartsDatas);
		for (i = 0; i < carChartsDatas.length; i++) {
			CityCarChartsInfo.CarChartsData data = _data.get(i);
			if (data.UserId == cc.UserId) {
				_carChartsListAdapter.setPosition(data.UserId);
				_isCarCharts = true;
				return i;
			}
		}
		return 0;

	}

	/**
	 * Copies car rows into a list of the same order for carMyCharts; a null array throws
	 * NullPointerException.
	 */
	public ArrayList<CityCarChartsInfo.CarChartsData> setCarData(CityCarChartsInfo.CarChartsData[] carChartsDatas) {

		ArrayList<CityCarChartsInfo.CarChartsData> arrayList = new ArrayList<CityCarChartsInfo.CarChartsData>(carChartsDatas.length);
		for (CityCarChartsInfo.CarChartsData t : carChartsDatas) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * 公司楼宇更新
	 * */
	private void showCompanyBuildingChartsData() {

		// Same paging scheme as showLevelChartListData for the company building list, with request
		// 776 for page 1.
		CityCompanyBuildingInfo comBuilding = Client.getInstance().companyBuildingInfo;
		_refreshable = true;
		int i = 0;
		if (comBuilding == null) {

			_cpyBuildingListAdapter.setArrData(null);

		} else {
			count++;
			CityCompanyBuildingInfo.BuildingChartsData[] building = comBuilding.getRankListInfo();
			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) comBuilding.CurrentPage;
					_cpyBuildingListAdapter.setArrData(building);
				} else {
					if (comBuilding.CurrentPage == _fountPage - 1) {
						_cpyBuildingListAdapter.appendArrData(building, true);
						_fountPage = (int) comBuilding.CurrentPage;
					} else if (comBuilding.CurrentPage == _backPage + 1) {
						_cpyBuildingListAdapter.appendArrData(building, false);
						_backPage = (int) comBuilding.CurrentPage;
					}
				}
			}
			if (count == 1) {
				// areaMyCharts is the player search for this company building list.
				i = areaMyCharts(comBuilding, building);
				if (comBuilding.CurrentPage == 1) {
					_backPage = _fountPage = (int) comBuilding.CurrentPage;
					_cpyBuildingListAdapter.setArrData(building);
				} else {
					_backPage = _fountPage = -1;

					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(776, "RankUI.getCompanyBuildingRank", page);
				}
			}
			Selection(i);

		}
	}

	/**
	 * Scrolls the shared company list after a reply, according to state. state 1 jumps to row i,
	 * except that i equal to 1 jumps to row 3; state 2 jumps to row 10 once count is above 3,
	 * which also moves the view off row 0, so the scroll listener's top branch does not fire again
	 * at once; states 0 and 3 leave it alone. Example: state 1 and i = 4 selects row 4, state 1
	 * and i = 1 selects row 3.
	 */
	public void Selection(int i) {
		if (state != 0) {
			if (state == 1) {
				if (i != 1) {
					_companyChartsListLVFS.setSelection(i);
				} else {
					_companyChartsListLVFS.setSelection(3);
				}
			} else if (state == 2) {
				if (count > 3) {
					_companyChartsListLVFS.setSelection(10);
				}
			}
		}
	}

	/**
	 * Search for the player in a company building reply; a match highlights that user and sets
	 * _isBuildingCharts, which the company lookup button checks while the building sub-item is
	 * active.
	 */
	private int areaMyCharts(CityCompanyBuildingInfo cb, CityCompanyBuildingInfo.BuildingChartsData[] comBuilding) {
		int i = 0;
		ArrayList<CityCompanyBuildingInfo.BuildingChartsData> _data = setBuildingData(comBuilding);
		for (i = 0; i < comBuilding.length; i++) {
			CityCompanyBuildingInfo.BuildingChartsData data = _data.get(i);
			if (data.UserId == cb.UserId) {
				_cpyBuildingListAdapter.setPosition(data.UserId);
				_isBuildingCharts = true;
				return i;
			}
		}
		return 0;
	}

	/**
	 * Copies building rows into a list of the same order for areaMyCharts; a null array throws
	 * NullPointerException.
	 */
	public ArrayList<CityCompanyBuildingInfo.BuildingChartsData> setBuildingData(CityCompanyBuildingInfo.BuildingChartsData[] comBuilding) {

		ArrayList<CityCompanyBuildingInfo.BuildingChartsData> arrayList = new ArrayList<CityCompanyBuildingInfo.BuildingChartsData>(comBuilding.length);
		for (CityCompanyBuildingInfo.BuildingChartsData t : comBuilding) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * 俱乐部等级更新
	 */
	private void showClubChartListData() {
		// Club lists are not tracked by count or state: every reply replaces the whole list, and
		// only _backPage moves, which is all the scroll listener's next-page check reads.
		_refreshable = true;
		CityClubChartsInfo cityClub = Client.getInstance().clubRankList;

		if (cityClub == null) {

			_clubLevelChartsListAdapter.setArrData(null);

		} else {

			_backPage = (int) cityClub.CurrentPage;
			_clubLevelChartsListAdapter.setArrData(cityClub.getRankListInfo());
		}

	}

	/**
	 * 俱乐部品牌更新
	 */
	private void showClubBrandChartsData() {
		// Same replace-only handling as the club level list, for the club brand result.
		_refreshable = true;
		CityBrandChartsInfo brandChartsInfo = Client.getInstance().brandChartsInfo;

		if (brandChartsInfo == null) {

			_brandChartsListAdapter.setArrData(null);

		} else {

			_backPage = (int) brandChartsInfo.CurrentPage;
			_brandChartsListAdapter.setArrData(brandChartsInfo.getRankListInfo());

		}

	}

	/**
	 * 俱乐部楼宇更新
	 */
	private void showClubBuildingData() {
		// Same replace-only handling, for the club building result.
		_refreshable = true;
		CityClubBuildingChartsInfo buildingInfo = Client.getInstance().clubBuildingChartsInfo;

		if (buildingInfo == null) {

			_clbBuildingChartsAdapter.setArrData(null);

		} else {

			_backPage = (int) buildingInfo.CurrentPage;
			_clbBuildingChartsAdapter.setArrData(buildingInfo.getRankListInfo());

		}

	}

	/**
	 * 俱乐部摇钱树更新
	 */
	private void showClubAreaChanrtsData() {
		// Same replace-only handling, for the club area result.
		_refreshable = true;
		CityClubAreaChartsInfo areaInfo = Client.getInstance().clubAreaChartsInfo;

		if (areaInfo == null) {

			_areaChartsListAdapter.setArrData(null);

		} else {

			_backPage = (int) areaInfo.CurrentPage;
			_areaChartsListAdapter.setArrData(areaInfo.getRankListInfo());
		}

	}

	/**
	 * 精英排行数据更新
	 */
	private void showEliteChartsData() {
		// The elite list is also replaced on every reply; its CurrentPage is stored without a
		// cast, unlike the other results.
		_refreshable = true;
		CityEliteChartsInfo eliteChartsInfo = Client.getInstance().eliteChartsInfo;

		if (eliteChartsInfo == null) {

			_eliteChartsListAdapter.setArrData(null);

		} else {
			_backPage = eliteChartsInfo.CurrentPage;
			_eliteChartsListAdapter.setArrData(eliteChartsInfo.getRankListInfo());
		}

	}

	/**
	 * 贡献排行提示数据
	 */
	private void showContributionChartsData() {
		// Same paging scheme as showLevelChartListData for the contribution list, followed by its
		// own copy of the Selection rules that scrolls the contribution list instead of the
		// company list.
		CityContributionChartsInfo contribution = Client.getInstance().contributionRankLinst;
		_refreshable = true;
		int i = 0;
		if (contribution == null) {

			_contributionChartsListAdapter.setArrData(null);

		} else {
			count++;
			CityContributionChartsInfo.ContributionChartsData[] contributionData = contribution.getRankList();

			if (count != 1) {
				if (_fountPage < 0 && _backPage < 0) {
					_backPage = _fountPage = (int) contribution.CurrentPage;
					_contributionChartsListAdapter.setArrData(contributionData);
				} else {
					if (contribution.CurrentPage == _fountPage - 1) {
						_contributionChartsListAdapter.appendArrData(contributionData, true);
						_fountPage = (int) contribution.CurrentPage;
					} else if (contribution.CurrentPage == _backPage + 1) {
						_contributionChartsListAdapter.appendArrData(contributionData, false);
						_backPage = (int) contribution.CurrentPage;
					}
				}
			}

			if (count == 1) {
				// ctbMyCharts sets _isContribution, which lets the contribution lookup button
				// reload.
				i = ctbMyCharts(contribution, contributionData);
				if (contribution.CurrentPage == 1) {
					_backPage = _fountPage = (int) contribution.CurrentPage;
					_contributionChartsListAdapter.setArrData(contributionData);
				} else {
					_backPage = _fountPage = -1;
					Map<String, Object> page = new HashMap<String, Object>();
					page.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(781, "RankUI.getBusinessEndowRank", page);
				}

			}

			if (state != 0) {
				if (state == 1) {
					if (i != 1) {
						_contributionChartsListLVFS.setSelection(i);
					} else {
						_contributionChartsListLVFS.setSelection(3);
					}
				} else if (state == 2) {
					if (count > 3) {
						_contributionChartsListLVFS.setSelection(10);
					}
				}
			}

		}
	}

	/**
	 * Same search as levelMyCharts; a match highlights the user and sets _isContribution.
	 */
	private int ctbMyCharts(CityContributionChartsInfo cc, CityContributionChartsInfo.ContributionChartsData[] ctbChartsDatas) {
		int i = 0;
		ArrayList<CityContributionChartsInfo.ContributionChartsData> _data = setCtbData(ctbChartsDatas);
		for (i = 0; i < ctbChartsDatas.length; i++) {
			CityContributionChartsInfo.ContributionChartsData data = _data.get(i);
			if (data.UserId == cc.UserId) {
				_contributionChartsListAdapter.setPosition(data.UserId);
				_isContribution = true;
				return i;
			}
		}
		return 0;

	}

	/**
	 * Copies contribution rows into a list of the same order for ctbMyCharts; a null array throws
	 * NullPointerException.
	 */
	public ArrayList<CityContributionChartsInfo.ContributionChartsData> setCtbData(CityContributionChartsInfo.ContributionChartsData[] contribution) {

		ArrayList<CityContributionChartsInfo.ContributionChartsData> arrayList = new ArrayList<CityContributionChartsInfo.ContributionChartsData>(
				contribution.length);
		for (CityContributionChartsInfo.ContributionChartsData t : contribution) {
			arrayList.add(t);
		}
		return arrayList;

	}

	/**
	 * Every tab switch restarts paging: count, state and both page markers are reset before the
	 * new tab's list is requested, so its first reply is treated as count 1.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		public void onTabChanged(String tagName) {
			_tabname = tagName.trim();
			count = 0;
			state = 0;
			_backPage = -1;
			_fountPage = -1;
			// Level tab: normally clears all sub-item selections and flags, selects the level
			// sub-item and requests the level list with a null page. The one exception is the
			// first change after show received a start value with a non-zero tens digit and a last
			// digit of 3: that change only clears first, since show opens the operate list itself.
			// A start value of 3 goes through the normal load.
			if (_tabname.equals(_levelchartsTabName)) {
				if (getData() != null && Integer.parseInt(getData().toString()) % 10 == 3 && first) {
					if (Integer.parseInt(getData().toString()) / 10 != 0) {
						first = false;
					} else {
						setCompanyChartsItem();
						setClubChartsItem();
						_companyLevel.setSelected(true);
						_levelChartsListAdapter.clear();
						_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
						_comLevel = true;
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("Page", null);
						Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", obj);

						_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_gradechartslist_lvfs_title_allot),
								ResMgr.getInstance().getStringArray(R.array.city_gradechartslist_lvfs_title_names), "CCCCC", null);
						_companyChartsListLVFS.getContentListView().setAdapter(_levelChartsListAdapter);
					}
				} else {
					setCompanyChartsItem();
					setClubChartsItem();
					_companyLevel.setSelected(true);
					_levelChartsListAdapter.clear();
					_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
					_comLevel = true;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", null);
					Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", obj);

					_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_gradechartslist_lvfs_title_allot),
							ResMgr.getInstance().getStringArray(R.array.city_gradechartslist_lvfs_title_names), "CCCCC", null);
					_companyChartsListLVFS.getContentListView().setAdapter(_levelChartsListAdapter);
				}
			} else if (_tabname.equals(_clubchartsTabName)) {
				setClubChartsItem();
				setCompanyChartsItem();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
				_cLevel = true;
				_clubLevel.setSelected(true);
				_clubLevelChartsListAdapter.clear();
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_clubchartslist_lvfs_title_names), "CCCCC", null);
				_clubChartsListLVFS.getContentListView().setAdapter(_clubLevelChartsListAdapter);
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(769, "RankUI.getClubRank", obj);

			} else if (_tabname.equals(_elitechartsTabName)) {
				// Elite tab requests page 1 into its fixed adapter; only _elite is raised, so the
				// scroll listener pages this list forward.
				setCompanyChartsItem();
				setClubChartsItem();
				_elite = true;
				_eliteChartsListAdapter.clear();
				_eliteNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankruninfo));
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(780, "RankUI.getStaffRank", obj);
				// 多少星以上员工排行
			} else if (_tabname.equals(_contributionTabName)) {// 提成排行榜
				// Contribution tab sends a null page like the company lists, so its first reply
				// goes through the player search.
				setCompanyChartsItem();
				setClubChartsItem();
				_contribution = true;
				_contributionNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_contributioncharts));
				_contributionChartsListAdapter.clear();
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(781, "RankUI.getBusinessEndowRank", obj);
			} else {
				// Any tag not matched above is taken to be the stock tab.
				setCompanyChartsItem();
				setClubChartsItem();
				_stock = true;
				_stockChartsListAdapter.clear();
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("PN", null);
				Client.getInstance().sendRequestWithWaiting(798, "StockUI.Rank", obj);
			}
		}
	};

	/**
	 * Handles clicks on the company and club sub-items. The level tab's name selects the company
	 * group and any other tab selects the club group, so _tabname must already have been set by a
	 * tab change. Each choice resets paging, clears its group, raises its own flag, empties its
	 * adapter, sets the note and title, sends its request and attaches its adapter to the shared
	 * list.
	 */
	@Override
	public void onClick(View v) {

		count = 0;
		state = 0;
		_backPage = -1;
		_fountPage = -1;

		if (_tabname.equals(_levelchartsTabName)) {

			setCompanyChartsItem();

			switch (v.getId()) {
			case R.id.companyLevel:

				_companyLevel.setSelected(true);
				_levelChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo0));
				_comLevel = true;

				// Company requests carry a null page so the first reply can be searched for the
				// player; the club requests below ask for page 1 directly.
				Map<String, Object> levelMap = new HashMap<String, Object>();
				levelMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", levelMap);

				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_gradechartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_gradechartslist_lvfs_title_names), "CCCCC", null);
				_companyChartsListLVFS.getContentListView().setAdapter(_levelChartsListAdapter);

				break;

			case R.id.companyIncome:

				_companyIncome.setSelected(true);
				_incomeChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo1));
				_comIncome = true;

				Map<String, Object> incomeMap = new HashMap<String, Object>();
				incomeMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(772, "RankUI.getCompanyEarnRank", incomeMap);

				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_incomechartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_incomechartslist_lvfs_title_names), "CCCCC", null);
				_companyChartsListLVFS.getContentListView().setAdapter(_incomeChartsListAdapter);

				break;

			case R.id.companyOperate:

				_companyOperate.setSelected(true);
				_operateChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo2));
				_comOperate = true;

				Map<String, Object> operateMap = new HashMap<String, Object>();
				operateMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", operateMap);

				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_operatechartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_operatechartslist_lvfs_title_names), "CCCCC", null);
				_companyChartsListLVFS.getContentListView().setAdapter(_operateChartsListAdapter);

				break;

			case R.id.companyCar:

				_companyCar.setSelected(true);
				_carChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo3));
				_comCar = true;

				Map<String, Object> carMap = new HashMap<String, Object>();
				carMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(775, "RankUI.getCompanyCarRank", carMap);

				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_carchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_carchartslist_lvfs_title_names), "CCCCC", null);
				_companyChartsListLVFS.getContentListView().setAdapter(_carChartsListAdapter);

				break;

			case R.id.companyBuilding:

				_companyBuilding.setSelected(true);
				_cpyBuildingListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo4));
				_comBuilding = true;

				Map<String, Object> buildingMap = new HashMap<String, Object>();
				buildingMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(776, "RankUI.getCompanyBuildingRank", buildingMap);

				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_buildingchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_buildingchartslist_lvfs_title_names), "CCCCC", null);
				_companyChartsListLVFS.getContentListView().setAdapter(_cpyBuildingListAdapter);

				break;

			default:
				break;
			}
		} else {

			// Clears the club selections together with the elite, contribution and stock flags
			// before one club sub-item is raised.
			setClubChartsItem();

			switch (v.getId()) {
			case R.id.clubLevel:
				_clubLevel.setSelected(true);
				_clubLevelChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
				_cLevel = true;
				Map<String, Object> levelMap = new HashMap<String, Object>();
				levelMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(769, "RankUI.getClubRank", levelMap);

				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_clubchartslist_lvfs_title_names), "CCCCC", null);
				_clubChartsListLVFS.getContentListView().setAdapter(_clubLevelChartsListAdapter);
				break;

			case R.id.clubBrand:
				_clubBrand.setSelected(true);
				_brandChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo1));
				_cBrand = true;
				Map<String, Object> BrandMap = new HashMap<String, Object>();
				BrandMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(777, "RankUI.getClubBrandRank", BrandMap);

				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_brandchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_brandchartslist_lvfs_title_names), "CCCCC", null);
				_clubChartsListLVFS.getContentListView().setAdapter(_brandChartsListAdapter);
				break;

			case R.id.clubBuilding:
				_clubBuilding.setSelected(true);
				_clbBuildingChartsAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo2));
				_cBuilding = true;
				Map<String, Object> BuildingMap = new HashMap<String, Object>();
				BuildingMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(778, "RankUI.getClubBuildingRank", BuildingMap);

				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubbuildingchartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_clubbuildingchartslist_lvfs_title_names), "CCCCC", null);
				_clubChartsListLVFS.getContentListView().setAdapter(_clbBuildingChartsAdapter);
				break;

			case R.id.clubArea:
				_clubArea.setSelected(true);
				_areaChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo3));
				_cArea = true;
				Map<String, Object> AreaMap = new HashMap<String, Object>();
				AreaMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(779, "RankUI.getClubEarnRank", AreaMap);

				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubareachartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_clubareachartslist_lvfs_title_names), "CCCCC", null);
				_clubChartsListLVFS.getContentListView().setAdapter(_areaChartsListAdapter);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Deselects the four club sub-items and lowers the club, elite, contribution and stock flags,
	 * so the scroll listener stops paging those lists until one flag is raised again.
	 */
	private void setClubChartsItem() {
		_clubLevel.setSelected(false);
		_clubBrand.setSelected(false);
		_clubBuilding.setSelected(false);
		_clubArea.setSelected(false);

		_stock = _contribution = _elite = _cArea = _cBuilding = _cBrand = _cLevel = false;
	}

	/**
	 * 设置子Tab 之间的切换
	 */
	private void setCompanyChartsItem() {
		// Deselects the five company sub-items and lowers their flags; callers then select one and
		// raise its flag, which the lookup button and the scroll listener read to pick the list.
		_companyLevel.setSelected(false);
		_companyIncome.setSelected(false);
		_companyOperate.setSelected(false);
		_companyCar.setSelected(false);
		_companyBuilding.setSelected(false);
		_comBuilding = _comCar = _comOperate = _comIncome = _comLevel = false;
	}

	/**
	 * 刷新并缓存数据
	 */
	private AbsListView.OnScrollListener chartsListScroll = new AbsListView.OnScrollListener() {

		// Nothing happens on scroll state changes; paging is driven from onScroll.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		// Reads every cached result and lets the raised flag pick which list to page. _refreshable
		// lets only one page request out until a show method sets it back to true.
		@SuppressWarnings("unchecked")
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			CityLevelChartsInfo comLevelInfo = Client.getInstance().levelRankList;
			CityIncomeChartsInfo incomeInfo = Client.getInstance().incomeChartsInfo;
			CityOperateChartsInfo operateInfo = Client.getInstance().operateRankList;
			CityCarChartsInfo carInfo = Client.getInstance().carChartsInfo;
			CityCompanyBuildingInfo comBuildingInfo = Client.getInstance().companyBuildingInfo;

			CityClubChartsInfo cityClub = Client.getInstance().clubRankList;
			CityBrandChartsInfo BrandInfo = Client.getInstance().brandChartsInfo;
			CityClubBuildingChartsInfo buildingInfo = Client.getInstance().clubBuildingChartsInfo;
			CityClubAreaChartsInfo areaInfo = Client.getInstance().clubAreaChartsInfo;
			CityEliteChartsInfo eliteInfo = Client.getInstance().eliteChartsInfo;

			CityContributionChartsInfo contribution = Client.getInstance().contributionRankLinst;
			CityStockChartsInfo stockChartsInfo = Client.getInstance().stockChartsInfo;

			// Bottom of the list: the last row is visible, the list is not empty and the first
			// visible row is past index 1. Example: 20 rows with 8 visible from row 12 gives 12 +
			// 8 = 20, so with _backPage 3 and TotalPage 5 page "4" is requested and state becomes
			// 3.
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && firstVisibleItem > 1) {
				String pa = String.valueOf(_backPage + 1);
				// The stock result reports its page count as SP and takes the page number under
				// PN.
				if (stockChartsInfo != null && _backPage < stockChartsInfo.SP && _backPage > 0 && _stock) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("PN", pa);
						Client.getInstance().sendRequestWithWaiting(798, "StockUI.Rank", obj);
						state = 3;
					}
				} else if (comLevelInfo != null && _backPage < comLevelInfo.TotalPage && _backPage > 0 && _comLevel) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", obj);
						state = 3;
					}
				} else if (incomeInfo != null && _backPage < incomeInfo.TotalPage && _backPage > 0 && _comIncome) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(772, "RankUI.getCompanyEarnRank", obj);
						state = 3;
					}
				} else if (operateInfo != null && _backPage < operateInfo.TotalPage && _backPage > 0 && _comOperate) {

					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", obj);
						state = 3;
					}
				} else if (carInfo != null && _backPage < carInfo.TotalPage && _backPage > 0 && _comCar) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(775, "RankUI.getCompanyCarRank", obj);
						state = 3;
					}
				} else if (comBuildingInfo != null && _backPage < comBuildingInfo.TotalPage && _backPage > 0 && _comBuilding) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(776, "RankUI.getCompanyBuildingRank", obj);
						state = 3;
					}
				} else if (cityClub != null && _backPage < cityClub.TotalPage && _backPage > 0 && _cLevel) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(769, "RankUI.getClubRank", obj);
						state = 3;
					}
				} else if (BrandInfo != null && _backPage < BrandInfo.TotalPage && _backPage > 0 && _cBrand) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(777, "RankUI.getClubBrandRank", obj);
						state = 3;
					}
				} else if (buildingInfo != null && _backPage < buildingInfo.TotalPage && _backPage > 0 && _cBuilding) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(778, "RankUI.getClubBuildingRank", obj);
						state = 3;
					}
				} else if (areaInfo != null && _backPage < areaInfo.TotalPage && _backPage > 0 && _cArea) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(779, "RankUI.getClubEarnRank", obj);
						state = 3;
					}
				} else if (eliteInfo != null && _backPage < eliteInfo.TotalPage && _backPage > 0 && _elite) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", pa);
						Client.getInstance().sendRequestWithWaiting(780, "RankUI.getStaffRank", obj);
						state = 3;
					}
				} else if (contribution != null && _backPage < contribution.TotalPage && _backPage > 0 && _contribution && _refreshable) {
					_refreshable = false;
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("Page", pa);
					Client.getInstance().sendRequestWithWaiting(781, "RankUI.getBusinessEndowRank", obj);
					state = 3;
				}
			} else if (firstVisibleItem <= 0) {
				String fo = String.valueOf(_fountPage - 1);
				// Only the stock, company and contribution lists have a backward branch; club and
				// elite lists have none.
				if (stockChartsInfo != null && _fountPage >= 2 && _stock) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("PN", fo);
						Client.getInstance().sendRequestWithWaiting(798, "StockUI.Rank", obj);
						state = 2;
					}
				} else if (comLevelInfo != null && _fountPage >= 2 && _comLevel) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", fo);
						Client.getInstance().sendRequestWithWaiting(770, "RankUI.getLevelRank", obj);
						state = 2;
					}
				} else if (incomeInfo != null && _fountPage >= 2 && _comIncome) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", fo);
						Client.getInstance().sendRequestWithWaiting(772, "RankUI.getCompanyEarnRank", obj);
						state = 2;
					}
				} else if (operateInfo != null && _fountPage >= 2 && _comOperate) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", fo);
						Client.getInstance().sendRequestWithWaiting(773, "RankUI.getIncreaseRank", obj);
						state = 2;
					}
				} else if (carInfo != null && _fountPage >= 2 && _comCar) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", fo);
						Client.getInstance().sendRequestWithWaiting(775, "RankUI.getCompanyCarRank", obj);
						state = 2;
					}
				} else if (comBuildingInfo != null && _fountPage >= 2 && _comBuilding) {
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", fo);
						Client.getInstance().sendRequestWithWaiting(776, "RankUI.getCompanyBuildingRank", obj);
						state = 2;
					}
				} else if (contribution != null && _fountPage >= 2 && _contribution && _refreshable) {
					_refreshable = false;
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("Page", fo);
					Client.getInstance().sendRequestWithWaiting(781, "RankUI.getBusinessEndowRank", obj);
					state = 2;
				}
			}

		}
	};

	/**
	 * Resets what close needs reset: the start data, every adapter, the Client results it names,
	 * the tab names, the paging fields and the notes. Clearing the Client results makes the scroll
	 * listener's null checks fail for those lists, so no page is requested from old results.
	 */
	private void clean() {
		setData(null);

		_levelChartsListAdapter.setArrData(null);
		_incomeChartsListAdapter.setArrData(null);
		_operateChartsListAdapter.setArrData(null);
		_carChartsListAdapter.setArrData(null);
		_cpyBuildingListAdapter.setArrData(null);

		_clubLevelChartsListAdapter.setArrData(null);
		_brandChartsListAdapter.setArrData(null);
		_clbBuildingChartsAdapter.setArrData(null);
		_areaChartsListAdapter.setArrData(null);
		_eliteChartsListAdapter.setArrData(null);
		_contributionChartsListAdapter.setArrData(null);
		_stockChartsListAdapter.setArrData(null, 0);

		Client.getInstance().setComLevelChartsInfo(null);// 本地等级
		Client.getInstance().setComIncomeChartsInfo(null);// 收益
		Client.getInstance().setComOperateChartsInfo(null);// 运营
		Client.getInstance().setComCarChartsInfo(null);// 汽车
		Client.getInstance().setComBuildingChartsInfo(null);// 公司楼宇
		Client.getInstance().setCluLevelChartsInfo(null);// 俱乐部等级排行
		Client.getInstance().setCluBuildingChartsInfo(null);// 俱乐部楼宇
		Client.getInstance().setCluAreaChartsInfo(null);// 俱乐部摇钱数
		Client.getInstance().setEliteChartsInfo(null);// 精英排行
		Client.getInstance().setContributionChartsInfo(null);// 贡献榜
		Client.getInstance().stockChartsInfo = null;// Stock排行
		_stockTabName = null;
		_contributionTabName = null;
		_elitechartsTabName = null;
		_clubchartsTabName = null;
		_levelchartsTabName = null;
		_tabname = null;
		state = 0;
		// With _backPage 0 the scroll listener's next-page checks, which need _backPage > 0, fail
		// until a reply sets it; _fountPage 0 likewise fails the >= 2 check.
		_backPage = 0;
		_fountPage = 0;
		count = 0;
		_companyNote.setText("");
		_clubNote.setText("");
		_eliteNote.setText("");
		_contributionNote.setText("");
	}

}
