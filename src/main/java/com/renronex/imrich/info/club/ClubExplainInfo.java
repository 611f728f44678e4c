package com.renronex.imrich.info.club;

/** One club's description (ClubUI.ClubListInfo), as another player sees it. */
public class ClubExplainInfo {
	public ClubInfo ClubInfo;

	public static class ClubInfo {
		public int ClubId;
		public String Name;
		public int Level;
		/** the president's nickname */
		public String NickName;
		public int Number;
		public int MaxNumber;
		public long Fund;
		public int BrandNum;
		public String Note;
		/** 1 once the player has asked to join */
		public int Apply;
	}
}
