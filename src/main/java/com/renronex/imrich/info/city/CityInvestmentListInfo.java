package com.renronex.imrich.info.city;

/**
 * The city's investment center (InvestUI.GetPurCenterList, 782): each kind of shop one can invest
 * in, whether it is open (else the level it opens at), whether the player has shares in it, and
 * the player's share in percent.
 */
public class CityInvestmentListInfo {
	public PurchasingData[] List;

	public PurchasingData[] getPurchasingList() {
		return List;
	}

	public class PurchasingData {
		public int type;
		public int open;
		public String openlevel;
		public int have;
		public String gufen;
	}
}
