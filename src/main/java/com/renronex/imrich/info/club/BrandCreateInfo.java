package com.renronex.imrich.info.club;

/** What a new trademark can be (BrandUI.GetCreateBrand): the types open and the name's length. */
public class BrandCreateInfo {
	/** the shortest and longest name */
	public int[] NameLenght;
	public BrandType[] CanCreat;

	/** one type open: its name, its costs in the club's silver (coin type 1) and gold (2), its number */
	public static class BrandType {
		public String Name;
		public String Cost;
		public String GoldCost;
		public int BrandType;
	}

	/** The combo box's rows: [0] the name shown, [1] the silver cost, [2] the gold cost, [3] the type. */
	public String[][] getCanCreatList() {
		int n = CanCreat == null ? 0 : CanCreat.length;
		String[][] rows = new String[n][];
		for (int i = 0; i < n; i++) {
			rows[i] = new String[] { CanCreat[i].Name, CanCreat[i].Cost, CanCreat[i].GoldCost,
					String.valueOf(CanCreat[i].BrandType) };
		}
		return rows;
	}
}
