package com.renronex.imrich.info.shop;

/**
 * A shop's addition (ShopUI.GetshopAdd), read from the whole reply: what raises the shop's worth,
 * each with its percentage, and their sum.
 */
public class AdditionInfo {
	public Body body;

	public class Body {
		public String Addition;
		public Item[] List;
	}

	public class Item {
		public String Name;
		public String Add;
	}
}
