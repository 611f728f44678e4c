package com.renronex.imrich.ui.stock;

/**
 * One day of a stock's K-line: its open, high, low and close prices, its date, and ST, which is 1
 * on a day whose close is not known yet.
 */
public class OHLCEntity {
	private double open;
	private double high;
	private double low;
	private double close;
	private String date;
	private int ST;

	public OHLCEntity(double open, double high, double low, double close, String date, int ST) {
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.date = date;
		this.ST = ST;
	}

	public double getOpen() {
		return open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getClose() {
		return close;
	}

	public String getDate() {
		return date;
	}

	public int getST() {
		return ST;
	}
}
