package com.renronex.imrich.info;

/** The trademarks of one type that compete (BrandUI.BrandMatchList). */
public class TrademarkCompeteInfo {
	public MatchItem[] MatchList;

	public static class MatchItem {
		public int BrandId;
		public String BrandName;
		public String ClubName;
		public int BrandLevel;
		public int BrandUserNum;
		/** the shops' bonus in percent */
		public double Addtion;
	}
}
