package com.renronex.imrich.info.club;

/** The club fund's account (ClubUI.AccountClub): money in and out, and its records. */
public class ClubAccountInfo {
	public FundInfoData FundInfo;

	public static class FundInfoData {
		public long InMoney;
		public long OutMoney;
		public CurrentData[] Current;

		/** one record: who, what happened (Event 0 to 8), when, to what and how much */
		public static class CurrentData {
			public String NickName;
			public int Event;
			public String Day;
			public String Hour;
			public String Goal;
			public String Number;
		}
	}
}
