package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * The player's shops as the patrol tab lists them (interactUI.patrolShopList): how many hours a
 * patrol protects a shop, the server's time, the page, and each shop by its place in the list with
 * the time (Unix seconds) until which it is protected (0: never patrolled).
 */
public class PatrolInfo {
	public String ProtectTime;
	public String CurrentTime;
	public String PageCurrent;
	public String PageTotal;
	public Map<Integer, ShopList> ShopList;

	public class ShopList {
		public String ShopId;
		public String Name;
		public String Type;
		public String Company;
		public String PatrolTime;
	}

	public Map<Integer, ShopList> getShopList() {
		return ShopList;
	}
}
