package com.renronex.imrich.info.city;

/**
 * One kind of shop of the investment center (InvestUI.GetPurCenterInfo, 783): the shares of the
 * whole city in it, the player's shares and part of them, the rate of return and what the player's
 * shares returned.
 */
public class CityInvestmentDataInfo {
	public InvestmentData InvestData;

	public InvestmentData getInvestData() {
		return InvestData;
	}

	public class InvestmentData {
		public int type;
		public int total;
		public int num;
		public String gufen;
		public String rate;
		public double income;
	}
}
