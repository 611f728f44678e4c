package com.renronex.imrich.info;

/** The time between pushed notices, in seconds (PlayerUI.getPushTime). */
public class PushTimeInfo {
	public int Time;
}
