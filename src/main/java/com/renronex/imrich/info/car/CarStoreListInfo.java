package com.renronex.imrich.info.car;

/**
 * The car store's list (CarUI.SelectBuyCarList).
 */
public class CarStoreListInfo {
	public CarStoreList[] CarList;

	public static class CarStoreList {
		/** the car, 1-based into car_name_list */
		public int CarItem;
		/** its price in cash */
		public double CarPrice;
		/** income it adds, in per cent */
		public int Add;
		/** commerce it adds */
		public int Commerce;
		/** 1 when the player has it */
		public int IsExist;
	}
}
