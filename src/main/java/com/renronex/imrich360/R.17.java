package com.renronex.imrich360;

public final class R {

    public static final class string {
        public static final int tag_desc_17 = 2131428835;
        public static final int tag_desc_18 = 2131428841;
        public static final int tag_desc_19 = 2131428847;
        public static final int tag_desc_2 = 2131428745;
        public static final int tag_desc_20 = 2131428853;
        public static final int tag_desc_21 = 2131428859;
        public static final int tag_desc_22 = 2131428865;
        public static final int tag_desc_23 = 2131428871;
        public static final int tag_desc_24 = 2131428877;
        public static final int tag_desc_25 = 2131428883;
        public static final int tag_desc_26 = 2131428889;
        public static final int tag_desc_27 = 2131428895;
        public static final int tag_desc_28 = 2131428901;
        public static final int tag_desc_29 = 2131428907;
        public static final int tag_desc_3 = 2131428751;
        public static final int tag_desc_30 = 2131428913;
        public static final int tag_desc_31 = 2131428919;
        public static final int tag_desc_32 = 2131428925;
        public static final int tag_desc_33 = 2131428931;
        public static final int tag_desc_34 = 2131428937;
        public static final int tag_desc_35 = 2131428943;
        public static final int tag_desc_36 = 2131428949;
        public static final int tag_desc_37 = 2131428955;
        public static final int tag_desc_38 = 2131428961;
        public static final int tag_desc_39 = 2131428967;
        public static final int tag_desc_4 = 2131428757;
        public static final int tag_desc_40 = 2131428973;
        public static final int tag_desc_41 = 2131428979;
        public static final int tag_desc_42 = 2131428985;
        public static final int tag_desc_43 = 2131428991;
        public static final int tag_desc_5 = 2131428763;
        public static final int tag_desc_6 = 2131428769;
        public static final int tag_desc_7 = 2131428775;
        public static final int tag_desc_8 = 2131428781;
        public static final int tag_desc_9 = 2131428787;
        public static final int tag_group_1 = 2131428740;
        public static final int tag_group_10 = 2131428794;
        public static final int tag_group_11 = 2131428800;
        public static final int tag_group_12 = 2131428806;
        public static final int tag_group_13 = 2131428812;
        public static final int tag_group_14 = 2131428818;
        public static final int tag_group_15 = 2131428824;
        public static final int tag_group_16 = 2131428830;
        public static final int tag_group_17 = 2131428836;
        public static final int tag_group_18 = 2131428842;
        public static final int tag_group_19 = 2131428848;
        public static final int tag_group_2 = 2131428746;
        public static final int tag_group_20 = 2131428854;
        public static final int tag_group_21 = 2131428860;
        public static final int tag_group_22 = 2131428866;
        public static final int tag_group_23 = 2131428872;
        public static final int tag_group_24 = 2131428878;
        public static final int tag_group_25 = 2131428884;
        public static final int tag_group_26 = 2131428890;
        public static final int tag_group_27 = 2131428896;
        public static final int tag_group_28 = 2131428902;
        public static final int tag_group_29 = 2131428908;
        public static final int tag_group_3 = 2131428752;
        public static final int tag_group_30 = 2131428914;
        public static final int tag_group_31 = 2131428920;
        public static final int tag_group_32 = 2131428926;
        public static final int tag_group_33 = 2131428932;
        public static final int tag_group_34 = 2131428938;
        public static final int tag_group_35 = 2131428944;
        public static final int tag_group_36 = 2131428950;
        public static final int tag_group_37 = 2131428956;
        public static final int tag_group_38 = 2131428962;
        public static final int tag_group_39 = 2131428968;
        public static final int tag_group_4 = 2131428758;
        public static final int tag_group_40 = 2131428974;
        public static final int tag_group_41 = 2131428980;
        public static final int tag_group_42 = 2131428986;
        public static final int tag_group_43 = 2131428992;
        public static final int tag_group_5 = 2131428764;
        public static final int tag_group_6 = 2131428770;
        public static final int tag_group_7 = 2131428776;
        public static final int tag_group_8 = 2131428782;
        public static final int tag_group_9 = 2131428788;
        public static final int tag_name1 = 2131428995;
        public static final int tag_name10 = 2131429004;
        public static final int tag_name11 = 2131429005;
        public static final int tag_name12 = 2131429006;
        public static final int tag_name13 = 2131429007;
        public static final int tag_name14 = 2131429008;
        public static final int tag_name15 = 2131429009;
        public static final int tag_name16 = 2131429010;
        public static final int tag_name17 = 2131429011;
        public static final int tag_name2 = 2131428996;
        public static final int tag_name3 = 2131428997;
        public static final int tag_name4 = 2131428998;
        public static final int tag_name5 = 2131428999;
        public static final int tag_name6 = 2131429000;
        public static final int tag_name7 = 2131429001;
        public static final int tag_name8 = 2131429002;
        public static final int tag_name9 = 2131429003;
        public static final int tag_name_1 = 2131428737;
        public static final int tag_name_10 = 2131428791;
        public static final int tag_name_11 = 2131428797;
        public static final int tag_name_12 = 2131428803;
        public static final int tag_name_13 = 2131428809;
        public static final int tag_name_14 = 2131428815;
        public static final int tag_name_15 = 2131428821;
        public static final int tag_name_16 = 2131428827;
        public static final int tag_name_17 = 2131428833;
        public static final int tag_name_18 = 2131428839;
        public static final int tag_name_19 = 2131428845;
        public static final int tag_name_2 = 2131428743;
        public static final int tag_name_20 = 2131428851;
        public static final int tag_name_21 = 2131428857;
        public static final int tag_name_22 = 2131428863;
        public static final int tag_name_23 = 2131428869;
        public static final int tag_name_24 = 2131428875;
        public static final int tag_name_25 = 2131428881;
        public static final int tag_name_26 = 2131428887;
        public static final int tag_name_27 = 2131428893;
        public static final int tag_name_28 = 2131428899;
        public static final int tag_name_29 = 2131428905;
        public static final int tag_name_3 = 2131428749;
        public static final int tag_name_30 = 2131428911;
        public static final int tag_name_31 = 2131428917;
        public static final int tag_name_32 = 2131428923;
        public static final int tag_name_33 = 2131428929;
        public static final int tag_name_34 = 2131428935;
        public static final int tag_name_35 = 2131428941;
        public static final int tag_name_36 = 2131428947;
        public static final int tag_name_37 = 2131428953;
        public static final int tag_name_38 = 2131428959;
        public static final int tag_name_39 = 2131428965;
        public static final int tag_name_4 = 2131428755;
        public static final int tag_name_40 = 2131428971;
        public static final int tag_name_41 = 2131428977;
        public static final int tag_name_42 = 2131428983;
        public static final int tag_name_43 = 2131428989;
        public static final int tag_name_5 = 2131428761;
        public static final int tag_name_6 = 2131428767;
        public static final int tag_name_7 = 2131428773;
        public static final int tag_name_8 = 2131428779;
        public static final int tag_name_9 = 2131428785;
        public static final int tag_not_gain = 2131429013;
        public static final int tag_target_1 = 2131428738;
        public static final int tag_target_10 = 2131428792;
        public static final int tag_target_11 = 2131428798;
        public static final int tag_target_12 = 2131428804;
        public static final int tag_target_13 = 2131428810;
        public static final int tag_target_14 = 2131428816;
        public static final int tag_target_15 = 2131428822;
        public static final int tag_target_16 = 2131428828;
        public static final int tag_target_17 = 2131428834;
        public static final int tag_target_18 = 2131428840;
        public static final int tag_target_19 = 2131428846;
        public static final int tag_target_2 = 2131428744;
        public static final int tag_target_20 = 2131428852;
        public static final int tag_target_21 = 2131428858;
        public static final int tag_target_22 = 2131428864;
        public static final int tag_target_23 = 2131428870;
        public static final int tag_target_24 = 2131428876;
        public static final int tag_target_25 = 2131428882;
        public static final int tag_target_26 = 2131428888;
        public static final int tag_target_27 = 2131428894;
        public static final int tag_target_28 = 2131428900;
        public static final int tag_target_29 = 2131428906;
        public static final int tag_target_3 = 2131428750;
        public static final int tag_target_30 = 2131428912;
        public static final int tag_target_31 = 2131428918;
        public static final int tag_target_32 = 2131428924;
        public static final int tag_target_33 = 2131428930;
        public static final int tag_target_34 = 2131428936;
        public static final int tag_target_35 = 2131428942;
        public static final int tag_target_36 = 2131428948;
        public static final int tag_target_37 = 2131428954;
        public static final int tag_target_38 = 2131428960;
        public static final int tag_target_39 = 2131428966;
        public static final int tag_target_4 = 2131428756;
        public static final int tag_target_40 = 2131428972;
        public static final int tag_target_41 = 2131428978;
        public static final int tag_target_42 = 2131428984;
        public static final int tag_target_43 = 2131428990;
        public static final int tag_target_5 = 2131428762;
        public static final int tag_target_6 = 2131428768;
        public static final int tag_target_7 = 2131428774;
        public static final int tag_target_8 = 2131428780;
        public static final int tag_target_9 = 2131428786;
        public static final int tag_vip_color_1 = 2131434962;
        public static final int tag_vip_color_2 = 2131434963;
        public static final int tag_vip_color_3 = 2131434964;
        public static final int tag_vip_color_4 = 2131434965;
        public static final int tag_vip_color_5 = 2131434966;
        public static final int tag_vippack_1 = 2131434967;
        public static final int tag_vippack_15 = 2131434972;
        public static final int tag_vippack_2 = 2131434968;
        public static final int tag_vippack_20 = 2131434973;
        public static final int tag_vippack_25 = 2131434974;
        public static final int tag_vippack_30 = 2131434975;
        public static final int tag_vippack_35 = 2131434976;
        public static final int tag_vippack_4 = 2131434969;
        public static final int tag_vippack_40 = 2131434977;
        public static final int tag_vippack_45 = 2131434978;
        public static final int tag_vippack_50 = 2131434979;
        public static final int tag_vippack_6 = 2131434970;
        public static final int tag_vippack_8 = 2131434971;
        public static final int tag_vippack_effect_add = 2131434982;
        public static final int tag_vippack_effect_add_all = 2131434983;
        public static final int tag_vippack_effect_code_1 = 2131434980;
        public static final int tag_vippack_effect_code_2 = 2131434981;
        public static final int tag_vippack_effect_open_1 = 2131434984;
        public static final int tag_vippack_effect_open_15 = 2131434989;
        public static final int tag_vippack_effect_open_2 = 2131434985;
        public static final int tag_vippack_effect_open_20 = 2131434990;
        public static final int tag_vippack_effect_open_30 = 2131434991;
        public static final int tag_vippack_effect_open_4 = 2131434986;
        public static final int tag_vippack_effect_open_6 = 2131434987;
        public static final int tag_vippack_effect_open_8 = 2131434988;
        public static final int task_daily = 2131435400;
        public static final int task_daily_diligent = 2131435404;
        public static final int task_diligent_vehicles = 2131435406;
        public static final int task_get_reward = 2131435408;
        public static final int task_guide_finish = 2131435420;
        public static final int task_main = 2131435399;
        public static final int task_manipulate_guide = 2131435409;
        public static final int task_my_diligent = 2131435405;
        public static final int task_receive = 2131435396;
        public static final int task_receive_guide = 2131435397;
        public static final int task_received = 2131435398;
        public static final int task_represent = 2131435410;
        public static final int task_reward_staff = 2131435421;
        public static final int task_target = 2131435407;
        public static final int task_text_guide = 2131435402;
        public static final int task_text_reward = 2131435401;
        public static final int task_vehicle_barter = 2131435411;
        public static final int task_vehicle_consume = 2131435412;
        public static final int task_vehicle_effect = 2131435416;
        public static final int task_vehicle_effect_txt = 2131435417;
        public static final int task_vehicle_effect_txt1 = 2131435418;
        public static final int task_vehicle_exchangeSuccess = 2131435419;
        public static final int task_vehicle_name = 2131435414;
        public static final int task_vehicle_present = 2131435413;
        public static final int task_vehicle_worth = 2131435415;
        public static final int task_wait_open = 2131435403;
        public static final int total_add = 2131428628;
        public static final int trade_arriveneed = 2131435510;
        public static final int trade_boatload_num = 2131435431;
        public static final int trade_btn_nonetwork_tip = 2131435459;
        public static final int trade_btn_select_point = 2131435458;
        public static final int trade_buy = 2131430070;
        public static final int trade_buytip1 = 2131435500;
        public static final int trade_buytip2 = 2131435501;
        public static final int trade_cargo_type_licensed = 2131435435;
        public static final int trade_cargo_type_parallel = 2131435434;
        public static final int trade_cargo_type_smuggled = 2131435433;
        public static final int trade_current_address = 2131435428;
        public static final int trade_details_goodscost = 2131435494;
        public static final int trade_details_sure = 2131435491;
        public static final int trade_details_title = 2131435490;
        public static final int trade_details_totalrun = 2131435492;
        public static final int trade_details_tradedetail = 2131435496;
        public static final int trade_details_tradegain = 2131435495;
        public static final int trade_details_tradeover = 2131435493;
        public static final int trade_exists_count = 2131435454;
        public static final int trade_fleets_bosun = 2131435445;
        public static final int trade_fleets_captain = 2131435449;
        public static final int trade_fleets_cargo_title = 2131435427;
        public static final int trade_fleets_constitute_title = 2131435439;
        public static final int trade_fleets_correspondent = 2131435441;
        public static final int trade_fleets_electrican = 2131435442;
        public static final int trade_fleets_engineer = 2131435443;
        public static final int trade_fleets_information_title = 2131435426;
        public static final int trade_fleets_mate = 2131435448;
        public static final int trade_fleets_pilot = 2131435444;
        public static final int trade_fleets_sailor = 2131435440;
        public static final int trade_fleets_second_mate = 2131435447;
        public static final int trade_fleets_third_mate = 2131435446;
        public static final int trade_goods = 2131430068;
        public static final int trade_goods1 = 2131435472;
        public static final int trade_goods10 = 2131435481;
        public static final int trade_goods11 = 2131435482;
        public static final int trade_goods12 = 2131435483;
        public static final int trade_goods13 = 2131435484;
        public static final int trade_goods14 = 2131435485;
        public static final int trade_goods15 = 2131435486;
        public static final int trade_goods16 = 2131435487;
        public static final int trade_goods17 = 2131435488;
        public static final int trade_goods18 = 2131435489;
        public static final int trade_goods2 = 2131435473;
        public static final int trade_goods3 = 2131435474;
        public static final int trade_goods4 = 2131435475;
        public static final int trade_goods5 = 2131435476;
        public static final int trade_goods6 = 2131435477;
        public static final int trade_goods7 = 2131435478;
        public static final int trade_goods8 = 2131435479;
        public static final int trade_goods9 = 2131435480;
        public static final int trade_goodsquote = 2131435511;
        public static final int trade_goonbuybutton = 2131435513;
        public static final int trade_harbour_aimengs = 2131435467;
        public static final int trade_harbour_bidebao = 2131435469;
        public static final int trade_harbour_buleid = 2131435461;
        public static final int trade_harbour_dadou = 2131435471;
        public static final int trade_harbour_kaselan = 2131435462;
        public static final int trade_harbour_xinwns = 2131435463;
        public static final int trade_harbour_xialong = 2131435464;
        public static final int trade_harbour_huiput = 2131435465;
        public static final int trade_harbour_mosade = 2131435466;
        public static final int trade_harbour_shengxl = 2131435468;
        public static final int trade_harbour_yading = 2131435460;
        public static final int trade_harbour_yuncuan = 2131435470;
        public static final int trade_headcount_num = 2131435432;
        public static final int trade_holdgoods = 2131430067;
        public static final int trade_information_title = 2131435425;
        public static final int trade_international_title = 2131435422;
        public static final int trade_need_count = 2131435455;
        public static final int trade_no_goods_tip = 2131435499;
        public static final int trade_overall_cost = 2131435456;
        public static final int trade_popbtn_shipbuy = 2131435423;
        public static final int trade_popbtn_shiptrade = 2131435424;
        public static final int trade_portname = 2131435509;
        public static final int trade_profit_and_loss = 2131430071;
        public static final int trade_residue = 2131430072;
        public static final int trade_sail = 2131435512;
        public static final int trade_selectPointButton = 2131435502;
        public static final int trade_select_again = 2131435514;
        public static final int trade_sell = 2131430069;
        public static final int trade_shopping_state_title = 2131435457;
        public static final int trade_start_sail = 2131435515;
        public static final int trade_stock_buying = 2131435451;
        public static final int trade_stock_duty = 2131435452;
        public static final int trade_stock_title = 2131435450;
        public static final int trade_stop_buy = 2131430073;
        public static final int trade_tabname_futures = 2131430066;
        public static final int trade_target_address = 2131435429;
        public static final int trade_total_run = 2131435430;
        public static final int trade_tradesail = 2131435516;
        public static final int trade_unit_price = 2131435453;
        public static final int trade_unneed = 2131435498;
        public static final int trade_unselectedport = 2131435497;
        public static final int trademark_add = 2131430100;
        public static final int trademark_compete = 2131430099;
        public static final int trademark_competitiveness = 2131430097;
        public static final int trademark_competitiveness1 = 2131430098;
        public static final int trademark_explanation = 2131430101;
        public static final int uint_gbi = 2131430180;
        public static final int uint_jbi = 2131430181;
        public static final int uint_ybi = 2131430182;
        public static final int updatecancel = 2131430207;
        public static final int updatedown = 2131430208;
        public static final int updatetip = 2131430206;
        public static final int updatetitle = 2131430205;
        public static final int upgrade = 2131430472;
        public static final int user_login = 2131429019;
        public static final int user_reg = 2131429020;
        public static final int vip_gif_car_effect = 2131434960;
        public static final int vip_gif_car_name = 2131434959;
        public static final int vip_gif_next_need = 2131434955;
        public static final int vip_gif_rf_tip = 2131434958;
        public static final int vip_gif_rf_warning_tip = 2131434957;
        public static final int vip_gif_stiff_tag = 2131434954;
        public static final int vip_p_d_warning_tip = 2131434956;
        public static final int vip_privilege_title = 2131434953;
        public static final int vippack_effect_viplogo = 2131434961;
        public static final int xlistview_footer_hint_ready = 2131430281;
        public static final int xlistview_header_hint_ready = 2131430280;
    }

