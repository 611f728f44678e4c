/*
 * Holds service identifiers as public static final String constants, each written as a prefix, a
 * dot and a name, such as BuildingUI.BuildInfo. Related entries share a prefix, and the name after
 * the dot picks one entry within it. The class has no fields other than these constants and no
 * methods, so it keeps no state and needs no call order. Each value is a compile-time constant, so
 * Java copies it into every class that reads it, and a changed value reaches those classes only
 * when they are recompiled. Some constants hold the same value as others, so changing one leaves
 * the other as it was.
 */
package com.renronex.imrich.data;

/**
 * @ClassName:ServiceID
 * @Description  services id corresponding backend php file
 */
public class ServiceID {
	/**
	 * PlayerUI values are spread over many sections below, among them login, skills, payment,
	 * nicknames, photos and gift codes. The Javadoc headings do not group constants by prefix, so
	 * check an intended value against the whole file, not one section, before adding it.
	 */
	public static final String ERROR_LOGINOUT = "PlayerUI.LoginOut";
 	/**
	 * 地产经营
	 */
	public static final String BUILDING_INFO="BuildingUI.BuildInfo";
	/**
	 * BuildInfo and BuildList differ only in their last word. Comparing two strings in Java is
	 * exact, so each value must stay spelled as written to keep selecting its own entry.
	 */
	public static final String BUILDING_LIST_INFO = "BuildingUI.BuildList";
	/**
	 * Holds the same string as CREAT_BUILD_CHECKNAME further down. Code that sees only the string
	 * cannot tell which constant produced it. Editing one value leaves the other unchanged, so a
	 * change meant for both must be made twice.
	 */
	public static final String BUILDING_CHECK_NAME_INFO="BuildingUI.CheckBuildName";
	/**
	 * This value starts with the BuildingUI prefix, like the entries above it. The prefix, not the
	 * field name, is what places a value in a group.
	 */
	public static final String AREA_MANAGER="BuildingUI.BlockManagement";  //园区管理
	/**
	 * MapUI values also appear in the map section further down (MapMin, MapEarth, MapSearch,
	 * MapSquare, MapTown). Keep any new MapUI name distinct from those as well as from the entries
	 * here.
	 */
	public static final String LORD_LIST="MapUI.MapList"; //领地列表
	public static final String LORD_SPACE="MapUI.GoMapSpace"; //领地地图
	public static final String MAPEMPTYFIELD="MapUI.GetEmptyField"; //领地地图空地
	public static final String SELLMAPLAND="MapUI.SellMap"; //地图出售
	/**
	 * BuyMap here and BuyMapUI on the next line differ only by the trailing UI. A slip in that
	 * suffix silently selects the other entry, not an unknown one.
	 */
	public static final String STARTBUYLORD="MapUI.BuyMap"; //购买领地
	public static final String BUYLORD="MapUI.BuyMapUI"; //购买领地时显示地皮级别
	/**
	 * Sets the order seen in several groups: an entry whose name begins with Get, a name check,
	 * and then an entry whose name begins with Do. Here these are GetCreateBuildInfo,
	 * CheckBuildName and DoCreateBuild.
	 */
	public static final String CREAT_BUILD="BuildingUI.GetCreateBuildInfo"; //创建建筑初始化
	/**
	 * Same string as BUILDING_CHECK_NAME_INFO above. Both fields resolve to
	 * BuildingUI.CheckBuildName.
	 */
	public static final String CREAT_BUILD_CHECKNAME="BuildingUI.CheckBuildName"; //建筑名称检测
	public static final String CREAT_BUILD_START="BuildingUI.DoCreateBuild"; //创建建筑
	/**
	 * GetUpgradeBuilding and UpgradeBuilding on the next line differ only by the leading Get. The
	 * same pairing of a Get entry with a plain entry recurs in many groups.
	 */
	public static final String BUILDING_UPDATE_PANEL_INFO="BuildingUI.GetUpgradeBuilding"; //建筑升级初始化
	public static final String BUILDING_UPDATE_INFO="BuildingUI.UpgradeBuilding"; //建筑升级
	public static final String BUILDING_REMOVE_INFO="BuildingUI.RemoveBuilding";    //删除建筑
	/**
	 * Same string as CREAT_DECORATE_INIT in the decoration section further down. Both resolve to
	 * BuildingUI.GetCreateFixture, so code that sees only the string cannot tell them apart.
	 */
	public static final String LOAD_FACILITY_CREATE_INFO="BuildingUI.GetCreateFixture";    //获取装潢初始化信息
	/**
	 * Same string as CREAT_DECORATE_START further down. Both resolve to BuildingUI.CreateFixture.
	 */
	public static final String FACILITY_CREATE_INFO="BuildingUI.CreateFixture";     //地产装潢创建
	public static final String FACILITY_REMOVE_INFO="BuildingUI.RemoveFixture";    //删除装潢
	/**
	 * The name after the dot starts with a lowercase letter, unlike its neighbours. Java string
	 * equality is case sensitive, so the case must be kept exactly as written.
	 */
	public static final String CENTER_BUILD_LIST_PANEL="BuildingUI.centerBuild";  // 根据ID 返回所有建筑信息
	
	/**
	 * The name part BuildInfo matches BUILDING_INFO, but the prefix differs (MapUI, not
	 * BuildingUI). The whole string, prefix included, is what keeps the two entries apart.
	 */
	public static final String LOAD_MAP_DATA="MapUI.BuildInfo"; //加载地图
	public static final String STUDYDISTRIBUTION="SchoolUI.ResearchDistr";                 //开始研究
	public static final String BUSINESSUI_CONSRUCTION="SchoolUI.SchoolAffect";   //研究确认
	public static final String BUSINESSUI_UPGRADE="SchoolUI.UpgradeSchoolUI";    //大学升级  提供钱和时间
	public static final String BUSINESSUI_UPGRADE_BTN="SchoolUI.UpgradeSchool";    //大学升级
	/**
	 * The PerMapUI prefix appears again in the stock section (Build, UpPerMap, Leader, Call,
	 * GetNotifyUserInfo). Related entries can therefore sit in distant sections.
	 */
	public static final String PerMapUI_COMMISSION="PerMapUI.Commission";                  //委员会信息
	public static final String SCHOOLUI_SCHOOLINFO="SchoolUI.SchoolInfo";                  //大学信息
	/**
	 * SchoolInfo and SchoolCommission share the SchoolUI prefix with the three research and
	 * upgrade entries above. UpgradeSchoolUI and UpgradeSchool again differ only by the trailing
	 * UI.
	 */
	public static final String SCHOOLUI_SCHOOL_COMMISSION="SchoolUI.SchoolCommission";                  //大学委员会信息
	
	
	/**
	 * 商铺经营
	 */
	
