/*
 * Robolectric tests of payPlatform against the stub SDK, read back from its log. By default the
 * stub answers unpaid, so no delivery report or payOkCallBack may follow.
 */
package com.jalnedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	static String pay() {
		LoginTest.start();
		// Split on '#': Gem gives product name and description, 6 the amount, o1 the order number,
		// g1 the ext info and sig1 the signature, as unpaid asserts.
		PlatformSDK.payPlatform("Gem#6#o1#g1#sig1");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("VivoUnionSDK").toString();
	}

	@Test
	public void unpaid() {
		String vivo = pay();
		assertTrue(vivo.contains("cpOrderNo=o1, notifyUrl=http://127.0.0.1:8080/pay/notify, orderAmount=6, "
				+ "productName=Gem, productDesc=Gem, extInfo=g1, vivoSignature=sig1"));
		assertFalse(vivo.contains("reportOrderComplete"));
		assertFalse(LoginTest.unityLog().contains("payOkCallBack"));
	}

	@Test
	public void paid() throws Exception {
		// Reflection sets the stub's private payResult to 0 so billing answers paid, then puts -1
		// back.
		Field result = VivoUnionSDK.class.getDeclaredField("payResult");
		result.setAccessible(true);
		result.setInt(null, 0);
		String vivo = pay();
		result.setInt(null, -1);
		assertTrue(vivo.contains("reportOrderComplete "));
		// A paid order reports delivery to the SDK and tells the game payOkCallBack(1).
		assertTrue(LoginTest.unityLog().contains("GameManager.payOkCallBack(1)"));
	}
}
