package com.renronex.imrich.info.club;

/** The clubs a player can join (ClubUI.ClubList), a page at a time. */
public class ClubListInfo {
	public ClubExplainInfo.ClubInfo[] ClubList;
	public int Page;
	public int TotalPage;
}
