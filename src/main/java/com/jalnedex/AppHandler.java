/*
 * Shares a local-setting flag and exits by finishing the main activity.
 */
package com.jalnedex;

public class AppHandler {
	public static boolean needSetLocal = false;

	public static void exitGame() {
		MainActivity.sharedInstance.finish();
	}
}
