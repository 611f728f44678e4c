/*
 * Plain holder that pairs a Long count, an int id and a TextView; it only stores and returns the
 * three values.
 */
package com.renronex.imrich.ui.stock;

import android.widget.TextView;

public class CountdownBean {
	Long miao;
	int Bid;
	TextView timeTv;
	public Long getMiao() {
		return miao;
	}
	public void setMiao(Long miao) {
		this.miao = miao;
	}
	public void setBid(int bid) {
		Bid = bid;
	}
	public int getBid() {
		return Bid;
	}
	public TextView getTimeTv() {
		return timeTv;
	}
	public void setTimeTv(TextView timeTv) {
		this.timeTv = timeTv;
	}
	
	
}
