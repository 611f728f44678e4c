/*
 * Wraps one player's profile, as a nested Player record, together with that day's income. Player
 * holds identity, currencies, levels, feature-open levels, links and the chat endpoint, mostly
 * through getters and setters, while several fields are public and can be written directly. Two
 * methods do more than store a value: setUserlevel also publishes the parsed level to the shared
 * MapConfig.comlevel, and isOtherPlayerArea compares the visited player's area and server with the
 * player's own. Player and its nested classes are inner, not static, so each instance must be
 * created from an enclosing instance.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.util.Map;

public class PlayerInfo {
	
	/**
	 * Player is an inner class, so it is built from an existing PlayerInfo, for example info.new
	 * Player(); this field is null until set.
	 */
	public Player playerinfo;
    /**
     * A long, so totals above the int limit of 2147483647 still fit.
     */
    public long todayIncome;
    
    public PlayerInfo(){}
    public long getTodayIncome() {
		return todayIncome;
	}
	public void setTodayIncome(long todayIncome) {
		this.todayIncome = todayIncome;
	}
	
	public Player getPlayerinfo() {
		return playerinfo;
	}
	public void setPlayerinfo(Player playerinfo) {
		this.playerinfo = playerinfo;
	}

	public class Player{
		/**
		 * Own and visited area ids both default to 0, so until either setter runs,
		 * isOtherPlayerArea treats the areas as equal and decides on the server ids alone.
		 */
		public int UserAreaId = 0;
		public int OtherAreaId = 0;
		public int UserEnterAreaId;

		private String usernickname;
		private int userid;
		private String userimageurl;
		private String clubname;
		private String companyname;
        private String clubId;
		private String area;
		private String serverid;

		private double usergb;
		private double usergold;
		private double usersilver;
		private String viplevel;

		private String userlevel;
        private String buildLimitLevel;
        private String secretary;
        private String secresex;
        private String MarkUrl;			//交易所跳转地址
		private int toPreIncomTopTime;	//提取前收益时间
		public int businessType;		// 公司类型(0：赌场，1：中介，3：投行)
		private int businessOpenLevel;	// 中介/投行开放等级
        public int StockOpenLevel; // 证券开放等级
        public int StockListingLevel; // 证券上市所需公司等级
        public int StockId; // 奖励股票id
		public int StockOpen; // 证券是否开放
		public int stockaccount;
		public String StockName; // 奖励股票名称
		public int OtherUID; // 所访问玩家的uid
		public int OtherSID; // 所访问玩家的sid
		/**
		 * Server time is kept as text; nothing in this class parses it.
		 */
		public String ServerTime;
		private String[] router;  //路由:页签或者功能id
		private String enterCityLevel; //进入地图等级
		private String payUrl; // 充值跳转链接
		private String MapLocation; // 房地产地区和等级
		public int isFirstPurchase; // 是否首次购买
		private String ChatIp; // 聊天IP
		private int ChatPort; // 聊天port
		private String OpenVerify; // 验证码
		private String OnlineTimeDay; // 日在线
		private String VerifyUrl; // 验证码链接
		private String PopuVerify; // VIP体验
        private String AutoOpenTime;
        private String ShopNum;
		private String TimeTemporaryVip;
        private  String MyArea;
        private String LoginerUrl;
        private boolean FriendNotify;
        private String FriendLevelLimit;
        private int HunterOpenLevel;
        private int OpenPush;

		// 创建用户接口字段
		public int InvitePacksOpenLevel; // 邀请好友礼包功能开放等级
		public int OtherAreaLevel;       // 他区状态

		// 是否开放邀请好友
		public int isOpenInvitePacks; // 是否开放邀请好友礼包功能
		public int isOpenVipPacks; // 是否开放VIP礼包功能

        public praiseInfo PraiseInfo;
        public shareSend ShareSend;

		/**
		 * StockId is public, so this getter and setter work on the same field that callers may
		 * also read or write directly.
		 */
		public int getStockId() {
			return StockId;
		}
		public void setStockId(int stockId) {
			StockId = stockId;
		}

        /**
         * These setters serve public fields that have no getters here; writing through the setter
         * or through the field gives the same result.
         */
        public void setOtherUID(int otherUID){
        	OtherUID = otherUID;
        }

        public void setOtherSID(int otherSID){
            OtherSID = otherSID;
        }

		public void setStockAccount(int stockAccount){
			stockaccount = stockAccount;
		}
		
		public void setUserAreaId(int userAreaId){
            UserAreaId = userAreaId;
        }

		public void setUserEnterAreaId(int userEnterAreaId){
			UserEnterAreaId = userEnterAreaId;
		}
		
		public void setOtherAreaId(int otherAreaId){
            OtherAreaId = otherAreaId;
        }

		public void setOtherAreaLevel(int otherAreaLevel){
			OtherAreaLevel = otherAreaLevel;
		}
		
		/**
		 * Returns false only when both area ids match and OtherSID equals serverid read as a
		 * decimal integer; otherwise it returns true. With UserAreaId 2, OtherAreaId 2 and
		 * serverid "7", OtherSID 7 gives false and 8 gives true, while OtherAreaId 3 gives true at
		 * once. The && short-circuits, so serverid is parsed only when the areas match, and then
		 * it must hold an integer, since null or non-numeric text makes parseInt throw
		 * NumberFormatException.
		 */
		public boolean isOtherPlayerArea() {
			return !(UserAreaId == OtherAreaId 
					&& OtherSID == Integer.parseInt(serverid));
		}
		
		public int getUserid() {
			return userid;
		}
		
		public int getOpenPush() {
			return OpenPush;
		}
		
		public void setOpenPush(int openPush) {
			OpenPush = openPush;
		}
		
		public void setUserid(int userid) {
			this.userid = userid;
		}
		
		public double getUsergb() {
			return usergb;
		}
		public void setUsergb(double usergb) {
			this.usergb = usergb;
		}
		public double getUsergold() {
			return usergold;
		}
		public void setUsergold(double usergold) {
			this.usergold = usergold;
		}
		public double getUsersilver() {
			return usersilver;
		}
		public void setUsersilver(double usersilver) {
			this.usersilver = usersilver;
		}
		public String getUsernickname() {
			return usernickname;
		}
		public void setUsernickname(String usernickname) {
			this.usernickname = usernickname;
		}
		public String getUserimageurl() {
			return userimageurl;
		}
		public void setUserimageurl(String userimageurl) {
			this.userimageurl = userimageurl;
		}
		public String getClubname() {
			return clubname;
		}
		public void setClubname(String clubname) {
			this.clubname = clubname;
		}
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public String getServerid() {
			return serverid;
		}
		public void setServerid(String serverid) {
			this.serverid = serverid;
		}
		public String getViplevel() {
			return viplevel;
		}
		public void setViplevel(String viplevel) {
			this.viplevel = viplevel;
		}
		public String getCompanyname() {
			return companyname;
		}
		public void setCompanyname(String companyname) {
			this.companyname = companyname;
		}
		public String getUserlevel() {
			return userlevel;
		}
		/**
		 * Besides storing the text, this writes the parsed level into the static
		 * MapConfig.comlevel, which is shared by everything that reads that field. The field is
		 * assigned before parsing, so a null or non-numeric level leaves userlevel changed and
		 * comlevel unchanged, and throws NumberFormatException.
		 */
		public void setUserlevel(String userlevel) {
			this.userlevel = userlevel;				
			MapConfig.comlevel=Integer.parseInt(userlevel);
		}
		public String getBuildLimitLevel() {
			return buildLimitLevel;
		}
		public void setBuildLimitLevel(String buildLimitLevel) {
			this.buildLimitLevel = buildLimitLevel;
		}	
		
		public int getToPreIncomTopTime() {
			return toPreIncomTopTime;
		}
		
		public void setToPreIncomTopTime(int toPreIncomTopTime) {
			this.toPreIncomTopTime = toPreIncomTopTime;
		}
		public String getSecretary() {
			return secretary;
		}
		public void setSecretary(String secretary) {
			this.secretary = secretary;
		}

		public String getSecresex() {
			return secresex;
		}

		public void setSecresex(String secresex) {
			this.secresex = secresex;
		}
		/**
		 * Returns the stored array itself, so changes a caller makes to its elements show up in
		 * this Player.
		 */
		public String[] getRouter() {
			return router;
		}
		public void setRouter(String[] router) {
			this.router = router;
		}
		
		public String getEnterCityLevel() {
			return enterCityLevel;
		}
		public void setEnterCityLevel(String enterCityLevel) {
			this.enterCityLevel = enterCityLevel;
		}
		public String getPayUrl() {
			return payUrl;
		}
		public void setPayUrl(String payUrl) {
			this.payUrl = payUrl;
		}
		public String getClubId() {
			return clubId;
		}
		public void setClubId(String clubId) {
			this.clubId = clubId;
		}
		public String getMapLocation() {
			return MapLocation;
		}
		public void setMapLocation(String mapLocation) {
			MapLocation = mapLocation;
		}
		
		public String getChatIp() {
			return ChatIp;
		}
		public void setChatIp(String chatIp) {
			ChatIp = chatIp;
		}
		
		public int getChatPort() {
			return ChatPort;
		}
		public void setChatPort(int chatPort) {
			ChatPort = chatPort;
		}
		public String getOpenVerify() {
			return OpenVerify;
		}
		public void setOpenVerify(String openVerify) {
			OpenVerify = openVerify;
		}
		public String getOnlineTimeDay() {
			return OnlineTimeDay;
		}
		public void setOnlineTimeDay(String onlineTimeDay) {
			OnlineTimeDay = onlineTimeDay;
		}
		public String getVerifyUrl() {
			return VerifyUrl;
		}
		public void setVerifyUrl(String verifyUrl) {
			VerifyUrl = verifyUrl;
		}
		public String getPopuVerify() {
			return PopuVerify;
		}
		public void setPopuVerify(String popuVerify) {
			PopuVerify = popuVerify;
		}
		public String getAutoOpenTime() {
			return AutoOpenTime;
		}
		public void setAutoOpenTime(String autoOpenTime) {
			AutoOpenTime = autoOpenTime;
		}

        public String getShopNum() {
            return ShopNum;
        }

        public void setShopNum(String shopNum) {
            ShopNum = shopNum;
        }
		public String getTimeTemporaryVip() {
			return TimeTemporaryVip;
		}

		public void setTimeTemporaryVip(String timeTemporaryVip) {
			TimeTemporaryVip = timeTemporaryVip;
		}
		public String getMarkUrl() {
			return MarkUrl;
		}

		public void setMarkUrl(String markUrl) {
			MarkUrl = markUrl;
		}
        public String getMyArea() {
            return MyArea;
        }

        public void setMyArea(String myArea) {
            MyArea = myArea;
        }
		public String getLoginerUrl() {
			return LoginerUrl;
		}

		public void setLoginerUrl(String loginerUrl) {
			LoginerUrl = loginerUrl;
		}

        public boolean getFriendNotify(){
            return FriendNotify;
        }

        public void setFriendNotify(boolean friendNotify){
            FriendNotify  = friendNotify;
        }

        public String getFriendLevelLimit(){
            return FriendLevelLimit;
        }

        public void setFriendLevelLimit(String friendLevelLimit){
            FriendLevelLimit = friendLevelLimit;
        }

		public int getBusinessType() {
			return businessType;
		}
		
		public void setBusinessType(int businesstype) {
			this.businessType = businesstype;
		}

        /**
         * HunterOpenLevel and businessOpenLevel have only getters and no setters in this class, so
         * they keep the default 0 unless written some other way.
         */
        public int getHunterOpenLevel(){return HunterOpenLevel;}
		
		public int getbusinessOpenLevel() {
			return businessOpenLevel;
		}

        /**
         * Inner class of Player. Both maps are keyed by the numeric codes listed beside them, and
         * IsShare is one switch for the whole block.
         */
        public class shareSend {
            public Map<Integer,Integer> OpenType;	// OpenType[type] = 1 类型			1 资产 2重生 3 获得机会卡 4 指数升级 5隐藏事件 6 点击分享
            public Map<Integer,Integer> OpenShare;	// OpenShare[app] = 1  第三方类型	1,微信 2,微信朋友圈 3 qq 4 qq空间 5 微博 6 facebook
            public int IsShare;		//开关
        }

        /**
         * Inner class of Player with its own inner condition class, so a Condition object can only
         * be created from a praiseInfo instance.
         */
        public class praiseInfo{
            public class condition{
                public int CompanyLevel; // 公司等级
            }

            public condition Condition;
            public int IsOpen;		// 是否开启评分
            /**
             * State is private, while IsOpen and Condition are public, so only State goes through
             * this getter and setter.
             */
            public int getState() {
                return State;
            }
            public void setState(int state) {
                State = state;
            }

            private int State;		// 0 未领取， 99领取

        }

	}

}
