package com.renronex.imrich.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.DepartmentProgressInfo;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.info.ClubMapListInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.SecretaryGrowthDiaryInfo;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxClubUserInfo;
import com.renronex.imrich.info.friend.FriendGiftBoxInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.net.handlers.CommerceHandler;
import com.renronex.imrich.ui.club.ClubBrandVipInfo;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.CreateBuildingHandler;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.net.handlers.AvtModHandler;
import com.renronex.imrich.net.handlers.ChatHandler;
import com.renronex.imrich.net.handlers.FailedHandler;
import com.renronex.imrich.net.handlers.IHandlerCallback;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.net.handlers.SettingHandler;
import com.renronex.imrich.net.handlers.CarStoreListHandler;
import com.renronex.imrich.net.handlers.TaskHandler;
import com.renronex.imrich.net.handlers.TradeHandler;
import com.renronex.imrich.net.handlers.PurchaseHandler;
import com.renronex.imrich.net.handlers.MainHandler;
import com.renronex.imrich.net.handlers.SecretaryHandler;
import com.renronex.imrich.net.handlers.FriendHandler;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.info.city.CityLimitInfo;
import com.renronex.imrich.info.city.CityLimitListInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.info.city.CityShareholdersData;
import com.renronex.imrich.info.city.CityStockChartsInfo;
import com.renronex.imrich.info.city.CityStockRewardInfo;
import com.renronex.imrich.net.handlers.CityHandler;
import com.renronex.imrich.net.handlers.CityAreaHandler;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich360.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.renronex.imrich.net.handlers.StockHandler;
import com.renronex.imrich.info.StockListInfo;
import com.renronex.imrich.info.StockMoreDetailInfo;
import com.renronex.imrich.info.stock.StockAccountInfo;
import com.renronex.imrich.info.stock.StockChiGuInfo;
import com.renronex.imrich.info.stock.StockHuiGouInfo;
import com.renronex.imrich.info.stock.StockJiLuInfo;
import com.renronex.imrich.info.stock.StockKongGuInfo;
import com.renronex.imrich.info.stock.StockMatchRankInfo;
import com.renronex.imrich.info.stock.StockMingXiInfo;
import com.renronex.imrich.info.stock.StockTransferSucceedInfo;
import com.renronex.imrich.info.stock.StockWeiTuoInfo;

/**
 * The game's requests and replies: a request goes out through HttpConnection under a request id;
 * its reply comes back on the main thread, is decoded, passes the handler chain, and observers
 * hear of it through notifyObservers.
 */
public class Client {
	private static final String TAG = "Client";

	/** request id of PlayerUI.OnLoadPlayer, whose reply is the player's data */
	public static final int LOAD_PLAYER = 1;
	/** event that closes the waiting view whatever it waits for */
	public static final int STOP_WAITING = 65536;

	private static Client instance;

	/** the game's clock, running while the main screen is up */
	public static TimerThread gTimerThread;

	private final List<IObserver> observers = new CopyOnWriteArrayList<IObserver>();
	private final List<IHandlerCallback> handlers = new ArrayList<IHandlerCallback>();
	private final FailedHandler failedHandler = new FailedHandler();

	private PlayerInfo playerinfo;

	/** The player's company, as the company screen last loaded it; null before. */
	public CompanyInfo companyInfo;
	/** A secretary's growth diary, as its window last asked for it. */
	public SecretaryGrowthDiaryInfo secretaryGrowthDiaryInfo;
	/** The name card of the player last looked at (PlayerUI.PlayerCard). */
	public PersonaInfo nameCardInfo;

	/** The staff groups and the staff list the staff screens last loaded; null before. */
	private StaffGroupInfo _staffGroupInfo;
	private StaffListInfo _employeesInfo;
	/** The staff list the appointment lists last loaded; null before. */
	public StaffListInfo seniorExecutiveListInfo;
	/** The company's department leaders, as the company screen last loaded them; null before. */
	public CompanyLeaderInfo leaderInfo;
	/** The running department processes (staff actions, purchases), counted down by the screens. */
	public DepartmentProgressInfo gDepartmentProgressInfo = new DepartmentProgressInfo();

