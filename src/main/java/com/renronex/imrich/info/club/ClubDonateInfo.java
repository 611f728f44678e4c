package com.renronex.imrich.info.club;

/** The donating panel (ClubUI.LoadDonatePannel): given today, the most a day, the total. */
public class ClubDonateInfo {
	public long Donated;
	public long MaxDonate;
	public long Total;
}