	public  static final String SHOP_SHOPV5UI="ShopUI.ShopBuildUI";
	public  static final String UNIT_SHOP_INFO = "ShopUI.ShopInfo";//单位商店基本信息
	public  static final String UNIT_SHOP_UNITSTOCK_INFO = "ShopUI.ShopPurchaseOneUI";//尺码进货价
	/**
	 * The name ends in the digit 2. It is part of the string and must be kept as written for an
	 * exact match.
	 */
	public  static final String UNIT_SHOP_STOCKPRICERATE_DO_INFO = "ShopUI.GetFluctuation2";
	/**
	 * Holds the same string as SHOP_SHOPV5UI declared just above, ShopUI.ShopBuildUI. Both fields
	 * resolve to one entry.
	 */
	public  static final String CREAT_SHOP_INIT = "ShopUI.ShopBuildUI";//商铺创建
	/**
	 * The value is ShopUI.DoSelShopNameUI. Its wording follows the value, not the constant name,
	 * so look up the value when tracing this entry.
	 */
	public  static final String CREAT_SHOP_CHECKNAME = "ShopUI.DoSelShopNameUI";//商铺创建
	public  static final String CREAT_SHOP_START = "ShopUI.CreateShop";//商铺创建
	/**
	 * ExpandShopUI, GetshopAdd and GetshopPop mix letter case inside the name, with a lowercase s
	 * after Get. Equality is case sensitive, so that case must be kept.
	 */
	public  static final String SHOP_EXTENDS="ShopUI.ExpandShopUI";//商铺扩张官资料
	public  static final String UNIT_SHOP_ADD="ShopUI.GetshopAdd";//商铺扩张
	public  static final String UNIT_SHOP_PEOPLE="ShopUI.GetshopPop";//商铺顾客
	/**
	 * UpShopLayerUI and UpShopLayerDo differ only in their last two letters. Several shop entries
	 * below come in the same UI and Do pairs.
	 */
	public  static final String UNIT_SHOP_LAYER_INFO="ShopUI.UpShopLayerUI";//商铺加层 
	public  static final String UNIT_SHOP_LAYER_DO_INFO="ShopUI.UpShopLayerDo";//商铺加层 
	/**
	 * ShopChangeNameUI and ShopChangeName on the next line differ only by the trailing UI, so one
	 * letter pair separates the two entries.
	 */
	public  static final String UNIT_SHOP_RENAME_INFO="ShopUI.ShopChangeNameUI";//商铺重名 确认改名
	public  static final String UNIT_SHOP_RENAME_DO_INFO="ShopUI.ShopChangeName";//商铺重名名 
	public  static final String UNIT_SHOP_REMOVE_DO_INFO="ShopUI.DeleteShopDo";//商铺删除
	/**
	 * UpShopLevelUI works on one shop, while UpAllShopLevel on the next line uses a different name
	 * rather than a suffix. The two are not a UI and Do pair.
	 */
	public  static final String UNIT_SHOP_UPDATE_INFO="ShopUI.UpShopLevelUI";//单体升级 确认升级
	public  static final String UNIT_SHOP_ALLUPDATE_DO_INFO="ShopUI.UpAllShopLevel";//一键升级
	/**
	 * The Do entry is declared before its UI counterpart here, the reverse of the layer and rename
	 * pairs above. Declaration order has no effect on the values.
	 */
	public  static final String UNIT_SHOP_JILI_DO_INFO="ShopUI.ShopImpelDo";//激励
	public  static final String UNIT_SHOP_JILI_INFO="ShopUI.ShopImpelUI";//激励
	public  static final String UNIT_SHOP_XUANCHUAN_INFO="ShopUI.ShopAdvertisementUI";//宣传
	public  static final String UNIT_SHOP_XUANCHUAN_DO_INFO="ShopUI.ShopAdvertisementDo";//宣传
	public  static final String UNIT_SHOP_BACKOUT="ShopUI.BackoutAll";//一件处理
	/**
	 * The five ShopUnionUI entries form their own prefix group, separate from ShopUI.
	 * ShopUnionAccept and ShopUnionAcceptPre differ only by the Pre suffix.
	 */
	public  static final String SHOP_UNION="ShopUnionUI.ShopUnionList";//合作列表
	public  static final String SHOP_UNION_INVITE="ShopUnionUI.ShopUnionAdd";//合作邀请
	public  static final String SHOP_UNION_ACCEPT="ShopUnionUI.ShopUnionAccept";//合作同意
	public  static final String SHOP_UNION_REJECT="ShopUnionUI.ShopUnionReject";//合作拒绝
	public  static final String SHOP_UNION_ACCEPTPRE="ShopUnionUI.ShopUnionAcceptPre";//合作确认
	/**
	 * Same string as UNIT_SHOP_CORRIVAL further down. Both resolve to ShopUI.ShopPopListUI.
	 */
	public  static final String UNIT_SHOP_ENEMY_INFO="ShopUI.ShopPopListUI";//商铺敌店
	public  static final String UNIT_SHOP_LIST_INFO="ShopUI.ShopList";//商铺列表
	/**
	 * The three IphoneUI entries share their name parts with ShopUI entries below. For example,
	 * UNIT_SHOP_IPONE_MOVEINFO is IphoneUI.ShopMoveListUI while UNIT_SHOP_MOVELIST is
	 * ShopUI.ShopMoveListUI, so only the prefix tells them apart.
	 */
	public  static final String UNIT_SHOP_IPONE_MOVE="IphoneUI.ShopMoveUI";
	public  static final String UNIT_SHOP_IPONE_MOVEINFO="IphoneUI.ShopMoveListUI";
	public  static final String UNIT_SHOP_IPONE_MOVE_DO="IphoneUI.ShopMoveDo";
	public  static final String UNIT_SHOP_MOVELIST="ShopUI.ShopMoveListUI";//商铺移动列表
	public  static final String UNIT_SHOP_MOVEINFO="ShopUI.ShopMoveInfoUI";//商铺移动详情
	/**
	 * ShopMoveDo appears under both IphoneUI and ShopUI. Changing the prefix of either would make
	 * it equal to the other.
	 */
	public  static final String UNIT_SHOP_MOVEDO="ShopUI.ShopMoveDo";//商铺移动
	public  static final String UNIT_SHOP_CAIGOU_INFO = "ShopUI.ShopPurchaseUI";//采购
	public  static final String UNIT_SHOP_CAIGOU_DO_INFO = "ShopUI.ShopPurchaseDo";//确认采购
	/**
	 * Holds the same value as UNIT_SHOP_ENEMY_INFO above.
	 */
	public  static final String UNIT_SHOP_CORRIVAL = "ShopUI.ShopPopListUI"; //竞争对手
	/**
	 * COMPETITION is IphoneUI.ShopPopUI and COMPETITIONFORONE is ShopUI.ShopPopUI. The same
	 * prefix-only difference as the move entries separates them.
	 */
	public  static final String COMPETITION = "IphoneUI.ShopPopUI"; //竞争
	public  static final String COMPETITIONFORONE = "ShopUI.ShopPopUI"; //单店竞争
	public  static final String UNIT_SHOP_AREAGROUP="ShopUI.ShopAreaGroup";//商铺园区详细
	/**
	 * GetNotifyUserInfo also appears under the PerMapUI prefix in the stock section. The two
	 * values are separate strings because their prefixes differ.
	 */
	public  static final String UNIT_SHOP_USER_SHOP_INFO="ShopUI.GetNotifyUserInfo";//查看其他玩家的专卖店
	
	/**
	 * 品牌经营
	 */
	public static final String Brand_List="BrandUI.BrandList";		//品牌列表
	public static final String Brand_ApplyJoinBrand="BrandUI.ApplyJoinBrand";	//加入品牌
	/**
	 * GetCreateVip and GetCreateBrand further down both start with GetCreate but are separate
	 * entries. DoCreateBrand follows the Get, check, Do order used in the building group.
	 */
	public static final String Brand_GetCreateVip="BrandUI.GetCreateVip";	//获取品牌选项
	public static final String Brand_CheckBrandName="BrandUI.CheckBrandName";	//品牌名字检测
	public static final String Brand_BrandMatchList ="BrandUI.BrandMatchList"; //品牌排名列表
	public static final String Brand_DoCreateBrand="BrandUI.DoCreateBrand";	//创建品牌
	public static final String Brand_MemberList="BrandUI.MemberList";	//品牌成员列表
	public static final String Brand_ApproveList="BrandUI.ApproveList"; //品牌审批列表
	public static final String Brand_DoApprove="BrandUI.DoApprove";  //执行品牌审批
	public static final String Brand_BrandDetail="BrandUI.BrandDetail";     // 品牌详情	
	/**
	 * The BrandUI group pairs some entries as Get and plain forms: GetBrandSet with BrandSet, and
	 * GetDonateInfo with BrandDonate. The constant names keep the value casing as written.
	 */
	public static final String Brand_BrandUpgrade="BrandUI.BrandUpgrade";   //品牌升级	
	public static final String Brand_GetBrandSet="BrandUI.GetBrandSet";   // 获取品牌设置
	public static final String Brand_BrandSet="BrandUI.BrandSet";         // 品牌设置
	public static final String Brand_GetDonateInfo="BrandUI.GetDonateInfo";     // 获取捐献初始化信息
	public static final String Brand_BrandDonate="BrandUI.BrandDonate";         // 品牌捐献
	public static final String Brand_ModifyBrandName="BrandUI.ModifyBrandName"; //修改品牌名字	
	public static final String Brand_GetFireInfo="BrandUI.GetFireInfo";         //  解雇前信息
	public static final String Brand_FireMember="BrandUI.FireMember"; 	        //  成员解雇
	/**
	 * The name part UploadLogo also appears under ClubUI as Commerce_UploadLoge. The constant
	 * names match each other, and the values differ only by prefix.
	 */
	public static final String Brand_UploadLoge="BrandUI.UploadLogo";	        //  上传LOGO   网页上传
	public static final String Brand_ExitBrand="BrandUI.ExitBrand";	       //  退出品牌
	public static final String Brand_GetCreateBrand="BrandUI.GetCreateBrand";  //获取创建品牌信息
	/**
	 * 车企经营
	 */
	public static final String Car_GetCarsList = "CarUI.SelectBuyCarList";
	/**
	 * The CarUI entries mix Select, Opera and Operate forms in their name parts. Each is matched
	 * only as written.
	 */
	public static final String Car_BuyCar = "CarUI.BuyCar";
	public static final String Car_GetCarOwnList = "CarUI.SelectMyGarageList";
	/**
	 * SelectMyGarageList and SelectOtherGarageList differ only in the middle word, so the constant
	 * suffix 2 is the only sign in the field names that these are separate entries.
	 */
	public static final String Car_GetCarOwnList2 = "CarUI.SelectOtherGarageList";
	public static final String Car_OperaAddSeat = "CarUI.OperaAddSeat";
	public static final String Car_OperateGradeList = "CarUI.OperateGrade";//提升等级
	public static final String Car_SelectMyCarList = "CarUI.SelectMyCarList";
	public static final String Car_SetCarRide = "CarUI.SetCar";
	public static final String BUY_SUCCESS_CAR_UI = "CarUI.BuySuccessCarUI";
	/**
	 * BuySuccessCarUI and BuySuccessCar differ only by the trailing UI.
	 */
	public static final String BUY_SUCCESS_CAR = "CarUI.BuySuccessCar";