	/** The car store's list, the player's garage and another player's, as last loaded. */
	public CarStoreListInfo CarList;
	public MyGarageListInfo MyCarList;
	public MyGarageListInfo othersCarList;
	public ManagermentScoreInfo OperateGrade;
	/** The last car bought. */
	public CarBuyInfo BuyCar;

	/** The exchange's first page, the futures quotes, a price line, the last deal, how many can be bought. */
	public TradeMainInfo tradeMainInfo;
	public FuturesListInfo futuresListInfo;
	public FuturesLineInfo futuresLineInfo;
	public FuturesDealInfo futuresDealInfo;
	public FuturesListInfo futuresBuyCountInfo;
	/** The city's club districts, as ClubMapUI.ClubMapList last gave them; null before. */
	public ClubMapListInfo clubMapListInfo;

	/** Unread messages and suggestions (MessageUI.GetNoReadMess); null before. */
	public InteractiveInfo interactiveInfo;

	/** The time between pushed notices (PlayerUI.getPushTime); null before. */
	public PushTimeInfo _pushTimeInfo;

	/** The clubs, trademarks, area naming and battles, as CommerceHandler last stored them. */
	public ClubListInfo ClubList;
	public ClubExplainInfo ClubExplain;
	public ClubCreateInfo ClubCreate;
	public MyClubDetailInfo MyClubInfo;
	public ClubNoteInfo ClubNote;
	public ClubDonateInfo clubDonateInfo;
	public ClubUpgradeInfo clubUpgradeInfo;
	public ClubSettingInfo clubSettingInfo;
	public ClubInitInfo clubInitInfo;
	public ClubAccountInfo clubAccountInfo;
	public ClubBrandVipInfo clubBrandVipInfo;
	public BrandListInfo brandListInfo;
	public BrandDetailInfo brandDetailInfo;
	public BrandCreateInfo brandCreateInfo;
	public LookClubInfo lookClubInfo;
	public ClubMemberListInfo clubMemberLisInfo;
	public ClubApprovaInfo clubApprovaInfo;
	public ClubMemberInfo clubMemberInfo;
	public BrandMemberListInfo brandMemberListInfo;
	public ClubWarPVEInfo clubWarPVEInfo;
	public BrandApprovaInfo brandApprovaInfo;
	public TrademarkCompeteInfo trademarkCompeteInfo;
	public ClubKickMemberInfo clubKickMemberInfo;
	public ClubAreaListInfo clubAreaListInfo;
	public ClubAreaExtendsInfo clubAreaExtendsInfo;
	public ClubTitleSponsorAreaInfo clubTitleSponsorAreaInfo;
	public ClubTitleSponsorListInfo clubTitleSponsorListInfo;
	public ClubAreaBidUiInfo clubAreaBidUiInfo;
	public BrandRenameInfo brandRenameInfo;
	public ClubWarPVPInfo clubWarPVPInfo;

	/** The buildings, as the build window last loaded a page of them; null before. */
	public BuildInfo BuildInfo;
	/** The building last opened, its upgrade, and what the building and plot windows last loaded. */
	public BuildMessageInfo buildMessageInfo;
	public BuildUpGradeInfo buildUpGradeInfo;
	public CreateBuildInfo createBuildInfo;
	public CreateDecorateInfo createDecorateInfo;
	public AreaInfo areaInfo;
	public AreaManageInfo areaManageInfo;
	public ShopExtendsInfo shopExtendsInfo;

	public void setBuildInfo(BuildInfo info) { BuildInfo = info; }
	public void setBuildMessageInfo(BuildMessageInfo info) { buildMessageInfo = info; }
	public void setBuildUpGradeInfo(BuildUpGradeInfo info) { buildUpGradeInfo = info; }
	public CreateBuildInfo getCreateBuildInfo() { return createBuildInfo; }
	public CreateDecorateInfo getCreateDecorateInfo() { return createDecorateInfo; }
	public void setAreaInfo(AreaInfo info) { areaInfo = info; }
	public void setAreaManageInfo(AreaManageInfo info) { areaManageInfo = info; }
	public void setShopExtendsInfo(ShopExtendsInfo info) { shopExtendsInfo = info; }
	/** The friend list with the blacklist (group 99), the gift box, and the club's members to give to, as last loaded. */
	public FriendListInfo FriendInfo;
	public FriendGiftBoxInfo giftBoxInfo;
	public FriendGiftBoxClubUserInfo MemberList;
	/** The friend requests and their setting, the friends to ask to cooperate, the last add, the players found by a name typed. */
	public FriendCheckInfo VerifyInfo;
	public FriendInviteInfo InviteeInfo;
	public FriendAddInfo addInfo;
	public FriendListData FriendList;

