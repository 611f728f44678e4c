package com.renronex.imrich.ui.club;

/**
 * The club battle page; FailedHandler clears havaFight when a battle request fails.
 */
public class ClubBattlePage {
	/** a club battle is under way */
	public static boolean havaFight = false;
}
