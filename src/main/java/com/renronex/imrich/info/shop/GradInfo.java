package com.renronex.imrich.info.shop;

/**
 * Business grabbed (interactUI.glomShopList: by the player's shops; interactUI.beGlomShopUserList:
 * from one of the player's shops): each grab with the other shop, its company and owner, its state
 * (0 and 1 running, 2 ended) and the cash it has taken so far.
 */
public class GradInfo {
	public GradListinfo[] List;

	public class GradListinfo {
		public String GlomId;
		public String ShopName;
		public String ShopType;
		public String CompanyName;
		public String UserId;
		public String GlomState;
		public String GlomCash;
		/** chosen in the list */
		public boolean flag;
	}

	public GradListinfo[] getList() {
		return List == null ? new GradListinfo[0] : List;
	}
}
