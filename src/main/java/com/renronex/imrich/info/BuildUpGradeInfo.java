/*
 * Holds the data for a building upgrade: current values, the next level's values as strings,
 * manager counts, and managers by integer key with their skills.
 */
package com.renronex.imrich.info;

import java.util.Map;
import java.util.TreeMap;

/**
 *<pre>
 * 建筑升级
 *
 *</pre>
 */
public class BuildUpGradeInfo {

	public  Info Info;

	public  Info getInfo() {
		return Info;
	}

	public class Info {
		public int Pop;
		public int RadiatePop;
		public NextLevel NextLevel;
		public String Maintain;
		public int ManagerNum;
		public int ManagerMustNum;
		public int BuildingLevel;
		public Map<Integer, TagSkillStaffId> Managers;
		public int NextaddLand;
		public int NextaddStaff;
		public int NowaddStaff;
		public class NextLevel{
			public String Pop;
			public String RadiatePop;
			public String Maintain;
		}
	}

	public class TagSkillStaffId {
		public int StaffId;
		/**
		 * The TreeMap keeps each staff member's skills ordered by integer key.
		 */
		public TreeMap<Integer,Yourclass> Skill;
	}

	public class Yourclass{
		public String SkillState;
		public String SkillLevel;
	}
}
