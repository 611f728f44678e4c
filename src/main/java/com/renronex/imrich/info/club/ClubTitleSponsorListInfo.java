package com.renronex.imrich.info.club;

import java.util.Map;

/** The five areas' naming (ClubCapUI.GetClupCapAreaListUI), keyed by area from 1: "iscap" 1 named. */
public class ClubTitleSponsorListInfo {
	public Map<Integer, Map<String, String>> list;
}
