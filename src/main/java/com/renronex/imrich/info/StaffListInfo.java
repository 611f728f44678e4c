/*
 * Holds one page of staff records with paging totals, plus manager, building skill and department
 * skill data. The department accessors read nested values out of the untyped DepSkill map by key
 * and cast them.
 */
package com.renronex.imrich.info;

import java.util.Map;

/**
 * 员工信息
 */
public class StaffListInfo {
	
	public int PageTotal;
	public int RowTotal;
	public int Page;
	
	private tagStaffData[] StaffData;
	private Map<String, Integer> MangerInfo;
	private Map<String, Integer> BuildSkill;
	private Map<String, Object> DepSkill;
	
	/**
	 * Returns -1 when MangerInfo is null; otherwise the Level entry is unboxed, so the map must
	 * contain that key.
	 */
	public int getManagerLevel() {
		int level = -1;
		
		if (MangerInfo != null)
			level = MangerInfo.get("Level");
		
		return level;
	}

	public Map<String, Integer> getBuildSkill() {
		return BuildSkill;
	}
	
	/**
	 * 获取部门技能
	 */
	public Map<String, Double> getDepSkills() {
		// The cast is unchecked: it expects DepSkill to be non-null and to hold a Skill map whose
		// values are Doubles.
		return (Map<String, Double>)DepSkill.get("Skill");
	}
	
	/**
	 * 获取部门等级（不是经理等级）
	 */
	public int getDepLevel() {
		// Expects Level to be stored as a Double, which is rounded to the nearest whole number, so
		// 2.5 gives 3 and 2.4 gives 2.
		return (int)Math.round((Double)(DepSkill.get("Level")));
	}	
	
	public tagStaffData[] getStaffData() {
		return StaffData;
	}

	public void setStaffData(tagStaffData[] staffData) {
		StaffData = staffData;
	}
	
	public class tagStaffData {
		public int StaffSign;		//标示
		public int StaffId; 	//员工ID
		public String UserId;		//用户ID
		public int CompanyId;		//公司Id	
		public int Sgroup;			//员工组id
		public int Sex;				//员工性别
		public String Name;
		public String Photo;
		public int Level;
		public int JobLevel;
		public int Job;
		public int Fit;	//适合度
		
		public int Experience;	
		public int Experience_;
		public int Power;		
		public int Power_;		
		public int Loyalty; 
		public int Loyalty_;	
		public int UnitId;		//所属单位Id
		public String[] Unit;
		private boolean select;
		public int ChangeSkill1; //能否观察培训技能1
		public int ChangeSkill2; //能否观察培训技能2
		
		public int Pay;
		public int CanDisMiss;	//是否可开除
		public int Cream;	//能否筛选分工种
		public int orlSize;
		public int eliSize;
		public boolean falg=false;
		
		public int Savvy;
		public int Judge;
		
		public Map<String, String[]> Skill;
		
		// 状态:1.闲置 2.架构训练 3.岗位训练 4.拜访中 42.返回中 5.撤场中 52.回收中 6.秘密任务中 7.奖惩中 8.派驻 81是返回中 9.开张中 10.搬地产中 11.训练中 12.客户来访中 13.巡检任务中 14.日工资一次性充值中 15.飞机失事<已失事> 16不可编辑<已过期或已死> 17筛选>10后<<
		public int State;
		// 距离开始的时机（UNIX时间）
		public long TimeCreated;
		
		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean b) {
			this.select = b;
		}
		
		/**
		 * setOrlSize and setElisize write public fields that callers can also assign directly.
		 */
		public void setOrlSize(int size){ 
			orlSize=size;
		}
		
		public void setElisize(int size){
			eliSize=size;		
		}
	}

}
