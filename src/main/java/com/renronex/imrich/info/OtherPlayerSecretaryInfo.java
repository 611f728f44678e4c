package com.renronex.imrich.info;

import java.util.HashMap;

public class OtherPlayerSecretaryInfo {

	public int Secresex; // 性别
	public int IsFriend; // 是否好友
	public int Secretary; // 当前选中秘书
	public HashMap<Integer, UserData> List; // 秘书列表
	public HashMap<String, HashMap<String, String>> Gift;

	/**
	 * UserData and its nested classes are inner, non-static classes, so each instance needs an
	 * enclosing OtherPlayerSecretaryInfo object.
	 */
	public class UserData {
		public PRData PR; // 秘书拥有的PR信息
		public GamData Gam; // 秘书拥有的赌场信息
		public LoreData Lore; // 秘书拥有的mb信息
		public int[] Sanwei; // 秘书三围
		public int Level; // 秘书等级
		public int Times; // 秘书累积亲密度
		public int CDTime; // 秘书本次结束后cd
		public int State; // 秘书状态
		public int Pay; // 秘书薪酬
		public int Effect; // 秘书指数对友好度保持不变的收益
		public int SecretaryType; // 秘书类型id

		/**
		 * PRData, GamData and LoreData have identical fields but are distinct types and can't be
		 * assigned to one another.
		 */
		public class PRData {
			public int Pace; // 当前进度
			public int MaxPace; // 最大进度
			public int Level; // 当前级别
		}

		public class GamData {
			public int Pace; // 当前进度
			public int MaxPace; // 最大进度
			public int Level; // 当前级别
		}

		public class LoreData {
			public int Pace; // 当前进度
			public int MaxPace; // 最大进度
			public int Level; // 当前级别
		}
	}
}
