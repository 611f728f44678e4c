/*
 * Holds one page of the company earnings ranking; each row pairs a player and company level with
 * CompanyEarn as a double.
 */
package com.renronex.imrich.info.city;

/**
 * The company earnings ranking (RankUI.getCompanyEarnRank).
 */
public class CityIncomeChartsInfo {
	public IncomeChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public IncomeChartsData[] getRankListInfo() {
		return RankList;
	}

	public class IncomeChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyLevel;
		public double CompanyEarn;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
