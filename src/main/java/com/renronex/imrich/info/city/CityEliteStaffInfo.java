package com.renronex.imrich.info.city;

import java.util.Map;

public class CityEliteStaffInfo {
	public EliteStaffData StaffData;

	public EliteStaffData getEliteStaffData() {
		return StaffData;
	}

	/**
	 * Non-static inner class tied to an enclosing CityEliteStaffInfo.
	 */
	public class EliteStaffData {
		public int CompanyId;// 公司ID
		public int StaffId;// 精英员工的编号
		public int Job;// 职务
		/**
		 * UserId is a String here, while CompanyId and StaffId are ints. Comparing it with int
		 * user ids needs a conversion.
		 */
		public String UserId;// 主人的ID

		public String Name;// 名字
		public String StaffSign;// 员工签名
		public int Sex;// 性别
		public String Photo;// 照片
		public int TimeCreated;// 时间雇佣时间
		public String Pay;// 雇佣工资
		public int State;// 状态1科研2开发3培养

		public int MaxLevel;// 最大等级
		public int Level;// 级别

		public int UnitId;// 所在科研机构编号
		public String[] Unit;// 所在科研机构名

		public int MaxJudge;// 当前最高品质 修改属性后最高品质
		public int Judge;// 员工品质
		public int Savvy;// 员工感悟
		public Map<String, String[]> Skill;// 员工技能

		public int Experience;// 人际关系
		public int ExperienceLevel;
		public int ExperienceMax;

		public int Cream;// 奶油值
		public int Loyalty;// 忠诚度
		public int LoyaltyLevel;
		public int LoyaltyMax;

		public int Power;// 潜力
		public int PowerLevel;
		public int PowerMax;

		public int VipRename;// vip命名次数
		public int RenameCount;// 普通更名次数
		public int MaxRename;// 最大更名次数
		/**
		 * Skill is keyed by String and Unit is an array, so neither has a fixed size in this
		 * class.
		 */
		public String[] OpImg;// 操作消耗

		public int ChangeSkill1;// 免费换技能1次数
		public int ChangeSkill2;// 免费换技能2次数

		public int Sgroup;// Sgroup == 1 培养部 Sgroup==2 开发部 Sgroup==3 科研部

	}
}
