package com.renronex.imrich.info;

/** Where a name searched for on the city's map is (MapUI.MapSearch, 1011): its area, row and column; Area 0 when nothing is found. */
public class CityAreaSearchInfo {
	public int Area;
	public int Row;
	public int Col;
	public String Name;
}
