package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * The tactics that can be played on another player's shop (interactUI.plot), by their kind "1" to
 * "5", each with its cost.
 */
public class TacticsInfo {
	public Map<String, ItemInfo> List;

	public class ItemInfo {
		public String CoinNum;
	}
}
