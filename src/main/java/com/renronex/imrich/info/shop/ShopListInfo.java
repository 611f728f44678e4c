package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * A page of the player's shops (ShopUI.ShopList, the shop window's list): each shop by its place
 * in the list, counted from 1, and which page of how many this is.
 */
public class ShopListInfo {
	public String currentPage;
	public String totalpage;
	public Map<Integer, ShopInfo> ShopList;

	public class ShopInfo {
		public String shopid;
		public String type;
		public String name;
		public String level;
		public String income;
	}

	public Map<Integer, ShopInfo> getShopList() {
		return ShopList;
	}
}
