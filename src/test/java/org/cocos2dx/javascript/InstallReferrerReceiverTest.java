/*
 * Checks that an install-referrer broadcast stores its referrer in the "campaign" preferences, and
 * that a broadcast with another action stores nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Android starts the receiver through the app's manifest; nothing registers it here. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {
	@Test
	public void installReferrerBroadcastKeepsTheCampaign() {
		Application app = RuntimeEnvironment.getApplication();
		// Both broadcasts below are addressed to this package, so they reach only the receivers it
		// declares.
		assertEquals("com.elvenix.games.candyzombie", app.getPackageName());

		app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=other"));
		// Broadcasts are delivered on the main looper, so idling it runs the receiver before the
		// preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getSharedPreferences("campaign", Context.MODE_PRIVATE).contains("referrer"));

		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=store&utm_campaign=launch"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=store&utm_campaign=launch",
				app.getSharedPreferences("campaign", Context.MODE_PRIVATE).getString("referrer", null));
	}
}
