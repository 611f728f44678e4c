/*
 * Holds one page of the club building ranking; each row carries the club, its BuildingNum count,
 * and the rank fields NowNum, RankState and RankNum.
 */
package com.renronex.imrich.info.city;

/**
 * The club building ranking (RankUI.getClubBuildingRank).
 */
public class CityClubBuildingChartsInfo {
	public ClubBuildingChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public ClubBuildingChartsData[] getRankListInfo() {
		return RankList;
	}

	public class ClubBuildingChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public int ClubId;
		public String ClubName;
		public String ClubLevel;
		public int BuildingNum;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
