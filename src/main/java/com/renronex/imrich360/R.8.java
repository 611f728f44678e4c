package com.renronex.imrich360;

/**
 * @description :资源文件Id
 */
public final class R {

	public static final class string {
		public static final int Interactive_GetBox_NotRead_Title=2131432121;//未读
		public static final int Interactive_SendMsg_Title = 2131432137;//信件标题
		public static final int Interactive_SendMsg_SendTitle = 2131432138;//发送标题
		public static final int Interactive_SendMsg_Tip = 2131432139;
		public static final int Interactive_SendMsg_SendContent = 2131432140;//发送内容
		public static final int Interactive_SendMsg_001 = 2131432141;
		public static final int Interactive_SendMsg_002 = 2131432142;
		public static final int Interactive_News_TTitle = 2131432143;
		public static final int Interactive_News_Time = 2131432144;//时间
		public static final int Interactive_News_Title = 2131432145;//标题
		public static final int Interactive_News_NextBts = 2131432146;//下一页
		public static final int Interactive_News_UpBts = 2131432147;//上一页
		public static final int Interactive_News_BackBts = 2131432148;//返回
		public static final int Interactive_News_AllDelBts = 2131432152;//全删
		public static final int Interactive_News_NotOnceReadBts = 2131432153;
		public static final int Interactive_News_AllReadBts = 2131432154;
		public static final int Interactive_News_SelDelBts = 2131432151;//删除
		public static final int Interactive_News_RecvBts = 2131432150;//接收
		public static final int Interactive_News_DelBts = 2131432149;//删除
		public static final int Interactive_News_Status_01 = 2131432155;
		public static final int Interactive_News_Status_02 = 2131432156;
		public static final int Interactive_Secretary_Title = 2131432056;//秘书
		public static final int Interactive_Secretary_NotRead_Title = 2131432057;//未读
		public static final int Interactive_Secretary_STitle = 2131432058;//秘书
		public static final int Interactive_Secretary_STime = 2131432059;//秘书时间
		public static final int Interactive_Secretary_SStatus = 2131432060;//状态
		public static final int Interactive_Secretary_Ok = 2131432061;//确定
		public static final int Interactive_Secretary_Cancel = 2131432062;//取消
		public static final int Interactive_Secretary_Tips = 2131432063;
		public static final int Interactive_Secretary_Neir = 2131432064;//内容
		public static final int Interactive_GetBox_Title = 2131432120;//收件箱
		public static final int Interactive_GetBox_GMName = 2131432122;//GM
	    public static final int Interactive_GetBox_GMTitle = 2131432123;//标题
	    public static final int Interactive_GetBox_GMTime = 2131432124;//时间
	    public static final int Interactive_GetBox_GMStatus = 2131432125;//状态
	    public static final int Interactive_GetBox_CSEND = 2131432126;//发送对象
	    public static final int Interactive_GetBox_CTIME = 2131432127;//时间
	    public static final int Interactive_GetBox_CCON = 2131432128;
	    public static final int Interactive_GetBox_SYSTEM = 2131432129;//系统邮件
	    public static final int Interactive_SendBox_Title = 2131432130;//发件箱
	    public static final int Interactive_SendBox_SMName = 2131432131;//发给谁
	    public static final int Interactive_SendBox_SMTitle = 2131432132;//标题
	    public static final int Interactive_SendBox_SMTime = 2131432133;//时间
	    public static final int Interactive_SendBox_CSEND = 2131432134;//发送
	    public static final int Interactive_SendBox_CGEND = 2131432135;//发件人
	    public static final int Interactive_SendBox_CTIME = 2131432136;//时间
	    public static final int Interactive_TAGS_JCYES_01 = 2131432157;
	    public static final int Interactive_TAGS_JCNO_01 = 2131432158;
	    public static final int Interactive_MAIL_TYPE_05 = 2131432159;
	    public static final int Interactive_MAIL_TYPE_05_DESC = 2131432160;
		public static final int Gossip_2_6 = 2131432115;// 2排6列
		public static final int Gossip_2_7 = 2131432116;// 2排7列
		public static final int Gossip_2_8 = 2131432117;// 2排8列
		public static final int Gossip_2_9 = 2131432118;// 2排9列
		public static final int Gossip_2_10 = 2131432119;// 2排10列

