/*
 * Passes a finished order's transaction number to the vivo SDK's delivery report.
 */
package com.jalnedex;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoUnionHelper {
	public static void reportOrderComplete(String transNo, boolean needCallback) {
		VivoUnionSDK.reportOrderComplete(transNo, needCallback);
	}
}