	/**
	 * 公司经营
	 */
	public static final String COMPANY_INFO = "CompanyUI.GetCompanyInfo";
	/**
	 * The CompanyUI entries use Get forms for reads (GetCompanyInfo, GetFinance, GetFinanceList,
	 * GetDevelopment) and plain verbs such as UpgradeCompany or ChangeCompanyName for the rest.
	 */
	public static final String COMPANY_FINANCE_INFO = "CompanyUI.GetFinance";
	public static final String COMPANY_FINANCE_LIST_INFO = "CompanyUI.GetFinanceList";
	public static final String COMPANY_TREND_INFO = "CompanyUI.GetDevelopment";
	public static final String COMPANY_SECTION_LIST_INFO = "CompanyUI.DepartmentList";
	public static final String COMPANY_NAME_CHECK_INFO = "CompanyUI.CheckCompanyName";
	public static final String COMPANY_SECTION_INFO = "CompanyUI.DepartmentInfo";
	public static final String COMPANY_PROGRESS_INFO = "CompanyUI.DevelopmentDetails";
	public static final String LOOKUP_EXEC_INFO = "CompanyUI.DepartmentLeader";
	public static final String SECTION_SPEED_UP_INFO = "CompanyUI.ProcessSpeed";
	public static final String COMPANY_RENAME_INFO = "CompanyUI.ChangeCompanyName";
	public static final String COMPANY_CHANGECOMPANYLOGO = "CompanyUI.ChangeCompanyLogo";
	public static final String COMPANY_UPDATE_INFO = "CompanyUI.UpgradeCompany";
	public static final String SECTION_PROCESS_INFO = "CompanyUI.DepartmentProcess";
	public static final String SECTION_UPDATE_INFO = "CompanyUI.UpgradeDepartment";
	/**
	 * InitCompany is the only CompanyUI entry whose name starts with Init.
	 */
	public static final String CREATE_COMPANY_INFO = "CompanyUI.InitCompany";

	/**
	 * 商会
	 */
	public static final String Commerce_Init = "ClubUI.getMemberStatus";
	public static final String Commerce_List = "ClubUI.ClubList";
	public static final String Commerce_Explain = "ClubUI.ClubListInfo";
	/**
	 * ClubUI.loadCreatePanel starts its name part in lowercase. The same name part appears under
	 * the BusinessUI prefix as BUSINESSUI_LOADCREATEPANEL.
	 */
	public static final String Commerce_Type_List = "ClubUI.loadCreatePanel";
	/**
	 * The value is ClubUI.CreateClub. No other ClubUI value in this file contains the word Check,
	 * so this field is the only one resolving to that string.
	 */
	public static final String Commerce_CheckName = "ClubUI.CreateClub";
	public static final String Commerce_MySelf_Commerce = "ClubUI.MyClubInfo";
	public static final String Commerce_LookClubInfo = "ClubUI.LookClubInfo";
	public static final String Commerce_LookMemberInfo = "ClubUI.LookMemberInfo";
	public static final String Commerce_MemberList = "ClubUI.MemberList";
	public static final String Commerce_TownMemberList = "ClubUI.TownMemberList";
	public static final String Commerce_ModiMemberNote = "ClubUI.ModiMemberNote";
	/**
	 * ApplyClub and ApplyClubOnTown differ only by the OnTown suffix. The same Town wording
	 * separates MemberList from TownMemberList above.
	 */
	public static final String Commerce_ApplyClub = "ClubUI.ApplyClub";
	public static final String Commerce_TownJoin = "ClubUI.ApplyClubOnTown";
	public static final String Commerce_ExitClub = "ClubUI.ExitClub";
	public static final String Commerce_KickMember = "ClubUI.KickMember";
	public static final String Commerce_AppointClub = "ClubUI.AppointClub";
	public static final String Commerce_AccountClub = "ClubUI.AccountClub";
	public static final String Commerce_ApplyPresident = "ClubUI.ApplyPresident";
	public static final String Commerce_DoApplyPresident = "ClubUI.DoApplyPresident";
	public static final String Commerce_InviteJoin = "ClubUI.InviteJoin";
	/**
	 * acceptInvite and rejectInvite start in lowercase, while InviteJoin above starts in
	 * uppercase. The case of each must be kept exactly.
	 */
	public static final String Commerce_AcceptInvite = "ClubUI.acceptInvite";
	public static final String Commerce_RejectInvite = "ClubUI.rejectInvite";
	/**
	 * LoadDonatePannel is spelled with a double n, and the same spelling appears under BusinessUI
	 * further down. A change to the spelling in one place does not carry over to the other.
	 */
	public static final String Commerce_LoadDonate = "ClubUI.LoadDonatePannel";
	public static final String Commerce_Donate = "ClubUI.DonateClub";
	public static final String Commerce_LoadExchangePanel = "ClubUI.LoadExchangePanel";
	/**
	 * ExchangeSliver, LoadSliverTicket, SliverTicket and StrongSliverTicket share the same
	 * spelling of Sliver. Any lookup needs that exact spelling.
	 */
	public static final String Commerce_ExchangeSliver = "ClubUI.ExchangeSliver";
	public static final String Commerce_LoadSliverTicket = "ClubUI.LoadSliverTicket";
	public static final String Commerce_SliverTicket = "ClubUI.SliverTicket";
	public static final String Commerce_StrongSliverTicket = "ClubUI.StrongSliverTicket";
	public static final String Commerce_LoadRenamePanel = "ClubUI.LoadRenamePanel";
	public static final String Commerce_RenameClub = "ClubUI.RenameClub";
	public static final String Commerce_Get_Adword = "ClubUI.LoadNotePannel";
	public static final String Commerce_Set_Adword = "ClubUI.EditNote";
	public static final String Commerce_Set_QQ = "ClubUI.EditClubQQ";
	public static final String Commerce_QzoneClub = "ClubUI.QzoneClub";
	public static final String Commerce_Recruit = "ClubUI.RecruitSetting";
	public static final String Commerce_UpLevel = "ClubUI.UpgradeClub";
	public static final String Commerce_UpLevel_Desc = "ClubUI.LoadUpgradePannel";
	public static final String Commerce_UploadLoge = "ClubUI.UploadLogo";
	public static final String Commerce_VerifyClubt = "ClubUI.VerifyClub";
	public static final String Commerce_VerifyList = "ClubUI.VerifyList";
	public static final String Commerce_VerifySetting = "ClubUI.VerifySetting";
	/**
	 * The four ClubMapUI entries form one prefix group. COCMAPBUY in the shop section further down
	 * also uses this prefix, with BuyClubMap.
	 */
	public static final String Commerce_ClubMapList = "ClubMapUI.ClubMapList";
	public static final String Commerce_ClubMapDetail = "ClubMapUI.ClubMapDetail";
	public static final String Commerce_ClubMapExpand = "ClubMapUI.ClubMapExpand";
	public static final String Commerce_ClubMapProfile = "ClubMapUI.ClubMapProfile";

	/**
	 * 商会区域争夺
	 */
	public static final String CommerceCapAreaList = "ClubCapUI.GetClupCapAreaListUI";
	public static final String CommerceCapAreaInfo = "ClubCapUI.GetClupCapAreaInfoUI";
	/**
	 * DoClupCapAreaUI and DoClupCapArea differ only by the trailing UI. All four ClubCapUI names
	 * share the Clup spelling, which must stay as written.
	 */
	public static final String CommerceCapAreaBidUI = "ClubCapUI.DoClupCapAreaUI";
	public static final String CommerceCapAreaBid = "ClubCapUI.DoClupCapArea";

	/**
	 * 商会战
	 */
	public static final String CommerceWar_PVE_List = "ClubWarUI.PVEClubWarAreaListUI";
	/**
	 * The PVE and PVP entries mirror each other and differ only in those three letters. For
	 * example, ListUI, MessUI, GetClubWarHitBy and DoClubWarHitBy appear once for each.
	 */
	public static final String CommerceWar_PVE_ListArea = "ClubWarUI.PVEClubWarAreaMessUI";
	public static final String CommerceWar_PVE_PAGE = "ClubWarUI.GetClubWarHitByPVE";
	public static final String CommerceWar_PVE_HIT = "ClubWarUI.DoClubWarHitByPVE";
	public static final String CommerceWar_PVP_List = "ClubWarUI.PVPClubWarAreaListUI";
	public static final String CommerceWar_PVP_ListArea = "ClubWarUI.PVPClubWarAreaMessUI";
	public static final String CommerceWar_PVP_PAGE = "ClubWarUI.GetClubWarHitByPVP";
	public static final String CommerceWar_PVP_HIT = "ClubWarUI.DoClubWarHitByPVP";
	/**
	 * Only the PVP side has the GetClubWarPro and DoClubWarPro entries. There is no PVE
	 * counterpart in this file.
	 */
	public static final String CommerceWar_PVP_PRO = "ClubWarUI.GetClubWarProByPVP";
	public static final String CommerceWar_PVP_PRO_DO = "ClubWarUI.DoClubWarProByPVP";

	/**
	 * 聊天
	 */
	public static final String Chat_Config = "ChatUI.LoadChatConfig";
	/**
	 * ChatEnter and the other ChatUI entries share one prefix. The constant names (GetKey, Horn)
	 * differ from the values' wording, so trace by value.
	 */
	public static final String Chat_GetKey = "ChatUI.ChatEnter";
	public static final String Chat_GetWord = "ChatUI.GetWord";
	public static final String Chat_WorldChat = "ChatUI.WorldChat";
	public static final String Chat_Horn = "ChatUI.SuonaChat";

	/**
	 * 关注
	 */
	public static final String AttentionUser = "AttentionUI.AttentionUser";
	public static final String AttentionSendMsg = "AttentionUI.AttentionSendMsg";

	/**
	 * 荣誉
	 */
	public static final String Honor_Wall_Data = "HonorUI.GetHonorWalUI";
	public static final String Honor_Rank_Data = "HonorUI.GetHonorRank";
	/**
	 * GetHonorWalUI, GetHonorRank and GetHonorDone share the HonorUI prefix and differ only in the
	 * word after GetHonor.
	 */
	public static final String Honor_medal_Data = "HonorUI.GetHonorDone";

	/**
	 * 行业调整
	 */
	
