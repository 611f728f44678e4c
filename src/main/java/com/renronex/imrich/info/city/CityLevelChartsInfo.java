package com.renronex.imrich.info.city;

/**
 * The company level ranking (RankUI.getLevelRank): a page of rows and the player's own id.
 */
public class CityLevelChartsInfo {
	public LevelChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public LevelChartsData[] getRankListInfo() {
		return RankList;
	}

	public class LevelChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyName;
		public String CompanyLevel;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
