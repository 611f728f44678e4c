/*
 * Drives a tabbed stock-market popup: a market list with chart, K-line and detail pages, a watch
 * list, an account area with six sub-lists, a company panel and an optional rank tab. User actions
 * send numbered requests through the Client singleton. Replies come back through handleEvent,
 * which reads the info objects Client has cached, or the reply JSON, and refills adapters and
 * views. Selection, paging and filter state live in shared fields that both the request side and
 * the reply handlers read. init must run before show, which registers the observer and adds the
 * tabs that need an account; close unregisters and clears the cached account lists.
 */
package com.renronex.imrich.ui.stock;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StockListInfo;
import com.renronex.imrich.info.stock.StockAccountInfo;
import com.renronex.imrich.info.stock.StockChiGuInfo;
import com.renronex.imrich.info.stock.StockHuiGouInfo;
import com.renronex.imrich.info.stock.StockJiLuInfo;
import com.renronex.imrich.info.stock.StockKongGuInfo;
import com.renronex.imrich.info.stock.StockMatchRankInfo;
import com.renronex.imrich.info.stock.StockMingXiInfo;
import com.renronex.imrich.info.stock.StockWeiTuoInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.adapter.StockChiGuAdapter;
import com.renronex.imrich.ui.adapter.StockHuiGouAdapter;
import com.renronex.imrich.ui.adapter.StockJiLuAdapter;
import com.renronex.imrich.ui.adapter.StockKongGuAdapter;
import com.renronex.imrich.ui.adapter.StockListAdapter;
import com.renronex.imrich.ui.adapter.StockMingXiAdapter;
import com.renronex.imrich.ui.adapter.StockShareHolderAdapter;
import com.renronex.imrich.ui.adapter.StockWeiTuoAdapter;
import com.renronex.imrich.ui.adapter.StockZbRankAdapter;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.city.CityStockMorekRewardView;
import com.renronex.imrich.ui.components.XListView;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup view that is at once an observer of Client events, the click listener of the six account
 * list buttons, and the pull-to-page listener of the market XListView, so one instance owns all of
 * the state below.
 */
public class StockView extends IPopupView implements IObserver, View.OnClickListener, XListView.IXListViewListener {
	private Context _context;
	private TabHostFixedStyle _tabHost;
	private View _view;
	private RelativeLayout stockListView, stockRL, mHead;
	private View acconuntManager, companyManager;
	private LinearLayout stockListLL, leftLL;
	private RelativeLayout hasAccountRL, competitionRL, rankListView, offerToBuyRL, closeRL;
	private XListView stockList;
	private LinearLayout buyBtn, sellBtn;
	private ComboBox cbBox;
	private RelativeLayout comboxRL;
	private LinearLayout comboxLL;
	private ListView list, mListView1;
	private TextView moreDetailIn;
	private LinearLayout detailLL;
	private Button offerToBuyBtn;
	private HorizontalScrollView _headScrollView;
	private EditText filterED;
	private ImageView filterBtn;
	private TextView offerToBuyTV, trade_number;
	private ImageView upArrow, downArrow;
	private StockChart _stockChart;
	private CandleLine _candleLine;
	private Button fieldworkBtn;
	private ImageButton[] icoBtn;
	private Button[] optionalBtn;
	private RelativeLayout[] optionalRL;
	private TextView[] detailWindowTV, stockDetailTV, listedTV;

	/**
	 * Normal and selected backgrounds for the page icons, indexed by scroll page; event 36874
	 * resets every icon to icoBtnIV and then marks the current page with the matching icoBtnIV_sel
	 * entry.
	 */
	private int[] icoBtnIV = new int[] { R.drawable.ico_stock_chart, R.drawable.ico_stock_kline,
			R.drawable.ico_stock_dtail, R.drawable.ico_stock_sai };
	private int[] icoBtnIV_sel = new int[] { R.drawable.ico_stock_chart_sel, R.drawable.ico_stock_kline_sel,
			R.drawable.ico_stock_dtail_sel, R.drawable.ico_stock_sai_sel };
	private RelativeLayout _StockSmallWindowBtn;
	private LinearLayout _StockSmallWindow;

	private Animation LAnimation, RAnimation;
	/**
	 * Whether the small window on the chart page is open; the click handler of
	 * _StockSmallWindowBtn flips it and picks the animation and background to match.
	 */
	private boolean SmallWindowSwitch;
	private JSONArray holderList;
	private int expandNum;

	private StockListAdapter _stockListAdapter;
	private StockShareHolderAdapter stockShareHolderAdapter;
	private TextView applyTip, applyTip1;
	private StockZbRankAdapter _stockZbRankAdapter;
	private ListViewFixedStyle stockChartsList;

	private View stockChartView, candleLineView, detailView;

	/**
	 * Labels for the filter combo box, one row each; the row a user picks becomes filterType ("0"
	 * to "4"), while row 5 switches the bar into keyword search instead of sending a request.
	 */
	String[][] spinner = {
			{ ResMgr.getInstance().getString(R.string.stock_filter_title6) },
			{ ResMgr.getInstance().getString(R.string.stock_filter_title1) },
			{ ResMgr.getInstance().getString(R.string.stock_filter_title2) },
			{ ResMgr.getInstance().getString(R.string.stock_filter_title3) },
			{ ResMgr.getInstance().getString(R.string.stock_filter_title4) },
			{ ResMgr.getInstance().getString(R.string.stock_filter_title5) } };

	/**
	 * Current market query: filterType and keyword go out as TP and KW, filterOR as OR, which
	 * filterBtn flips between 1 and 0. rgOwnerName, rgPrice and rgStockName keep the selected
	 * row's ON, P and SN for the offer-to-buy popup, and _listPL its PL shown in trade_number.
	 */
	private String filterType = "0", keyword = "", rgOwnerName, rgPrice, rgStockName;
	private int filterOR = 1, _listPL;
	/**
	 * Stock id to select after the next market reply; the account trading button sets it before
	 * switching to tab 0, the market tab handler sends it as StockId, and MarketListData clears it
	 * once it has been used.
	 */
	private String _jumpSid = "";
	/**
	 * Filled from the BI object of a detail reply and read by fieldworkBtn to point the map at the
	 * selected stock's area: _PID is the area id, areaLevel its level, _UID and serverId the other
	 * player's user and server.
	 */
	private int _PID, areaLevel, serverId, _UID;
	private ScrollLayout _scrollLayout;
	private TextView[] _stockIdTV;
	private TextView[] _stockTotalNum;
	/**
	 * Row selection: _position is the row the detail buttons use, _gsPosition remembers the market
	 * tab's row and _zxPosition the watch list's, so switching tabs restores each tab's own row.
	 */
	private int _position = 0, _zxPosition = 0, _gsPosition = 0;
	private int _cPID;
	/**
	 * Collect state of the selected stock, sent as T with StockUI.CollectStock: 1 while the button
	 * offers to add the stock, 2 while it offers to cancel.
	 */
	private int _cState;
	private int companyAreaLevel;
	private RelativeLayout _unlisted;
	private TextView[] _unreachesTV;
	private Button _applyListedBtn;
	private TextView _countdownTV;
	private TextView[] _conditionTV;
	private int _waitTime;
	private LinearLayout _applyLL;
	private Button[] _listedBtn;
	private RelativeLayout _applyRL;
	private RelativeLayout _bottomRL, _huiGouBottomRL;
	private Button _tyBtn, _jjBtn;
	private RelativeLayout _hgTipRl;
	private TextView _rejectMoney, _getMoney, _noDataTV;
	private Button _accoutnTradingBtn;

	private int swAmountNum, swHighNum, swLimitDown;
	private float swPriceRatio, swProfitRatio;
	private String swPrice, swHoldCount;
	private TextView _extendTV;
	private double price, marketPercent;
	private int canBuyBack, extendState;
	private String expandRequirement;
	/**
	 * Id of the selected account list button, 10000 plus its index; -1 until the first account
	 * reply, which AccountManagement takes as the signal to set the buttons up.
	 */
	private int _currentIndex = -1;

	private TextView _totalNumTV, _surplusNumTV, _lossNumTV;
	private ImageView _iconLeftIV, _iconRightIV, _iconUpIV, _iconDownIV;
	private ArrayList<StockListInfo.ListInfo> _stockListData;
	private StockChiGuAdapter _chiGuAdapter;
	private StockKongGuAdapter _kongGuAdapter;
	private StockJiLuAdapter _jiLuAdapter;
	private StockMingXiAdapter _mingXiAdapter;
	private StockWeiTuoAdapter _weiTuoAdapter;
	private StockHuiGouAdapter _huiGouAdapter;
	/**
	 * A quarter of leftLL's height, stored after the buttons are set up. While it is zero,
	 * AccountManagement re-applies layout, listeners and ids, so setup repeats until leftLL has a
	 * measured height.
	 */
	private int _btnWidth;
	/**
	 * C of the selected row; MyListener refuses to toggle the collect state when it is 2.
	 */
	private int myStock;
	public int accountOpenGold;
	private String stockId;
	private String tabName, tabName1, tabName2, tabName3;
	private String tabName4 = "rank";
	private StockListInfo listInfo;
	/**
	 * Account area views: btns are the six list selectors, TVs the column headers above mListView1
	 * and IVs the separators whose width setWidth subtracts from the list width.
	 */
	private Button[] btns = new Button[6];
	private TextView[] TVs = new TextView[6];
	private ImageView[] IVs = new ImageView[5];
	private int _scollpage;
	private TextView _nolist;
	private TextView[] _reward = new TextView[3];
	private TextView _rankCountdownTV, _rankDataTV;
	private Button moreRewardBtn, rankDetailBtn;
	/**
	 * Row index into _stockListData used by buy, sell, fieldwork and collect; paging and filter
	 * changes reset it to 0 so a new page starts on its first row.
	 */
	private int _marketPosition = 0;
	private Button _kDetailBtn;
	/**
	 * Width of header column 0 from the last setWidth call, handed to the list adapters so row
	 * cells line up with the header.
	 */
	private int WIDTH;
	/**
	 * Keyword in effect when the last market reply arrived; the market tab handler compares it
	 * with keyword to tell whether a search is still pending.
	 */
	private String _kw = "";
	/**
	 * _scrollState holds the market list's last scroll state; onUpPage only pages back while it is
	 * 1, the touch-scroll state of AbsListView.
	 */
	private int _hgPage = 1, _scrollState;
	/**
	 * Market page copied from the reply's CP and its upper bound from SP; onUpPage and onNextPage
	 * move page within 1 to totalPage and request it with the current query.
	 */
	private int page, totalPage;
	/**
	 * Watch list counterparts of page and totalPage, copied from CP and SP of each non-empty
	 * collect list reply.
	 */
	private int mcollectTotalPage, mcollectPage;

	/**
	 * Query saved on every 30784 reply, so event 30851 can restore the last query that actually
	 * came back.
	 */
	private String savedKeyword, savedFilterType;
	/**
	 * timeHandler runs runnable for the buy-back countdown in _countdownTV, timeHandler1 runs
	 * runnable1 for the listing wait in applyTip1; both post to the looper of the thread that
	 * constructed this view.
	 */
	private Handler timeHandler = new Handler(), timeHandler1 = new Handler();
	private Button _moneyTransferBtn1, _moneyTransferBtn2;
	/**
	 * Countdown parts read and decremented by both runnables; setVoteTime and setVoteTime1 each
	 * overwrite all four, so the two countdowns draw on one set of fields.
	 */
	private int second, _day, _hour, _min, _sec;
	private int buyBackId;
	private int jlfilterOR;
	/**
	 * Gate for account list paging: cleared when a next-page request goes out and set again by
	 * each show*List reply, so reaching the end of the list sends one request per reply instead of
	 * one per scroll callback.
	 */
	private boolean _refreshable;
	/**
	 * Scroll page index carried by the last 36874 event.
	 */
	private int scPage = 0;

