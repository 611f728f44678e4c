/*
 * Holds one page of the club level ranking, where each row carries the club's id, name, level and
 * MemberNum, along with its rank fields.
 */
package com.renronex.imrich.info.city;

/**
 * The club level ranking (RankUI.getClubRank): NickName is the club's chairman.
 */
public class CityClubChartsInfo {
	public ClubChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int UserId;

	/**
	 * Returns RankList as stored, not a copy.
	 */
	public ClubChartsData[] getRankListInfo() {
		return RankList;
	}

	public class ClubChartsData {
		public int UserId;
		public String Photo;
		public String NickName;
		public int ClubId;
		public String ClubName;
		public String ClubLevel;
		public int MemberNum;
		public String NowNum;
		public int RankState;
		public String RankNum;
	}
}
