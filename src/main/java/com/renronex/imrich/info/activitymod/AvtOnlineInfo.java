package com.renronex.imrich.info.activitymod;

/**
 * Reply of OnlineUI.getOnlinePackage: the stage package the player earns by staying online.
 */
public class AvtOnlineInfo {
	public OnlinePackage OnlineList;

	public static class OnlinePackage {
		public int Num;		// which package of the day
		public int Time;	// seconds until it can be taken
		public int isdraw;	// 0 not yet, 1 can be taken, 2 all taken
		public int SCoin;	// cash
		public int GCoin;	// gold
	}
}
