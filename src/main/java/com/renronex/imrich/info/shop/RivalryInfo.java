package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * A shop's rivals (ShopUI.ShopPopListUI): the shops that share its customers, each with its logo,
 * company, commerce (club) and competitiveness in percent.
 */
public class RivalryInfo {
	public Map<String, Rivalry> List;

	public class Rivalry {
		public String shopid;
		public String type;
		public String typelogo;
		public String shopname;
		public String company;
		public String com;
		public String competitiveness;
	}
}
