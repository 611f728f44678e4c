package com.renronex.imrich.info.club;

/** The club's battles against the city's teams (ClubWarUI.PVEClubWarAreaListUI). */
public class ClubWarPVEInfo {
	public Field[] List;
	/** battles left today */
	public int Times;

	public static class Field {
		public int AreaId;
		public int Level;
		/** 1 beaten already */
		public int Win;
	}
}
