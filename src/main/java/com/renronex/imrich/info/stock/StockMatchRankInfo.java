/*
 * Holds the result of a ranking match: status fields, the player's own rank and price as strings,
 * ranking rows in L, and a reward map RL keyed by stage id. getENList and getBTList each walk RL's
 * keys and copy one field of every rewardInfo into a new HashMap under the same key. Both read RL
 * and each of its values, so RL must be filled before either is called.
 */
package com.renronex.imrich.info.stock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StockMatchRankInfo {
	/** 状态 */
	public int SP;
	/** 当前时间点 */
	public int CP;
	/** 我的排名 */
	public String OS;
	/** 我的股票价格 */
	public String OE;
	/** SessionID */
	public int S;
	/** 触发条件 */
	public int T;
	/**奖励物品列表*/
	public Map<Integer, rewardInfo> RL;
	/**奖品的物品ID列表*/
	public Map<Integer, String> getENList()
	{
		Map<Integer, String> enData = new HashMap<Integer, String>();
		Iterator<Integer> it = RL.keySet().iterator(); 
		
		while(it.hasNext())
		{
			Integer stage_id = it.next();
			// Concatenating with a string turns the int EN into its decimal text, so an EN of 5 is
			// stored as "5".
			enData.put(stage_id, "" + RL.get(stage_id).EN);
		}
		
		return enData;
	}
	public Map<Integer, Map<Integer, String>> getBTList()
	{
		Map<Integer, Map<Integer, String>> btList = new HashMap<Integer, Map<Integer, String>>();
		Iterator<Integer> it = RL.keySet().iterator(); 
		
		while(it.hasNext())
		{
			Integer stage_id = it.next();
			// The inner BT map is stored by reference, so edits to a returned inner map also
			// change the matching rewardInfo.
			btList.put(stage_id, RL.get(stage_id).BT);
		}
		return btList;
	}

	public StockMatchRankData L[];

	public StockMatchRankData[] getChartsDatas() {
		return L;
	}

	public class StockMatchRankData {
		/** 股票名字 */
		public String SN;
		/** 股票ID */
		public String SID;
		/** 玩家排名 */
		public int I;
		/** 序列号 */
		public String SRN;
		/** 上一个股票的差距 */
		public float DIF;
		/** 报酬率 */
		public float YP;
		/** 帐户金额 */
		public float FP;
		/** 游戏天数 */
		public int SD;
		/** 虚拟金币总量 */
		public int UD;
	}
	/**
	 * These fields have package access, so code outside this package reads EN and BT through the
	 * two methods above.
	 */
	public class rewardInfo 
	{
		int RID;
		int EN;
		Map<Integer, String> BT;
	}
}
