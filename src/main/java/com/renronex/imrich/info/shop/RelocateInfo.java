package com.renronex.imrich.info.shop;

/**
 * The player's plots whose shops can move (ShopUI.ShopMoveListUI): each plot with its decorations
 * (their addition and number), its shops and the cells they use of all.
 */
public class RelocateInfo {
	public tagRelocate[] List;

	public class tagRelocate {
		public int Area;
		public String Row;
		public String Col;
		public String FixtureAdd;
		public String FixtureNum;
		public String ShopNum;
		public String CellUse;
		public String CellTotal;
	}
}
