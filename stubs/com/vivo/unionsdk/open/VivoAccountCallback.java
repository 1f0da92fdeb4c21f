// Stand-in for the vivo union SDK (see VivoUnionSDK): what sign-in answers.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String name, String id, String auth);

	void onVivoAccountLogout(int code);

	void onVivoAccountLoginCancel();
}
