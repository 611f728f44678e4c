package com.renronex.imrich360;

public final class R {
    public static final class id {
        public static final int vIV1 = 2131165431;
        public static final int vIV2 = 2131165436;
        public static final int vIV3 = 2131165441;
        public static final int vIV4 = 2131165446;
        public static final int vIV5 = 2131165424;
        public static final int vIV6 = 2131165419;
        public static final int vIV7 = 2131165413;
        public static final int vIV8 = 2131165400;
        public static final int vIV9 = 2131165406;
        public static final int vIV10 = 2131165392;
        public static final int vipIV = 2131165817;
        public static final int vipshoplayout = 2131166922;
        public static final int vipshoptap = 2131166923;
        public static final int view1 = 2131166557;
        public static final int verificationBtn = 2131165678;
        public static final int verificationEtt = 2131165677;
        public static final int vertical = 2131165203;

        public static final int updateTextView = 2131165804;
        public static final int up = 2131165734;
        public static final int up1 = 2131167408;
        public static final int up2 = 2131167410;
        public static final int up3 = 2131167412;
        public static final int up4 = 2131167415;
        public static final int up5 = 2131167418;
        public static final int up6 = 2131167421;
        public static final int upArrow = 2131165738;
        public static final int upBtn = 2131166652;
        public static final int upIV = 2131167396;

        public static final int uncreate = 2131165501;
        public static final int unjcooperationBtn = 2131166228;
        public static final int unreaches1 = 2131167498;
        public static final int unreaches2 = 2131167500;
        public static final int unreaches3 = 2131167502;
        public static final int unreaches4 = 2131167505;

        public static final int tv = 2131166642;
        public static final int tv1 = 2131165383;
        public static final int tv2 = 2131165503;
        public static final int tv3 = 2131165634;
        public static final int tv4 = 2131165636;
        public static final int tv5 = 2131165652;
        public static final int tv6 = 2131165654;
        public static final int tv7 = 2131165656;
        public static final int tv8 = 2131165998;
        public static final int tv9 = 2131166000;
        public static final int tv10 = 2131166003;
        public static final int tv11 = 2131165991;
        public static final int tv13 = 2131166084;
        public static final int tv20 = 2131166026;
        public static final int tv33 = 2131165649;
        public static final int tv44 = 2131165650;
        public static final int tv88 = 2131166082;
        public static final int tv99 = 2131166083;
        public static final int twoProgressBar = 2131165753;

        public static final int tv_himself_2 = 2131166016;
        public static final int tv_myself_2 = 2131166012;
        public static final int tradingBtn = 2131167407;
        public static final int transferBtn1 = 2131167405;
        public static final int transferBtn2 = 2131167406;
        public static final int txt_gfitname = 2131165348;
        public static final int txt_award_token = 2131165350;
        public static final int txt_award_cash = 2131165351;
        public static final int txt_chamber_gfitname = 2131165349;
        public static final int txt_chamber_type = 2131165321;
        public static final int txt_chamber_keycode = 2131165322;
        public static final int txt_chamber_source = 2131165324;
        public static final int txt_chamber_state = 2131165325;
        public static final int txt_code_price = 2131165326;
        public static final int txt_price_info = 2131165327;
        public static final int txt_keycode_prompts = 2131165342;
        public static final int txt_login_prompts = 2131165356;
        public static final int txt_gift_type = 2131165346;
        public static final int txt_award = 2131165352;
        public static final int txt_search_explain = 2131165880;
        public static final int transferTab = 2131167570;
        public static final int txt_price_num = 2131165328;

        public static final int wait = 2131165676;
        public static final int waitPB = 2131167736;
        public static final int web = 2131167716;
        public static final int wheelView1 = 2131167623;
        public static final int workRL = 2131166827;

        public static final int xlistview_footer_content = 2131167737;
        public static final int xlistview_footer_hint_textview = 2131167739;
        public static final int xlistview_footer_progressbar = 2131167740;
        public static final int xlistview_header_content = 2131167741;
        public static final int xlistview_header_hint_textview = 2131167742;
        public static final int xlistview_header_progressbar = 2131167743;
        public static final int xlistview_header_text = 2131167738;
        public static final int xinLevel = 2131166660;
        public static final int value = 2131166804;
        public static final int valueLL = 2131166803;
        public static final int votedialog_txt_base = 2131166377;
        public static final int userIV = 2131166094;
        public static final int userTV = 2131166095;
        public static final int uparrow = 2131166188;
        public static final int upgradeIcon = 2131165448;
        public static final int upgrade_effect_text = 2131165540;
        public static final int upgrade_effect_title = 2131165539;
        public static final int upgrade = 2131166114;
        public static final int upgradeBtn = 2131166086;

        public static final int tyBtn = 2131167402;

        public static final int txt_exchange = 2131166698;
        public static final int txt_receive = 2131166702;
        public static final int vIV = 2131165584;
        public static final int txt = 2131166249;

        public static final int ybTV = 2131166823;
        public static final int ybtxt = 2131166200;
        public static final int yesLL = 2131167478;
        public static final int yesterdayIncome = 2131167512;
    }

    public static final class integer {
        public static final int animation_icon_duration = 2131296257;
        public static final int animation_time = 2131296256;
    }
}
