package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.ui.createbuilding.BuildItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The building types that can go up on a place, the reply to BuildingUI.GetCreateBuildInfo: the
 * base types (Base) and the company types (Com), each keyed by type. initTypeList turns them into
 * BaseType and ComType, in type order.
 */
public class CreateBuildInfo {
	public Map<String, Type> Base;
	public Map<String, Type> Com;
	public List<BuildItem> BaseType;
	public List<BuildItem> ComType;

	public class Type {
		public String Name;
		/** 1: one plot; 4: a block of four plots */
		public int Place;
		/** 2: it can go up here; 1: the company is below its level; 3: there is one already */
		public int State;
		public String GB;
		public String Gold;
		public String Maintain;
		public List<Integer> Skill;
	}

	public void initTypeList() {
		BaseType = list(Base);
		ComType = list(Com);
	}

	private List<BuildItem> list(Map<String, Type> types) {
		List<BuildItem> items = new ArrayList<BuildItem>();
		if (types == null) {
			return items;
		}
		Map<Integer, String> byType = new TreeMap<Integer, String>();
		for (String key : types.keySet()) {
			byType.put(Integer.valueOf(key), key);
		}
		for (Map.Entry<Integer, String> e : byType.entrySet()) {
			Type t = types.get(e.getValue());
			BuildItem item = new BuildItem();
			item.type = e.getKey();
			item.name = t.Name;
			item.place = t.Place;
			item.placetxt = t.Place == 1 ? "1x1" : "2x2";
			item.state = t.State;
			item.GBcost = t.GB;
			item.GoldCost = t.Gold;
			item.maintainCost = t.Maintain;
			item.skills = t.Skill == null ? new ArrayList<Integer>() : t.Skill;
			items.add(item);
		}
		return items;
	}
}
