package com.renronex.imrich.info.shop;

/**
 * Joint advertising of a shop (ShopUnionUI.ShopUnionList): state 1 while an advertising runs (the
 * shops in it, with the seconds left), else the shops that can join it and the extra percentage
 * that advertising gives (GoldAdd).
 */
public class DisseminateInfo {
	public int state;
	public String GoldAdd;
	public ShopInfo[] ShopList;

	public class ShopInfo {
		public String UserId;
		public String ShopId;
		public String ShopName;
		public String Type;
		public String CompanyName;
		public String Time;
		public boolean selectFlag;
	}

	public ShopInfo[] getShopList() {
		return ShopList == null ? new ShopInfo[0] : ShopList;
	}
}
