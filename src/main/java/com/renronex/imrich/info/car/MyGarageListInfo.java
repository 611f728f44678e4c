package com.renronex.imrich.info.car;

/**
 * A garage (CarUI.SelectMyGarageList, CarUI.SelectOtherGarageList): its cars, then its free
 * parking places.
 */
public class MyGarageListInfo {
	private CarList[] CarList;
	/** the free parking places, by number */
	private int[] CarSeat;

	public CarList[] getCarList() {
		return CarList;
	}

	public int[] getCarSeat() {
		return CarSeat;
	}

	public static class CarList {
		public int CarItem;
		/** its value in cash */
		public double CarPrice;
		public int Add;
		public int Commerce;
	}
}
