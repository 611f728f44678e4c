/*
 * Holds one building's data as public fields, reached through getBuildInfo: population and
 * capacity, upkeep and radiation values, level and maximum level, owner, grid row and column, and
 * managers keyed by integer slot in the Manager map.
 */
package com.renronex.imrich.info;

import java.util.Map;

public class BuildMessageInfo {
	public  BuildInfo BuildInfo;

	public  BuildInfo getBuildInfo() {
		return BuildInfo;
	}

	public class BuildInfo {
		public  int DeleteLastTime;
		public  int MaxPop;
		public  int Pop;
		public  int Maintain;
		public  int Radiate;
		
		public  int Area;
		public  String BuildingType;
		public  int Place;
		public  int BuildingId;
		public  int BuildingLevel;
		public  int BuildingMaxLevel;
		public  String CompanyName;
		public  String BuildingName;
		public  String UserId;
		public  String CreateTime;
		public  int Row1;
		public  int Col1;
		public  Map<Integer, ManagerInfo>Manager;
		public  String btn_up;
		public  int addStaffCount;
		public  int addLandCount;
		public  int is_self;
		public  int NowaddLand;
		public  int NowaddStaff;
		public boolean updateFlag;
		public  int SchoolAddPop;//学校经理增加的人口
		public class NextLevel {
			public  String Pop;
			public  String Radiate;
			public  String Maintain;
			public  String RadiatePop;
		}
	}

	/**
	 * One manager assigned to the building, stored as the values of BuildInfo.Manager.
	 */
	public class ManagerInfo {
		public  int State;
		public  String StaffId;
		public  String Name;
		public  String Photo;
		public  int Cream;
	}
}
