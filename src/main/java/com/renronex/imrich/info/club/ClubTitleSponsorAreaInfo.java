package com.renronex.imrich.info.club;

/** One city area's naming (ClubCapUI.GetClupCapAreaInfoUI): the club's bid and the shops in it. */
public class ClubTitleSponsorAreaInfo {
	public long gcoin;
	public int snum;
}
