package com.renronex.imrich.info.club;

/** The bid panel of one area (ClubCapUI.DoClupCapAreaUI): the highest bid, the club's, the fund. */
public class ClubAreaBidUiInfo {
	public int Area;
	public long maxcoin;
	public long gcoin;
	public long fund;
}
