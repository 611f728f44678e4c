package com.renronex.imrich.info.createbuilding;

/**
 * A plot's management figures, the reply to BuildingUI.BlockManagement: Addtion is the percentage
 * its decorations add to its shops' takings, as a whole number, e.g. "15".
 */
public class AreaManageInfo {
	public String Addtion;
}