		public static final int Interactivedata = 2131432055;
		public static final int Interactive_Msg_Title = 2131432054;
		public static final int Interactive_TIP_01 = 2131432161;
		public static final int Interactive_TIP_02 = 2131432162;
		public static final int Interactive_TIP_03 = 2131432163;
		public static final int Interactive_TIP_04 = 2131432164;
		public static final int Gossip_2_4 = 2131432113; // 2排4列
		public static final int Gossip_2_5 = 2131432114; // 2排5列
		public static final int Gossip_2_2 = 2131432111; // 2排2列
		public static final int Gossip_2_3 = 2131432112; // 2排3列
		public static final int buylord_title = 2131427436;
		public static final int buylord_people = 2131427437;
		public static final int buylord_cost_g = 2131427438;// 购
		public static final int buylord_cost_j = 2131427439;// 建
		public static final int buylord_contition = 2131427440;// 领地条件
		public static final int buylord_contition_txt = 2131427441;
		public static final int buylord_G_btn = 2131427442;// 购按钮
		public static final int buylord_J_btn = 2131427443;// 建按钮
		public static final int buylord_shop_relocate_btn = 2131427444;// 移店按钮
		public static final int buylord_shop_relocate_list = 2131427445;// 查看可移店列表
		public static final int buylord_building_btn = 2131427446;// 建造城堡按钮
		public static final int buylord_decorate_btn = 2131427447;// 开店装修按钮
		public static final int buylord_createshop_btn = 2131427448;// 开店按钮
		public static final int buylord_return = 2131427449;// 放弃选择，按钮

		public static final int avt_btn_activation = 2131430284;// 激活
		public static final int avt_btn_evaluate = 2131430305;// 给予评论
		public static final int avt_btn_present = 2131430291;// 赠送
		public static final int avt_btn_receive = 2131430306;// 领取
		public static final int avt_btn_usecode = 2131430296;// 立即使用
		public static final int avt_code_friendship_explain = 2131430290;
		public static final int avt_code_friendship_title = 2131430289;// 好友密匙
		public static final int avt_code_gift_explain = 2131430295;
		public static final int avt_code_gift_title = 2131430294;
		public static final int avt_online_content = 2131430301;
		public static final int avt_online_title = 2131430300;// 在线领取阶段奖励
		public static final int avt_reputably_title = 2131430299;// 声望等级成就奖励
		public static final int avt_state_presented = 2131430292;// 已赠送
		public static final int avt_state_unpresent = 2131430293;// 未赠送
		public static final int avt_state_unuse = 2131430298;// 未使用
		public static final int avt_state_useed = 2131430297;// 已使用
		public static final int avt_txt_editcode = 2131430285;
		public static final int avt_txt_input_hint = 2131430286;// 请输入密匙
		public static final int avt_txt_key_explain = 2131430287;
		public static final int avt_txt_key_explain_content = 2131430288;
		public static final int avt_txt_time_interval = 2131430302;
		public static final int avt_txt_giftexplain = 2131430304;
		public static final int avt_txt_evaluate_giftexplain = 2131430307;
		public static final int avt_btn_lg_receive = 2131430311;// 领取奖励
		public static final int avt_txt_lg_prompts = 2131430314;
		public static final int avt_lg_award = 2131430310;// 每日在线奖励
		public static final int avt_txt_lg_type = 2131430312;// 累计在线
		public static final int avt_txt_lg_prompts_all = 2131430313;
		public static final int avt_txt_giftnum = 2131430303;
		public static final int avt_code_send_title = 2131430317;// 密码兑换码

	    public static final int city_investment = 2131429871;//对外投资
	    public static final int city_main = 2131429855;//主城堡
	    public static final int city_car = 2131429872;//车行
	    
	    public static final int city_ranking_list = 2131429873;//排行榜
	    public static final int city_guild = 2131429874;
	    public static final int city_superfluity = 2131429875;
	    public static final int city_build_association = 2131429876;
	    public static final int city_search = 2131429877;
	    public static final int city_mycharts = 2131429878;
	    
