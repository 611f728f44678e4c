package com.renronex.imrich.info.club;

/** The player's own club (ClubUI.MyClubInfo). */
public class MyClubDetailInfo {
	public MyClubInfo MyClubInfo;

	public static class MyClubInfo {
		public int ClubId;
		public String Name;
		public int Level;
		public int PresidentId;
		/** the president's nickname */
		public String NickName;
		/** 1 the president, 2 a vice-president, 3 a member */
		public int UserType;
		public int Number;
		/** renames done */
		public int ModiName;
		public OpenStatus OpenStatus;
		public ShopAdd ShopAdd;
		public long Fund;
		/** the daily upkeep */
		public long Cost;
		public int BrandNum;
		public long Sliver;
		public int RecevieNumber;
	}

	public static class OpenStatus {
		/** renames allowed */
		public int NameMax;
		/** the club level from which it may be renamed */
		public int NameLevel;
	}

	/** the shops' bonus in percent by rank */
	public static class ShopAdd {
		public double President;
		public double Deputy;
		public double Cluber;
	}
}
