/*
 * Launch activity: it publishes itself as sharedInstance, loads device and package data into
 * AppData, creates PlatformSDK, and then starts platform login.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

import com.jalnedex.util.AppData;

public class MainActivity extends Activity {
	public static MainActivity sharedInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedInstance = this;
		AppData.getInstance().init(this);
		new PlatformSDK(this);
		PlatformLoginUtil.getInstance().login(this);
	}
}
