package com.renronex.imrich.info.club;

/** What founding a club takes (ClubUI.loadCreatePanel): its cash, the level, the name's length. */
public class ClubCreateInfo {
	public long Cost;
	public int NeedLevel;
	public int[] NameLength;
}
