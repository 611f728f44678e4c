/*
 * Holds city map data as public fields: per-area levels, population and entry tags in arrays, tax
 * rates by string key, opening levels for features, and club data.
 */
package com.renronex.imrich.info;

import java.util.Map;

public class CityAreaMapInfo {
	public int[] AreaLevel;
	public float[] CityData;
	public int[] AreaPop;
	public Map<String,Float> TaxRate;
	public int[] EnterTag;
	public String PerName;
	public int PerMap;
	public int PerLevel;
	public int InvestLevel;
	public int activityLevel;
	public int activityOpen;//活动开启的等级
	public int assocOpen;//公会开启的等级
	public String assocTime;
	public int benifitOpenLv;//好处开启等级
	public ClubInfo Club;
	
	public class ClubInfo{
		public int clublevel;
		public String clubadds;
		public Map<String,ClubList> list;
	}
	
	public class ClubList{
		public long clubid;
		public String clubname;
		public int area;
		public int iscap;
	}
	
}
