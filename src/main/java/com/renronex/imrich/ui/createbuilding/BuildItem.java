package com.renronex.imrich.ui.createbuilding;

import java.util.List;

/**
 * A building type offered on a place: what SelectBuild shows and hands on to CreateBuild. b holds
 * the place's row and column, or the four of a block of four plots (eight values).
 */
public class BuildItem {
	public int type;
	public String name;
	/** 1: one plot; 4: a block of four plots */
	public int place;
	public String placetxt;
	/** 2: it can go up here */
	public int state;
	public String GBcost;
	public String GoldCost;
	public String maintainCost;
	/** the skills its managers can learn, by id */
	public List<Integer> skills;
	public int[] b;
}
