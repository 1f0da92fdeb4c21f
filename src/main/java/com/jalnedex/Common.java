/*
 * Holds process-wide mutable settings that other classes read and write: the ids AppData reports,
 * the flags and Yfa list filled from login data, and URLs built on one server base.
 */
package com.jalnedex;

import java.util.ArrayList;
import java.util.List;

public class Common {
	public static String APP_ID = "1001";
	public static String PLAFORM_ID = "vivo";
	public static int LANDSCAPE_FLAG = 0;
	public static int AD_FLAG = 0;
	public static int AD_VEDEO_INSERT_TYPE = 0;
	public static int MODULE_FLAG = 0;
	public static List<Yfa> yfaList = new ArrayList<Yfa>();

	// the game's server; the setting game.server points it at another host
	private static String getServer() {
		return System.getProperty("game.server", "http://127.0.0.1:8080");
	}

	/**
	 * The base is read on each call, so ServerTest can change game.server between requests.
	 */
	public static String getLoginAddr() {
		return getServer() + "/login";
	}

	public static String getCallBackUrl() {
		return getServer() + "/pay/notify";
	}
}
