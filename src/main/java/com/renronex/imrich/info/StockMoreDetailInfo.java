package com.renronex.imrich.info;

/**
 * 股票存在期间的涨跌情况
 */
public class StockMoreDetailInfo {

	/**
	 * Values are held as strings, so flags must be compared as text or parsed first. Rows may
	 * differ in length.
	 */
	public String[][] L; // 涨跌信息 0:平盘 1:涨板 2:跌
}
