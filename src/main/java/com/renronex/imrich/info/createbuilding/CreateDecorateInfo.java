package com.renronex.imrich.info.createbuilding;

import java.util.Map;

/**
 * The nine kinds of decoration a plot can have, numbered 1 to 9, the reply to
 * BuildingUI.GetCreateFixture: for each its name, its price in silver (YCost) and in gold (GCost),
 * the percentage each piece adds (Add) and how many the plot has (Num). limitAdd caps the sum of
 * the additions; pefectAdd caps it once every kind is there and some kind has eight.
 */
public class CreateDecorateInfo {
	public Map<String, Fixture> Fixture;
	public int limitAdd;
	public int pefectAdd;

	public class Fixture {
		public String Name;
		public int YCost;
		public int GCost;
		public int Add;
		public int Num;
	}

	private Fixture get(int type) {
		return Fixture.get(String.valueOf(type));
	}

	public String getName(int type) {
		return get(type).Name;
	}

	public int getYCost(int type) {
		return get(type).YCost;
	}

	public int getGCost(int type) {
		return get(type).GCost;
	}

	public int getAdd(int type) {
		return get(type).Add;
	}

	public int getNum(int type) {
		return get(type).Num;
	}
}
