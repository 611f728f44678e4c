package com.renronex.imrich.data;

/**
 * Start-up settings. The manager server's address comes from the setting "imrich.manager"
 * (a system property), pointing at this machine unless set otherwise.
 */
public class Init {
	public static String MANAGERURL = System.getProperty("imrich.manager", "http://localhost:18080/amf");

	/** 选择的语言种类 */
	public static int LANGUAGE = 1;
}
