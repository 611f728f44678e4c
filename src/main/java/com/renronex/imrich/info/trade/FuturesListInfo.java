package com.renronex.imrich.info.trade;

/**
 * The futures quotes (FuturesUI.getFuturesCfg), or how many of one the player can buy
 * (FuturesUI.buyFuturesNum, BuyNum).
 */
public class FuturesListInfo {
	public FuturesInfo[] FuturesList;
	public int BuyNum;

	public static class FuturesInfo {
		public int FuturesCfgId;
		/** 1 when it can be traded now */
		public int IsFuturesCfg;
		public int FuturesCfgPrice;
		public int LastFuturesCfgPrice;
		/** how many the player holds */
		public int FuturesCfgNum;
		public String FuturesCfgUnit;
	}
}
