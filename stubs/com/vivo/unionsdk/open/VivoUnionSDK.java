// Stand-in for the vivo union SDK's sign-in and billing service, which can't be had here.
// Sign-in answers with the account that the setting vivo.account names, and cancels when none is set.
// Billing answers unpaid; it logs each order and each reported delivery.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
	private static final String TAG = "VivoUnionSDK";
	// no billing service here: every order stays unpaid
	private static int payResult = -1;
	private static VivoAccountCallback accountCallback;

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
	}

	public static void login(Activity activity) {
		String account = System.getProperty("vivo.account");
		Log.i(TAG, "login " + account);
		if (account == null) {
			accountCallback.onVivoAccountLoginCancel();
		} else {
			accountCallback.onVivoAccountLogin(account, account, UUID.randomUUID().toString());
		}
	}

	public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		Log.i(TAG, "payV2 " + payInfo);
		callback.onVivoPayResult(payResult, new OrderResultInfo(UUID.randomUUID().toString()));
	}

	public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
		payV2(activity, payInfo, callback);
	}

	public static void reportOrderComplete(String transNo, boolean needCallback) {
		Log.i(TAG, "reportOrderComplete " + transNo);
	}
}
