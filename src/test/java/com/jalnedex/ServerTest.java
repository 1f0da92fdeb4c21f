/*
 * Robolectric tests of PlatformLoginUtil. loginCheck posts the token plus AppData's device and
 * version fields to the login URL and answers through a Handler, and initGameData copies login
 * JSON into Common and AppHandler. Requests go to a LoginServer stub on a free loopback port,
 * reached by setting game.server.
 */
package com.jalnedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import gameserver.LoginServer;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	/**
	 * Returns the first message the handler gets, or null after the wait runs out. Message.obtain
	 * copies it because Android recycles the original once handleMessage returns.
	 */
	static Message check(String token, int port) throws Exception {
		System.setProperty("game.server", "http://127.0.0.1:" + port);
		final Message[] got = new Message[1];
		PlatformLoginUtil.getInstance().loginCheck(token, "sso", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		});
		// At most 100 rounds of 50 ms, about 5 s, idling the main looper each round so the handler
		// can run.
		for (int i = 0; i < 100 && got[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.clearProperty("game.server");
		return got[0];
	}

	@Test
	public void loginCheck() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
		LoginTest.start();
		HttpServer server = LoginServer.start("{\"resultCode\":1001}");
		try {
			Message msg = check("tok", server.getAddress().getPort());
			assertEquals(0, msg.what);
			assertEquals("{\"resultCode\":1001}", msg.getData().getString("data"));
			assertTrue(ShadowLog.getLogsForTag("LoginServer").toString().contains(
					"POST /login tn=tok&sd=sso&did=d1&ver=1&ch=vivo&aid=1001&avc=1&avn=1.0"));
			// An empty tn makes the stub answer 400, and loginCheck then reports what -1.
			assertEquals(-1, check("", server.getAddress().getPort()).what);
		} finally {
			server.stop(0);
		}
		// The port is bound and then freed, so nothing listens and the failed connection also
		// gives -1.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertEquals(-1, check("tok", closed.getLocalPort()).what);
	}

	static void init(String json) throws Exception {
		PlatformLoginUtil.getInstance().initGameData(new JSONObject("{ac:1,wp:1,dp:1," + json + "}"));
	}

	@Test
	public void initGameData() throws Exception {
		Common.MODULE_FLAG = 0;
		// Here ad:25 gives AD_FLAG 5, and md:2 gives MODULE_FLAG 2 and sets needSetLocal.
		init("ad:25,md:2,adst:[{ytTitle:'a',ytType:1},{ytUrl:'b'}]");
		assertEquals(5, Common.AD_FLAG);
		assertEquals(2, Common.AD_VEDEO_INSERT_TYPE);
		assertTrue(AppHandler.needSetLocal);
		assertEquals(2, Common.MODULE_FLAG);
		assertEquals(2, Common.yfaList.size());

		AppHandler.needSetLocal = false;
		// md:0 leaves MODULE_FLAG at 2 and needSetLocal false, while ad:3 gives 3.
		init("ad:3,md:0");
		assertEquals(3, Common.AD_FLAG);
		assertFalse(AppHandler.needSetLocal);
		assertEquals(2, Common.MODULE_FLAG);

		// Without the ac, wp and dp keys that init adds, neither flag changes.
		PlatformLoginUtil.getInstance().initGameData(new JSONObject("{ad:7,md:9}"));
		assertEquals(3, Common.AD_FLAG);
		assertEquals(2, Common.MODULE_FLAG);
	}
}
