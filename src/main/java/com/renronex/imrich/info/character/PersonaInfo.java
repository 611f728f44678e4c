/*
 * Holds a player character's profile as private fields read through getters, with no setters or
 * constructor, so each value is its initialiser default until other code writes the field. Several
 * stats exist as a lowercase field and a capitalised twin, and their getters return the sum of the
 * pair, so a value placed in either spelling shows up. The two inner classes are non-static, so
 * each instance is bound to an enclosing PersonaInfo.
 */
package com.renronex.imrich.info.character;

import java.util.Map;

public class PersonaInfo {
	private int userid;

	private String nickName = "陆雪棋";
	private String identity = "成功人士";
	private String headUrl = "images/user/6.jpg";

	private int businessId;
	private String businessName = "天下";
	private String businessJob = "慧空";
	/**
	 * Leader, strategy, charm and their next-level values each appear twice, here in lowercase and
	 * below with a capital first letter; the getters add the pair, and an unset twin contributes
	 * its int default of zero.
	 */
	private int leader;
	private int strategy;
	private int charm;
	private int nextLeader;
	private int nextStrategy;
	private int nextCharm;
	private int NextLeader;
	private int NextStrategy;
	private int NextCharm;
	private int Leader;
	private int Strategy;
	private int Charm;

	private int vipLevel = 1;

	private boolean isFullLevel = false;
	private int levelProcessFront = 20;
	private int levelProcessBack = 30;

	private boolean nextLevelIsFull = false;

	private String vipLogo;

	private int sex = 0;
	private String companyName = "中国古代公司";
	private int companyLevel = 0;
	private String companylevelLogo = "";

	private int operatingArea = 60;
	private String createDate = "2044/55/88";
	private int online = 0;
	private int errorTimes = 3;
	private int totalsilver = 10000;
	private int _updateTimes = 0;// 角色更名次数
	private int maxNickNameUpdate = 0;
	private int openVipLevel = 0;

	/**
	 * Stays null until assigned, and getMedals hands back this same map, so changes made through
	 * the returned map show up here.
	 */
	private Map<Integer, MedalInfo> nameCardEmblemArray;// 名片徽章数组
	private int changeLogoTime;
	public int showSecretary;
	private String ActiveCode = "";
	private int streetId;
	private int StreetId;
	private int NextStreetId;
	private int NextSkillId;
	private long shopearn;
	private int businessType;
	private int changelogoviplevel = 5;

	private PerinfoDescription perinfoDescription;

	public int getUserId() {
		return userid;
	}

	public String getNickName() {
		return this.nickName;
	}

	public String getIdentity() {
		return this.identity;
	}

	public String getHeadUrl() {
		return this.headUrl;
	}

	public int getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return this.businessName;
	}

	public String getBusinessJob() {
		return this.businessJob;
	}

	/**
	 * Sums both spellings: Leader 12 and leader 0 give 12, while both filled give their total, and
	 * a total past the int range wraps around.
	 */
	public int getLeader() {
		return Leader + leader;
	}

	public int getNextLeader() {
		return NextLeader + nextLeader;
	}

	public int getStrategy() {
		return Strategy + strategy;
	}

	public int getNextStrategy() {
		return NextStrategy + nextStrategy;
	}

	public int getCharm() {
		return Charm + charm;
	}

	public int getNextCharm() {
		return NextCharm + nextCharm;
	}

	public int getVipLevel() {
		return this.vipLevel;
	}

	public int getLevelProcessFront() {
		return this.levelProcessFront;
	}

	public int getLevelProcessBack() {
		return this.levelProcessBack;
	}

	public String getVipLogo() {
		return this.vipLogo;
	}

	public boolean isFullLevel() {
		return this.isFullLevel;
	}

	public boolean isNextLevelIsFull() {
		return nextLevelIsFull;
	}

	public int getSex() {
		return this.sex;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public int getCompanyLevel() {
		return this.companyLevel;
	}

	public String getCompanylevelLogo() {
		return this.companylevelLogo;
	}

	public int getOperatingArea() {
		return this.operatingArea;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public int getOnline() {
		return this.online;
	}

	/**
	 * Returns null unless perinfoDescription was written elsewhere, since no initialiser or setter
	 * fills it.
	 */
	public PerinfoDescription getPerinfoDescription() {
		return perinfoDescription;
	}

	public class PerinfoDescription {
		public String[] CurrentModule;
		public String[] CurrentFunc;
		public int CurrentOpenSkill;
		public int CurrentShopAdd;
		public String[] NextModule;
		public String[] NextFunc;
		public int NextOpenSkill;
		public int NextShopAdd;
	}

	public int getErrorTimes() {
		return this.errorTimes;
	}

	public int getTotalsilver() {
		return this.totalsilver;
	}

	public int getUpdateTimes() {
		return _updateTimes;
	}

	public int getMaxNickNameUpdate() {
		return this.maxNickNameUpdate;
	}

	public int getOpenVipLevel() {
		return this.openVipLevel;
	}

	public Map<Integer, MedalInfo> getMedals() {
		return this.nameCardEmblemArray;
	}

	public String getActiveCode() {
		return this.ActiveCode;
	}

	public int getChangelogoviplevel() {
		return changelogoviplevel;
	}

	public int getChangeLogoTime() {
		return this.changeLogoTime;
	}

	/**
	 * Adds streetId and StreetId like the stat getters, so a street number of 7 in either field
	 * yields 7.
	 */
	public int getStreetId() {
		return StreetId + streetId;
	}

	/**
	 * Unlike getStreetId, this reads only the capitalised field, because the class declares no
	 * lowercase twin for it.
	 */
	public int getNextStreetId() {
		return NextStreetId;
	}

	public int getNextSkillId() {
		return NextSkillId;
	}

	public long getShopEarn() {
		return shopearn;
	}

	public int getBusinessType() {
		return businessType;
	}

	/**
	 * Serves as the value type of nameCardEmblemArray; its two public fields have no accessors.
	 */
	public class MedalInfo {
		public String Photo;
		public int SkillId;
	}
}
