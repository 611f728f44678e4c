/*
 * Holds a ranking page in the L array and a map RL of reward records keyed by id. Two methods turn
 * that map into flat per-id views for callers.
 */
package com.renronex.imrich.info.city;

import java.util.HashMap;
import java.util.Map;

public class CityStockChartsInfo {
	public StockChartsData[] L;
	public int S;
	public int CP;
	public int T;
	public int SP;
	public Map<Integer, rewardInfo> RL;

	public StockChartsData[] getChartsDatas() {
		return L;
	}

	/** 返回全部领取状态 */
	public Map<Integer, String> getENList() {
		// Builds a new HashMap on each call that stores each record's EN as a string, so EN 0
		// becomes "0". A null RL, or a null record in it, throws NullPointerException.
		Map<Integer, String> mList = new HashMap<Integer, String>();
		for (Integer rid : RL.keySet()) {
			rewardInfo rl = RL.get(rid);
			mList.put(rid, "" + rl.EN);
		}
		return mList;
	}

	/** 返回排名道具数组 */
	public Map<Integer, Map<Integer, String>> getBTList() {
		// Stores each record's BT map by reference, so edits made through the result reach RL's
		// records.
		Map<Integer, Map<Integer, String>> mList = new HashMap<Integer, Map<Integer, String>>();
		for (Integer rid : RL.keySet()) {
			rewardInfo rl = RL.get(rid);
			mList.put(rid, rl.BT);
		}
		return mList;
	}

	public class rewardInfo {
		int RID;
		int EN;
		Map<Integer, String> BT;
	}

	public class StockChartsData {
		public String SID;
		public String SRN;
		public String UN;
		public String CN;
		public String SN;
		public int SD;
		public int UD;
		public int D;
		public int I;
		public float P;
	}
}
