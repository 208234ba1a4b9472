/*
 * Prints, for each GKAdsManager call in turn, its return value and the class names of the views in
 * the activity's content frame. Before printing, it drains the main looper so that posted work and
 * ad results have taken effect. Debug mode is on and ShadowLog writes to standard output, so the
 * log lines from the plug-in and the ad classes appear between the steps. It asserts nothing.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does plugin-x's part, and no more, on an Activity under Robolectric: creates the plug-in with the game's
 * activity, configures it, then makes each of its calls, printing what came back and what the activity shows.
 * Run: mvn -B test -Dtest=PluginXExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginXExample {
	private Activity _activity;

	@Test
	public void run() {
		// Set before anything logs, so every log line from the run reaches the console.
		ShadowLog.stream = System.out;
		_activity = Robolectric.buildActivity(Activity.class).setup().get();
		GKAdsManager ads = new GKAdsManager(_activity);
		// Turned on before configuration, so the later unsupported calls are logged too.
		ads.setDebugMode(true);
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		devInfo.put("admobBannerId", "banner-unit");
		devInfo.put("admobInterstitialId", "interstitial-unit");
		devInfo.put("startAppDeveloperId", "dev-id");
		devInfo.put("startAppAppId", "app-id");
		ads.configDeveloperInfo(devInfo);
		step("configDeveloperInfo", null);
		ads.showBanner(GKAdsManager.POS_BOTTOM);
		step("showBanner(POS_BOTTOM)", null);
		ads.showInterstitial();
		step("showInterstitial", null);
		step("showOfferWall", ads.showOfferWall());
		ads.showAdmobBanner(GKAdsManager.POS_TOP);
		step("showAdmobBanner(POS_TOP)", null);
		ads.hideBanner();
		step("hideBanner", null);
		step("getBannerHeight", ads.getBannerHeight());
		step("isNetworkAvailable", ads.isNetworkAvailable());
		step("getSDKVersion", ads.getSDKVersion());
		step("getPluginVersion", ads.getPluginVersion());
		ads.addTestDevice("device-1");
		ads.spendPoints(10);
		ads.queryPoints();
		step("addTestDevice, spendPoints, queryPoints", null);
		PluginWrapper.onPause();
		step("activity paused", null);
		PluginWrapper.onResume();
		step("activity resumed", null);
		PluginWrapper.onDestroy();
		step("activity destroyed", null);
	}

	private void step(String name, Object result) {
		// Drains posted work first, so the listed views reflect the call that was just made.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = _activity.findViewById(android.R.id.content);
		StringBuilder views = new StringBuilder();
		for (int i = 0; i < content.getChildCount(); i++) {
			views.append(' ').append(content.getChildAt(i).getClass().getSimpleName());
		}
		// For calls that return nothing, result is null and only the step's name is printed.
		System.out.println("== " + name + (result == null ? "" : " -> " + result) + "; content:" + views + "\n");
	}
}
