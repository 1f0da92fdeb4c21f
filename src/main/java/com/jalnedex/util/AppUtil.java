/*
 * Returns the app's label as resolved through the package manager.
 */
package com.jalnedex.util;

import android.content.Context;

public class AppUtil {
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
