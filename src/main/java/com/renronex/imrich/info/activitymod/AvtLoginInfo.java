package com.renronex.imrich.info.activitymod;

/**
 * Reply of OnlineUI.GetOnlineDay: the player's login days and the gift of each day count.
 */
public class AvtLoginInfo {
	public int OnlineDay;			// days logged in
	public int NextPackDay;			// days until the next gift
	/** the next gift, or an empty list when every gift is reached */
	public Object NextPack;
	public GiftContent[] OnlineList;

	public static class GiftContent {
		private int Type;
		private int Day;
		private int SCoin;
		private int GCoin;
		private int BeDraw;			// 0 not reached, 1 can be taken, 2 taken

		public int getType() {
			return Type;
		}

		public int getDay() {
			return Day;
		}

		public int getSCoin() {
			return SCoin;
		}

		public int getGCoin() {
			return GCoin;
		}

		public int getBeDraw() {
			return BeDraw;
		}
	}
}