	    public static final int city_title_investment = 2131429870;//对外投资标题
	    public static final int city_luxury_tab_price = 2131429902;//商品报价
	    public static final int city_luxury_tab_npc = 2131429903;//NPC买卖
	    public static final int city_luxury_button_sell = 2131429904;//出售
	    public static final int city_investment_center = 2131429856;//投资中心
	    public static final int city_investment_equity = 2131429879;
	    public static final int city_investment_rate = 2131429880;
	    public static final int city_investment_holding = 2131429881;
	    public static final int city_investment_stop_supply = 2131429882;
	    public static final int city_investment_invest = 2131429883;
	    public static final int city_investment_ranking1 = 2131429884;
	    public static final int city_investment_ranking2 = 2131429885;
	    public static final int city_investment_ranking3 = 2131429886;
	    public static final int city_investment_ranking4 = 2131429887;
	    public static final int city_investment_ranking5 = 2131429888;
	    public static final int city_investment_tip = 2131429889;
	    public static final int city_investment_tip2 = 2131429890;
	   //-------------  主城堡 -------------
	    public static final int city_limit_supply = 2131429858;//限售
	    public static final int city_limit_list = 2131429859;//组员列表
	    public static final int city_limit_records = 2131429860;//限售记录
	    	public static final int city_list_title_president = 2131429861;//组长
	    	public static final int city_list_title_mark = 2131429862;//商号
	    	public static final int city_list_title_company = 2131429863;
	    	public static final int city_list_title_nickname = 2131429864;//昵称
	    	public static final int city_list_title_position = 2131429865;//职位
	    	public static final int city_list_title_grade = 2131429866;//品级
	    	public static final int city_list_title_number = 2131429867;//数量
	    	public static final int city_list_title_date = 2131429868;//日期
	    	public static final int city_list_title_time = 2131429869;//时间
	    	    
	    public static final int city_members_list = 2131429857;//成员列表
		    public static final int city_members_find = 2131429891;//查找成员
		    	public static final int city_members_input_coceral_name = 2131429892;//输入公司商号
		    	public static final int city_members_input_play_name = 2131429893;//输入玩家昵称
		    public static final int city_members_input = 2131429894;//输入
		    public static final int city_members_company_funds = 2131429895;//公司资金
		    public static final int city_members_unit = 2131429896;//单位:公
	    
	    public static final int city_limit_find = 2131429897;//查找
	    	public static final int city_limit_find_member = 2131429898;//查找成员
	    	public static final int city_limit_limitsupply = 2131429899;//限售记录
	    	public static final int city_cancel_limit = 2131429900;//取消限售
	    	public static final int city_limit_record = 2131429901;//限售列表
	   //--------------------- 车行 ------------------------
    public static final int car_store = 2131429959;// 车行
    public static final int car_name = 2131429960;// 名称
    public static final int car_value = 2131429961;// 价值
    public static final int car_sellprice = 2131429962;// 售价
    public static final int car_effect = 2131429963;// 效果
    public static final int car_buy_condition = 2131429964;// 购买条件
    public static final int car_buy = 2131429965;// 购买按钮

    public static final int car_my_managerment_score = 2131429966;// 我的经营积分
    public static final int car_week_income_all = 2131429967;
    public static final int car_week_managerment_score = 2131429968;
    public static final int car_week_income_add = 2131429969;// 收车后每周收入追加
    public static final int car_week_managerment_rankings = 2131429970;// 本周经营排名
    public static final int car_week_recommendation = 2131429971;// 本周可推荐车辆
    public static final int car_check_charts = 2131429972;// 查看图表按钮

    public static final int car_parking_condition = 2131429974;// 停车位
    public static final int car_extend = 2131429975;// 扩建
    public static final int car_to_the_car_store = 2131429976;// 前往车行
    public static final int car_extend_cost = 2131429977;// 扩建费用

    public static final int car_all_number_parking = 2131429978;// 总停车位数
    public static final int car_effect_all = 2131429979;// 车辆效果
    public static final int car_quantity = 2131429980;// 车辆数量
    public static final int car_set_car = 2131429981; // 设置按钮

	public static final int club_demotion = 2131430117;// 降级
	public static final int club_fire = 2131430118;// 开除
	public static final int club_fire_member = 2131430119;// 开除成员


		public static final int array_recv_title = 2131430203;
		public static final int array_date = 2131430204;
		public static final int avt_claimed_login_prize = 2131430315;// 奖励已领取
		public static final int avt_claimed_online_reward = 2131430316;
		public static final int avt_sendchenggong = 2131430319;// 发送成功
		public static final int avt_lingquchenggong = 2131430318;// 领取成功
		public static final int avt_getCode_codename_1 = 2131430320;
		public static final int avt_getCode_codename_2 = 2131430321;
		public static final int avt_getCode_codetype_1 = 2131430322;
		public static final int avt_getCode_codetype_2 = 2131430323;
		public static final int avt_getCode_nocode_1 = 2131430324;
		public static final int avt_getCode_nocode_2 = 2131430325;
		public static final int avt_tip_noname = 2131430326;