	/**
	 * Last values seen by the market list's onScroll; onScrollStateChanged reads them to show the
	 * arrows and onUpPage reads the first visible row. lastItem is first visible row plus visible
	 * count.
	 */
	private int _firstVisibleItem, _visibleItemCount, _totalItemCount;
	private int lastItem;
	/**
	 * Pages mListView1 in the account tab; only the Client info that matches _currentIndex is
	 * picked, so only the list on screen can ask for more rows.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			StockChiGuInfo chiGu = null;
			StockKongGuInfo kongGU = null;
			StockJiLuInfo jiLu = null;
			StockMingXiInfo mingXi = null;
			StockWeiTuoInfo weiTuo = null;
			StockHuiGouInfo huiGou = null;
			// Each account button id maps to one cached reply; any other id leaves all six null
			// and nothing is sent.
			switch (_currentIndex) {
			case 10000:
				chiGu = Client.getInstance().stockChiGuInfo;
				break;
			case 10001:
				kongGU = Client.getInstance().stockKongGuInfo;
				break;
			case 10002:
				jiLu = Client.getInstance().stockJiLuInfo;
				break;
			case 10003:
				mingXi = Client.getInstance().stockMingXiInfo;
				break;
			case 10004:
				weiTuo = Client.getInstance().stockWeiTuoInfo;
				break;
			case 10005:
				huiGou = Client.getInstance().stockHuiGouInfo;
				break;
			default:
				break;
			}

			// Load the next page once the list is scrolled to its end
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && firstVisibleItem > 1) {
				// The next page goes out only while CP is above 0 and below SP and no request is
				// pending; CP is bumped first so it becomes the PN. Example: CP 1 and SP 3 send PN
				// 2, and the reply re-enables _refreshable. With the first visible row at 0 or 1
				// nothing is sent, so a list that fits on screen does not page.
				if (jiLu != null && jiLu.CP < jiLu.SP && jiLu.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						jiLu.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", jiLu.CP);
						Client.getInstance().sendRequestWithWaiting(30808, "StockUI.DealList", obj);

					}
				} else if (chiGu != null && chiGu.CP < chiGu.SP && chiGu.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						chiGu.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", chiGu.CP);
						Client.getInstance().sendRequestWithWaiting(30806, "StockUI.MyHoldInfoList", obj);

					}
				} else if (kongGU != null && kongGU.CP < kongGU.SP && kongGU.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						kongGU.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", kongGU.CP);
						Client.getInstance().sendRequestWithWaiting(30807, "StockUI.MyControlInfoList", obj);

					}
				} else if (mingXi != null && mingXi.CP < mingXi.SP && mingXi.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						mingXi.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", mingXi.CP);
						Client.getInstance().sendRequestWithWaiting(30834, "StockUI.DealInfo", obj);

					}
				} else if (weiTuo != null && weiTuo.CP < weiTuo.SP && weiTuo.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						weiTuo.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", weiTuo.CP);
						Client.getInstance().sendRequestWithWaiting(30809, "StockUI.OrderList", obj);

					}
				} else if (huiGou != null && huiGou.CP < huiGou.SP && huiGou.CP > 0) {
					if (_refreshable) {
						_refreshable = false;
						huiGou.CP++;
						Map<String, Integer> obj = new HashMap<String, Integer>();
						obj.put("PN", huiGou.CP);
						Client.getInstance().sendRequestWithWaiting(30828, "StockUI.BuyBackList", obj);

					}
				}
			}
		}
	};

	/**
	 * Matches the trimmed tab id against each stored tab name. Flinging is switched on first and
	 * the market, watch list and account branches turn it off again, so it stays on only for the
	 * company and rank tabs.
	 */
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			_tabHost.set_canFling(true);
			// Company tab: asks for company data, handled by StockCompanyManagerData under event
			// 30775, and resets the row index.
			if (tabId.trim().equals(tabName1)) {
				Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
				_position = 0;
				_huiGouAdapter.removeHandle();
			} else if (tabId.trim().equals(tabName)) {
				// Market tab: restores the market row and empties the shared adapter, then sends
				// one of three queries: a jump to _jumpSid, a reset to filter 0 while a search is
				// pending, or the last query unchanged.
				_position = _gsPosition;
				_marketPosition = _gsPosition;
				if (comboxLL.getVisibility() != 0) {
					comboxLL.setVisibility(View.VISIBLE);
				}
				_tabHost.set_canFling(false);
				_stockListAdapter.setArrData(null, 0);

				Map<String, Object> pam = new HashMap<String, Object>();
				// A pending jump sends StockId with filter 0 and order 1 and puts the combo box on
				// row 0; MarketListData then selects that stock.
				if (_jumpSid != "") {
					filterType = "0";
					pam.put("StockId", _jumpSid);
					pam.put("TP", filterType);
					pam.put("OR", 1);
					cbBox.setDefaultItem(0);
				} else if ((_kw.equals("") && filterType.equals("5")) || !(_kw.equals(keyword))) {
					// A search is pending when search mode (filterType 5) has an empty _kw, or
					// keyword differs from the keyword of the last reply; the list then reloads
					// with TP 0 and the combo box comes back on row 0.
					pam.put("TP", 0);
					pam.put("KW", _kw);
					pam.put("OR", filterOR);
					pam.put("PN", page);
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					cbBox.setDefaultItem(0);
				} else {
					pam.put("TP", filterType);
					pam.put("KW", _kw);
					pam.put("OR", filterOR);
					pam.put("PN", page);
				}
				// The reply arrives as event 30784, which saves the query and runs MarketListData.
				Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
				_huiGouAdapter.removeHandle();
				// Leaving the company tab stops both countdown runnables so they no longer write
				// into hidden views.
				if (runnable1 != null) {
					timeHandler1.removeCallbacks(runnable1);
					if (runnable != null) {
						timeHandler.removeCallbacks(runnable);
					}
				}
			} else if (tabId.trim().equals(tabName2)) {
				// Watch list tab: no filter bar, scroll layout back on the chart page, and the
				// list reloads at mcollectPage; reply 30802 runs StockMcollectListData.
				_scrollLayout.snapToScreen(0);
				if (comboxLL.getVisibility() != 8) {
					comboxLL.setVisibility(View.GONE);
				}
				_tabHost.set_canFling(false);
				_position = _zxPosition;
				_marketPosition = _zxPosition;
				_stockListAdapter.setArrData(null, 0);
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("PN", mcollectPage);
				}
				Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
				_huiGouAdapter.removeHandle();
				if (runnable1 != null) {
					timeHandler1.removeCallbacks(runnable1);
					if (runnable != null) {
						timeHandler.removeCallbacks(runnable);
					}
				}

			} else if (tabId.trim().equals(tabName3)) {
				// Account tab: scrolls the shared header back to the start and requests the
				// account summary; reply 30805 runs AccountManagement, which picks and loads a
				// sub-list.
				_tabHost.set_canFling(false);
				if (_headScrollView != null) {
					_headScrollView.scrollTo(0, 0);
				}
				Client.getInstance().sendRequestWithWaiting(30805, "StockUI.AccountManage", null);
				if (runnable1 != null) {
					timeHandler1.removeCallbacks(runnable1);
					if (runnable != null) {
						timeHandler.removeCallbacks(runnable);
					}
				}
			} else if (tabId.trim().equals(tabName4)) {
				// Rank tab: asks for PN 0 of StockUI.StockMatchRank; reply 30837 fills the panel
				// through StockMatchRankData.
				Map<String, Object> pam = new HashMap<String, Object>();
				pam.put("PN", 0);
				Client.getInstance().sendRequestWithWaiting(30837, "StockUI.StockMatchRank", pam);
			}
		}
	};

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		_view = LayoutInflater.from(_context).inflate(R.layout.stock_view, null);
		_tabHost.getTabContentView().addView(_view);
		_tabHost.setOnTabChangedListener(TabChangeListener);
		stockListTab();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		_huiGouAdapter.removeHandle();
		_stockListAdapter = null;
		_scrollLayout.removeAllViews();
		accountInfoClean();
	}

	/**
	 * Adds the watch list tab. It uses the same R.id.ListTab content as the market tab, so both
	 * tabs show one set of list and chart views and differ only in which request fills them.
	 */
	private void optionalListTab() {
		tabName2 = ResMgr.getInstance().getString(R.string.lan_stock_tab2);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName2)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName2, 0))
				.setContent(R.id.ListTab));
	}

	/**
	 * Wires the market tab. The list column is 2/7 of the panel width and the combo box 2/3 of
	 * that, e.g. panel 700 gives 200 and 133. The chart, K-line and detail layouts are inflated on
	 * their own and added to _scrollLayout in that order, which is the page order that
	 * snapToScreen and the tags 0, 1, 2 rely on.
	 */
	private void stockListTab() {
		LAnimation = AnimationUtils.loadAnimation(_context, R.anim.in_from_left);
		RAnimation = AnimationUtils.loadAnimation(_context, R.anim.in_from_right);

		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(Global.panelWidth * 2 / 7,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(Params.width * 2 / 3,
				LinearLayout.LayoutParams.MATCH_PARENT);
		stockListView = (RelativeLayout) _view.findViewById(R.id.ListTab);
		stockRL = (RelativeLayout) _view.findViewById(R.id.stocklistRL);
		stockListLL = (LinearLayout) _view.findViewById(R.id.stocklistLL);
		stockRL.setLayoutParams(Params);

		stockChartView = LayoutInflater.from(_context).inflate(R.layout.stock_chart, null);
		candleLineView = LayoutInflater.from(_context).inflate(R.layout.stock_candle_line, null);
		detailView = LayoutInflater.from(_context).inflate(R.layout.stock_detail_view, null);
		_stockChart = (StockChart) stockChartView.findViewById(R.id.ChartView);
		_candleLine = (CandleLine) candleLineView.findViewById(R.id.CandleLineView);

		tabName = ResMgr.getInstance().getString(R.string.lan_stock_tab1);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName, 0))
				.setContent(R.id.ListTab));

		stockList = (XListView) stockListView.findViewById(R.id.futureslist);

		// The combo box starts on row 0, which matches the initial filterType "0".
		cbBox = (ComboBox) stockListView.findViewById(R.id.spinner);
		cbBox.setData(spinner, 0);
		cbBox.setDir(0);
		cbBox.setDefaultItem(0);

		comboxRL = (RelativeLayout) stockListView.findViewById(R.id.comboxRL);
		comboxLL = (LinearLayout) stockListView.findViewById(R.id.comboxLL);
		filterED = (EditText) stockListView.findViewById(R.id.filterED);
		filterBtn = (ImageView) stockListView.findViewById(R.id.filterBtn);

		comboxRL.setLayoutParams(Params1);

		upArrow = (ImageView) stockListView.findViewById(R.id.up);
		downArrow = (ImageView) stockListView.findViewById(R.id.down);
		_scrollLayout = (ScrollLayout) stockListView.findViewById(R.id.stock_scroll_layout);
		// Index 0 of each pair belongs to the chart page and index 1 to the K-line page;
		// setChartViewData writes index 0 and setCandleLineData index 1.
		_stockIdTV = new TextView[] { (TextView) stockChartView.findViewById(R.id.stockIdTV),
				(TextView) candleLineView.findViewById(R.id.stockIdTV) };
		_stockTotalNum = new TextView[] { (TextView) stockChartView.findViewById(R.id.stockTotalNum),
				(TextView) candleLineView.findViewById(R.id.stockTotalNum) };

		// Nine values of the small window, filled by StockDlineData in this order: OP, the row's
		// P, PE as a percentage, H, L, HN, AN, HC, and PLP as a percentage or "-".
		detailWindowTV = new TextView[] { (TextView) stockChartView.findViewById(R.id.detailWindow1),
				(TextView) stockChartView.findViewById(R.id.detailWindow2),
				(TextView) stockChartView.findViewById(R.id.detailWindow3),
				(TextView) stockChartView.findViewById(R.id.detailWindow4),
				(TextView) stockChartView.findViewById(R.id.detailWindow5),
				(TextView) stockChartView.findViewById(R.id.detailWindow6),
				(TextView) stockChartView.findViewById(R.id.detailWindow7),
				(TextView) stockChartView.findViewById(R.id.detailWindow8),
				(TextView) stockChartView.findViewById(R.id.detailWindow9), };
		_StockSmallWindowBtn = (RelativeLayout) stockChartView.findViewById(R.id.smallWindowBtn);
		_StockSmallWindow = (LinearLayout) stockChartView.findViewById(R.id.smallWindow);

		hasAccountRL = (RelativeLayout) stockListView.findViewById(R.id.hasAccount);

		offerToBuyRL = (RelativeLayout) stockListView.findViewById(R.id.offerToBuyRL);
		offerToBuyTV = (TextView) stockListView.findViewById(R.id.offerToBuyTV);
		trade_number = (TextView) stockListView.findViewById(R.id.trade_number);
		fieldworkBtn = (Button) detailView.findViewById(R.id.fieldworkBtn);

		closeRL = (RelativeLayout) stockListView.findViewById(R.id.closeRL);

		buyBtn = (LinearLayout) hasAccountRL.findViewById(R.id.buy);
		sellBtn = (LinearLayout) hasAccountRL.findViewById(R.id.sell);
		offerToBuyBtn = (Button) stockListView.findViewById(R.id.offerToBuyBtn);

		detailLL = (LinearLayout) detailView.findViewById(R.id.detailLL);
		moreDetailIn = (TextView) detailView.findViewById(R.id.moreDetailIn);
		_kDetailBtn = (Button) candleLineView.findViewById(R.id.kDetailBtn);

		// Pull-load makes the XListView call onUpPage and onNextPage on this view.
		stockList.setPullLoadEnable(true);
		stockList.setXListViewListener(this);
		_stockListAdapter = new StockListAdapter(_context);

		stockList.setFadingEdgeLength(0);
		stockList.setCacheColorHint(0);
		stockList.setSelector(R.color.pub_list_cell_sel);

		stockList.setAdapter(_stockListAdapter);

		icoBtn = new ImageButton[] { (ImageButton) stockListView.findViewById(R.id.icoBtn1),
				(ImageButton) stockListView.findViewById(R.id.icoBtn2),
				(ImageButton) stockListView.findViewById(R.id.icoBtn3) };
		optionalBtn = new Button[] { (Button) stockChartView.findViewById(R.id.optionalBtn1),
				(Button) candleLineView.findViewById(R.id.optionalBtn2),
				(Button) detailView.findViewById(R.id.optionalBtn3) };
		stockDetailTV = new TextView[] { (TextView) detailView.findViewById(R.id.companyN),
				(TextView) detailView.findViewById(R.id.companyLevel),
				(TextView) detailView.findViewById(R.id.serverN),
				(TextView) detailView.findViewById(R.id.yesterdayIncome),
				(TextView) detailView.findViewById(R.id.peopleN), };

		optionalRL = new RelativeLayout[] { (RelativeLayout) stockChartView.findViewById(R.id.optionalRL1),
				(RelativeLayout) candleLineView.findViewById(R.id.optionalRL2),
				(RelativeLayout) detailView.findViewById(R.id.optionalRL3) };
		// Tags route MyListener: 0 to 2 snap the scroll layout to that page, 4 to 6 toggle the
		// collect state of the selected stock.
		icoBtn[0].setTag(0);
		icoBtn[1].setTag(1);
		icoBtn[2].setTag(2);
		optionalRL[0].setTag(4);
		optionalRL[1].setTag(5);
		optionalRL[2].setTag(6);

		MyListener listener = new MyListener();
		icoBtn[0].setOnClickListener(listener);
		icoBtn[1].setOnClickListener(listener);
		icoBtn[2].setOnClickListener(listener);

		optionalRL[0].setOnClickListener(listener);
		optionalRL[1].setOnClickListener(listener);
		optionalRL[2].setOnClickListener(listener);

		// The order of these three views is the page index used by icons, event 36874 and
		// snapToScreen.
		_scrollLayout.addView(stockChartView);
		_scrollLayout.addView(candleLineView);
		_scrollLayout.addView(detailView);

		// Swaps filterBtn between the confirm and return icons as text is typed; see mTextWatcher.
		filterED.addTextChangedListener(mTextWatcher);

		stockListListeners();

	}

	/**
	 * Listeners for the market tab controls that exist with or without an account.
	 */
	private void stockListListeners() {
		// Jumps the map to the selected stock's area using the ids saved from the last detail
		// reply, then notifies 37122 and closes every popup. The area code is the level plus
		// 10000, e.g. level 3 gives 10003.
		fieldworkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MapConfig.perName = _stockListData.get(_marketPosition).SN;
				MapConfig.perArea = _PID;
				int _area = areaLevel + 10000;
				MapConfig.setenterArea(_area);
				Client.getInstance().getPlayerinfo().playerinfo.setOtherUID(_UID);
				Client.getInstance().getPlayerinfo().playerinfo.setOtherSID(serverId);
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(_PID);
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaLevel(areaLevel);
				MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList);
				// BuildHandler.isMy is set to the opposite of isOtherPlayerArea for the ids just
				// stored.
				if (Client.getInstance().getPlayerinfo().playerinfo.isOtherPlayerArea()) {
					BuildHandler.isMy = false;
				} else {
					BuildHandler.isMy = true;
				}
				Client.getInstance().notifyObservers(37122, 0, false);
				PopupViewMgr.getInstance().closeAllWindow();
			}
		});
		// Toggles the small window and SmallWindowSwitch; opening sets the open background and
		// slides the button in with RAnimation, closing hides the window and uses LAnimation with
		// the closed background.
		_StockSmallWindowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SmallWindowSwitch == false) {
					_StockSmallWindowBtn.clearAnimation();
					_StockSmallWindowBtn.setBackgroundResource(R.drawable.stock_detail_open);
					_StockSmallWindow.setVisibility(View.VISIBLE);
					_StockSmallWindowBtn.startAnimation(RAnimation);
					SmallWindowSwitch = true;
				} else {
					_StockSmallWindowBtn.clearAnimation();
					_StockSmallWindow.setVisibility(View.GONE);
					_StockSmallWindowBtn.startAnimation(LAnimation);
					_StockSmallWindowBtn.setBackgroundResource(R.drawable.stock_detail_close);
					SmallWindowSwitch = false;
				}
			}
		});
		// Opens the detail list with Ohlc, the candles from the last K-line reply; before any such
		// reply Ohlc is still null and null is passed.
		_kDetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(12600, CandleLineDetailList.class,
						Ohlc, Global.screenWidth, Global.screenHeight, 0, true, false, false);
			}
		});
		// Rows 0 to 4 set filterType to the row index, clear the keyword, reset the order to 1,
		// request the list and move the selection to its first row. Row 5 only switches the bar
		// into keyword search; nothing is sent until filterBtn is pressed with text in the box.
		cbBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Map<String, Object> pam = new HashMap<String, Object>();
				switch (position) {
				case 0:
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					keyword = "";
					filterType = "0";
					filterOR = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
					break;
				case 1:
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					keyword = "";
					filterType = "1";
					filterOR = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
					break;
				case 2:
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					keyword = "";
					filterType = "2";
					filterOR = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
					break;
				case 3:
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
					}
					keyword = "";
					filterType = "3";
					filterOR = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
					break;
				case 4:
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					keyword = "";
					filterType = "4";
					filterOR = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
					break;
				// _filterSwitch 1 means the box is empty, so filterBtn shows the return icon until
				// text is typed.
				case 5:
					keyword = "";
					filterType = "5";
					if (cbBox.getVisibility() != View.GONE) {
						cbBox.setVisibility(View.GONE);
						filterED.setVisibility(View.VISIBLE);
					}
					_filterSwitch = 1;
					filterBtn.setImageResource(R.drawable.stock_filter_return);
					break;
				default:
					break;
				}
			}
		});
		// Three cases: in search mode with text (_filterSwitch 0) the text goes out as KW and the
		// box is cleared; in search mode with an empty box it leaves search mode and puts the
		// combo back on row 0; otherwise it flips the order between 1 and 0 and reloads with the
		// same filter.
		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (filterType.equals("5") && _filterSwitch == 0) {
					keyword = filterED.getText().toString();
					Map<String, Object> pam = new HashMap<String, Object>();
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					// Clearing the box fires mTextWatcher with an empty text, which sets
					// _filterSwitch back to 1 and restores the return icon.
					filterED.setText("");
				} else if (filterType.equals("5") && _filterSwitch == 1) {
					filterBtn.setImageResource(R.drawable.stock_filter_down);
					if (filterED.getVisibility() != View.GONE) {
						filterED.setVisibility(View.GONE);
						cbBox.setVisibility(View.VISIBLE);
					}
					cbBox.setDefaultItem(0);
				} else {

					if (filterOR == 1) {
						filterBtn.setImageResource(R.drawable.stock_filter_up);
						filterOR = 0;
					} else {
						filterBtn.setImageResource(R.drawable.stock_filter_down);
						filterOR = 1;
					}
					Map<String, Object> pam = new HashMap<String, Object>();
					pam.put("TP", filterType);
					pam.put("KW", keyword);
					pam.put("OR", filterOR);
					Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
					_marketPosition = 0;
					_position = 0;
					_gsPosition = 0;
				}
			}
		});
	}

	/**
	 * Refreshes _stockListData from the adapter, asks for the chart of the row at position (reply
	 * 30785) and copies its P, PE, HN, AN, HC, PLP and LD into the sw fields, which StockDlineData
	 * reads when that reply is handled.
	 */
	private void setChartViewData(int position) {
		_stockListData = _stockListAdapter.getData();
		if (_stockListData != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SID", _stockListData.get(position).SID);
			}
			Client.getInstance().sendRequestWithWaiting(30785, "StockUI.DLine", obj);
			_stockIdTV[0].setText(_stockListData.get(position).SN + "(" + _stockListData.get(position).SID + ")");
			_stockTotalNum[0].setText(ResMgr.getInstance().getString(R.string.persona_type_tag_totalShareStaticTxt)
					+ _stockListData.get(position).TN);
			swPrice = _stockListData.get(position).P;
			swPriceRatio = _stockListData.get(position).PE;
			swHighNum = _stockListData.get(position).HN;
			swAmountNum = _stockListData.get(position).AN;
			swHoldCount = _stockListData.get(position).HC;
			swProfitRatio = _stockListData.get(position).PLP;
			swLimitDown = _stockListData.get(position).LD;
		}
	}

	/**
	 * Relies on the _stockListData that setChartViewData has just refreshed, so it must run after
	 * it; reply 30786 builds the candles in StockKlineData.
	 */
	private void setCandleLineData(int position) {
		if (_stockListData != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SID", _stockListData.get(position).SID);
			}
			Client.getInstance().sendRequestWithWaiting(30786, "StockUI.KLine", obj);
			_stockIdTV[1].setText(_stockListData.get(position).SN + "(" + _stockListData.get(position).SID + ")");
			_stockTotalNum[1].setText(_stockListData.get(position).TN);
		}
	}

	/**
	 * Reply 30790 fills the detail page through StockDetailData.
	 */
	private void setStockDetailData(int position) {
		if (_stockListData != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("SID", _stockListData.get(position).SID);
			}
			Client.getInstance().sendRequestWithWaiting(30790, "StockUI.Detail", obj);
		}
	}

	/**
	 * Labels the six list buttons with their counts and selects a list. Button order differs from
	 * TN order: buttons 0 to 2 show TN 1 to 3, button 3 shows TN 6, buttons 4 and 5 show TN 4 and
	 * 5. Button 5 is hidden while TN 5 is 0.
	 */
	private void AccountManagement(StockAccountInfo accountInfo) {
		if (accountInfo != null) {
			final int[] labelID = { R.string.lan_stock_account_label1, R.string.lan_stock_account_label2,
					R.string.lan_stock_account_label3, R.string.lan_stock_account_label6,
					R.string.lan_stock_account_label4, R.string.lan_stock_account_label5 };

			// First reply, or the first since the account tab has been laid out: styles and ids
			// are set up and the holdings list (10000) is selected.
			if (_currentIndex == -1 || _btnWidth == 0) {
				for (int i = 0; i < btns.length; i++) {
					if (i == 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(6) + ")");
					} else if (i > 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i) + ")");
					} else {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i + 1) + ")");
					}
					if (i == 0) {
						btns[i].setSelected(true);
					} else {
						btns[i].setSelected(false);
					}

					if ((i + 1) == 6) {
						if (accountInfo.TN.get(i) == 0) {
							btns[i].setVisibility(View.GONE);
						}
					}
					// Style, height, click listener and id are set once; the ids 10000 + i are
					// what _currentIndex holds and what findViewById uses to find the selected
					// button.
					if (_btnWidth == 0) {
						btns[i].setTextColor(_context.getResources().getColorStateList(
								R.drawable.stock_txtcolor_selector));
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btns[i].getLayoutParams();
						params.height = leftLL.getHeight() / 4;
						btns[i].setLayoutParams(params);
						btns[i].setOnClickListener(this);
						btns[i].setId(10000 + i);
					}
				}
				// Example: leftLL 400 high gives buttons 100 high and _btnWidth 100, which stops
				// the setup above from repeating.
				_btnWidth = leftLL.getHeight() / 4;
				_currentIndex = 10000;
				Client.getInstance().sendRequestWithWaiting(30806, "StockUI.MyHoldInfoList", null);
				if (_headScrollView != null) {
					_headScrollView.scrollTo(0, 0);
				}
			} else if (_currentIndex == 10005 && accountInfo.TN.get(5) == 0) {
				// The buy-back list is selected but its count has dropped to 0, so its button is
				// hidden; fall back to the first list exactly as in the first-reply case.
				for (int i = 0; i < btns.length; i++) {
					if (i == 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(6) + ")");
					} else if (i > 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i) + ")");
					} else {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i + 1) + ")");
					}
					if (i == 0) {
						btns[i].setSelected(true);
					} else {
						btns[i].setSelected(false);
					}

					if ((i + 1) == 6) {
						if (accountInfo.TN.get(i) == 0) {
							btns[i].setVisibility(View.GONE);
						}
					}
					if (_btnWidth == 0) {
						btns[i].setTextColor(_context.getResources().getColorStateList(
								R.drawable.stock_txtcolor_selector));
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btns[i].getLayoutParams();
						params.height = leftLL.getHeight() / 4;
						btns[i].setLayoutParams(params);
						btns[i].setOnClickListener(this);
						btns[i].setId(10000 + i);
					}
				}
				_btnWidth = leftLL.getHeight() / 4;
				_currentIndex = 10000;
				Client.getInstance().sendRequestWithWaiting(30806, "StockUI.MyHoldInfoList", null);
				if (_headScrollView != null) {
					_headScrollView.scrollTo(0, 0);
				}
			} else {
				// Otherwise keep the selected list: relabel the buttons, move the selection to the
				// button whose id is _currentIndex and reload that list through selectManage.
				for (int i = 0; i < btns.length; i++) {
					if (i == 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(6) + ")");
					} else if (i > 3) {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i) + ")");
					} else {
						btns[i].setText(_context.getResources().getString(labelID[i]) + "\n(" + accountInfo.TN.get(i + 1) + ")");
					}
					btns[i].setSelected(false);
				}
				((BaseActivity) _context).findViewById(_currentIndex).setSelected(true);
				selectManage();
			}
		}
	}

	/**
	 * Container of the listed-company panel, shown when the company reply has CS 2.
	 */
	private LinearLayout _listed;

	/**
	 * Builds the company tab: _unlisted shows four listing conditions with attained marks and the
	 * apply button, _listed shows market share, price, expansion and the shareholder list.
	 * StockCompanyManagerData decides which of the two is visible.
	 */
	private void companyManagerTab() {

		companyManager = (RelativeLayout) _view.findViewById(R.id.companyTab);
		tabName1 = ResMgr.getInstance().getString(R.string.lan_stock_tab4);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName1, 0))
				.setContent(R.id.companyTab));

		_listed = (LinearLayout) companyManager.findViewById(R.id.yesLL);
		_unlisted = (RelativeLayout) companyManager.findViewById(R.id.noRL);
		_countdownTV = (TextView) _listed.findViewById(R.id.countdownTV);
		_conditionTV = new TextView[] { (TextView) _unlisted.findViewById(R.id.condition1),
				(TextView) _unlisted.findViewById(R.id.condition2), (TextView) _unlisted.findViewById(R.id.condition3),
				(TextView) _unlisted.findViewById(R.id.condition4) };
		_unreachesTV = new TextView[] { (TextView) _unlisted.findViewById(R.id.unreaches1),
				(TextView) _unlisted.findViewById(R.id.unreaches2), (TextView) _unlisted.findViewById(R.id.unreaches3),
				(TextView) _unlisted.findViewById(R.id.unreaches4) };

		listedTV = new TextView[] { (TextView) _listed.findViewById(R.id.titleTV1),
				(TextView) _listed.findViewById(R.id.titleTV2), (TextView) _listed.findViewById(R.id.extendNum),
				(TextView) _listed.findViewById(R.id.expandCondition), (TextView) _listed.findViewById(R.id.extendTime) };
		_extendTV = (TextView) _listed.findViewById(R.id.extendTV);

		// Listed-company buttons by index: 0 opens the repurchase popup, 1 jumps to the company's
		// area, 2 requests expansion info, 3 opens the charts popup.
		_listedBtn = new Button[] { (Button) _listed.findViewById(R.id.hsgfBtn), (Button) _listed.findViewById(R.id.grqBtn),
				(Button) _listed.findViewById(R.id.expandBtn), (Button) _listed.findViewById(R.id.stockRankBtn) };

		list = (ListView) _view.findViewById(R.id.list);

		stockShareHolderAdapter = new StockShareHolderAdapter(_context);
		list.setFadingEdgeLength(0);
		list.setCacheColorHint(0);
		list.setAdapter(stockShareHolderAdapter);
		_applyListedBtn = (Button) _unlisted.findViewById(R.id.applyBtn);
		applyTip = (TextView) _unlisted.findViewById(R.id.applyTip);
		applyTip1 = (TextView) _unlisted.findViewById(R.id.applyTip1);
		_applyLL = (LinearLayout) _unlisted.findViewById(R.id.applyLL);
		_applyRL = (RelativeLayout) _unlisted.findViewById(R.id.applyRL);
		_applyListedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(12585, StockListedView.class, 0, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
		setcompanyManagerListeners();
	}

	private void setcompanyManagerListeners() {
		_listedBtn[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(12596, RepurchaseView.class, 0, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);

			}
		});
		// Uses _cPID and companyAreaLevel from the last CS 2 reply; the area code is the level
		// plus 10000, as in fieldworkBtn.
		_listedBtn[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapConfig.perArea = _cPID;
				int _area = companyAreaLevel + 10000;
				MapConfig.setenterArea(_area);
				MapConfig.perName = Client.getInstance().getPlayerinfo().getPlayerinfo().StockName;
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaId(_cPID);
				Client.getInstance().getPlayerinfo().playerinfo.setOtherAreaLevel(companyAreaLevel);
				Client.getInstance().notifyObservers(37122, 0, false);
				PopupViewMgr.getInstance().closeAllWindow();

			}
		});
		_listedBtn[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reply 30833 opens the expansion dialog through StockExpendInfo.
				Client.getInstance().sendRequestWithWaiting(30833, "StockUI.ExpandInfo", null);
			}
		});
		_listedBtn[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(33, CityChartsView.class, 50,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});

	}

	/**
	 * Picks the action bar for the row at position, loads its three pages and sets the collect
	 * buttons. With an account: S 2 shows offer-to-buy, S 5 shows only closeRL, S 4 shows buy and
	 * sell grayed while CA is above 0, and any other S shows them active. The DT check after these
	 * branches can still gray all three buttons.
	 */
	private void StockScollPageData(int position) {
		_stockListData = _stockListAdapter.getData();
		if (Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 1) {
			if (_stockListData == null) {
				return;
			}
			rgOwnerName = _stockListData.get(position).ON;
			rgPrice = _stockListData.get(position).P;
			rgStockName = _stockListData.get(position).SN;
			_listPL = _stockListData.get(position).PL;
			trade_number.setText(_listPL + "");
			// S 2 with CA above 0 keeps the offer button grayed and explains why; ST 2 picks the
			// tip4 text and anything else tip5, each filled with CA.
			if (_stockListData.get(position).S == 2) {
				if (_stockListData.get(position).CA > 0) {
					if (hasAccountRL.getVisibility() == View.VISIBLE) {
						hasAccountRL.setVisibility(View.GONE);
					}
					offerToBuyRL.setVisibility(View.VISIBLE);
					GrayUtils.setGray(offerToBuyBtn);
					if (_stockListData.get(position).ST == 2) {
						offerToBuyTV.setText(LanguageXmlMgr
								.getXmlTextValue(R.string.lan_stock_has_account_tip4,
										new String[] { _stockListData.get(position).CA + "" }));
					} else {
						offerToBuyTV.setText(LanguageXmlMgr
								.getXmlTextValue(R.string.lan_stock_has_account_tip5,
										new String[] { _stockListData.get(position).CA + "" }));
					}
				} else {
					if (hasAccountRL.getVisibility() == View.VISIBLE) {
						hasAccountRL.setVisibility(View.GONE);
					}
					offerToBuyRL.setVisibility(View.VISIBLE);
					offerToBuyBtn.setEnabled(true);
					GrayUtils.setFilterNull(offerToBuyBtn);
					offerToBuyTV.setText(ResMgr.getInstance().getString(R.string.lan_stock_has_account_tip2));
				}
			} else if (_stockListData.get(position).S == 5) {
				// S 5 hides both trading bars and shows only closeRL.
				if (hasAccountRL.getVisibility() == View.VISIBLE) {
					hasAccountRL.setVisibility(View.GONE);
				}
				if (offerToBuyRL.getVisibility() == View.VISIBLE) {
					offerToBuyRL.setVisibility(View.GONE);
				}
				closeRL.setVisibility(View.VISIBLE);
			} else if (_stockListData.get(position).S == 4) {
				// S 4 shows buy and sell, grayed while CA is above 0.
				if (offerToBuyRL.getVisibility() == View.VISIBLE) {
					offerToBuyRL.setVisibility(View.GONE);
				}
				if (closeRL.getVisibility() == View.VISIBLE) {
					closeRL.setVisibility(View.GONE);
				}
				hasAccountRL.setVisibility(View.VISIBLE);
				if (_stockListData.get(position).CA > 0) {
					GrayUtils.setGray(buyBtn);
					GrayUtils.setGray(sellBtn);
				} else {
					GrayUtils.setFilterNull(buyBtn);
					GrayUtils.setFilterNull(sellBtn);
				}
			} else {
				// Any other S shows buy and sell ungrayed.
				if (offerToBuyRL.getVisibility() == View.VISIBLE) {
					offerToBuyRL.setVisibility(View.GONE);
				}
				if (closeRL.getVisibility() == View.VISIBLE) {
					closeRL.setVisibility(View.GONE);
				}
				hasAccountRL.setVisibility(View.VISIBLE);
				GrayUtils.setFilterNull(buyBtn);
				GrayUtils.setFilterNull(sellBtn);
			}
			// Runs after the S branches and overrides their graying: DT 0 or CA above 0 grays buy,
			// sell and offer, otherwise all three are ungrayed.
			if (listInfo.DT == 0 || _stockListData.get(position).CA > 0) {
				GrayUtils.setGray(buyBtn);
				GrayUtils.setGray(sellBtn);
				GrayUtils.setGray(offerToBuyBtn);
			} else {
				GrayUtils.setFilterNull(offerToBuyBtn);
				GrayUtils.setFilterNull(buyBtn);
				GrayUtils.setFilterNull(sellBtn);
			}
		}
		// These three requests run whether or not an account exists, so the chart, K-line and
		// detail pages follow the selected row.
		setChartViewData(position);
		setCandleLineData(position);
		setStockDetailData(position);
		// Collect button: C 0 offers to add (_cState 1) and C 1 offers to cancel (_cState 2). Any
		// other C, or no account, disables it; it is then labelled cancel only on the watch list
		// tab with an account.
		myStock = _stockListData.get(position).C;
		if (_stockListData.get(position).C == 0 && Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 1) {
			for (int i = 0; i < optionalBtn.length; i++) {
				optionalBtn[i].setEnabled(true);
				optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.lan_stock_button));
			}
			_cState = 1;
		} else if (_stockListData.get(position).C == 1
				&& Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 1) {
			for (int i = 0; i < optionalBtn.length; i++) {
				optionalBtn[i].setEnabled(true);
				optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.common_cancel));
			}
			_cState = 2;
		} else {
			for (int i = 0; i < optionalBtn.length; i++) {
				optionalBtn[i].setEnabled(false);
				if (Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 1
						&& tabName2.equals(_tabHost.getCurrentTabTag())) {
					optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.common_cancel));
				} else {
					optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.lan_stock_button));
				}
			}
		}
	}

	/**
	 * Listeners that need the account tab's views; show calls this after AccountManagementTab has
	 * looked up the trading, transfer and buy-back buttons.
	 */
	private void haveAccountBtnListeners() {
		moreDetailIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(12593, StockMoreDetail.class, _stockListData.get(_position).SID,
						Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		// DT 0 blocks trading with a message. CA above 0 shows a message whose text ST picks.
		// Otherwise the trade popup opens with SID, the value 3, and the owner, price and name
		// that StockScollPageData saved.
		offerToBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listInfo.DT == 0) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_stock_has_account_tip6), 2);
				} else {
					// This handler reads the row at _position while buy and sell read
					// _marketPosition; item clicks and setSelect set both to the same row.
					if (_stockListData.get(_position).CA > 0) {
						if (_stockListData.get(_position).ST == 2) {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip4,
											new String[] { _stockListData.get(_position).CA + "" }), 2);
						} else {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip5,
											new String[] { _stockListData.get(_position).CA + "" }), 2);
						}
					} else {
						ArrayList<Object> list = new ArrayList<Object>();
						list.add(_stockListData.get(_position).SID);
						list.add(3);
						list.add(rgOwnerName);
						list.add(rgPrice);
						list.add(rgStockName);

						PopupViewMgr.getInstance().popupView(12592, StockBuySellView.class, list, Global.panelWidth,
								Global.panelHeight, 0, true, true, false);
					}
				}

			}
		});
		// Same checks as offer-to-buy; opens the trade popup with the selected row's SID and the
		// value 1. Sell below passes 2.
		buyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listInfo.DT == 0) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_stock_has_account_tip6), 2);
				} else {
					if (_stockListData.get(_marketPosition).CA > 0) {
						if (_stockListData.get(_marketPosition).ST == 2) {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip4,
											new String[] { _stockListData.get(_position).CA + "" }), 2);
						} else {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip5,
											new String[] { _stockListData.get(_position).CA + "" }), 2);
						}
					} else {
						ArrayList<Object> list = new ArrayList<Object>();
						list.add(_stockListData.get(_marketPosition).SID);
						list.add(1);
						PopupViewMgr.getInstance().popupView(12592, StockBuySellView.class, list, Global.panelWidth,
								Global.panelHeight, 0, true, true, false);
					}
				}
			}
		});

		sellBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listInfo.DT == 0) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_stock_has_account_tip6), 2);
				} else {
					if (_stockListData.get(_marketPosition).CA > 0) {
						if (_stockListData.get(_marketPosition).ST == 2) {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip4,
											new String[] { _stockListData.get(_marketPosition).CA + "" }), 2);
						} else {
							PopupViewMgr.getInstance().showMessage(
									LanguageXmlMgr.getXmlTextValue(
											R.string.lan_stock_has_account_tip5,
											new String[] { _stockListData.get(_marketPosition).CA + "" }), 2);
						}
					} else {
						ArrayList<Object> list = new ArrayList<Object>();
						list.add(_stockListData.get(_marketPosition).SID);
						list.add(2);
						PopupViewMgr.getInstance().popupView(12592, StockBuySellView.class, list, Global.panelWidth,
								Global.panelHeight, 0, true, true, false);
					}
				}
			}
		});
		// Stores the tapped row for the current tab, then shows that row and highlights it in the
		// adapter.
		stockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// tabName2 is set only with an account, and show installs these listeners only in
				// that case.
				if (tabName2.equals(_tabHost.getCurrentTabTag())) {
					_zxPosition = position;
					_marketPosition = _zxPosition;
					_position = position;
				} else {
					_gsPosition = position;
					_marketPosition = _gsPosition;
					_position = position;
				}
				StockScollPageData(_position);
				_stockListAdapter.setPosition(_position);
			}
		});
		// Hides the up arrow only at the top of page 1 and the down arrow only when the last row
		// is visible on the last page.
		stockList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				_scrollState = scrollState;
				if (_firstVisibleItem == 0 && page == 1) {
					upArrow.setVisibility(View.INVISIBLE);
				} else {
					upArrow.setVisibility(View.VISIBLE);
				}
				if (lastItem == _totalItemCount && page == totalPage) {
					downArrow.setVisibility(View.INVISIBLE);
				} else {
					downArrow.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				_firstVisibleItem = firstVisibleItem;
				_visibleItemCount = visibleItemCount;
				_totalItemCount = totalItemCount;
				lastItem = _firstVisibleItem + _visibleItemCount;
			}
		});
		// Jumps to the market tab with the account list's selected stock; the tab handler sends it
		// as StockId and MarketListData selects it.
		_accoutnTradingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_jumpSid = stockId;
				_tabHost.setCurrentTab(0);
			}
		});
		// Opens the transfer popup with Type 2 and the surplus text from the account summary; the
		// second button sends Type 1 without it.
		_moneyTransferBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("Type", "2");
				data.put("Surplus", _surplusNumTV.getText().toString());
				PopupViewMgr.getInstance().popupView(12595, StockMoneyTransferView.class, data, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		});
		_moneyTransferBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("Type", "1");
				PopupViewMgr.getInstance().popupView(12595, StockMoneyTransferView.class, data, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		});
		// Agree button for the selected buy-back: asks for confirmation in a message box and sends
		// buyBackId as BID; reply 30830 reloads the account. The refuse button below works the
		// same way with reply 30829.
		_tyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String btnSure = ResMgr.getInstance().getString(R.string.common_confirm);
				View.OnClickListener exitListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();

						// The pressed button's tag is compared with the confirm label, so the
						// cancel button only closes the box.
						if (v.getTag().equals(btnSure)) {
							Map<String, Object> obj = new HashMap<String, Object>();
							if (obj != null) {
								obj.put("BID", buyBackId);
							}
							Client.getInstance().sendRequestWithWaiting(30830, "StockUI.AgreeBuyBack", obj);
						}
					}
				};
				String[][] btnArray = { { btnSure, "0" }, { ResMgr.getInstance().getString(R.string.common_cancel), "0" } };
				PopupViewMgr.getInstance().messageBox(
						ResMgr.getInstance().getString(R.string.stock_huigou_tip_title),
						2,
						ResMgr.getInstance().getString(R.string.stock_huigou_tip2),
						0,
						0,
						btnArray,
						exitListener);

			}
		});
		_jjBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String btnSure = ResMgr.getInstance().getString(R.string.common_confirm);
				View.OnClickListener exitListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();

						if (v.getTag().equals(btnSure)) {
							Map<String, Object> obj = new HashMap<String, Object>();
							if (obj != null) {
								obj.put("BID", buyBackId);
							}
							Client.getInstance().sendRequestWithWaiting(30829, "StockUI.RefuseBuyBack", obj);
						}
					}
				};
				String[][] btnArray = { { btnSure, "0" }, { ResMgr.getInstance().getString(R.string.common_cancel), "0" } };
				PopupViewMgr.getInstance().messageBox(
						ResMgr.getInstance().getString(R.string.stock_huigou_tip_title),
						2,
						ResMgr.getInstance().getString(R.string.stock_huigou_tip3),
						0,
						0,
						btnArray,
						exitListener);
			}
		});
	}

	/**
	 * Reloads the market adapter from the cached list and selects the row whose SID equals sid,
	 * syncing all three row fields. The loop does not stop at a match, so with duplicate ids the
	 * last one ends up selected; an unknown sid leaves the selection unchanged.
	 */
	public void setSelect(String sid) {
		listInfo = Client.getInstance().stockListInfo;
		if (listInfo == null || listInfo.L.length == 0) {
			return;
		}
		_stockListAdapter.setArrData(listInfo.L, listInfo.DT);
		int i = 0;
		for (StockListInfo.ListInfo info : _stockListAdapter.getData()) {
			if (info.SID.equals(sid)) {
				_position = i;
				_marketPosition = _position;
				_gsPosition = _position;
				StockScollPageData(_marketPosition);
				_stockListAdapter.setPosition(_marketPosition);
			}
			i++;
		}

	}

	/**
	 * Registers for replies and asks for the market list, then adds the tabs that need
	 * stockaccount 1 in the order watch list, account, company, making them tabs 1 to 3 after the
	 * market tab. AccountManagementTab must run before haveAccountBtnListeners, whose listeners
	 * use the views it looks up.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// 向服务器发送获取股票列表请求
		Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", null);

		if (Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 1) {
			optionalListTab();
			AccountManagementTab();
			companyManagerTab();

			_view.findViewById(R.id.ListTab).setVisibility(View.VISIBLE);
			haveAccountBtnListeners();
		}
		_tabHost.set_canFling(false);

	}

	/**
	 * Adds the icon-only rank tab, which becomes tab 4, and wires its panel: reward lines, period,
	 * countdown, the more-rewards and detail buttons, and the rank list.
	 */
	private void rankTab() {
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(Global.panelWidth * 2 / 7,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName4)
				.setIndicator(TabHostFixedStyle.createTabIconBtn(_context, R.drawable.ico_stock_hegemony))
				.setContent(R.id.rankTab));
		rankListView = (RelativeLayout) _view.findViewById(R.id.rankTab);

		competitionRL = (RelativeLayout) _view.findViewById(R.id.competition_RL);
		competitionRL.setLayoutParams(Params);
		_rankCountdownTV = (TextView) rankListView.findViewById(R.id.competition_count_down);
		_rankDataTV = (TextView) rankListView.findViewById(R.id.competition_data);
		_reward[0] = (TextView) rankListView.findViewById(R.id.reward1);
		_reward[1] = (TextView) rankListView.findViewById(R.id.reward2);
		_reward[2] = (TextView) rankListView.findViewById(R.id.reward3);
		_nolist = (TextView) rankListView.findViewById(R.id.nolist);

		moreRewardBtn = (Button) rankListView.findViewById(R.id.rightBtn);
		rankDetailBtn = (Button) rankListView.findViewById(R.id.rankBtn);
		stockChartsList = (ListViewFixedStyle) rankListView.findViewById(R.id.list);
		stockChartsList.setTitle(
				_context.getResources().getIntArray(R.array.stock_zb_list_lvfs_title_allot), _context
						.getResources().getStringArray(R.array.stock_zb_lvfs_title_names), "CCCCC", null);

		_stockZbRankAdapter = new StockZbRankAdapter(_context);
		stockChartsList.getContentListView().setAdapter(_stockZbRankAdapter);

		moreRewardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(12611, CityStockMorekRewardView.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, false, false);
			}
		});
		rankDetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupViewMgr.getInstance().popupView(12612, StockMatchRankDetail.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, false, false);
			}
		});
		// A rank row opens the player card with the row's UD, the value 1 and its SD.
		stockChartsList.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int _serverId = ((StockMatchRankInfo.StockMatchRankData) _stockZbRankAdapter.getData().get(position)).SD;
				int _userID = ((StockMatchRankInfo.StockMatchRankData) _stockZbRankAdapter.getData().get(position)).UD;
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(_userID);
				list.add(1);
				list.add(_serverId);
				PopupViewMgr.getInstance().popupView(12598, OthersWindow.class, list, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		});

	}

	/**
	 * Builds the account tab: six list buttons on the left, a shared header mHead whose columns
	 * are TVs, and one mListView1 whose adapter each show*List swaps in. All six adapters are
	 * built on mHead, and ListViewAndHeadViewTouchLinstener ties the header's horizontal scroll to
	 * the list.
	 */
	private void AccountManagementTab() {
		tabName3 = ResMgr.getInstance().getString(R.string.lan_stock_tab3);
		_tabHost.addTab(_tabHost
				.newTabSpec(tabName3)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName3, 0))
				.setContent(R.id.acconuntTab));

		acconuntManager = (LinearLayout) _view.findViewById(R.id.acconuntTab);

		leftLL = (LinearLayout) acconuntManager.findViewById(R.id.leftLL);
		_totalNumTV = (TextView) acconuntManager.findViewById(R.id.totalNum);
		_surplusNumTV = (TextView) acconuntManager.findViewById(R.id.surplusNum);
		_lossNumTV = (TextView) acconuntManager.findViewById(R.id.profit_lossNum);
		_accoutnTradingBtn = (Button) acconuntManager.findViewById(R.id.tradingBtn);
		_moneyTransferBtn1 = (Button) acconuntManager.findViewById(R.id.transferBtn1);
		_moneyTransferBtn2 = (Button) acconuntManager.findViewById(R.id.transferBtn2);

		_iconLeftIV = (ImageView) acconuntManager.findViewById(R.id.left);
		_iconRightIV = (ImageView) acconuntManager.findViewById(R.id.right);
		_iconUpIV = (ImageView) acconuntManager.findViewById(R.id.upIV);
		_iconDownIV = (ImageView) acconuntManager.findViewById(R.id.downIV);
		_noDataTV = (TextView) acconuntManager.findViewById(R.id.noDataTV);

		_bottomRL = (RelativeLayout) _view.findViewById(R.id.bottomRL);
		_huiGouBottomRL = (RelativeLayout) _view.findViewById(R.id.bottomRL1);
		_tyBtn = (Button) acconuntManager.findViewById(R.id.tyBtn);
		_jjBtn = (Button) acconuntManager.findViewById(R.id.jjBtn);

		_hgTipRl = (RelativeLayout) _view.findViewById(R.id.hgTipRl);
		_rejectMoney = (TextView) acconuntManager.findViewById(R.id.rejectMoney);
		_getMoney = (TextView) acconuntManager.findViewById(R.id.getMoney);

		TVs[0] = (TextView) acconuntManager.findViewById(R.id.textView1);
		TVs[1] = (TextView) acconuntManager.findViewById(R.id.textView2);
		TVs[2] = (TextView) acconuntManager.findViewById(R.id.textView3);
		TVs[3] = (TextView) acconuntManager.findViewById(R.id.textView4);
		TVs[4] = (TextView) acconuntManager.findViewById(R.id.textView5);
		TVs[5] = (TextView) acconuntManager.findViewById(R.id.textView6);

		IVs[0] = (ImageView) acconuntManager.findViewById(R.id.ImageView1);
		IVs[1] = (ImageView) acconuntManager.findViewById(R.id.ImageView2);
		IVs[2] = (ImageView) acconuntManager.findViewById(R.id.ImageView3);
		IVs[3] = (ImageView) acconuntManager.findViewById(R.id.ImageView4);
		IVs[4] = (ImageView) acconuntManager.findViewById(R.id.ImageView5);

		btns[0] = (Button) acconuntManager.findViewById(R.id.btn1);
		btns[1] = (Button) acconuntManager.findViewById(R.id.btn2);
		btns[2] = (Button) acconuntManager.findViewById(R.id.btn3);
		btns[3] = (Button) acconuntManager.findViewById(R.id.btn4);
		btns[4] = (Button) acconuntManager.findViewById(R.id.btn5);
		btns[5] = (Button) acconuntManager.findViewById(R.id.btn6);
		mHead = (RelativeLayout) acconuntManager.findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mListView1 = (ListView) _view.findViewById(R.id.listView1);
		mListView1.setOnScrollListener(scrollListener);

		mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row tap: remembers the row's SID for the trading button and highlights it. The
				// buy-back list also keeps BID and shows the row's PS and BS; the order list hides
				// the trading button for rows with T 3.
				switch (_currentIndex) {
				case 10000:
					stockId = ((StockChiGuInfo.ChiGuList) _chiGuAdapter.getItem(position)).SID;
					_chiGuAdapter.setPosition(position);
					break;
				case 10001:
					stockId = ((StockKongGuInfo.KongGuList) _kongGuAdapter.getItem(position)).SID;
					_kongGuAdapter.setPosition(position);
					break;
				case 10002:
					stockId = ((StockJiLuInfo.JiLuList) _jiLuAdapter.getItem(position)).SID;
					_jiLuAdapter.setPosition(position);
					break;
				case 10003:
					stockId = ((StockMingXiInfo.MingXiList) _mingXiAdapter.getItem(position)).SID;
					_mingXiAdapter.setPosition(position);
					break;
				case 10004:
					stockId = ((StockWeiTuoInfo.WeiTuoList) _weiTuoAdapter.getItem(position)).SID;
					_weiTuoAdapter.setPosition(position);
					if (((StockWeiTuoInfo.WeiTuoList) _weiTuoAdapter.getItem(position)).T == 3) {
						_accoutnTradingBtn.setVisibility(View.GONE);
					} else {
						_accoutnTradingBtn.setVisibility(View.VISIBLE);
					}
					break;
				case 10005:
					stockId = ((StockHuiGouInfo.HuiGouList) _huiGouAdapter.getItem(position)).SID;
					buyBackId = ((StockHuiGouInfo.HuiGouList) _huiGouAdapter.getItem(position)).BID;
					_huiGouAdapter.setPosition(position);
					_rejectMoney.setText(ResMgr.getInstance().getString(R.string.stock_huigou_tip1)
							+ ((StockHuiGouInfo.HuiGouList) _huiGouAdapter.getItem(position)).PS);
					_getMoney.setText(ResMgr.getInstance().getString(R.string.stock_huigou_tip4)
							+ ((StockHuiGouInfo.HuiGouList) _huiGouAdapter.getItem(position)).BS);
					break;
				default:
					break;
				}
			}
		});
		_chiGuAdapter = new StockChiGuAdapter(_context, mHead);
		_kongGuAdapter = new StockKongGuAdapter(_context, mHead);
		_jiLuAdapter = new StockJiLuAdapter(_context, mHead);
		_mingXiAdapter = new StockMingXiAdapter(_context, mHead);
		_weiTuoAdapter = new StockWeiTuoAdapter(_context, mHead);
		_huiGouAdapter = new StockHuiGouAdapter(_context, mHead);
	}

	/**
	 * Dispatches Client replies and notifications by event id. The detail, K-line, chart, company
	 * and expansion cases parse aData as a JSONObject; the list cases read the info object that
	 * Client has cached instead.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30775:
			StockCompanyManagerData(aData);
			break;
		case 30784:
			// Saved before MarketListData so event 30851 can restore exactly the query this reply
			// answered.
			savedKeyword = keyword;
			savedFilterType = filterType;
			jlfilterOR = filterOR;
			MarketListData();
			break;
		case 30785:
			StockDlineData(aData);
			break;
		case 30786:
			StockKlineData(aData);
			break;
		case 30789: {
			// On the watch list the collect list reloads. Otherwise the current market page is
			// re-sent as 30804 through sendRequest instead of sendRequestWithWaiting.
			if (tabName2.equals(_tabHost.getCurrentTabTag())) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("PN", mcollectPage);
				}
				Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
				break;
			}
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("PN", page);
				obj.put("TP", filterType);
				obj.put("KW", keyword);
				obj.put("OR", filterOR);
			}
			Client.getInstance().sendRequest(30804, "StockUI.MarketList", obj);
			break;
		}
		case 30790:
			StockDetailData(aData);
			break;
		case 30791:
			StockCollectStock();
			break;
		// These events only refresh the account summary, whose reply relabels the buttons and
		// reloads the selected list.
		case 30793:
		case 30800:
		case 30823:
		case 30824:
			updateData();
			break;
		case 30802:
			StockMcollectListData();
			break;
		case 30804:
			// A 30804 reply that arrives while another tab is shown, or after an empty list, is
			// ignored, so it does not replace the watch list in the shared adapter.
			if (tabName.equals(_tabHost.getCurrentTabTag()) && listInfo != null && listInfo.L.length != 0) {
				MarketListData();
			}
			break;
		case 30805: {
			StockAccountInfo accountInfo = Client.getInstance().stockAccountInfo;
			AccountManagement(accountInfo);
			break;
		}
		case 30806:
			showChiGuList();
			break;
		case 30807:
			showKongGuList();
			break;
		case 30808:
			showJiLuList();
			break;
		case 30809:
			showWeiTuoList();
			break;
		case 30826:
			PopupViewMgr.getInstance().showMessage(
					_context.getResources().getString(R.string.lan_stock_account_action_succeed), 1);
			updateData();
			break;
		case 30827:
			PopupViewMgr.getInstance().showMessage(
					_context.getResources().getString(R.string.lan_stock_account_action2_succeed), 1);
			updateData();
			break;
		case 30828:
			showHuiGouList();
			break;
		// Refuse and agree replies both reload the account summary; AccountManagement then falls
		// back to the first list if no buy-backs remain.
		case 30829:
			Client.getInstance().sendRequestWithWaiting(30805, "StockUI.AccountManage", null);
			break;
		case 30830:
			Client.getInstance().sendRequestWithWaiting(30805, "StockUI.AccountManage", null);
			break;
		case 30833:
			StockExpendInfo(aData);
			break;
		case 30834:
			showMingXi();
			break;
		case 30837:
			StockMatchRankData();
			break;
		case 30838:
			subscriptionUpdate();
			break;
		case 30839:
			// Empties the market list containers.
			stockListLL.removeAllViews();
			stockRL.removeAllViews();
			break;
		case 30849:
			// With the rank tab present (five tabs), the market tab is made current before the
			// rank indicator at index 4 is removed.
			if (_tabHost.getTabWidget().getChildCount() == 5) {
				_tabHost.setCurrentTab(0);
				_tabHost.getTabWidget().removeViewAt(4);
			}
			break;
		// 重新加载tab时，更换当前的tab;
		case 30850:
			_tabHost.setCurrentTab(_tabHost.getCurrentTab());
			break;
		case 30851:
			// Restores the query of the last 30784 reply; a search-mode query falls back to filter
			// 0, order 1 and no keyword.
			if (savedFilterType.equals("5")) {
				keyword = "";
				filterType = "0";
				filterOR = 1;
			} else {
				keyword = savedKeyword;
				filterType = savedFilterType;
				filterOR = jlfilterOR;
			}
			break;
		case 36874:
			// aData is the scroll page index as text; all icons return to normal and that page's
			// icon is highlighted, e.g. "2" marks the third icon.
			scPage = Integer.parseInt(aData.toString());
			for (int i = 0; i < icoBtn.length; i++) {
				icoBtn[i].setBackgroundResource(icoBtnIV[i]);
			}
			icoBtn[scPage].setBackgroundResource(icoBtnIV_sel[Integer.parseInt(aData.toString())]);
			if (_scollpage != scPage) {
				_scollpage = scPage;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes CN, SP and EN of the reply as a list to the expansion dialog sized to two thirds of
	 * the panel; a missing key skips the dialog and prints the exception.
	 */
	private void StockExpendInfo(Object aData) {
		try {
			int exCN = ((JSONObject) aData).getInt("CN");
			String exSp = ((JSONObject) aData).getString("SP");
			String exEN = ((JSONObject) aData).getString("EN");
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(exCN);
			list.add(exSp);
			list.add(exEN);
			PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.stock_extend_tip).toString(),
					12599,
					StockExtendView.class,
					list, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reply to a collect toggle. Off the watch list it flips the three buttons, the row's C and
	 * _cState locally instead of reloading; a removal also resets the watch list to its first page
	 * and row. On the watch list it reloads page 1 and selects its first row.
	 */
	private void StockCollectStock() {
		if (!tabName2.equals(_tabHost.getCurrentTabTag())) {
			if (_cState == 1) {
				for (int i = 0; i < optionalBtn.length; i++) {
					optionalBtn[i].setEnabled(true);
					optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.common_cancel));
				}
				_stockListData.get(_position).setC(1);
				_cState = 2;
			} else {
				for (int i = 0; i < optionalBtn.length; i++) {
					optionalBtn[i].setEnabled(true);
					optionalBtn[i].setText(ResMgr.getInstance().getString(R.string.lan_stock_button));
				}
				_stockListData.get(_position).setC(0);
				_cState = 1;
				_zxPosition = 0;
				mcollectPage = 1;
			}
		} else {
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("PN", 1);
			}
			Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
			_marketPosition = 0;
			_zxPosition = 0;
		}
	}

	/**
	 * Fills the rank panel from the cached match info. Rewards for places 1 to 3 come from entries
	 * i + 1 of BTList and ENList, where each BTList entry is a map whose first key is the build id
	 * and whose value is its name. OS and OE are split on commas and their first two parts fill
	 * the period text.
	 */
	private void StockMatchRankData() {
		StockMatchRankInfo stockMatchRankInfo = Client.getInstance().stockMatchRankInfo;
		if (stockMatchRankInfo != null) {
			_stockZbRankAdapter.setArrData(null);
			_nolist.setVisibility(View.GONE);
			final String[] reward = new String[3];

			for (int i = 0; i < 3; i++) {
				int buildId = (Integer) ((Map) stockMatchRankInfo.getBTList().get(i + 1)).keySet().iterator().next();
				String enName = (String) stockMatchRankInfo.getENList().get(i + 1);
				String buildName = LanguageXmlMgr.getContent("language_type_tag_build" + String.valueOf(buildId), null,
						null);
				String btName = (String) ((Map) stockMatchRankInfo.getBTList().get(i + 1)).get(buildId);
				reward[i] = LanguageXmlMgr.getXmlTextValue(R.string.lan_ranklist_type_tag_stockcharts_reward,
						new String[] { enName, buildName, btName });
				_reward[i].setText(reward[i]);
			}

			String os[] = stockMatchRankInfo.OS.split(",");
			String oe[] = stockMatchRankInfo.OE.split(",");
			_rankDataTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_ranklist_type_tag_stockcharts_data,
					new String[] { os[0], os[1], oe[0], oe[1] }));

			// T above 0 shows the three parts returned by TimeUtil.timeSlice; T 0 shows a fixed
			// tip; a negative T leaves the previous text in place.
			if (stockMatchRankInfo.T > 0) {
				int[] time = TimeUtil.timeSlice(stockMatchRankInfo.T);
				_rankCountdownTV.setTextColor(0xFFFF9900);
				_rankCountdownTV.setText(LanguageXmlMgr.getXmlTextValue(
						R.string.lan_ranklist_type_tag_stockcharts_countdown,
						new String[] { time[0] + "", time[1] + "", time[2] + "" }));
			} else if (stockMatchRankInfo.T == 0) {
				_rankCountdownTV.setTextColor(0xFF00FF00);
				_rankCountdownTV.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_stockcharts_tip));
			}
			_stockZbRankAdapter.setArrData(stockMatchRankInfo.getChartsDatas());
		} else {
			_nolist.setVisibility(View.VISIBLE);
			_stockZbRankAdapter.setArrData(null);
		}

	}

	/**
	 * Renders a collect list reply. An empty list clears the chart page, hides the page icons and
	 * collect buttons, disables buy and sell and stops page flinging, then returns before
	 * mcollectPage changes.
	 */
	private void StockMcollectListData() {
		listInfo = Client.getInstance().stockListInfo;
		if (listInfo.L.length == 0) {
			_stockListAdapter.setArrData(null, 1);
			for (int i = 0; i < 3; i++) {
				icoBtn[i].setVisibility(View.GONE);
				optionalBtn[i].setVisibility(View.GONE);
			}
			if (offerToBuyRL.getVisibility() == View.VISIBLE) {
				offerToBuyRL.setVisibility(View.GONE);
			}
			if (closeRL.getVisibility() == View.VISIBLE) {
				closeRL.setVisibility(View.GONE);
			}
			_scrollLayout.snapToScreen(0);

			hasAccountRL.setVisibility(View.VISIBLE);
			_StockSmallWindowBtn.setVisibility(View.GONE);
			_stockIdTV[0].setText("");
			_stockTotalNum[0].setText("");
			_stockChart.setData(null, 0f, 0f, 0f);
			buyBtn.setEnabled(false);
			sellBtn.setEnabled(false);

			GrayUtils.setGray(buyBtn);
			GrayUtils.setGray(sellBtn);
			_scrollLayout.set_canFling(false);
			trade_number.setText("0");
			return;
		} else {
			_scrollLayout.set_canFling(true);
			buyBtn.setEnabled(true);
			sellBtn.setEnabled(true);
			for (int i = 0; i < 3; i++) {
				optionalBtn[i].setVisibility(View.VISIBLE);
				icoBtn[i].setVisibility(View.VISIBLE);
			}
			_StockSmallWindowBtn.setVisibility(View.VISIBLE);
		}
		// Non-empty list: keep the page bounds for onUpPage and onNextPage and show the remembered
		// row, which paging resets to 0.
		mcollectPage = listInfo.CP;
		mcollectTotalPage = listInfo.SP;
		_stockListAdapter.setArrData(listInfo.L, listInfo.DT);
		StockScollPageData(_marketPosition);
		_stockListAdapter.setPosition(_marketPosition);
	}

	/**
	 * Fills the detail page from aData: BI gives the ids fieldworkBtn uses plus five labels, and L
	 * gives up to seven text rows.
	 */
	private void StockDetailData(Object aData) {
		if (_StockSmallWindowBtn.getVisibility() == View.GONE) {
			_StockSmallWindowBtn.setVisibility(View.GONE);
		}
		if (detailLL.getChildCount() != 0) {
			detailLL.removeAllViews();
		}
		try {
			JSONObject _BI = ((JSONObject) aData).getJSONObject("BI");
			JSONArray _L = ((JSONObject) aData).getJSONArray("L");
			_PID = _BI.getInt("PID");
			areaLevel = _BI.getInt("PL");
			_UID = _BI.getInt("UID");
			serverId = _BI.getInt("SID");
			stockDetailTV[0].setText(_BI.getString("CN"));
			stockDetailTV[1].setText("LV." + _BI.getString("CL"));
			stockDetailTV[2].setText(_BI.getString("BN"));
			stockDetailTV[3].setText(Utils.moneyFormat(_BI.getString("YIC"))
					+ ResMgr.getInstance().getString(R.string.stock_listed_tip));
			stockDetailTV[4].setText(_BI.getString("PN"));
			// Rows with four values use one template and longer rows a five-value one, where index
			// 4 holds the building key and index 3 an extra value. If L holds fewer than seven
			// rows, getJSONArray throws at the first missing index and the catch keeps the rows
			// added so far.
			if (_L.length() != 0) {
				for (int i = 0; i < 7; i++) {
					JSONArray jsona = _L.getJSONArray(i);
					TextView dtx = ComponentUtil.getComponents(_context).getLabelTextView();
					dtx.setTextColor(_context.getResources().getColor(R.color.public_text_label));
					dtx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_foregrounding, 0, 0, 0);
					if (jsona.length() == 4) {
						dtx.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_more_detile_info, new String[] {
								jsona.getString(0),
								jsona.getString(1),
								LanguageXmlMgr.getContent("lan_stock_build" + jsona.getString(3), null, null),
								LanguageXmlMgr.getContent("language_type_tag_build" + jsona.getString(2), null, null) }));
						detailLL.addView(dtx);
					} else {
						dtx.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_more_detile_info1, new String[] {
								jsona.getString(0),
								jsona.getString(1),
								LanguageXmlMgr.getContent("lan_stock_build" + jsona.getString(4), null, null),
								LanguageXmlMgr.getContent("language_type_tag_build" + jsona.getString(2), null, null),
								jsona.getString(3) }));
						detailLL.addView(dtx);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Candles from the last K-line reply, shared with the detail popup that _kDetailBtn opens.
	 */
	private List<OHLCEntity> Ohlc;

	private void StockKlineData(Object aData) {
		if (_StockSmallWindowBtn.getVisibility() == View.GONE) {
			_StockSmallWindowBtn.setVisibility(View.GONE);
		}

		try {
			// Each element's OP, HP, LP and CP are multiplied by ten before reaching the candle
			// view, e.g. 1.25 becomes 12.5; HD and ST pass through as read. A bad element ends the
			// loop before setOHLCData, so the chart keeps its previous data while Ohlc holds the
			// rows read so far.
			JSONArray candleLson = ((JSONObject) aData).getJSONArray("L");
			Ohlc = new ArrayList<OHLCEntity>();
			for (int i = 0; i < candleLson.length(); i++) {
				double _HP = candleLson.getJSONObject(i).getDouble("HP");
				double _CP = candleLson.getJSONObject(i).getDouble("CP");
				double _LP = candleLson.getJSONObject(i).getDouble("LP");
				double _OP = candleLson.getJSONObject(i).getDouble("OP");
				String _hd = candleLson.getJSONObject(i).getString("HD");
				int _ST = candleLson.getJSONObject(i).getInt("ST");
				Ohlc.add(new OHLCEntity(_OP * 10, _HP * 10, _LP * 10, _CP * 10, _hd, _ST));
			}
			_candleLine.setOHLCData(Ohlc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * CS 0 or 1: not listed, so the conditions from D are shown with attained or unattained marks
	 * from CLF, ICF, PCF and PF. CS 2: listed, so share, price, expansion, buy-back state and
	 * shareholders are shown. Any other CS changes nothing.
	 */
	private void StockCompanyManagerData(Object aData) {
		try {
			int _cs = ((JSONObject) aData).getInt("CS");
			JSONObject _conditions = ((JSONObject) aData).getJSONObject("D");
			if (_cs == 0 || _cs == 1) {
				_unlisted.setVisibility(View.VISIBLE);
				if (_listed.getVisibility() != View.GONE) {
					_listed.setVisibility(View.GONE);
				}
				_conditionTV[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_condition1,
						new String[] { _conditions.getInt("CLL") + "" }));
				if (_conditions.getInt("ICT") == 0) {
					_conditionTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_condition2, new String[] { _conditions.getInt("ICS")
							+ "" }));
				} else {
					_conditionTV[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_condition5, new String[] { _conditions.getInt("ICS")
							+ "" }));
				}
				_conditionTV[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_condition3,
						new String[] { _conditions.getInt("PCS") + "" }));
				_conditionTV[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_condition4,
						new String[] { _conditions.getInt("PS") + "" }));

				if (_conditions.getInt("CLF") == 0) {
					_unreachesTV[0].setText(ResMgr.getInstance().getString(R.string.pub_cond_unattain));
					_unreachesTV[0].setTextColor(0xFFFF0000);
				} else {
					_unreachesTV[0].setText(ResMgr.getInstance().getString(R.string.pub_cond_attain));
					_unreachesTV[0].setTextColor(0xFF00FF00);
				}
				if (_conditions.getInt("ICF") == 0) {
					_unreachesTV[1].setText(ResMgr.getInstance().getString(R.string.pub_cond_unattain));
					_unreachesTV[1].setTextColor(0xFFFF0000);
				} else {
					_unreachesTV[1].setText(ResMgr.getInstance().getString(R.string.pub_cond_attain));
					_unreachesTV[1].setTextColor(0xFF00FF00);
				}
				if (_conditions.getInt("PCF") == 0) {
					_unreachesTV[2].setText(ResMgr.getInstance().getString(R.string.pub_cond_unattain));
					_unreachesTV[2].setTextColor(0xFFFF0000);
				} else {
					_unreachesTV[2].setText(ResMgr.getInstance().getString(R.string.pub_cond_attain));
					_unreachesTV[2].setTextColor(0xFF00FF00);
				}
				if (_conditions.getBoolean("PF") == false) {
					_unreachesTV[3].setText(ResMgr.getInstance().getString(R.string.pub_cond_unattain));
					_unreachesTV[3].setTextColor(0xFFFF0000);
				} else {
					_unreachesTV[3].setText(ResMgr.getInstance().getString(R.string.pub_cond_attain));
					_unreachesTV[3].setTextColor(0xFF00FF00);
				}
				// CS 1 is waiting: VT seconds count down in applyTip1 through setVoteTime1, and
				// the apply controls are hidden.
				if (_cs == 1) {
					_waitTime = ((JSONObject) aData).getInt("VT");
					_applyListedBtn.setVisibility(View.INVISIBLE);
					applyTip.setVisibility(View.VISIBLE);
					applyTip1.setVisibility(View.VISIBLE);
					applyTip.setText(ResMgr.getInstance().getString(R.string.lan_stock_aplly_tip5));
					setVoteTime1(_waitTime);
					_applyLL.setVisibility(View.INVISIBLE);
					_applyRL.setVisibility(View.INVISIBLE);
				} else {
					applyTip.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip,
							new String[] { _waitTime + "" }));
					_applyListedBtn.setVisibility(View.VISIBLE);
					_applyLL.setVisibility(View.VISIBLE);
					_applyRL.setVisibility(View.VISIBLE);
					applyTip.setVisibility(View.GONE);
					applyTip1.setVisibility(View.GONE);
				}
				// Apply is enabled only when ICF and PCF are nonzero and PF is true; CLF only
				// affects its own mark.
				if (_conditions.getInt("ICF") == 0 || _conditions.getInt("PCF") == 0
						|| _conditions.getBoolean("PF") == false) {
					_applyListedBtn.setEnabled(false);
				} else {
					_applyListedBtn.setEnabled(true);
				}
			} else if (_cs == 2) {
				// Listed state; the values below are kept in fields for the buttons and the
				// expansion text.
				_listed.setVisibility(View.VISIBLE);
				if (_unlisted.getVisibility() != View.GONE) {
					_unlisted.setVisibility(View.GONE);
				}
				marketPercent = ((JSONObject) aData).getDouble("MP");
				// CEI carries EPN, shown as the expansion count, and MR, placed into the expansion
				// condition text.
				expandNum = ((JSONObject) aData).getJSONObject("CEI").getInt("EPN");
				price = ((JSONObject) aData).getDouble("P");
				holderList = ((JSONObject) aData).getJSONArray("HL");
				expandRequirement = ((JSONObject) aData).getJSONObject("CEI").getString("MR");
				canBuyBack = ((JSONObject) aData).getInt("CBB");
				extendState = ((JSONObject) aData).getInt("CE");
				// PL and PID feed the area jump of _listedBtn[1].
				companyAreaLevel = ((JSONObject) aData).getInt("PL");
				_cPID = ((JSONObject) aData).getInt("PID");
				// MP is a fraction: 0.1234 shows as 12.3%.
				listedTV[0].setText(new DecimalFormat("0.0").format(marketPercent * 100) + "%");
				listedTV[1].setText(price + "");
				LinkText.addHtmlLinkSupport(listedTV[4],
						ResMgr.getInstance().getString(R.string.lan_stock_extends_time), null);
				listedTV[2].setText(expandNum + "");
				listedTV[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_expand_condition, new String[] { expandRequirement }));
				// CE 0 shows the expand button disabled, 1 enabled, and any other value hides it
				// and shows a tip.
				if (extendState == 0) {
					_listedBtn[2].setVisibility(View.VISIBLE);
					_listedBtn[2].setEnabled(false);
					_extendTV.setText("");
				} else if (extendState == 1) {
					_listedBtn[2].setVisibility(View.VISIBLE);
					_listedBtn[2].setEnabled(true);
					_extendTV.setText("");

				} else {
					_extendTV.setText(ResMgr.getInstance().getString(R.string.lan_stock_extend_tip));
					_listedBtn[2].setVisibility(View.INVISIBLE);
				}
				// CBB 0 hides the buy-back button; a BT key hides it and starts a countdown of BT
				// seconds; otherwise it is shown with no countdown text.
				if (canBuyBack == 0) {
					_listedBtn[0].setVisibility(View.GONE);
				} else if (((JSONObject) aData).has("BT")) {
					_listedBtn[0].setVisibility(View.GONE);
					setVoteTime(((JSONObject) aData).getInt("BT"));
				} else {
					_listedBtn[0].setVisibility(View.VISIBLE);
					_countdownTV.setText("");
				}
				// Pad the shareholder list to five rows
				if (holderList.length() < 5) {
					// Example: two holders get three placeholder rows with zero fields, so the
					// adapter receives at least five rows.
					int length = 5 - holderList.length();
					for (int i = 0; i < length; i++) {
						JSONObject jL = new JSONObject();
						jL.put("UID", 0);
						jL.put("SID", 0);
						jL.put("N", 0);
						jL.put("NPE", 0);
						jL.put("NN", 0);
						holderList.put(jL);
					}
				}
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < holderList.length(); i++) {
					list.add(holderList.getJSONObject(i));
				}
				stockShareHolderAdapter.setArrData(list);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Chart reply: the AM values followed by the PM values form one series drawn with H, L and OP,
	 * which arrive as strings. The small window mixes this reply with the sw fields cached by
	 * setChartViewData.
	 */
	private void StockDlineData(Object aData) {
		// Made visible before parsing, so the button shows even if a key is missing and the catch
		// runs.
		_StockSmallWindowBtn.setVisibility(View.VISIBLE);
		List<String> _list = new ArrayList<String>();
		try {
			JSONObject json = ((JSONObject) aData).getJSONObject("LI");
			JSONArray amArr = json.getJSONArray("AM");
			JSONArray pmArr = json.getJSONArray("PM");
			float h = Float.valueOf(((JSONObject) aData).getString("H"));
			float l = Float.valueOf(((JSONObject) aData).getString("L"));
			float op = Float.valueOf(((JSONObject) aData).getString("OP"));
			for (int i = 0; i < amArr.length(); i++) {
				_list.add(amArr.getString(i));
			}
			for (int i = 0; i < pmArr.length(); i++) {
				_list.add(pmArr.getString(i));
			}
			_stockChart.setData(_list, h, l, op);
			detailWindowTV[0].setText(op + "");
			detailWindowTV[1].setText(swPrice + "");

			// Ratios are fractions: PE 0.053 gives +5.3%, -0.02 gives -2.0%, and 0 gives 0.0% with
			// no sign.
			if (swPriceRatio > 0) {
				detailWindowTV[2].setText("+" + new DecimalFormat("0.0").format(swPriceRatio * 100) + "%");
			} else {
				detailWindowTV[2].setText(new DecimalFormat("0.0").format(swPriceRatio * 100) + "%");
			}

			detailWindowTV[3].setText(h + "");
			detailWindowTV[4].setText(l + "");
			detailWindowTV[5].setText(swHighNum + "");
			detailWindowTV[6].setText(swAmountNum + "");
			detailWindowTV[7].setText(swHoldCount + "");
			// LD 1 shows "-" in place of PLP; PLP 0 shows 0% without a decimal.
			if (swLimitDown == 1) {
				detailWindowTV[8].setText("-");
			} else {
				if (swProfitRatio > 0) {
					detailWindowTV[8].setText("+" + new DecimalFormat("0.0").format(swProfitRatio * 100) + "%");
				} else if (swProfitRatio == 0) {
					detailWindowTV[8].setText("0%");
				} else {
					detailWindowTV[8].setText(new DecimalFormat("0.0").format(swProfitRatio * 100) + "%");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders a market reply and records in _kw the keyword it answered. Without an account the
	 * trading bar is hidden.
	 */
	private void MarketListData() {
		_kw = keyword;
		if (Client.getInstance().getPlayerinfo().playerinfo.stockaccount == 0 && hasAccountRL.getVisibility() == 0) {
			hasAccountRL.setVisibility(View.GONE);
		}
		listInfo = Client.getInstance().stockListInfo;
		// An empty list clears the adapter and hides the icons and collect buttons, returning
		// before the page counters, rank tab or selection change.
		if (listInfo.L.length == 0) {
			_stockListAdapter.setData(null);
			for (int i = 0; i < 3; i++) {
				optionalBtn[i].setVisibility(View.GONE);
				icoBtn[i].setVisibility(View.GONE);
			}
			return;
		} else {
			for (int i = 0; i < 3; i++) {
				optionalBtn[i].setVisibility(View.VISIBLE);
				icoBtn[i].setVisibility(View.VISIBLE);
			}
		}
		_scrollLayout.set_canFling(true);
		buyBtn.setEnabled(true);
		sellBtn.setEnabled(true);
		_StockSmallWindowBtn.setVisibility(View.VISIBLE);
		// RB 1 adds the rank tab unless five tabs already exist; otherwise the fifth tab view is
		// removed.
		if (listInfo.RB == 1) {
			if (_tabHost.getTabWidget().getChildCount() != 5) {
				rankTab();
			}
		} else {
			if (_tabHost.getTabWidget().getChildCount() == 5) {
				_tabHost.getTabWidget().removeViewAt(4);
			}
		}

		// Selection order: the remembered row first, then a stock id from getData() if one is set,
		// else a pending _jumpSid, which is then cleared; setSelection scrolls the list to the row
		// chosen.
		page = listInfo.CP;
		totalPage = listInfo.SP;
		_stockListAdapter.setArrData(listInfo.L, listInfo.DT);
		StockScollPageData(_marketPosition);
		_stockListAdapter.setPosition(_marketPosition);
		// getData() of the popup is cast to String and, when present, treated as a stock id to
		// select.
		if ((String) getData() != null) {
			setSelect((String) getData());
		} else if (_jumpSid != "") {
			setSelect(_jumpSid);
			_jumpSid = "";
		}
		stockList.setSelection(_marketPosition);
	}

	/**
	 * Event 30838 re-requests the page on screen: the watch list at mcollectPage, or the market
	 * list with the current query and page.
	 */
	private void subscriptionUpdate() {
		if (tabName2.equals(_tabHost.getCurrentTabTag())) {
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("PN", mcollectPage);
			}
			Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
		} else {
			Map<String, Object> pam = new HashMap<String, Object>();
			pam.put("TP", filterType);
			pam.put("KW", keyword);
			pam.put("OR", filterOR);
			pam.put("PN", page);
			Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", pam);
		}
	}

	/**
	 * Default bottom bar for the account lists: trading button disabled with its inactive icon,
	 * left and right icons on, up and down off, transfer buttons on. The show*List methods other
	 * than showMingXi call it and then adjust for their list.
	 */
	private void dataInit() {
		_accoutnTradingBtn.setEnabled(false);
		_accoutnTradingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_unbuying, 0, 0, 0);
		_noDataTV.setVisibility(View.GONE);
		_iconLeftIV.setVisibility(View.VISIBLE);
		_iconRightIV.setVisibility(View.VISIBLE);
		_iconUpIV.setVisibility(View.GONE);
		_iconDownIV.setVisibility(View.GONE);
		_moneyTransferBtn1.setVisibility(View.VISIBLE);
		_moneyTransferBtn2.setVisibility(View.VISIBLE);
	}

	/**
	 * Sizes the header columns from mListView1's width minus three separators, base width a
	 * quarter of that: list 800 and separator 20 give (800 - 60) / 4 = 185. Type 1 widens every
	 * column but 0 and 2 to 3/8 (277), type 2 narrows column 3 by 20 (165), and other types use
	 * 185 for all. WIDTH keeps column 0's width.
	 */
	private void setWidth(int type) {
		if (type == 1) {
			for (int i = 0; i < TVs.length; i++) {
				if (i == 0) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) TVs[i].getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);
					WIDTH = linearParams.width;
				} else if (i == 2) {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) TVs[i]
							.getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);
				} else {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) TVs[i]
							.getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) * 3 / 8;
					TVs[i].setLayoutParams(linearParams);
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < TVs.length; i++) {
				if (i == 0) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) TVs[i].getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);
					WIDTH = linearParams.width;
				} else if (i == 3) {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) TVs[i]
							.getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4 - 20;
					TVs[i].setLayoutParams(linearParams);

				} else {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) TVs[i]
							.getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);

				}
			}
		} else {
			for (int i = 0; i < TVs.length; i++) {
				if (i == 0) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) TVs[i].getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);
					WIDTH = linearParams.width;
				} else {
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) TVs[i]
							.getLayoutParams();
					linearParams.width = (mListView1.getWidth() - IVs[0].getWidth() * 3) / 4;
					TVs[i].setLayoutParams(linearParams);

				}
			}
		}
	}

	/**
	 * Renders an order list reply. The totals update on every page; CP 0 or 1 means a fresh list,
	 * so header, adapter, bottom bar and first row are set up, while later pages only pass the
	 * rows and CP to the adapter. More than three rows shows the up and down icons.
	 */
	private void showWeiTuoList() {
		_refreshable = true;
		StockWeiTuoInfo weiTuoInfo = Client.getInstance().stockWeiTuoInfo;
		setWidth(0);
		if (weiTuoInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(weiTuoInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(weiTuoInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(weiTuoInfo.N.get("Num4").floatValue()));
			if (weiTuoInfo.CP == 1 || weiTuoInfo.CP == 0) {
				_bottomRL.setVisibility(View.VISIBLE);
				if (_huiGouBottomRL.getVisibility() != View.GONE) {
					_huiGouBottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() != View.GONE) {
					_hgTipRl.setVisibility(View.GONE);
				}
				mListView1.setAdapter(_weiTuoAdapter);
				TVs[4].setVisibility(View.VISIBLE);
				TVs[5].setVisibility(View.GONE);
				IVs[3].setVisibility(View.VISIBLE);
				IVs[4].setVisibility(View.GONE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title10));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title11));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title12));
				TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_title19));
				dataInit();
				_accoutnTradingBtn.setVisibility(View.VISIBLE);
				// An empty first page clears the adapter and returns before setArrData.
				if (weiTuoInfo.getWeiTuoList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					_iconLeftIV.setVisibility(View.GONE);
					_iconRightIV.setVisibility(View.GONE);
					_weiTuoAdapter.clear();
					return;
				}
				if (weiTuoInfo.getWeiTuoList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = weiTuoInfo.getWeiTuoList()[0].SID;
				_weiTuoAdapter.setPosition(0);
				_accoutnTradingBtn.setEnabled(true);
				_accoutnTradingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
				_weiTuoAdapter.setWidth(WIDTH);
			}
			StockWeiTuoAdapter._onClick = true;
			_weiTuoAdapter.setArrData(weiTuoInfo.getWeiTuoList(), weiTuoInfo.CP);
		}
	}

	/**
	 * Same pattern for the list of button 10002 with four columns; the left and right icons stay
	 * hidden even when there are rows.
	 */
	private void showJiLuList() {
		_refreshable = true;
		StockJiLuInfo jiLuInfo = Client.getInstance().stockJiLuInfo;
		setWidth(2);
		if (jiLuInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(jiLuInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(jiLuInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(jiLuInfo.N.get("Num4").floatValue()));
			if (jiLuInfo.CP == 1 || jiLuInfo.CP == 0) {
				mListView1.setAdapter(_jiLuAdapter);
				_bottomRL.setVisibility(View.VISIBLE);
				if (_huiGouBottomRL.getVisibility() != View.GONE) {
					_huiGouBottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() != View.GONE) {
					_hgTipRl.setVisibility(View.GONE);
				}
				TVs[4].setVisibility(View.GONE);
				TVs[5].setVisibility(View.GONE);
				IVs[3].setVisibility(View.GONE);
				IVs[4].setVisibility(View.GONE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title7));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title8));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title9));
				dataInit();
				_noDataTV.setVisibility(View.GONE);
				_iconUpIV.setVisibility(View.GONE);
				_iconDownIV.setVisibility(View.GONE);
				_iconLeftIV.setVisibility(View.GONE);
				_iconRightIV.setVisibility(View.GONE);
				_accoutnTradingBtn.setVisibility(View.VISIBLE);
				if (jiLuInfo.getJiLuList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					return;
				}
				if (jiLuInfo.getJiLuList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = jiLuInfo.getJiLuList()[0].SID;
				_jiLuAdapter.setPosition(0);
				_accoutnTradingBtn.setEnabled(true);
				_accoutnTradingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
				_jiLuAdapter.setWidth(WIDTH);
			}
			_jiLuAdapter.setArrData(jiLuInfo.getJiLuList(), jiLuInfo.CP);
		}
	}

	/**
	 * Same pattern for the list of button 10003; it hides the trading and transfer buttons and
	 * sets the bottom bar itself instead of calling dataInit.
	 */
	private void showMingXi() {
		_refreshable = true;
		StockMingXiInfo mingXiInfo = Client.getInstance().stockMingXiInfo;
		setWidth(1);
		if (mingXiInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(mingXiInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(mingXiInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(mingXiInfo.N.get("Num4").floatValue()));
			if (mingXiInfo.CP == 1 || mingXiInfo.CP == 0) {
				mListView1.setAdapter(_mingXiAdapter);
				_bottomRL.setVisibility(View.VISIBLE);
				if (_huiGouBottomRL.getVisibility() != View.GONE) {
					_huiGouBottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() != View.GONE) {
					_hgTipRl.setVisibility(View.GONE);
				}
				TVs[4].setVisibility(View.GONE);
				TVs[5].setVisibility(View.GONE);
				IVs[3].setVisibility(View.GONE);
				IVs[4].setVisibility(View.GONE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title17));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title18));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title5));
				_accoutnTradingBtn.setVisibility(View.GONE);
				_moneyTransferBtn1.setVisibility(View.GONE);
				_moneyTransferBtn2.setVisibility(View.GONE);
				_noDataTV.setVisibility(View.GONE);
				_iconLeftIV.setVisibility(View.VISIBLE);
				_iconRightIV.setVisibility(View.VISIBLE);
				_iconUpIV.setVisibility(View.GONE);
				_iconDownIV.setVisibility(View.GONE);
				if (mingXiInfo.getMingXiList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					_iconLeftIV.setVisibility(View.GONE);
					_iconRightIV.setVisibility(View.GONE);
					return;
				}
				if (mingXiInfo.getMingXiList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = mingXiInfo.getMingXiList()[0].SID;
				_mingXiAdapter.setPosition(0);
				_mingXiAdapter.setWidth(WIDTH);
			}
			StockMingXiAdapter._onClick = true;
			_mingXiAdapter.setArrData(mingXiInfo.getMingXiList(), mingXiInfo.CP);
		}
	}

	/**
	 * Same pattern and the same six headers as showChiGuList, for the list of button 10001.
	 */
	private void showKongGuList() {
		_refreshable = true;
		StockKongGuInfo kongGuInfo = Client.getInstance().stockKongGuInfo;
		setWidth(0);
		if (kongGuInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(kongGuInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(kongGuInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(kongGuInfo.N.get("Num4").floatValue()));
			if (kongGuInfo.CP == 1 || kongGuInfo.CP == 0) {
				_bottomRL.setVisibility(View.VISIBLE);
				if (_huiGouBottomRL.getVisibility() != View.GONE) {
					_huiGouBottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() != View.GONE) {
					_hgTipRl.setVisibility(View.GONE);
				}
				mListView1.setAdapter(_kongGuAdapter);
				TVs[4].setVisibility(View.VISIBLE);
				TVs[5].setVisibility(View.VISIBLE);
				IVs[3].setVisibility(View.VISIBLE);
				IVs[4].setVisibility(View.VISIBLE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title2));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title3));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title4));
				TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_title5));
				TVs[5].setText(_context.getResources().getString(R.string.lan_stock_account_title6));
				dataInit();
				_accoutnTradingBtn.setVisibility(View.VISIBLE);
				if (kongGuInfo.getKongGuList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					_iconLeftIV.setVisibility(View.GONE);
					_iconRightIV.setVisibility(View.GONE);
					return;
				}
				if (kongGuInfo.getKongGuList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = kongGuInfo.getKongGuList()[0].SID;
				_kongGuAdapter.setPosition(0);
				_kongGuAdapter.setWidth(WIDTH);
				_accoutnTradingBtn.setEnabled(true);
				_accoutnTradingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
			}
			_kongGuAdapter.setArrData(kongGuInfo.getKongGuList(), kongGuInfo.CP);
		}
	}

	/**
	 * Same pattern for the list of button 10000 with six columns; the first row's SID becomes
	 * stockId for the trading button.
	 */
	private void showChiGuList() {
		_refreshable = true;
		StockChiGuInfo chiGuInfo = Client.getInstance().stockChiGuInfo;
		setWidth(0);
		if (chiGuInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(chiGuInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(chiGuInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(chiGuInfo.N.get("Num4").floatValue()));
			if (chiGuInfo.CP == 1 || chiGuInfo.CP == 0) {
				_bottomRL.setVisibility(View.VISIBLE);
				if (_huiGouBottomRL.getVisibility() != View.GONE) {
					_huiGouBottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() != View.GONE) {
					_hgTipRl.setVisibility(View.GONE);
				}
				mListView1.setAdapter(_chiGuAdapter);
				TVs[4].setVisibility(View.VISIBLE);
				TVs[5].setVisibility(View.VISIBLE);
				IVs[3].setVisibility(View.VISIBLE);
				IVs[4].setVisibility(View.VISIBLE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title2));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title3));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title4));
				TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_title5));
				TVs[5].setText(_context.getResources().getString(R.string.lan_stock_account_title6));
				dataInit();
				_accoutnTradingBtn.setVisibility(View.VISIBLE);
				if (chiGuInfo.getChiGuList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					_iconLeftIV.setVisibility(View.GONE);
					_iconRightIV.setVisibility(View.GONE);
					return;
				}
				if (chiGuInfo.getChiGuList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = chiGuInfo.getChiGuList()[0].SID;
				_chiGuAdapter.setPosition(0);
				_accoutnTradingBtn.setEnabled(true);
				_accoutnTradingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_icon_buying, 0, 0, 0);
				_chiGuAdapter.setWidth(WIDTH);
			}
			_chiGuAdapter.setArrData(chiGuInfo.getChiGuList(), chiGuInfo.CP);
		}
	}

	/**
	 * Buy-back list: the adapter is emptied and removeHandle called before each reply, then the
	 * agree and refuse bar and its tip replace the normal bottom bar. The first row's BID, PS and
	 * BS are preselected so the agree and refuse buttons act on it until another row is tapped.
	 */
	private void showHuiGouList() {
		_huiGouAdapter.setArrData(null, 1);
		_huiGouAdapter.removeHandle();
		_refreshable = true;
		setWidth(0);
		StockHuiGouInfo huiGouInfo = Client.getInstance().stockHuiGouInfo;
		if (huiGouInfo != null) {
			_totalNumTV.setText(Utils.formatNumBeShow(huiGouInfo.N.get("Num1").floatValue()));
			_surplusNumTV.setText(Utils.formatNumBeShow(huiGouInfo.N.get("Num3").floatValue()));
			_lossNumTV.setText(Utils.formatNumBeShow(huiGouInfo.N.get("Num4").floatValue()));
			if (huiGouInfo.CP == 1 || huiGouInfo.CP == 0) {
				_huiGouBottomRL.setVisibility(View.VISIBLE);
				if (_bottomRL.getVisibility() != View.GONE) {
					_bottomRL.setVisibility(View.GONE);
				}
				if (_hgTipRl.getVisibility() == View.GONE) {
					_hgTipRl.setVisibility(View.VISIBLE);
				}
				mListView1.setAdapter(_huiGouAdapter);
				TVs[4].setVisibility(View.VISIBLE);
				TVs[5].setVisibility(View.GONE);
				IVs[3].setVisibility(View.VISIBLE);
				IVs[4].setVisibility(View.GONE);
				TVs[0].setText(_context.getResources().getString(R.string.lan_stock_account_title1));
				TVs[1].setText(_context.getResources().getString(R.string.lan_stock_account_title13));
				TVs[2].setText(_context.getResources().getString(R.string.lan_stock_account_title14));
				TVs[3].setText(_context.getResources().getString(R.string.lan_stock_account_title15));
				TVs[4].setText(_context.getResources().getString(R.string.lan_stock_account_title16));
				dataInit();
				_moneyTransferBtn1.setVisibility(View.GONE);
				_moneyTransferBtn2.setVisibility(View.GONE);
				_accoutnTradingBtn.setVisibility(View.GONE);
				if (huiGouInfo.getHuiGouList().length == 0) {
					_noDataTV.setVisibility(View.VISIBLE);
					_iconLeftIV.setVisibility(View.GONE);
					_iconRightIV.setVisibility(View.GONE);
					return;
				}
				if (huiGouInfo.getHuiGouList().length > 3) {
					_iconUpIV.setVisibility(View.VISIBLE);
					_iconDownIV.setVisibility(View.VISIBLE);
				}
				stockId = huiGouInfo.getHuiGouList()[0].SID;
				buyBackId = huiGouInfo.getHuiGouList()[0].BID;
				_rejectMoney.setText(ResMgr.getInstance().getString(R.string.stock_huigou_tip1)
						+ huiGouInfo.getHuiGouList()[0].PS);
				_getMoney.setText(ResMgr.getInstance().getString(R.string.stock_huigou_tip4)
						+ huiGouInfo.getHuiGouList()[0].BS);
				_huiGouAdapter.setPosition(0);
				_huiGouAdapter.setWidth(WIDTH);
			}
			_huiGouAdapter.setArrData(huiGouInfo.getHuiGouList(), huiGouInfo.CP);
		}
	}

	/**
	 * Handles the page icons and the collect areas by their tags; see the tags set in
	 * stockListTab.
	 */
	public class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = (Integer) v.getTag();
			if (id == 1 || id == 0 || id == 2) {
				_scrollLayout.snapToScreen(id);
			} else {
				// C 2 cannot be toggled; otherwise _cState goes out as T, and reply 30791 flips
				// the buttons in StockCollectStock.
				if (myStock == 2) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.lan_stock_zx_tip), 2);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("SID", _stockListData.get(_marketPosition).SID);
						obj.put("T", _cState);
					}
					Client.getInstance().sendRequestWithWaiting(30791, "StockUI.CollectStock", obj);
				}
			}
		}
	}

	/**
	 * Click on one of the six account list buttons: clears the old selection (button 10000 when
	 * none is set yet), selects the clicked id, scrolls the header back and reloads through
	 * selectManage.
	 */
	@Override
	public void onClick(View v) {
		int click = v.getId();
		if (_currentIndex >= 0) {
			((BaseActivity) _context).findViewById(_currentIndex).setSelected(false);
		} else {
			final BaseActivity ac = (BaseActivity) _context;
			ac.findViewById(10000).setSelected(false);
		}
		_currentIndex = click;

		if (_currentIndex >= 0) {
			((BaseActivity) _context).findViewById(_currentIndex).setSelected(true);
		}
		if (_headScrollView != null)
			_headScrollView.scrollTo(0, 0);
		selectManage();
	}

	/**
	 * Requests the account summary; its reply relabels the buttons and reloads the selected list.
	 */
	public void updateData() {
		Client.getInstance().sendRequestWithWaiting(30805, "StockUI.AccountManage", null);
	}

	/**
	 * Clears every cached account list before requesting the one for _currentIndex, so paging and
	 * touch forwarding only see the list being loaded.
	 */
	public void selectManage() {
		accountInfoClean();
		switch (_currentIndex) {
		case 10000:
			sendChiGu();
			break;
		case 10001:
			sendKongGu();
			break;
		case 10002:
			sendJiLu();
			break;
		case 10003:
			sendMingXi();
			break;
		case 10004:
			sendWeiTuo();
			break;
		case 10005:
			sendHuiGou();
			break;
		default:
			break;
		}
	}

	private void accountInfoClean() {
		Client.getInstance().stockWeiTuoInfo = null;
		Client.getInstance().stockHuiGouInfo = null;
		Client.getInstance().stockChiGuInfo = null;
		Client.getInstance().stockKongGuInfo = null;
		Client.getInstance().stockJiLuInfo = null;
		Client.getInstance().stockMingXiInfo = null;
	}

	private void sendWeiTuo() {
		Client.getInstance().sendRequestWithWaiting(30809, "StockUI.OrderList", null);
	}

	private void sendJiLu() {
		Client.getInstance().sendRequestWithWaiting(30808, "StockUI.DealList", null);
	}

	private void sendMingXi() {
		Client.getInstance().sendRequestWithWaiting(30834, "StockUI.DealInfo", null);

	}

	private void sendKongGu() {
		Client.getInstance().sendRequestWithWaiting(30807, "StockUI.MyControlInfoList", null);

	}

	private void sendChiGu() {
		Client.getInstance().sendRequestWithWaiting(30806, "StockUI.MyHoldInfoList", null);
	}

	private void sendHuiGou() {
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("PN", _hgPage);
		}
		Client.getInstance().sendRequestWithWaiting(30828, "StockUI.BuyBackList", null);
	}

	/**
	 * Starts the buy-back countdown: 90061 seconds splits into 1 day, 1 hour, 1 minute and 1
	 * second. Pending ticks are removed before posting so only one chain runs; below one second
	 * the text is cleared and nothing is posted.
	 */
	public void setVoteTime(int secondTotal) {
		second = secondTotal;
		if (second < 1) {
			_countdownTV.setText("");
		} else {
			_day = (int) Math.floor(second / (24 * 60 * 60));
			_hour = (int) Math.floor((second - (_day * 24 * 3600)) / 3600);
			_min = (int) Math.floor(((second - (_day * 3600 * 24) - (_hour * 3600)) / 60));
			_sec = second - (_day * 3600 * 24) - (_hour * 3600) - (_min * 60);
			timeHandler.removeCallbacks(runnable);
			timeHandler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * Same split for the listing wait shown in applyTip1; below one second the tip is shown with
	 * an empty time and nothing is posted.
	 */
	public void setVoteTime1(int secondTotal) {
		second = secondTotal;
		if (second < 1) {
			LinkText.addHtmlLinkSupport(applyTip1,
					LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip, new String[] { "" }), null);
		} else {
			_day = (int) Math.floor(second / (24 * 60 * 60));
			_hour = (int) Math.floor((second - (_day * 24 * 3600)) / 3600);
			_min = (int) Math.floor(((second - (_day * 3600 * 24) - (_hour * 3600)) / 60));
			_sec = second - (_day * 3600 * 24) - (_hour * 3600) - (_min * 60);
			timeHandler1.removeCallbacks(runnable1);
			timeHandler1.postDelayed(runnable1, 1000);
		}
	}

	/**
	 * Ticks once a second, borrowing down the units: 1 day 0:00:00 becomes 0 days 23:59:59. When
	 * days drop below zero it asks for company data again and stops without reposting; the text
	 * starts at the largest nonzero unit.
	 */
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						_day--;
						_hour = 23;
						if (_day < 0) {
							Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
							timeHandler.removeCallbacks(runnable);
							return;
						}
					}
				}
			}
			String uday = ResMgr.getInstance().getString(R.string.common_unit_day);
			String uhour = ResMgr.getInstance().getString(R.string.common_unit_hour);
			String uminute = ResMgr.getInstance().getString(R.string.common_unit_minute);
			String usecond = ResMgr.getInstance().getString(R.string.common_unit_second);
			String tip = ResMgr.getInstance().getString(R.string.lan_stock_repurchase_tip);
			if (_day > 0) {
				_countdownTV.setText(_day + uday + _hour + uhour + _min + uminute + _sec + usecond + tip);
			} else if (_hour > 0) {
				_countdownTV.setText(_hour + uhour + _min + uminute + _sec + usecond + tip);
			} else if (_min > 0) {
				_countdownTV.setText(_min + uminute + _sec + usecond + tip);
			} else {
				_countdownTV.setText(_sec + usecond + tip);
			}
			timeHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Same countdown for the listing wait, but the tip shows only the two largest units, e.g. days
	 * and hours, down to seconds alone.
	 */
	protected Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						_day--;
						_hour = 23;
						if (_day < 0) {
							Client.getInstance().sendRequestWithWaiting(30775, "StockUI.CompanyManager", null);
							timeHandler1.removeCallbacks(runnable1);
							return;
						}
					}
				}
			}
			String uday = ResMgr.getInstance().getString(R.string.common_unit_day);
			String uhour = ResMgr.getInstance().getString(R.string.common_unit_hour);
			String uminute = ResMgr.getInstance().getString(R.string.common_unit_minute);
			String usecond = ResMgr.getInstance().getString(R.string.common_unit_second);
			if (_day > 0) {
				LinkText.addHtmlLinkSupport(
						applyTip1,
						LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip,
								new String[] { _day + uday + _hour + uhour }), null);
			} else if (_hour > 0) {
				LinkText.addHtmlLinkSupport(
						applyTip1,
						LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip,
								new String[] { _hour + uhour + _min + uminute }), null);
			} else if (_min > 0) {
				LinkText.addHtmlLinkSupport(
						applyTip1,
						LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip,
								new String[] { _min + uminute + _sec + usecond }), null);
			} else {
				LinkText.addHtmlLinkSupport(applyTip1,
						LanguageXmlMgr.getXmlTextValue(R.string.lan_stock_aplly_tip, new String[] { _sec + usecond }),
						null);
			}
			timeHandler1.postDelayed(this, 1000);
		}
	};

	@Override
	public void onToolBtnClick(int btnid) {
		PopupViewMgr.getInstance().popupView(2454, HelpView.class, "61|62|63|64|65",
				Global.screenWidth, Global.screenHeight, 0, true, false, false);
	}

	/**
	 * Pull-down goes back one page only while the list is being dragged (state 1). Example: page 1
	 * with row 3 at the top becomes 0, is clamped back to 1 and sends nothing; page 3 sends PN 2
	 * with the current query.
	 */
	@Override
	public void onUpPage() {
		if (_scrollState == 1) {
			_marketPosition = 0;
			onLoad();
			if (tabName2.equals(_tabHost.getCurrentTabTag())) {
				if (_firstVisibleItem != 0 || mcollectPage != 1) {
					_zxPosition = 0;
					mcollectPage--;
					if (mcollectPage < 1) {
						mcollectPage = 1;
					} else {
						Map<String, Object> obj = new HashMap<String, Object>();
						if (obj != null) {
							obj.put("PN", mcollectPage);
						}
						Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
					}
				}
			} else {
				if (_firstVisibleItem != 0 || page != 1) {
					page--;
					if (page < 1) {
						page = 1;
					} else {
						_gsPosition = 0;
						Map<String, Object> obj = new HashMap<String, Object>();
						if (obj != null) {
							obj.put("PN", page);
							obj.put("TP", filterType);
							obj.put("KW", keyword);
							obj.put("OR", filterOR);
						}
						Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", obj);
					}
				}
			}
		}
	}

	/**
	 * Pull-up goes forward one page: page 3 of 3 becomes 4, is clamped to 3 and sends nothing;
	 * page 2 of 3 sends PN 3. The watch list uses mcollectPage and mcollectTotalPage the same way.
	 */
	@Override
	public void onNextPage() {
		_marketPosition = 0;
		onLoad();
		if (tabName2.equals(_tabHost.getCurrentTabTag())) {
			_zxPosition = 0;
			mcollectPage++;
			if (mcollectPage > mcollectTotalPage) {
				mcollectPage = mcollectTotalPage;
			} else {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("PN", mcollectPage);
				}
				Client.getInstance().sendRequestWithWaiting(30802, "StockUI.CollectList", obj);
			}
		} else {
			page++;
			if (page > totalPage) {
				page = totalPage;
			} else {
				_gsPosition = 0;
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("PN", page);
					obj.put("TP", filterType);
					obj.put("KW", keyword);
					obj.put("OR", filterOR);
				}
				Client.getInstance().sendRequestWithWaiting(30784, "StockUI.MarketList", obj);
			}
		}
	}

	/**
	 * Ends both pull states of the XListView before a new page is requested.
	 */
	private void onLoad() {
		stockList.stopRefresh();
		stockList.stopLoadMore();
	}

	/**
	 * Feeds every touch on the account header or list to the header's HorizontalScrollView so the
	 * columns scroll together, and to the order and detail adapters when those lists are cached.
	 * Returns false so the touched view still handles the event; the scroll view is kept for the
	 * scrollTo(0, 0) resets.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
					.findViewById(R.id.horizontalScrollView1);
			StockWeiTuoInfo weiTuo = Client.getInstance().stockWeiTuoInfo;
			StockMingXiInfo mingXi = Client.getInstance().stockMingXiInfo;
			if (weiTuo != null) {
				StockWeiTuoAdapter.setEvent(event);
			}
			if (mingXi != null) {
				StockMingXiAdapter.setEvent(event);
			}
			headSrcrollView.onTouchEvent(event);
			_headScrollView = headSrcrollView;
			return false;
		}
	}

	/**
	 * 0 while the search box has text, so filterBtn sends the search; 1 while it is empty, so
	 * filterBtn leaves search mode.
	 */
	private int _filterSwitch = 1;
	/**
	 * Changes the icon only when the state flips, so typing a second letter leaves it alone.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				if (_filterSwitch != 0) {
					filterBtn.setImageResource(R.drawable.stock_filter_ok);
					_filterSwitch = 0;
				}
			} else {
				if (_filterSwitch != 1) {
					filterBtn.setImageResource(R.drawable.stock_filter_return);
					_filterSwitch = 1;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

}
