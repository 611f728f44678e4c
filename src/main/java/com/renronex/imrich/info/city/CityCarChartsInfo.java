package com.renronex.imrich.info.city;

/**
 * The company car ranking (RankUI.getCompanyCarRank): the worth of each company's cars.
 */
public class CityCarChartsInfo {
	public CarChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	public CarChartsData[] getRankListInfo() {
		return RankList;
	}

	public class CarChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyLevel;
		public double CarValue;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