	/** The city's rankings, as CityHandler last stored them (CityChartsView pages through them). */
	public CityLevelChartsInfo levelRankList;
	public CityIncomeChartsInfo incomeChartsInfo;
	public CityOperateChartsInfo operateRankList;
	public CityCarChartsInfo carChartsInfo;
	public CityCompanyBuildingInfo companyBuildingInfo;
	public CityClubChartsInfo clubRankList;
	public CityBrandChartsInfo brandChartsInfo;
	public CityClubBuildingChartsInfo clubBuildingChartsInfo;
	public CityClubAreaChartsInfo clubAreaChartsInfo;
	public CityEliteChartsInfo eliteChartsInfo;
	public CityEliteStaffInfo eliteStaffInfo;
	public CityContributionChartsInfo contributionRankLinst;
	public CityStockChartsInfo stockChartsInfo;
	public CityStockRewardInfo stockRewardInfo;
	/** The city, its investment, members, luxuries and limits, as CityHandler last stored them. */
	public CityInfo cityInfo;
	public CityInvestmentListInfo investlist;
	public CityInvestmentDataInfo investmentdata;
	public CityInvestReturnInfo investReturn;
	public CityShareholdersData shareholders;
	public CityMemberListInfo memberList;
	public CityLuxuryInfo luxuryInfo;
	public CityLimitClubListInfo clubList;
	public CityLimitRecordInfo limitRecorInfo;
	public CityLimitListInfo limitListInfo;
	public CityLimitInfo limitInfo;
	public CityContinueRestrictInfo continueRestrict;
	public CitySearchNickNameInfo searchNickName;
	public CitySearchClubInfo searchClub;
	public CitySearchReturnInfo searReturnInfo;
	/** The city's areas, an area's panel and a page of its buildings, as CityAreaHandler last stored them. */
	public CityAreaMapInfo cityAreaMapInfo;
	public CityAreaPanelInfo cityAreaPanelInfo;
	public CityAreaCoreInfo cityAreaCoreInfo;

	public void setComLevelChartsInfo(CityLevelChartsInfo info) { levelRankList = info; }
	public void setComIncomeChartsInfo(CityIncomeChartsInfo info) { incomeChartsInfo = info; }
	public void setComOperateChartsInfo(CityOperateChartsInfo info) { operateRankList = info; }
	public void setComCarChartsInfo(CityCarChartsInfo info) { carChartsInfo = info; }
	public void setComBuildingChartsInfo(CityCompanyBuildingInfo info) { companyBuildingInfo = info; }
	public void setCluLevelChartsInfo(CityClubChartsInfo info) { clubRankList = info; }
	public void setCluBuildingChartsInfo(CityClubBuildingChartsInfo info) { clubBuildingChartsInfo = info; }
	public void setCluAreaChartsInfo(CityClubAreaChartsInfo info) { clubAreaChartsInfo = info; }
	public void setEliteChartsInfo(CityEliteChartsInfo info) { eliteChartsInfo = info; }
	public void setContributionChartsInfo(CityContributionChartsInfo info) { contributionRankLinst = info; }
	public void setInvestReturnInfo(CityInvestReturnInfo info) { investReturn = info; }
	public void setMemberListInfo(CityMemberListInfo info) { memberList = info; }
	/** What the shop windows last loaded (ShopHandler); null before. */
	public ShopListInfo shopListInfo;
	public PatrolInfo patrolInfo;
	public OtherShopInfo otherShopInfo;
	public DisseminateInfo disseminateInfo;
	public GlomInfo glomInfo;
	public GradInfo gradInfo;
	public AllocateInfo allocateInfo;
	public AdditionInfo additionInfo;
	public PurchaseInfo purchaseInfo;
	public RivalryInfo rivalryInfo;
	public TacticsInfo tacticsInfo;
	public InvestigateInfo investigateInfo;
	public RelocateInfo relocateInfo;

