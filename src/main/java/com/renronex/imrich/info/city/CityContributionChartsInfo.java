/*
 * Holds one page of the business contribution ranking; each row has a player, a company level and
 * a Contribution amount as a double.
 */
package com.renronex.imrich.info.city;

/**
 * The business contribution ranking (RankUI.getBusinessEndowRank).
 */
public class CityContributionChartsInfo {
	public ContributionChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	/**
	 * Returns the array itself, not a copy.
	 */
	public ContributionChartsData[] getRankList() {
		return RankList;
	}

	public class ContributionChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public String CompanyLevel;
		public double Contribution;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
