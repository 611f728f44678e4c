package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * The shops a shop competes with, as an investigation finds them (ShopUI.ShopPopUI): each with its
 * logo, level, plot (loc: r and c) in Area, company and owner, and whether it competes already (1)
 * or will once it grows.
 */
public class InvestigateInfo {
	public int Area;
	public tagInvastigate[] List;

	public class tagInvastigate {
		public String shopid;
		public String type;
		public String url;
		public String level;
		public String name;
		public Map<String, String> loc;
		public String company;
		public String userid;
		public String competition;
	}
}
