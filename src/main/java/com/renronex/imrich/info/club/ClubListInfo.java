package com.renronex.imrich.info.club;

/** The clubs a player can join (ClubUI.ClubList). */
public class ClubListInfo {
	public ClubExplainInfo.ClubInfo[] ClubList;
}
