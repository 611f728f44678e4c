package com.renronex.imrich.info;

/** A page of the buildings of an area (BuildingUI.centerBuild, 1010), page p from 1. */
public class CityAreaCoreInfo {
	public int p;
	public CoreData[] data;

	public class CoreData {
		public int BuildingId;
		public String BuildingName;
		public String BuildingLevel;
		public String CompanyName;
		public String NickName;
		public int Row1;
		public int Col1;
	}
}
