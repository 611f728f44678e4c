package com.renronex.imrich.info.club;

/** The club's notice (ClubUI.LoadNotePannel) and the longest it may be. */
public class ClubNoteInfo {
	public String Note;
	public int MaxLength;
}