		public static final int chat_channel_all = 2131430673;
		public static final int chat_channel_avt = 2131430674;
		public static final int chat_channel_help = 2131430675;

		public static final int cityarea_search_title = 2131430722;

		public static final int app_name = 2131429707;
		public static final int basic_info = 2131430002;


		public static final int Tel_num = 2131429027;


		public static final int cancel_bnt_text = 2131435348;
		public static final int building_remove = 2131435361;//拆除建筑

		public static final int base_build = 2131428632;//领地建设

		public static final int buildcreatemsg = 2131428645;

		public static final int areamanage = 2131427328;
		public static final int areamanage_shop = 2131427331;//商铺管理
		public static final int areamanage_decorate = 2131427332;//查看装修
		public static final int areamanage_add = 2131427333;
		public static final int areamanage_shopmove = 2131427334;
		public static final int areamanage_fastdel = 2131427335;
		public static final int areamanage_createshop = 2131427336;
		public static final int areamanage_createdecorate = 2131427337;
		public static final int areamanage_lost_land = 2131427338;
		public static final int areamanage_delshop = 2131427339;
		public static final int areamanage_income = 2131427340;
		public static final int areamanage_people = 2131427341;
		public static final int areamanage_size = 2131427342;
		public static final int areamanage_detail = 2131427343;
		public static final int areamanage_decoratenum = 2131427344;
		public static final int areamanage_decorateadd = 2131427345;
		public static final int areamanage_deldecorate = 2131427346;
		public static final int areamanage_decorates = 2131427348;
		public static final int areamanage_cost = 2131427349;
		public static final int areamanage_deleteallmsg = 2131427350;

		public static final int areamanage_tip_RemoveShopComfirm = 2131427351;// 判断删除该店铺信息

		public static final int PlayingAreaNameValue1 = 2131428432;
		public static final int PlayingAreaNameValue2 = 2131428433;
		public static final int PlayingAreaNameValue3 = 2131428434;
		public static final int PlayingAreaNameValue4 = 2131428435;
		public static final int PlayingAreaNameValue5 = 2131428436;
		public static final int PlayingAreaNameValue6 = 2131428437;
		public static final int PlayingAreaNameValue7 = 2131428438;
		public static final int PlayingAreaNameValue8 = 2131428439;
		public static final int PlayingAreaNameValue9 = 2131428440;
		public static final int PlayingAreaNameValue10 = 2131428441;

		public static final int chat_channel_send = 2131430509;// 发送
		public static final int chat_channel_abort = 2131430510;// 中断
		public static final int chat_channel_login = 2131430511;// 登录中
		public static final int chat_channel_suc = 2131430512;
		public static final int chat_channel_tips = 2131430513;
		public static final int chat_opt1 = 2131430519;
		public static final int chat_opt2 = 2131430520;
		public static final int chat_opt3 = 2131430521;
		public static final int chat_opt4 = 2131430522;
		public static final int chat_opt5 = 2131430523;
		public static final int chat_opt6 = 2131430524;
		public static final int chat_opt8 = 2131430525;
		public static final int chat_horn = 2131430529;

		public static final int Tel_invite_num = 2131429043;

		public static final int announcement1 = 2131429996;
		public static final int club_aplly_join_peole_number = 2131430102;

		public static final int T5000080001 = 2131430526;

		public static final int T5000081001 = 2131430527;

		public static final int T5000082001 = 2131430528;

		//---------通信窗口--------
		public static final int New_Interactive_01 = 2131432065;
		public static final int New_Interactive_02 = 2131432067;
		public static final int New_Interactive_03 = 2131432068;
		public static final int New_Interactive_04 = 2131432069;
		public static final int New_Interactive_05 = 2131432070;
		public static final int New_Interactive_06 = 2131432071;
		public static final int New_Interactive_07 = 2131432072;
		public static final int New_Interactive_08 = 2131432073;
		public static final int New_Interactive_09 = 2131432074;
		public static final int New_Interactive_10 = 2131432075;
		public static final int New_Interactive_11 = 2131432076;
		public static final int New_Interactive_12 = 2131432077;