    public static final class style {
        public static final int AppTheme = 2131492864;
        public static final int NoBackGroundTheme = 2131492865;
        public static final int pub_border_gold = 2131492885;
        public static final int pub_checkbox_alone = 2131492890;
        public static final int pub_checkbox_selected = 2131492891;
        public static final int pub_dialog = 2131492884;
        public static final int pub_font_style = 2131492868;
        public static final int pub_font_style_white = 2131492869;
        public static final int pub_icon_club = 2131492894;
        public static final int pub_icon_rim = 2131492887;
        public static final int pub_label_textview = 2131492876;
        public static final int pub_label_textview_nobg = 2131492878;
        public static final int pub_label_textview_unrestricted = 2131492877;
        public static final int pub_level_ratingbar = 2131492893;
        public static final int pub_list_background = 2131492886;
        public static final int pub_list_title_style = 2131492882;
        public static final int pub_login_reg_button = 2131492872;
        public static final int pub_match_parent = 2131492866;
        public static final int pub_multiple_textview = 2131492880;
        public static final int pub_radio_btn_style = 2131492889;
        public static final int pub_reg_button = 2131492871;
        public static final int pub_simple_button = 2131492870;
        public static final int pub_single_edittext = 2131492881;
        public static final int pub_single_textview = 2131492879;
        public static final int pub_small_button = 2131492873;
        public static final int pub_stock_button = 2131492874;
        public static final int pub_tab_host = 2131492883;
        public static final int pub_title_textview = 2131492875;
        public static final int pub_wrap_content = 2131492867;
        public static final int shop_Bar1 = 2131492892;
        public static final int task_vehicle = 2131492888;
    }

