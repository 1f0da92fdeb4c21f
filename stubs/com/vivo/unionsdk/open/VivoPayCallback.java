// Stand-in for the vivo union SDK (see VivoUnionSDK): what billing answers.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
