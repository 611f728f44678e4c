package com.renronex.imrich.info.shop;

/**
 * The shops whose business a shop can grab (interactUI.canGlomShopList): the shops of its kind
 * nearby, with their earnings and their companies.
 */
public class GlomInfo {
	public GlomData[] List;

	public class GlomData {
		public String ShopId;
		public String ShopName;
		public String ShopEarn;
		public String CompanyName;
	}

	public GlomData[] getGlomData() {
		return List == null ? new GlomData[0] : List;
	}
}
