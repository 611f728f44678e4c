/*
 * Holds one page of the club area ranking; each row pairs a club and its chairman with the club's
 * area earnings, AreaEarn, as a double.
 */
package com.renronex.imrich.info.city;

/**
 * The club area ranking (RankUI.getClubEarnRank): what each club's areas earn.
 */
public class CityClubAreaChartsInfo {
	public ClubAreaChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	/**
	 * Gives back the stored array, so a caller's changes show here.
	 */
	public ClubAreaChartsData[] getRankListInfo() {
		return RankList;
	}

	public class ClubAreaChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public int ClubId;
		public String ClubName;
		public String ClubLevel;
		public double AreaEarn;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
