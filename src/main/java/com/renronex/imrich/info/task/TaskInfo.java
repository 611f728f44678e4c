package com.renronex.imrich.info.task;

import com.renronex.imrich360.R;

/**
 * One daily task of MissionDayUI.MissionDayList: what it asks, what it gives, and how far the
 * player has got with it.
 */
public class TaskInfo {
	/** under way */
	public static final int STATE_OPEN = 0;
	/** done, its reward waiting to be taken */
	public static final int STATE_DONE = 1;
	/** its reward taken */
	public static final int STATE_TAKEN = 2;

	public int MissionId;
	public String Title;
	/** what the task asks */
	public String Target;
	/** what it gives */
	public String Award;
	public int State;

	public String getTitle() {
		return Title;
	}

	/** The icon of its state. */
	public int getResid() {
		switch (State) {
		case STATE_DONE:
			return R.drawable.pub_ico_receive;
		case STATE_TAKEN:
			return R.drawable.pub_ico_accept;
		default:
			return R.drawable.ico_hourglasses;
		}
	}
}
