package com.renronex.imrich.info.stock;

import java.util.Map;

public class StockMingXiInfo {
	/** 状态 */
	public int SP;
	/** 当前时间点 */
	public int CP;
	/** 金钱 */
	public Map<String, Float> N;
	/** 总金额 */
	public Map<Integer,Integer> TN;
	
	/** 明细列表 */
	public MingXiList L[];
	/**
	 * Hands out the array itself, not a copy; null until L is assigned.
	 */
	public MingXiList[] getMingXiList() {
		return L;
	}
	
	/**
	 * Inner, not static, so each instance needs an enclosing StockMingXiInfo.
	 */
	public class MingXiList {
		/** ID */
		public String SN;
		public String SID;
		/** 总金币 */
		public float P;
		/** 新建价格 */
		public int LD;
		/** 总股数 */
		public int S;
		/** 市值 */
		public int H;
		/** 亏盈 */
		public int PL;
		/** 盈利率 */
		public float BL;
		/*买  1-利多/0-利空*/
		public int B;
	}
}
