/*
 * Singleton of device and build details. init, which MainActivity calls in onCreate, reads the
 * Android ID and the package's version code and name, and until it runs those getters give null or
 * 0. Channel and app id come from Common on each call.
 */
package com.jalnedex.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.jalnedex.Common;

public class AppData {
	private static final AppData instance = new AppData();
	private String did;
	private int aver;
	private String avername;

	public static AppData getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		did = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			aver = info.versionCode;
			avername = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed at 1, separate from the package versionCode that getAver returns.
	 */
	public int getVer() {
		return 1;
	}

	public String getDid() {
		return did;
	}

	public String getCh() {
		return Common.PLAFORM_ID;
	}

	public String getAid() {
		return Common.APP_ID;
	}

	public int getAver() {
		return aver;
	}

	public String getAvername() {
		return avername;
	}
}
