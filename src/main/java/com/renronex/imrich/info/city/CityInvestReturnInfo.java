package com.renronex.imrich.info.city;

/** The reply to an investment (InvestUI.DoInvest, 785): its tip's parameters, the first the kind of shop. */
public class CityInvestReturnInfo {
	public FuncTipData FuncTip;

	public FuncTipData getFuncTipData() {
		return FuncTip;
	}

	public class FuncTipData {
		public String[] Param;
	}
}
