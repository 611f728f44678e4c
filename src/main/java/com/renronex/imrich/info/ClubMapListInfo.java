package com.renronex.imrich.info;

import java.util.List;
import java.util.Map;

/**
 * The club districts of the city (ClubMapUI.ClubMapList): each with its ClubMapId and the size of
 * its map (MapSizeId), as MapConfig.setclubMapList reads them.
 */
public class ClubMapListInfo {
	public List<Map<String, String>> ClubMapList;
}