	 public static final String INDUSTRYCANCELADJUSTMENTEXE ="AssociationUI.CancelAdjustmentEXE";//取消调整
     /**
      * The AssociationUI entries here end in EXE or UI. IndustryClubUserList below is the only one
      * in this section that uses the ClubUI prefix instead.
      */
     public static final String INDUSTRYDELADJRECORDEXE="AssociationUI.DelAdjRecordEXE";//删除记录	
	 public static final String INDUSTRYADJUSTMENTEXE ="AssociationUI.AdjustmentEXE";//调整
	 public static final String INDUSTRYADJUSTMENTBEUI ="AssociationUI.AdjustmentBeUI";//被调整
	 public static final String INDUSTRYADJUSTMENTRECORDUI ="AssociationUI.AdjustmentRecordUI";//调整记录
	 public static final String INDUSTRYADJUSTMENTUI ="AssociationUI.AdjustmentUI";//调整
	 public static final String INDUSTRYCLUBUSERLIST = "ClubUI.IndustryClubUserList";//行业商会成员列表
	 
	/**
	 * 社会代理
	 */
	
	public static final String GET_ASSOCIATION_MAIN_INFO="BuildSocietyUI.GetSocietyListUI";  //协会列表请求
	/**
	 * This FuturesUI entry sits inside the association section. The heading does not change its
	 * prefix group.
	 */
	public static final String AddNumExpandCount="FuturesUI.AddNumExpandCount";  //加倍请求
	public static final String GET_ASSOCIATION_CHAIRMAN_INFO="BuildSocietyUI.GetUserInfoUI";  //董事请求
	/**
	 * GetTicketInfoUI here and GetTicketInfoEXE further down differ only in the suffix. The same
	 * two name parts also exist under the AssociationUI prefix later in this section.
	 */
	public static final String GET_TACKET_INFO="BuildSocietyUI.GetTicketInfoUI"; //取票请求
	
	public static final String GET_IMPEACH_VOTES_INFO="BuildSocietyUI.GetImpeachInfoUI";  //得到弹劾页面
	public static final String GET_VOTES_EXE="BuildSocietyUI.GetTicketInfoEXE";  //拿票方法
	/**
	 * AddTicketEXE appears under BuildSocietyUI here and under AssociationUI on the next line. The
	 * two strings differ only by prefix.
	 */
	public static final String ADDITIONAL_CAMPAIGN_FUNDS="BuildSocietyUI.AddTicketEXE";   //弹劾追加弹劾票
	public static final String ADDTICKETEXE="AssociationUI.AddTicketEXE";//弹劾追加弹劾票
	/**
	 * The BuildSocietyUI value ends in EXE, but its AssociationUI counterpart STARTIMPEACHEXE ends
	 * in Exe. Because Java compares case exactly, these suffixes are not interchangeable.
	 */
	public static final String ASSOCIATION_START_IMPEACH_EXE="BuildSocietyUI.StartImpeachEXE";  //开始弹劾
	public static final String ASSOCIATION_IMPEACH_EXE="BuildSocietyUI.ImpeachEXE";  //投票弹劾
	public static final String GET_ELECTION_TICKET_LIST="BuildSocietyUI.GetElectionTicketUI";  //选举初始化
	public static final String GET_ELECTION_TICKET_EXE="BuildSocietyUI.GetElectionTicketEXE";  //选举
	public static final String GET_CHAIRMAN_ELECTION_INFO="BuildSocietyUI.GetChairmanElectionUI";  //当选董事初始化
	/**
	 * GetChairmanElectionExe ends in Exe, while most other BuildSocietyUI action entries end in
	 * EXE. The case must be kept exactly.
	 */
	public static final String GET_CHAIRMAN_ELECTION_EXT="BuildSocietyUI.GetChairmanElectionExe";  //当选董事
	public static final String QUIT_ELECTION_EXE="BuildSocietyUI.QuitElectionEXE";  //退出选举
	public static final String CHAIRMAN_DEPARTURE="BuildSocietyUI.QuitSocietyEXE";  //董事辞职	
	//社会代理英文
	public static final String GETINDUSTRYLIST ="AssociationUI.GetAssociationListUI";//获取行业列表
	/**
	 * From here on, the AssociationUI entries reuse many BuildSocietyUI name parts, such as
	 * GetUserInfoUI, GetTicketInfoUI, GetImpeachInfoUI and QuitElectionEXE. The prefix is what
	 * separates each pair.
	 */
	public static final String GEtUSERINFOUI="AssociationUI.GetUserInfoUI";// 我的选票请求 AssociationUI.GetUserInfoUI
	public static final String GetElectionTicketEXE="AssociationUI.GetElectionTicketEXE";//取票请求Exe
	public static final String GETTICKETINFOEXE="AssociationUI.GetTicketInfoEXE";  //取票请求Exe
	public static final String GETTICKETINFOUI="AssociationUI.GetTicketInfoUI";  //取票界面
	public static final String STARTIMPEACHEXE="AssociationUI.StartImpeachExe";  //开始弹劾
	public static final String IMPEACHEXE="AssociationUI.ImpeachEXE";  //投票弹劾
	public static final String GETIMPEACHINFOUI="AssociationUI.GetImpeachInfoUI";  //得到弹劾页面 AssociationUI.GetImpeachInfoUI
	public static final String GETELECTIONUI="AssociationUI.GetElectionUI";//选举初始化
	public static final String GETELECTIONEXE="AssociationUI.GetElectionEXE";//选举
	public static final String GETELECTIONTICKETUI="AssociationUI.GetElectionTicketUI";//取现界面
	public static final String QUITELECTIONEXE="AssociationUI.QuitElectionEXE";//取现界面
	/**
	 * QuitAssociationEXE is the AssociationUI counterpart position of QuitSocietyEXE under
	 * BuildSocietyUI, yet the name parts differ. It is not a prefix-only pair.
	 */
	public static final String QuitAssociationEXE="AssociationUI.QuitAssociationEXE";  //退出行业
	
	
	
	/**
	 * 品牌广告
	 */
	public static final String SEND_SHAREWARD="SharewardUI.SendUI";  //分享领奖界面请求
	/**
	 * SendUI and SendDo under SharewardUI reuse the same name parts as GET_SHARE_CENTER_INFO and
	 * SEND_SHARE_INFO under ShareSendUI further down. Only the prefix separates them.
	 */
	public static final String SEND_REWARD="SharewardUI.Reward";  // 分享成功后请求
	public static final String SEND_CHECKPHONE="SharewardUI.CheckPhone";  //验证是否是手机
	public static final String SEND_SENDDU="SharewardUI.SendDo";  // 发送验证码
	
	
	/**
	 * 志愿者
	 */
	public static final String Action_Rounter="RouterUI.GetActiveRouter2";               //路由系统信息
	public static final String ACTIVE_ROUTER_READ="RouterUI.DelRouter";			        //路由系统已读
	public static final String ACTIVE_ROUTER_DONE="RouterUI.ActiveRouter";              //路由系统处理

	

	/**
	 * 资金中心   RestrictCenter  限制中心 # 经纪人中心   MerchantCenter
	 */
	public static final String PRAISE_SPREE_INFO = "PraiseSpreeUI.PraiseSpreeInfo";
	/**
	 * ReceivePraise and CallBackFunc share the PraiseSpreeUI prefix with PraiseSpreeInfo above.
	 * The PlayerUI entries that follow belong to another group despite the shared heading.
	 */
	public static final String RECEIVE_PRAISE = "PraiseSpreeUI.ReceivePraise";
	public static final String RECEIVE_PRAISE_CALLBACK = "PraiseSpreeUI.CallBackFunc";
	public static final String INVESTCENTER_LIST = "PlayerUI.investCenterList";
	public static final String SKILLMANAGE_INFO = "PlayerUI.skillManageInfo";
	public static final String SKILLMANAGE_LIST = "PlayerUI.skillManageList";
	public static final String STUDY_NEW_SKILL = "PlayerUI.studySkillManager";
	public static final String SILVER_PROMATE_PROCSS = "PlayerUI.vipUpgrade";
	public static final String SILVER_SKILLPROMATE_PROCSS = "PlayerUI.SilverSkillPromate";
	/**
	 * A StaffUI entry placed among PlayerUI and InvestUI entries. Its group follows from the
	 * prefix.
	 */
	public static final String HAVE_FREE_STAFF = "StaffUI.HaveFreeStaff";  // 拥有闲置员工数 仅用于学习时用
	
	public static final String SINGLE_INVESTCENTER_INFO = "PlayerUI.investCenterInfo";
	/**
	 * GetPurCenterInfo and GetPurCenterList are InvestUI entries, while investCenterList and
	 * investCenterInfo start in lowercase under PlayerUI. The two sets do not clash because prefix
	 * and case both differ.
	 */
	public static final String INVEST_CENTER_INFO = "InvestUI.GetPurCenterInfo";
	public static final String INVEST_CENTER_LIST = "InvestUI.GetPurCenterList";
	public static final String INVEST_DO_INVEST = "InvestUI.DoInvest";
	public static final String INVEST_FIVEGUDONG_LIST = "InvestUI.Get5GuDongList";
	public static final String INVEST_RESTRICT_INFO = "InvestUI.LimitInfo";
	/**
	 * LimitInfo and DoLimit follow the Get-or-info then Do order. LimitUserListUI and
	 * LimitUserListReCordUI differ by the ReCord insert, including its inner capital C.
	 */
	public static final String INVEST_DO_RESTRICT = "InvestUI.DoLimit";
	public static final String INVEST_ALREADY_RESTRICT_LIST = "InvestUI.LimitUserListUI";
	public static final String INVEST_CANCEL_RESTRICT = "InvestUI.DelLimitUser";
	public static final String INVEST_DELETE_RECORD = "InvestUI.DelReCord";
	public static final String INVEST_RESTRICT_RECORD = "InvestUI.LimitUserListReCordUI";
	/**
	 * The last five entries of this section use the ClubUI prefix, so they join the club group
	 * despite the fund-centre heading.
	 */
	public static final String INVEST_RESTRICT_COMPANY_LIST = "ClubUI.InvestClubMembers";
	public static final String INVEST_SEARCH_COMMERCE = "ClubUI.AutoSearchClub";
	public static final String INVEST_RESTRICT_SUPPLY = "ClubUI.InvestClubList";
	public static final String INVEST_SEARCH_NICKNAME = "ClubUI.AutoSearchPlayer";
	public static final String INVEST_GET_SEARCH_COMMERCE = "ClubUI.InvestSearchClub";

