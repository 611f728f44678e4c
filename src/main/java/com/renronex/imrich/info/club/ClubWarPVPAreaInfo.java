package com.renronex.imrich.info.club;

/** One area of club against club battles (ClubWarUI.PVPClubWarAreaMessUI), last loaded. */
public class ClubWarPVPAreaInfo {
	public static ClubWarPVPAreaInfo info;
}
