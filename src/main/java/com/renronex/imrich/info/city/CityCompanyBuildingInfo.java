/*
 * Holds one page of the company building ranking; its rows name a player and company level rather
 * than a club, with a BuildingNum count.
 */
package com.renronex.imrich.info.city;

/**
 * The company building ranking (RankUI.getCompanyBuildingRank).
 */
public class CityCompanyBuildingInfo {
	public BuildingChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public BuildingChartsData[] getRankListInfo() {
		return RankList;
	}

	public class BuildingChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyLevel;
		public int BuildingNum;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
