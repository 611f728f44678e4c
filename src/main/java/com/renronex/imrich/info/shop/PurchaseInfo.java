package com.renronex.imrich.info.shop;

/**
 * Buying goods for the shops chosen (ShopUI.ShopPurchaseUI): each shop's stock against its room,
 * what filling them costs in silver or in gold, and how long the purchase takes (seconds).
 */
public class PurchaseInfo {
	public Shop[] List;
	public int Silver;
	public int Gold;
	public int Time;

	public class Shop {
		public String ShopId;
		public String ShopName;
		public String Stock;
		public String MaxStock;
	}
}