	/**
	 * 资金中心   明星中心 
	 */

	public static final String PLAYER_NAME_CARD = "PlayerUI.PlayerCard";//名片
 
	/**
	 * 分享
	 */
	public static final String  GET_SHARE_CENTER_INFO="ShareSendUI.SendUI";  //分享领奖界面请求
	/**
	 * SendTypeUI and SendWx extend the ShareSendUI group beyond the SendUI and SendDo names it
	 * shares with SharewardUI.
	 */
	public static final String  GET_SHARE_BING_INFO="ShareSendUI.SendTypeUI";  // 分享绑定资料所获的手机号类型
	public static final String  SEND_SHARE_INFO="ShareSendUI.SendDo";  // 发送验证码
	public static final String  SEND_SHARE_WX="ShareSendUI.SendWx";  // 微信随机密码
	
	public static final String  SECRETARY_SPEEDPROCESS="SecretaryUI.SpeedProcess";//加速
	/**
	 * doInterview, getDevelopment, getAward and getPlayerSecretary start in lowercase, while the
	 * other SecretaryUI names are capitalised. Each is matched exactly as written.
	 */
	public static final String  SECRETARY_DOINTERVIEW="SecretaryUI.doInterview";//身份选择 招揽or猎头   
	public static final String  SECRETARY_INTERVIEWUI="SecretaryUI.InterviewUI";//列表
	public static final String  SECRETARY_EXEUI="SecretaryUI.SecretaryExeUI";//应聘前综合信息
	public static final String  SECRETARY_EXE="SecretaryUI.SecretaryExe";//应聘
	public static final String  SECRETARY_HANDSELGIFT="SecretaryUI.HandselGift";//送礼
	public static final String  SECRETARY_UI="SecretaryUI.SecretaryUI";//主界面
	public static final String  SECRETARY_HIRE="SecretaryUI.SecretaryHire";//雇佣
	/**
	 * Same string as STAFF_STAFFGROUP_LIST in the staff section, StaffUI.StaffGroupInfo.
	 */
	public static final String  STAFF_STAFFGROUP_INFO="StaffUI.StaffGroupInfo";//获取
	public static final String  SECRETARY_BEGINRESEARCH="SecretaryUI.BeginResearch";//支付费用
	public static final String  SECRETARY_ENDRESEARCH="SecretaryUI.EndResearch";//开始
	public static final String  SECRETARY_GETDEVELOPMENT="SecretaryUI.getDevelopment";//查看进度
	public static final String  SECRETARY_IMPRESEARCH="SecretaryUI.ImpResearch";//是否完成还有时间
	public static final String  SECRETARY_GETAWARD="SecretaryUI.getAward";//领取奖励
	public static final String  SECRETARY_ExitProject="SecretaryUI.ExitProject";//退出项目
	public static final String  SECRETARY_GETPLAYERSECRETARY="SecretaryUI.getPlayerSecretary";//获取当前正在担任或之前等级最高的秘书
/**
 * 亲民中心
 */
	public static final String QuanMinActivityList = "PeopleActivityUI.GetActivityList";//获取活动列表
	/**
	 * ExeActivityList shares the PeopleActivityUI prefix with GetActivityList above and with
	 * ActivityOpen in the mail section.
	 */
	public static final String QuanMinExeActivity = "PeopleActivityUI.ExeActivityList";//领奖
	
/**
 * 装潢
 */
	public static final String CREAT_DECORATE_INIT = "BuildingUI.GetCreateFixture"; //创建装潢初始化
	public static final String CREAT_DECORATE_START = "BuildingUI.CreateFixture"; //创建装潢
	
	
/**
 * 行程中心
 */
	public static final String TRADESHIP="TradeUI.ShipInfo";//装载界面
	/**
	 * The eight TradeUI entries share one prefix. Their constant names do not always follow the
	 * value wording: TRADEDELIVERY is DeliverInfo and TRADEDELIVERYGOODS is DeliverGoods.
	 */
	public static final String TRADESHIPCOMMISSION="TradeUI.ShipCommission";//委托界面
	public static final String TRADEINFO="TradeUI.TradeInfo";//交易综合准备信息
	public static final String TRADEDELIVERY="TradeUI.DeliverInfo";//装载
	public static final String TRADESTART="TradeUI.TradeStart";//开始行程
	public static final String TRADEBUYGOODS="TradeUI.BuyGoods";//交易界面
	public static final String TRADEGOODS="TradeUI.TradeGoods";//交易SQL
	public static final String TRADEDELIVERYGOODS="TradeUI.DeliverGoods";//行程界面
	
	/**
	 * 商店中心
	 * 
	 */
	public static final String COCMAPBUY="ClubMapUI.BuyClubMap";//购买地块
	
	

	/**
	 * 活动中心
	 * 
	 */
	public static final String Activity_OnLoad="OnlineUI.GetOnlineDay";//获取信息
	/**
	 * GetOnlineDay and ExeOnlineDay differ only in the leading verb. Further down,
	 * getOnlinePackage and ExeOnlinePackage pair a lowercase get with a capitalised Exe.
	 */
	public static final String Activity_OnLoad_Exe="OnlineUI.ExeOnlineDay";//执行操作
	
	public static final String Activity_OnLine="OnlineUI.getOnlinePackage";//获取在线信息
	public static final String Activity_OnLine_Exe="OnlineUI.ExeOnlinePackage";//执行礼包领取
	
	

	/**
	 * 奢侈品
	 * 
	 */
	public static final String LUXURY_INFO="TransactionUI.GetPriceUI";//奢侈品信息
    /**
     * TransactionUI also backs the two daily routine entries at the end of the class, so this
     * prefix spans two sections.
     */
    public static final String LUXURY_SELL="TransactionUI.SellTransAction";//购买套路 
    
	
	/**
	 * 邮箱
	 * 
	 */
    public static final String ActivityOpen="PeopleActivityUI.checkActivityTime";//获取活动时间
    /**
     * MessageFaListUI and MessageSouListUI, as well as DelFaMessage and DelSouMessage, differ only
     * by Fa or Sou. A one-word slip there selects the other mailbox entry.
     */
    public static final String Interactive_SendEmailBox="MessageUI.MessageFaListUI";   //邮箱已发送
    public static final String Interactive_SendEmailBoxShow="MessageUI.MessageFaInfoUI";   //邮箱详情
    
    public static final String Interactive_SendEmail="MessageUI.InsMessage";//发送邮箱
    
    public static final String Interactive_GetEmailBox="MessageUI.MessageSouListUI";   //邮箱
    
    public static final String Interactive_GetEmailShow="MessageUI.MessageSouInfoUI";   //邮箱详情
    
    /**
     * SuggestionUI and CityNewsUI each have an InfoUI and a ListUI entry, matching the Info and
     * List pattern of the MessageUI entries.
     */
    public static final String Interactive_SuggestionShow="SuggestionUI.SuggestionInfoUI"; //建议回复
    
    public static final String Interactive_SuggestionList="SuggestionUI.SuggestionListUI";   //建议列表
    
    public static final String Interactive_NewsShow="CityNewsUI.CityNewsInfoUI"; //新闻回复
    
    public static final String Interactive_NewsList="CityNewsUI.CityNewsListUI";   //新闻列表
    
    /**
     * GetNoReadMess is the only MessageUI entry whose name starts with Get.
     */
    public static final String Interactive_NoReadNum="MessageUI.GetNoReadMess";   //未读数量
    
    public static final String Interactive_DelEmail = "MessageUI.DelSouMessage";//删除邮箱
    
    public static final String Interactive_DelSuggestion = "SuggestionUI.DelSuggestion";//删除建议
    
    public static final String Interactive_DelSendEmail = "MessageUI.DelFaMessage";//删除发送邮箱
	
	/**
	 * 申请
	 * 
	 */
    public static final String CHANGE_PASSWORD = "ChangePwdUI.ChangePwdMobile";	//修改密码
    /**
     * MissionUI.MobileAuth has the same name part as MOBILE_NUMBER under ChangePwdUI further down.
     * MISSION_CHECK_AUTH_CODE and CHECK_AUTH_CODE likewise share checkAuthCode across the two
     * prefixes.
     */
    public static final String MISSION_SEND_MOBILE_NUMBER = "MissionUI.MobileAuth";	//验证验证码
    public static final String CHANGE_UI = "ChangePwdUI.ChangeUI";	//记录点击
    public static final String MISSION_MOBILE_AUTH_INFO = "MissionUI.MobileAuthUI";	//获取存储验证码
    public static final String MISSION_CHECK_AUTH_CODE = "MissionUI.checkAuthCode";	//验证验证码
    public static final String CHECK_AUTH_CODE = "ChangePwdUI.checkAuthCode";	//验证验证码
    
	
	/**
	 * 地图
	 */
	
