/*
 * Robolectric tests of sign-in at start-up against the stub SDK, where the vivo.account property
 * chooses the signed-in account and Unity messages are read back from the log. They check that the
 * activity registers itself and calls login, that sign-in reaches GameManager.getTempUid, and that
 * the dialog's buttons sign in again or finish.
 */
package com.jalnedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted main-thread work, so its log lines exist before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String unityLog() {
		return ShadowLog.getLogsForTag("Unity").toString();
	}

	@After
	public void noAccount() {
		System.clearProperty("vivo.account");
	}

	@Test
	public void starts() {
		assertSame(start(), MainActivity.sharedInstance);
		assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").toString().contains("login"));
	}

	@Test
	public void signIn() {
		System.setProperty("vivo.account", "42");
		start();
		// Account 42 shows up as the 421001 prefix, and account 7 below gives 71001.
		assertTrue(unityLog().contains("GameManager.getTempUid(421001#yf#Jalnedex#yf##yf#vivo)"));
	}

	@Test
	public void reloginDialog() {
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.setProperty("vivo.account", "7");
		dialog.findViewById(R.id.img_login).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(unityLog().contains("getTempUid(71001#"));

		// With no account the stub cancels sign-in, which leaves a dialog whose exit button
		// finishes this second activity.
		noAccount();
		MainActivity second = start();
		ShadowDialog.getLatestDialog().findViewById(R.id.img_exit).performClick();
		assertTrue(second.isFinishing());
	}
}
