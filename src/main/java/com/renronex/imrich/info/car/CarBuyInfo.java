package com.renronex.imrich.info.car;

/**
 * The reply to buying a car (CarUI.BuyCar). CarSateInfo is the car the player now drives,
 * {"CarItem": n}, or a number when there is none.
 */
public class CarBuyInfo {
	public Object CarSateInfo;
}