	public static final String MapMin = "MapUI.MapMin";//进入地图
	/**
	 * MapMin, MapEarth and MapTown share the MapUI prefix with the territory entries near the top.
	 */
	public static final String Map_MapEarth = "MapUI.MapEarth";//进入地图
	public static final String MapSearch = "MapUI.MapSearch";//地图坐标搜索
	public static final String GETAREAINFO="MapUI.MapSquare";
	/**
	 * The four FuturesUI entries here sit in the map section. The futures and stock section
	 * further down adds more entries to the same prefix.
	 */
	public static final String GETCASH = "FuturesUI.GetGam"; //可用资金
	public static final String GamFutures = "FuturesUI.CurGamInfo";//游戏期货信息
	public static final String GamLast = "FuturesUI.LastGamInfo";//上期游戏期货
	public static final String beting = "FuturesUI.GamFutures";//下注期货
	
	public static final String MapUI_MapTown = "MapUI.MapTown";//进入地图
	
	
	/**
	 * 掷骰子
	 */
	
	public static final String GETDICEINFO="DiceUI.getDiceInfo";//获取骰子
	public static final String DICEPLAYING="DiceUI.Throwthedice";//投掷骰子
	public static final String GETREWARD="DiceUI.Receivedice";//获取奖励
	/**
	 * A FuturesUI entry inside the dice section. The DiceUI entries use both a lowercase get and a
	 * capitalised Throw and Receive.
	 */
	public static final String checkOpenFuturesGam = "FuturesUI.checkOpenFuturesGam";
	public static final String CHECKPROCESS="DiceUI.checkDiceProcess";//获取状态信息
	
	
	/**
	 * 股市
	 */
	public static final String FuturesList="FuturesUI.getFuturesCfg";//当前列表
	/**
	 * getFuturesCfg and getFuturesLine start in lowercase, while BuyFutures and SellFutures are
	 * capitalised.
	 */
	public static final String FuturesLine="FuturesUI.getFuturesLine";//当前列表
	public static final String FuturesBuy="FuturesUI.BuyFutures";//购买期货
	public static final String FuturesSell="FuturesUI.SellFutures";//出售
	
	
	
	/**
	 * 获取主人信息
	 */
	public static final String LOGIN_INI = "PlayerUI.OnLoadPlayer";
	
	/**
	 * 获取主人信息进入地图
	 */
	public static final String ANDROID_LOGINGAME="PlayerUI.LoginGame";
	
	/**
	 * 360账号验证
	 */
	public static final String ANDROID_ACCESSTOKEN = "PlatformUI.get360UserInfo";
	
	/**
	 * 创建角色
	 */
	public static final String ANDROID_CREATUSER = "CreatUserUI.CreatUser";
	
	/**
	 * 注册时，随机获取1-15里面漂亮的一个姓和一个名字
	 */
	public static final String ANDROID_REG_CHKUSER="CreatUserUI.GetNickName";

	/**
	 * 注册页面
	 */
	public static final String REGISTER_UI = "PlayerUI.RegPage";

	/**
	 * Android取登陆地址
	 */
	public static final String ANDROID_LOGINSERVER="AndroidGameUI.LoginServer";
	
	/**
	 * 点击注册或登陆时，执行
	 */
	public static final String ANDROID_REGISTERSERVER="AndroidGameUI.RegisterServer";
	
	/**
	 * 获取多玩登陆方式
	 */
	public static final String ANDROID_GETLOGINTYPE="AndroidGameUI.getLoginType";

	/**
	 * 多玩注册和登陆
	 */
	public static final String ANDROID_NDREGISTERANDLOGIN="AndroidGameUI.NdRegisterAndLogin";
	
	/**
	 * 服务器列表流程
	 */
	public static final String ANDROID_MAINSERVERLIST="AndroidGameUI.MainServerList";
	
	/**
	 * 登录记录当前服务器
	 */
	public static final String ANDROID_MAINLOGINSERVER = "AndroidGameUI.MainLoginServer";
	
	/**
	 * 邀请码
	 */
	public static final String ANDROID_INVITEUI="AndroidGameUI.InviteUI";

	/**
	 * 渠道专用登录
	 * 4399渠道
	 */
	public static final String ANDROID_FGWAN_VED="PlatformUI.auth5G";
	/**
	 * 多酷渠道
	 */
	public static final String ANDROID_DUOKU_VED="PlatformUI.authDK";
	/**
	 * getImageByLv starts in lowercase within the AndroidGameUI group, as getLoginType above does.
	 */
	public static final String ANDROID_GET_IMG_URL = "AndroidGameUI.getImageByLv";
	/**
	 * 统计js代码
	 */
	public static final String ANDROID_STEPLOG="AndroidGameUI.androidStepLog";
	
	/**
	 * 接入的多玩通讯录
	 */
	public static final String SEND_SETUSERCONTACTS="AndroidGameUI.SetUserContacts";
	
	/**
	 * 快付购买调用 获取参数签名
	 */
	public static final String ANDROID_PURCHASECFG ="PurchaseAndUI.purchaseInfo";
	/**
	 * 快付购买调用 生成订单号
	 */
	public static final String ANDROID_PURCHASECREATEORDER ="PurchaseAndUI.createOrder";
	/**
	 * 快付购买调用 提交订单
	 */
	public static final String ANDROID_PURCHASESUBORDER ="PurchaseAndUI.subOrder";
	/**
	 * VIP奖励领取
	 */
	public static final String ANDROID_PURCHASE_GETAWARD ="PurchaseUI.GetAward";
	/**
	 * VIP提示信息
	 */
	public static final String ANDROID_PURCHASE_VIPPACKSINFO ="PurchaseUI.VipPacksInfo";
	
	/**
	 * 安卓谷歌支付接口
	 */
	public static final String ANDROID_GOOGLEPAYPURCHASE ="PurchaseAndUI.googlePay";
	
	/**
	 * PlayerUI.onPay has a lowercase name part and sits beside the PurchaseAndUI and PurchaseUI
	 * entries without sharing their prefixes.
	 */
	public static final String ON_PAY ="PlayerUI.onPay";


	
	/**
	 * 股市7.0
	 * 
	 */
	
	public static final String StockUI_MarketList = "StockUI.MarketList";    //市场列表
	/**
	 * DealInfo and DealList share their existing comment text but are different strings.
	 */
	public static final String StockUI_DealInfo = "StockUI.DealInfo";        // A股详情
	public static final String StockUI_DealList = "StockUI.DealList";        // A股详情
	public static final String StockUI_Detail = "StockUI.Detail";        // 详情
	public static final String StockUI_KLine = "StockUI.KLine";        //K线
	public static final String StockUI_DLine = "StockUI.DLine";        // D线
	public static final String StockUI_News  = "StockUI.News";
	public static final String StockUI_OrderInfo  = "StockUI.OrderInfo";   //股票委托初始信息
	public static final String StockUI_OrderBuy  = "StockUI.OrderBuy";   //买票
	public static final String StockUI_OrderSell  = "StockUI.OrderSell";   //卖票
	public static final String StockUI_OfferBuy  = "StockUI.OfferBuy";   //报价买入
	public static final String StockUI_DeleteOrder  = "StockUI.DeleteOrder";   //取消订单
	public static final String StockUI_CancelOrder  = "StockUI.CancelOrder";   //撤销委托
	public static final String StockUI_OrderList  = "StockUI.OrderList";   //委托列表
	public static final String StockUI_AccountManage  = "StockUI.AccountManage";   //账户管理列表
	public static final String StockUI_CreateAccount  = "StockUI.CreateAccount";   //创建资金账户
	public static final String StockUI_GetCreateAccountPay  = "StockUI.GetCreateAccountPay";   //资金账户缴费
	public static final String StockUI_RechargeAccount  = "StockUI.RechargeAccount";   //资金账户充值
	public static final String StockUI_OutAccount  = "StockUI.OutAccount";   //资金账户转出
	public static final String StockUI_CompanyManager  = "StockUI.CompanyManager";  //企业管理
	public static final String StockUI_ApplyVerify  = "StockUI.ApplyVerify"; //认证申请
	public static final String StockUI_VerifyInfo  = "StockUI.VerifyInfo";   //认证信息
	public static final String StockUI_Expand  = "StockUI.Expand";    // 按钮庄园扩张
	public static final String StockUI_ExpandInfo  = "StockUI.ExpandInfo";    // 扩张信息
	/**
	 * These five PerMapUI entries carry the StockUI_ field prefix, but their values belong to the
	 * PerMapUI group. Trace them by value.
	 */
	public static final String StockUI_Build  = "PerMapUI.Build";   // 庄园建筑信息
	public static final String StockUI_UpPerMap  = "PerMapUI.UpPerMap";   // 升级
	public static final String StockUI_Leader  = "PerMapUI.Leader";   //  我的领主
	public static final String StockUI_Call  = "PerMapUI.Call";
	public static final String StockUI_GetNotifyUserInfo  = "PerMapUI.GetNotifyUserInfo";
	public static final String 	StockUI_MyHoldInfoList  = "StockUI.MyHoldInfoList";   // 我的持股
	public static final String 	StockUI_MyControlInfoList  = "StockUI.MyControlInfoList";
	/**
	 * The field name StockUI_MCollectList has an extra M, while the value is StockUI.CollectList.
	 */
	public static final String 	StockUI_MCollectList  = "StockUI.CollectList";
	public static final String 	StockUI_CollectStock  = "StockUI.CollectStock";   // 自选股
	/**
	 * ApplyBuyBack, BuyBackInfo, RefuseBuyBack, AgreeBuyBack and BuyBackList share the BuyBack
	 * wording and differ only in the word that precedes or follows it.
	 */
	public static final String 	StockUI_ApplyBuyBack  = "StockUI.ApplyBuyBack";   //  申请回购信息弹出框
	public static final String 	StockUI_BuyBackInfo  = "StockUI.BuyBackInfo";   //  回购提交
	public static final String  StockUI_RefuseBuyBack  ="StockUI.RefuseBuyBack";   //  拒绝回购数据
	public static final String  StockUI_AgreeBuyBack  ="StockUI.AgreeBuyBack";   //  同意回购
	public static final String  StockUI_BuyBackList  ="StockUI.BuyBackList";   // 我收到宝
	