    public static final class styleable {
        public static final int[] ImRichGoodsItem = {
                2130771978, 2130771979,
                2130771980, 2130771981,
                2130771982
        };
        public static final int ImRichGoodsItem_icon = 0;
        public static final int ImRichGoodsItem_name = 1;
        public static final int ImRichGoodsItem_num = 2;
        public static final int ImRichGoodsItem_orientation = 4;
        public static final int ImRichGoodsItem_type = 3;
        public static final int[] ListViewFixedStyleAttrs = {
                2130771998,
                2130771999,
                2130772000
        };
        public static final int ListViewFixedStyleAttrs_bgDrawableId = 0;
        public static final int ListViewFixedStyleAttrs_isOnlyTitle = 1;
        public static final int ListViewFixedStyleAttrs_titleBgWidth = 2;
        public static final int[] Panel = {
                2130771983,
                2130771984,
                2130771985,
                2130771986,
                2130771987,
                2130771988,
                2130771989,
                2130771990
        };
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 7;
        public static final int Panel_content = 3;
        public static final int Panel_handle = 2;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_position = 1;
        public static final int Panel_weight = 5;
        public static final int[] PercentageLayout = {
                2130771968
        };
        public static final int[] PercentageLayout_Layout = {
                2130771969,
                2130771970,
                2130771971,
                2130771972,
                2130771973,
                2130771974
        };
        public static final int PercentageLayout_Layout_baseline_gravity = 5;
        public static final int PercentageLayout_Layout_layout_aspect_ratio = 4;
        public static final int PercentageLayout_Layout_layout_percent_height = 3;
        public static final int PercentageLayout_Layout_layout_percent_width = 2;
        public static final int PercentageLayout_Layout_layout_percent_x = 0;
        public static final int PercentageLayout_Layout_layout_percent_y = 1;
        public static final int PercentageLayout_aspect_ratio = 0;
        public static final int[] SmoothButton = {
                2130771991,
                2130771992,
                2130771993,
                2130771994
        };
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorDown = 3;
        public static final int SmoothButton_transitionTextColorUp = 2;
        public static final int[] Switcher = {
                2130771983,
                2130771995,
                2130771996,
                2130771997
        };
        public static final int Switcher_animationDuration = 0;
        public static final int Switcher_decreaseButton = 2;
        public static final int Switcher_idleTimeout = 1;
        public static final int Switcher_increaseButton = 3;
        public static final int[] TileLayout = {
                2130771975,
                2130771976,
                2130771977
        };
        public static final int TileLayout_colCount = 0;
        public static final int TileLayout_horizontalGap = 1;
        public static final int TileLayout_verticalGap = 2;
    }
}
