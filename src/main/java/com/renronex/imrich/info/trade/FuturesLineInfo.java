package com.renronex.imrich.info.trade;

/**
 * The price line of one future (FuturesUI.getFuturesLine), oldest price first.
 */
public class FuturesLineInfo {
	public int FuturesCfgId;
	public int[] Line;
}