	/**
	 * 盈利排行榜
	 */
	public static final String Mission_AcceptMission = "MissionUI.DoAcceptMission";
	/**
	 * getAdwardMission starts in lowercase among the capitalised MissionUI names. The case must be
	 * kept exactly.
	 */
	public static final String Mission_AbandonMission = "MissionUI.AbandonMission";
	public static final String Mission_GetAdwardMission = "MissionUI.getAdwardMission";
	public static final String Mission_FinishMission = "MissionUI.FinishMission";
	public static final String Mission_GetMissionByNpc = "MissionUI.GetMissionByNpc";
	public static final String Mission_IsAchieveMission = "MissionUI.IsAchieveMission";
	
	/**
	 * Three StockUI entries placed among MissionUI entries. Their prefix puts them in the stock
	 * group.
	 */
	public static final String StockRank = "StockUI.Rank";
	public static final String MoreReward = "StockUI.RankRewardList"; //排行奖励列表
	public static final String StockUI_StockMatchRank = "StockUI.StockMatchRank"; //股市18周

	
	
	
	/**
	 * 任务中心
	 */
	public static final String Mission_MissonList = "MissionUI.MissonList";
	public static final String Mission_MissionEnter = "MissionUI.MissionEnter";
	public static final String Mission_SetMissionEnter = "MissionUI.SetMissionEnter";
	public static final String Mission_MissionTrack = "MissionUI.MissionTrack";
	public static final String Mission_MissionAbleList = "MissionUI.MissionAbleList";
	public static final String Mission_MissionAcceptList = "MissionUI.MissionAcceptList";
	/**
	 * MissionDayUI is a separate prefix from MissionUI. The two daily entries here do not clash
	 * with the MissionUI names around them.
	 */
	public static final String MISSION_CHARGE_FINISH = "MissionUI.IsFinishChargeMission";//充值任务是否完成
	public static final String MISSION_DAY_LIST = "MissionDayUI.MissionDayList";//每日任务列表
	public static final String MISSION_AWARD = "MissionDayUI.MissionAward";//每日任务奖励
	/**
	 * Two PlayerUI entries placed in the mission section.
	 */
	public static final String IS_SAME_NICK_NAME="PlayerUI.IsSameNickName";//修改昵称
	public static final String RE_NICK_NAME="PlayerUI.ReNickName";//快速修改玩家Nick
	
	
	public static final String MISSIONUI_LEVELTOWNLOAD="MissionUI.LevelTownLoad";    // 城镇
	public static final String MISSIONUI_NEWTOWNLOAD="MissionUI.NewTownLoad";    // 城镇
	/**
	 * NewTownLoad and NewTownLoad2 differ only by the trailing digit.
	 */
	public static final String MISSIONUI_NEWTOWNLOAD2="MissionUI.NewTownLoad2";
	/**
	 * 上传
	 */
	public static final String UpLoad_Data = "UpLoadUI.UpLoad";
	/**
	 * The Test prefix is used by no other constant in this class.
	 */
	public static final String TEST = "Test.Abc";
	
	
	/******************************************************************************************主界面菜单*****************************************************************************************/
	 public static final String AUTO_SEARCH_FRIEND="FriendUI.AutoSearchFriend";//主界面  好友/工坊/加好友里面自动搜索
	 /**
	  * AutoSearchFriend and the ClubUI AutoSearchClub and AutoSearchPlayer entries share the
	  * AutoSearch wording but not the prefix.
	  */
	 public static final String FRIEND_ADD="FriendUI.AddFriend";//主界面  加好友
	 public static final String FRIEND_LIST="FriendUI.FriendList";//主界面   好友列表
	 public static final String FRIEND_INVITE_LIST="FriendUI.FriendInviteList";//主界面   已邀请好友列表
	 public static final String FRIEND_INVITE_DO="FriendUI.FriendInvite";//主界面   邀请好友
	 public static final String FRIEND_BEINVITE_LIST="FriendUI.BeInviteList";//主界面 被邀请的人列表
	 public static final String FRIEND_BEINVITE_DO="FriendUI.BeInvite";//主界面 被邀请处理
	 public static final String FRIEND_RECOMMEND="FriendUI.RecommendList";//主界面  好友推荐
	 public static final String FRIEND_VERIFY="FriendUI.FriendVerify";//主界面 好友请求处理
	 public static final String FRIEND_VERIFY_LIST="FriendUI.FriendVerifyList";//主界面 ：好友请求列表
	 public static final String FRIEND_GROUP="FriendUI.FriendGroup";//主界面 某个好友分组的好友列表
	 public static final String ADD_BLACKLIST="FriendUI.AddBlackList";//主界面  拉黑好友
	 public static final String FRIEND_DEL="FriendUI.DelFriend";//主界面  删除好友
	 public static final String BLACKLIST="FriendUI.BlackList";//主界面 黑名单好友列表
	 public static final String DEL_BLACKLIST="FriendUI.DelBlackList"; //主界面  取消黑名单
	 /**
	  * GetAward appears under InviteUI here and under PurchaseUI earlier. The strings differ only
	  * by prefix.
	  */
	 public static final String INVITE_GETAWARD="InviteUI.GetAward"; //邀请礼包成就领取，获取成就奖励
	 public static final String INVITE_PACKS_INFO="InviteUI.InvitePacksInfo"; //邀请礼包页面显示成就信息
	 public static final String FRIEND_VERIFY_SET="FriendUI.ReplySet";  //修改好友验证设置
	 public static final String FRIEND_COUNT_LIMIT="FriendUI.getFriendCountLimit"; //返回一个整数，好友人数上限

		
	/**
	 *统计性排行
	 * 
	 */
	
	public static final String CompanyCarRank="RankUI.getCompanyCarRank";
	/**
	 * Every entry in both ranking sections uses the RankUI prefix with a lowercase get name part.
	 */
	public static final String CompanyEarnRank="RankUI.getCompanyEarnRank";
	public static final String CompanyBuildingRank="RankUI.getCompanyBuildingRank";
	
	public static final String ClubBrandRank="RankUI.getClubBrandRank";
	public static final String ClubBuildingRank="RankUI.getClubBuildingRank";
	public static final String ClubEarnRank="RankUI.getClubEarnRank";
	
	public static final String ContributionRank="RankUI.getBusinessEndowRank";
	
	public static final String StaffRank="RankUI.getStaffRank";
	
	/**
	 *实时排行
	 * 
	 */
	
	public static final String Ranklist_ISFUTURES="RankUI.getIsFutures";//是否股市第三排行榜
	public static final String Ranklist_FUTURES="RankUI.getFuturesRank";//股市排行榜
	public static final String Ranklist_Club="RankUI.getClubRank";//公会排行榜
	public static final String Ranklist_Grade="RankUI.getLevelRank";//等级排行榜
	public static final String Ranklist_Run="RankUI.getIncreaseRank"; //上班族排行榜
	public static final String RankTitle="RankUI.getRankTitle"; //获取称号下拉框
	
	
	/**
	 * 消费中心
	 */
	public static final String HUNTERUI_GETSTORAGE_INFO="HunterUI.getStorageInfo";  //获取仓库信息   EquipStore
	/**
	 * The HunterUI name parts mix lowercase get and combin forms with capitalised ones. Each is
	 * matched only as written.
	 */
	public static final String HUNTERUI_HUNTERCENTER_INFO="HunterUI.HunterCenterInfo";  //获取猎头中心信息	
	public static final String HUNTERUI_SEARCH_CARD="HunterUI.SearchCard"; //捐验证码
	public static final String HUNTERUI_REQUESTCOMINFO="HunterUI.getCombinCfg"; //装备合成
	public static final String HUNTERUI_SYNTHESIS="HunterUI.combinCard"; //激活装备
	public static final String HUNTERUI_USECARD="HunterUI.UseCard"; //使用装备
	
