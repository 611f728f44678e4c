package com.renronex.imrich.info.club;

/** The areas of club against club battles (ClubWarUI.PVPClubWarAreaListUI), last loaded. */
public class ClubWarPVPAreaListInfo {
	public static ClubWarPVPAreaListInfo info;
}