	public ShopListInfo getShopListInfo() { return shopListInfo; }
	public void setShopListInfo(ShopListInfo info) { shopListInfo = info; }
	public PatrolInfo getPatrolInfo() { return patrolInfo; }
	public void setPatrolInfo(PatrolInfo info) { patrolInfo = info; }
	public void setOtherShopInfo(OtherShopInfo info) { otherShopInfo = info; }
	public DisseminateInfo getDisseminateInfo() { return disseminateInfo; }
	public void setDisseminateInfo(DisseminateInfo info) { disseminateInfo = info; }
	public GlomInfo getGlomInfo() { return glomInfo; }
	public void setGlomInfo(GlomInfo info) { glomInfo = info; }
	public GradInfo getGradInfo() { return gradInfo; }
	public void setGradInfo(GradInfo info) { gradInfo = info; }
	public AllocateInfo getAllocateInfo() { return allocateInfo; }
	public void setAllocateInfo(AllocateInfo info) { allocateInfo = info; }
	public AdditionInfo getAdditionInfo() { return additionInfo; }
	public void setAdditionInfo(AdditionInfo info) { additionInfo = info; }
	public PurchaseInfo getPurchaseInfo() { return purchaseInfo; }
	public void setPurchaseInfo(PurchaseInfo info) { purchaseInfo = info; }
	public RivalryInfo getRivalryInfo() { return rivalryInfo; }
	public void setRivalryInfo(RivalryInfo info) { rivalryInfo = info; }
	public TacticsInfo getTacticsInfo() { return tacticsInfo; }
	public void setTacticsInfo(TacticsInfo info) { tacticsInfo = info; }
	public InvestigateInfo getInvestigateInfo() { return investigateInfo; }
	public void setInvestigateInfo(InvestigateInfo info) { investigateInfo = info; }
	public RelocateInfo getRelocateInfo() { return relocateInfo; }
	public void setRelocateInfo(RelocateInfo info) { relocateInfo = info; }

	/** The stock market's list (market, watch list), a stock's news, the account and its lists, the last transfer, the match ranks, as StockHandler last stored them. */
	public StockListInfo stockListInfo;
	public StockMoreDetailInfo stockMoreDetailInfo;
	public StockAccountInfo stockAccountInfo;
	public StockChiGuInfo stockChiGuInfo;
	public StockKongGuInfo stockKongGuInfo;
	public StockJiLuInfo stockJiLuInfo;
	public StockWeiTuoInfo stockWeiTuoInfo;
	public StockMingXiInfo stockMingXiInfo;
	public StockHuiGouInfo stockHuiGouInfo;
	public StockTransferSucceedInfo stockTransInfo;
	public StockMatchRankInfo stockMatchRankInfo;