	/*******************************************************************************************************************************
	 * 员工
	 **********************************************************************************************************************************/
	public static final String STAFF_EMPLOYEE_LIST = "StaffUI.StaffList";
	/**
	 * Same string as STAFF_STAFFLIST further down, StaffUI.StaffList.
	 */
	public static final String STAFF_HUNTER_LIST = "StaffUI.StaffHunter";
	public static final String STAFF_RECRUIT_EMPLOYEE_HIRE = "StaffUI.StaffHire";
	public static final String STAFF_DISMISS_TOFREE = "StaffUI.StaffDismiss";
	public static final String STAFF_DO_CHANGE_SKILL = "StaffUI.StaffChangeSkill";
	public static final String STAFF_DO_FURTHER_SKILL = "StaffUI.StaffSkillUp";
	public static final String STAFF_CHANGE_NAME = "StaffUI.StaffChangeName";
	public static final String STAFF_APPRAISE_AFTER = "StaffUI.StaffAppraisal";
	public static final String STAFF_APPRAISE_LIST = "StaffUI.StaffAppraisalList";
	public static final String STAFF_STAFFLIST = "StaffUI.StaffList";
	public static final String STAFF_ALLSTAFFNUM = "StaffUI.AllStaffNum";
	public static final String STAFF_ALLTOSHOP = "StaffUI.AlltoShop";
	public static final String STAFFTOUI = "StaffUI.StaffToUI";
	public static final String STAFFGROUPUNITUI = "StaffUI.StaffGroupUnitUI";
	public static final String STAFF_INFO_OTHER = "StaffUI.StaffInfoOther";
	public static final String STAFF_STAFF_CHANGE_GROUPINFO = "StaffUI.StaffChangeGroup";
	/**
	 * Same string as STAFF_REMOVEOUT_GROUP on the next line, StaffUI.StaffRemoveGroup.
	 */
	public static final String STAFF_STAFF_DELETE_GROUPINFO = "StaffUI.StaffRemoveGroup";
	public static final String STAFF_REMOVEOUT_GROUP = "StaffUI.StaffRemoveGroup";
	public static final String STAFF_STAFF_ALLTO = "StaffUI.StaffAllot";
	public static final String STAFF_STAFF_COMMUNICATE = "StaffUI.StaffCommunicate";
	public static final String STAFF_STAFF_TRAIN = "StaffUI.StaffTrain";
	public static final String STAFF_STAFF_FEE = "StaffUI.StaffFee";
	public static final String STAFF_STAFF_FUREDU = "StaffUI.StaffFurEdu";
	/**
	 * The value is ShopManagerCall, under the StaffUI prefix. Go by the value, not the constant
	 * name, when tracing this entry.
	 */
	public static final String STAFF_STAFF_CHANGE_CONSTITUTE = "StaffUI.ShopManagerCall";
	public static final String STAFF_STAFF_CHANGE_SKILL_CALL = "StaffUI.ChangeSkillCall";
	public static final String STAFF_STAFF_FURTHER_SKILL_CALL = "StaffUI.SkillUpCall";
	public static final String STAFF_FILTER = "StaffUI.StaffFilter";
	public static final String STAFF_FILTER_ITEM = "StaffUI.StaffFilterItem";
	public static final String STAFF_RECRUIT_GROUPLIST = "StaffUI.NewStaffStage";
	public static final String STAFF_RECRUIT_EMPLIST = "StaffUI.NewStaffList";
	public static final String STAFF_SKILLLEARN = "StaffUI.StaffSkillLearn";
	public static final String STAFF_SKILLLEARNUI = "StaffUI.StaffSkillLearnUI";
	public static final String STAFF_SKILLLEARNDEL = "StaffUI.StaffSkillLearnDel";

	public static final String STAFF_ADD_GROUP = "StaffUI.AddGroup";  // 添加员工成长组
	public static final String STAFF_CHANGE_G_NAME = "StaffUI.StaffRenameGroup";  // 修该员	工组名
	/**
	 * Same string as STAFF_STAFFGROUP_INFO in the secretary section.
	 */
	public static final String STAFF_STAFFGROUP_LIST = "StaffUI.StaffGroupInfo";  // 员工组界面
	public static final String STAFF_STAFFCHANGEPHOTO = "StaffUI.StaffChangePhoto";  // 员工更改头像
	public static final String STAFF_STAFFINFO = "StaffUI.StaffInfo";
	/**
	 * A ShopUI entry placed in the staff section. Its prefix puts it with the shop entries.
	 */
	public static final String STAFF_SHOPLISTBYSTFFUI = "ShopUI.ShopListByStaffUI";  // 员工组安排到哪里
	public static final String STAFF_STAFFUP_LEVEL = "StaffUI.StaffUpLevel"; // 招聘地方员工扩张
	/**
	 * 七夕情人节广场
	 */	
	public static final String FESTIVALCHECKNATIONALDAY="FestivalUI.CheckNationalDay";//检查
	/**
	 * CheckNationalDay, ShowNationalDay and GetNationalDay differ only in the leading verb.
	 */
	public static final String FESTIVALSHOWNATIONALDAY="FestivalUI.ShowNationalDay";//主界面
	public static final String FESTIVALGETNATIONALDAY="FestivalUI.GetNationalDay";//领取奖励

	/**
	 * 我的验证码礼包
	 */	
	public static final String MYGIFTBOX_LIST="ActiveCodeUI.CodeList";//列表
	public static final String MYGIFTBOX_FIND_CLUBUSER="ActiveCodeUI.checkClubUser";//查找社团经理人
	/**
	 * A PlayerUI entry placed among the ActiveCodeUI entries, with a lowercase name part.
	 */
	public static final String ACTIVE_CODE="PlayerUI.activeCode";//获取礼包
	public static final String ACTIVEFRIENDCODELIST="ActiveCodeUI.FriendCodeList";//好友礼包码列表
	public static final String ACTIVEPRESENTCODELIST="ActiveCodeUI.PresentCodeList";//赠送礼包码列表
	public static final String ACTIVEPRESENTDO="ActiveCodeUI.PresentDo";//赠送礼包码
	public static final String ACTIVEGETFRIENDLIST="ActiveCodeUI.getFriendList";//好友列表
	public static final String ACTIVEGETCLUBUSERLIST="ActiveCodeUI.getClubUserList";//商会成员列表
	
	/**
	 * 洗车店
	 */	
	public static final String CHARACTER_INFO="PlayerUI.PersonaInfo";
	
	/**
    * 个人控制中心请求数据
    */
	public static final String BuyCount="FuturesUI.buyFuturesNum";//期货购买量
	
	/**
	 * 取手机验证码
	 */
	public static final String MOBILE_NUMBER = "ChangePwdUI.MobileAuth";
	/**
	 * ckIsBind starts in lowercase. The MobileAuth entry just above it shares its name part with
	 * MISSION_SEND_MOBILE_NUMBER under MissionUI.
	 */
	public static final String ISBINDING_MOBILE_NUMBER = "ChangePwdUI.ckIsBind";
	
	/**
	 * 离线推送
	 */
	public static final String PUSHTIME_INTERVAL = "PlayerUI.getPushTime";
	
	/**
	 * 全民监督
	 */
	public static final String PLAYERUI_CHANGEUSERPHOTO = "PlayerUI.ChangeUserPhoto";
	public static final String PLAYERUI_VIDEOUSERPHOTO = "PlayerUI.VideoUserPhoto";
	/**
	 * PlayerLogOut differs from ERROR_LOGINOUT's LoginOut in word order and case, so the two are
	 * separate strings.
	 */
	public static final String PLAYERUI_PLAYERLOGOUT = "PlayerUI.PlayerLogOut";
	
	
	/**
	 * 商户联盟
	 */
	public static final String BUSINESSUI_CLUBSELBUSINESS = "ClubUI.JoinBusiness";
	/**
	 * A ClubUI entry opens the business section. The other entries here use BusinessUI, and two of
	 * their name parts (loadCreatePanel, LoadDonatePannel) also exist under ClubUI.
	 */
	public static final String BUSINESSUI_LOADCREATEPANEL = "BusinessUI.loadCreatePanel";
	public static final String BUSINESSUI_CREATEBUSINESS = "BusinessUI.CreateBusiness";
	public static final String BUSINESSUI_LOADDONATEPANNEL = "BusinessUI.LoadDonatePannel";
	public static final String BUSINESSUI_BONATEBUSINESS = "BusinessUI.DonateBusiness";
	public static final String BUSINESSUI_MYBUSINESSINFO = "BusinessUI.MyBusinessInfo";
	
	/**
	 * 互动中心
	 */
	public static final String InteractPrompt= "interactUI.glom"; //求花
	/**
	 * The interactUI prefix starts in lowercase, unlike every other prefix in this class. The case
	 * must be kept exactly.
	 */
	public static final String InteractStopGlom= "interactUI.stopGlom";//停止求花
	public static final String InteractPlomShopList= "interactUI.glomShopList";//求花列表
	public static final String InteractBeGlomShopUserList= "interactUI.beGlomShopUserList";//应求花列表
	
	public static final String InteractPatrol= "interactUI.patrol";
	public static final String InteractPatrolShopList= "interactUI.patrolShopList";
	public static final String InteractHustle= "interactUI.hustle";//一键催花
	
	public static final String Interactreceive= "interactUI.receive";
	
	public static final String InteractPlot= "interactUI.plot";//密谋动向
	
	/**
	 * plotCall and plot differ only by the Call suffix.
	 */
	public static final String InteractplotCall= "interactUI.plotCall";//密谋动向调用
	
	public static final String InteractcanGlomShopList= "interactUI.canGlomShopList";//可求花列表
	
	/**
	 * 妹王当家
	 */
	public static final String DAILY_ROUTINE_MAIN = "TransactionUI.TransactionShowUI";// 日常任务信息
	/**
	 * TransactionShowUI and TransactionAction share the TransactionUI prefix with the luxury
	 * entries earlier in the class.
	 */
	public static final String DAILY_ROUTINE_PROCESS = "TransactionUI.TransactionAction";// 交易操作

}
