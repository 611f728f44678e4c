package com.renronex.imrich.info.city;

import java.util.Map;

/**
 * The luxuries' prices (TransactionUI.GetPriceUI, 323) or a sale's result
 * (TransactionUI.SellTransAction, 324): each luxury's count held and price by its number 1 to 9,
 * the coins a sale got, the buying NPC, the seconds to the next prices and to the next sale.
 */
public class CityLuxuryInfo {
	/** The count, the luxury and the NPC of the sale last asked for, for the message on its reply. */
	public static String luxuryCount;
	public static String luxuryName;
	public static String npcName;

	public Map<Integer, PriceInfo> transprice;
	public int getcoin;
	public int npc;
	public int updatetime;
	public int sellplustime;

	public Map<Integer, PriceInfo> getTransprice() {
		return transprice;
	}

	public int getGetCoin() {
		return getcoin;
	}

	public int getNpc() {
		return npc;
	}

	public int getUpdatetime() {
		return updatetime;
	}

	public int getSellplustime() {
		return sellplustime;
	}

	public class PriceInfo {
		public int num;
		public int price;
	}
}