	private final Handler replyHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onReply(msg);
		}
	};

	private Client() {
		handlers.add(new BuildHandler());
		handlers.add(new CreateBuildingHandler());
		handlers.add(new AvtModHandler());
		handlers.add(new ChatHandler());
		handlers.add(new SettingHandler());
		handlers.add(new CarStoreListHandler());
		handlers.add(new TradeHandler());
		handlers.add(new TaskHandler());
		handlers.add(new PurchaseHandler());
		handlers.add(new MainHandler());
		handlers.add(new SecretaryHandler());
		handlers.add(new StaffHandler());
		handlers.add(new ProcessHandler());
		handlers.add(new CommerceHandler());
		handlers.add(new FriendHandler());
		handlers.add(new CityHandler());
		handlers.add(new CityAreaHandler());
		handlers.add(new ShopHandler());
		handlers.add(new StockHandler());
	}

	public static synchronized Client getInstance() {
		if (instance == null) {
			instance = new Client();
		}
		return instance;
	}

	public void registerObserver(IObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unRegisterObserver(IObserver observer) {
		observers.remove(observer);
	}

	public void notifyObservers(int iEvent, int iResultCode, Object aData) {
		for (IObserver observer : observers) {
			observer.handleEvent(iEvent, iResultCode, aData);
		}
	}

	public PlayerInfo getPlayerinfo() {
		return playerinfo;
	}

	/** Sends method, without params, to the game server; the reply comes back as requestId. */
	public void sendRequest(int requestId, String method) {
		sendRequest(requestId, method, null);
	}

	public ClubMapListInfo getClubMapListInfo() {
		return clubMapListInfo;
	}

	public InteractiveInfo getInteractiveInfo() {
		return interactiveInfo;
	}

	/** Sends method with params to the game server; the reply comes back as requestId. */
	public void sendRequest(int requestId, String method, Object params) {
		new HttpConnection(replyHandler, requestId).sendAndGetData(method, params);
	}

	/** Sends method with params to the server at url. */
	public void sendRequest(int requestId, String method, Object params, String url) {
		new HttpConnection(replyHandler, requestId).sendAndGetData(method, params, url);
	}

	/** As sendRequest, with the waiting view over the screen until the reply comes. */
	public void sendRequestWithWaiting(int requestId, String method, Object params) {
		PopupViewMgr.getInstance().showWaiting(requestId);
		sendRequest(requestId, method, params);
	}

	/** As sendRequestWithWaiting, the waiting view ended by the reply waitCode (-1: by any reply). */
	public void sendRequestWithWaiting(int requestId, String method, Object params, int waitCode) {
		PopupViewMgr.getInstance().showWaiting(waitCode);
		sendRequest(requestId, method, params);
	}

	public void sendRequestWithWaiting(int requestId, String method, Object params, String url) {
		PopupViewMgr.getInstance().showWaiting(requestId);
		sendRequest(requestId, method, params, url);
	}

	private void onReply(Message msg) {
		if (msg.arg1 != HttpConnection.DID_SUCCEED) {
			Log.e(TAG, "request " + msg.what + " failed: " + msg.obj);
			notifyObservers(STOP_WAITING, 0, null);
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.no_server_news), 2);
			return;
		}
		Object data = decodeMsg((String) msg.obj, msg.what);
		if (data != null) {
			if (msg.what == LOAD_PLAYER) {
				playerinfo = Utils.getObjFromeJSONObject((JSONObject) data, PlayerInfo.class);
				notifyObservers(LOAD_PLAYER, 0, playerinfo);
			}
			for (IHandlerCallback handler : handlers) {
				if (handler.handleMessage(msg, this, data)) {
					break;
				}
			}
		}
		notifyObservers(STOP_WAITING, 0, null);
	}

	/**
	 * The body of a reply {"flag":..,"body":..,"message":..} when flag is 1. Otherwise the reply
	 * goes to FailedHandler under requestId and, unless it takes it, its message texts are shown;
	 * null is returned.
	 */
	public Object decodeMsg(String reply, int requestId) {
		JSONObject json;
		try {
			json = new JSONObject(reply);
		} catch (JSONException e) {
			Log.e(TAG, "bad reply to " + requestId + ": " + reply);
			return null;
		}
		int flag = json.optInt("flag");
		if (flag == 1) {
			Object body = json.opt("body");
			return body == null ? new JSONObject() : body;
		}
		if (!failedHandler.handleEvent(requestId, flag, json)) {
			for (String text : LanguageXmlMgr.msg_out(json, requestId)) {
				if (text.length() > 0) {
					PopupViewMgr.getInstance().showMessage(text, 2);
				}
			}
		}
		return null;
	}

	/** Shows the texts of the codes under a successful reply's "message". */
	public void showSucceedMsg(String reply, int requestId) {
		try {
			for (String text : LanguageXmlMgr.msg_out(new JSONObject(reply), requestId)) {
				if (text.length() > 0) {
					PopupViewMgr.getInstance().showMessage(text, 1);
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "bad reply to " + requestId + ": " + reply);
		}
	}

	public StaffGroupInfo get_staffGroupInfo() {
		return _staffGroupInfo;
	}

	public void set_staffGroupInfo(StaffGroupInfo info) {
		_staffGroupInfo = info;
	}

	public StaffListInfo get_employeesInfo() {
		return _employeesInfo;
	}

	public void set_employeesInfo(StaffListInfo info) {
		_employeesInfo = info;
	}
}
