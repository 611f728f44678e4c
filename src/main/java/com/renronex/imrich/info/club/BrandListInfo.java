/*
 * Holds the club's trademarks as a plain array, one Brand record per trademark, with no logic.
 */
package com.renronex.imrich.info.club;

/** The club's trademarks (BrandUI.BrandList). */
public class BrandListInfo {
	public Brand[] BrandList;

	public static class Brand {
		public int BrandId;
		public String BrandName;
		public int BrandType;
		public int BrandLevel;
		public int BrandUserNum;
	}
}
