package com.renronex.imrich.info.club;

/** How players join the club (ClubUI.VerifySetting): 1 freely, 2 on approval, 3 not at all. */
public class ClubSettingInfo {
	public int Verify;
}
