package com.renronex.imrich.info.city;

/**
 * The company operation ranking (RankUI.getIncreaseRank): the rise of each company's worth.
 */
public class CityOperateChartsInfo {
	public OperateChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public OperateChartsData[] getRankList() {
		return RankList;
	}

	public class OperateChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyLevel;
		public double Increase;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
