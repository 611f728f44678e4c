package com.renronex.imrich.info.club;

/**
 * The player's place in the clubs (ClubUI.getMemberStatus): 3 a member, 2 in none, 1 a club
 * that still needs its name.
 */
public class ClubInitInfo {
	public int MemberStatus;
}
