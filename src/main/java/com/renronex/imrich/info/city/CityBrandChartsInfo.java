/*
 * Holds one page of the club brand ranking: the rows in RankList, the page numbers, and the
 * viewing player's UserId, each set by field name.
 */
package com.renronex.imrich.info.city;

/**
 * The club brand ranking (RankUI.getClubBrandRank).
 */
public class CityBrandChartsInfo {
	public BrandChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public BrandChartsData[] getRankListInfo() {
		return RankList;
	}

	public class BrandChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public int ClubId;
		public String ClubName;
		public String ClubLevel;
		public int BrandNum;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
