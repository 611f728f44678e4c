package com.renronex.imrich.info.shop;

/**
 * Where a shop's customers come from (ShopUI.GetshopPop): the customers it draws and can serve,
 * and what the land, the buildings, the business, the institute, the shop itself, the skills, the
 * society and the secretary add; SkillIsStudy 1 when the skills can still be studied. The last
 * reply is kept in info for the windows that show how to raise a part.
 */
public class ShopFlowrateInfo {
	public static ShopFlowrateInfo info;

	public int RadioStream;
	public int MaintainableStream;
	public int SkillIsStudy;
	public int Land;
	public int Building;
	public int Business;
	public int Institute;
	public int Shop;
	public int Skills;
	public int BuildSociety;
	public int Sec;

	/** The eight parts in the order of their windows (5136 to 5143). */
	public int[] getParts() {
		return new int[] { Land, Building, Business, Institute, Shop, Skills, BuildSociety, Sec };
	}
}