		public static final int New_Level1 = 2131432078;//Lv.1
		public static final int New_Level2 = 2131432079;//Lv.2
		public static final int New_Level3 = 2131432080;//Lv.3
		public static final int New_Level4 = 2131432081;//Lv.4
		public static final int New_Level5 = 2131432082;//Lv.5
		public static final int New_Level6 = 2131432083;//Lv.6
		public static final int New_Level7 = 2131432084;//Lv.7
		public static final int New_Level8 = 2131432085;//Lv.8
		public static final int New_Level9 = 2131432086;//Lv.9
		public static final int New_Level10 = 2131432087;//Lv.10
		public static final int New_Level11 = 2131432088;//Lv.11

		public static final int New_LevelGuide1 = 2131432089;
		public static final int New_LevelGuide2 = 2131432090;
		public static final int New_LevelGuide3 = 2131432091;
		public static final int New_LevelGuide4 = 2131432092;
		public static final int New_LevelGuide5 = 2131432093;
		public static final int New_LevelGuide6 = 2131432094;
		public static final int New_LevelGuide7 = 2131432095;
		public static final int New_LevelGuide8 = 2131432096;
		public static final int New_LevelGuide9 = 2131432097;
		public static final int New_LevelGuide10 = 2131432098;
		public static final int New_LevelGuide11 = 2131432099;


		/* -------------工会系统-------------------*/
		public static final int club_join = 2131429995;
		public static final int club_create_cost = 2131429997;
		public static final int club_apply1 = 2131429998;
		public static final int club_apply2 = 2131429999;
		public static final int club_apply3 = 2131430000;
		public static final int club_create = 2131429988;
		public static final int club_challenge = 2131430009;
		public static final int club_G_donated = 2131430039;
		public static final int club_coin = 2131430042;
		public static final int club_center = 2131429990;
		public static final int club_Instant_battle_report = 2131430012;
		public static final int club_battle_age = 2131430014;
		public static final int club_defeat = 2131430013;
		public static final int club_countdown = 2131430011;
		public static final int club_cleared_award = 2131430010;
		public static final int club_announcement = 2131430026;
		public static final int club_donate = 2131430027;
		public static final int club_info = 2131430025;
		public static final int club_current_status = 2131430018;
		public static final int club_challenge_rewards = 2131430019;
		public static final int club_continuous_reward = 2131430021;
		public static final int club_elevate_reward = 2131430022;
		public static final int club_fight_process = 2131430015;
		public static final int club_game_requirement = 2131430017;
		public static final int club_award_fund = 2131430006;
		public static final int club_award_silver = 2131430007;
		public static final int club_challenge_times = 2131430008;
		public static final int club_master = 2131430033;
		public static final int club_master_effect_up = 2131430034;
		public static final int club_exit = 2131430038;
		public static final int club_donate_number = 2131430040;
		public static final int club_level = 2131430041;
		public static final int club_levelup_condition = 2131430043;
		public static final int club_levelup_effect = 2131430044;
		public static final int club_announcement_word = 2131430045;
		public static final int club_contact_information = 2131430046;
		public static final int club_join_radiobtn1 = 2131430047;
		public static final int club_join_radiobtn2 = 2131430048;
		public static final int club_join_radiobtn3 = 2131430049;
		public static final int club_level1 = 2131430051;
		public static final int club_input_club_name = 2131430052;
		public static final int club_edit_announcement = 2131430053;
		public static final int club_fund = 2131430054;
		public static final int club_maintenance_cost = 2131430055;
		public static final int club_exchange_silver = 2131430057;
		public static final int club_gold_pay = 2131430059;
		public static final int club_account = 2131430060;
		public static final int club_area_into = 2131430061;
		public static final int club_income = 2131430062;
		public static final int club_extend_condition = 2131430063;
		public static final int club_extend_effect = 2131430064;
		public static final int club_area_size = 2131430065;
		public static final int club_athletics = 2131430075;
		public static final int club_list = 2131430076;
		public static final int club_area = 2131430078;
		public static final int club_final_battle = 2131430074;
		public static final int club_apply_for_join = 2131430088;
		public static final int club_join_days = 2131430115;
		public static final int club_approve_list = 2131430104;
		public static final int club_fsend_messege = 2131430103;
		public static final int club_fsend = 2131430107;
		public static final int club_fsend_receiver = 2131430109;
		public static final int club_fsend_send = 2131430110;
		public static final int club_fsend_content = 2131430108;//内容:
		public static final int club_approve = 2131430112;
		public static final int club_donate_total = 2131430114;//捐献总额:
		public static final int club_create_conditon = 2131430085;//要创建工会,必须具备以下条件:
		public static final int club_create_trademark = 2131430086;//商号
		public static final int club_create_trademark_cost = 2131430087;
		/* 城市 */
		public static final int cityarea_areas_dreamtown = 2131430697;
		public static final int cityarea_areas_construction = 2131430698;
		public static final int cityarea_areas_development = 2131430699;
		public static final int cityarea_areas_downtown = 2131430700;
		public static final int cityarea_areas_person = 2131430701;
		public static final int cityarea_areas_economy = 2131430702;
		public static final int cityarea_areas_cbd = 2131430703;
		public static final int cityarea_range_level = 2131430704;

