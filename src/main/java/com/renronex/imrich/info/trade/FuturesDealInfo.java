package com.renronex.imrich.info.trade;

/**
 * A futures buy or sell done (FuturesUI.BuyFutures, FuturesUI.SellFutures).
 */
public class FuturesDealInfo {
	public int FuturesCfgId;
	public int Num;
	public int Price;
}