		public static final int cityarea_warning_unpanel = 2131430705;
		public static final int cityarea_warning_unbuilding = 2131430706;
		// 保护区
		public static final int cityarea_protected_area = 2131430707;
		// 非保护区
		public static final int cityarea_noprotected_area = 2131430708;
		public static final int cityarea_txt_road = 2131430709;
		public static final int cityarea_txt_street = 2131430710;
		public static final int cityarea_btn_enter = 2131430711;
		public static final int cityarea_error_coordinates = 2131430721;
		public static final int cityarea_search_explain = 2131430724;
		public static final int cityarea_search_sure = 2131430723;

		public static final int cityarea_search_hint = 2131430726;

		public static final int cityarea_search_hint_palyer = 2131430728;

		public static final int cityarea_search_input = 2131430725;

		public static final int cityarea_search_input_palyer = 2131430727;

		public static final int avt_logingift_title = 2131430308;
		public static final int avt_lg_name = 2131430309;
		public static final int avt_code_activation_title = 2131430283;



		//building
		public static final int areamanage_shops = 2131427347;
		public static final int build_remove_titile = 2131430464;
		public static final int build_public = 2131430465;
		public static final int build_company = 2131430466;
		public static final int build_text = 2131430467;
		public static final int build_message = 2131430469;
		public static final int build_message_item = 2131430470;
		public static final int build_upgrade = 2131430471;
		public static final int build_upgradeEffect = 2131430474;
		public static final int build_ground = 2131430473;
		public static final int build_Have_condition = 2131430475;
		public static final int build_type = 2131430476;
		public static final int build_name = 2131430477;
		public static final int build_director = 2131430478;
		public static final int build_radiation_block = 2131430479;
		public static final int build_add_person = 2131430480;
		public static final int build_add_staff_num = 2131430481;
		public static final int build_add_field = 2131430482;
		public static final int build_defeng_cost = 2131430483;
		public static final int build_tip_delete_build = 2131430484;
		public static final int build_current_level_detail = 2131430485;
		public static final int build_current_level_detail_COM = 2131430486;
		public static final int build_max_level_detail = 2131430487;
		public static final int build_next_level_detailA = 2131430488;
		public static final int build_tip_RemoveBuildComfirm = 2131430489;
		public static final int build_tip_RemoveBuildComfirmA = 2131430490;
		public static final int build_tip_reach = 2131430491;
		public static final int build_tip_unreach = 2131430492;
		public static final int build_skill_tips = 2131430493;
		public static final int build_update_tips = 2131430494;
		public static final int build_society_th_hz_cond = 2131430499;
		public static final int build_society_association_process_scale = 2131430500;
		public static final int build_society_association_process_max = 2131430501;
		public static final int build_society_need_vote = 2131430502;
		public static final int build_society_cond1 = 2131430503;
		public static final int build_society_cond2 = 2131430504;
		public static final int build_society_cond3 = 2131430505;
		public static final int build_society_cond4 = 2131430506;
		public static final int build_society_cond5 = 2131430507;
		public static final int build_society_limit = 2131430508;

		// 实名认证
		public static final int certification_title = 2131435020;
		public static final int certification_prompt = 2131435021;

		public static final int certification_btn_obtain = 2131435022;
		public static final int certification_btn_phone_verification = 2131435023;

		public static final int certification_phone_number = 2131435024;
		public static final int certification_verification_code = 2131435025;

		public static final int certification_number = 2131435026;
		public static final int certification_number_popup = 2131435027;
		public static final int certification_verification = 2131435028;

		public static final int certification_error_info = 2131435029;
		public static final int certification_wait_prompt = 2131435030;
		public static final int certification_verification_success = 2131435031;
	}
}
