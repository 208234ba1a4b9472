/*
 * Exercises GKAdsManager under Robolectric and reads its effects from the activity's content views
 * and from the log lines written by the ad classes and AdsWrapper. Plug-in work and ad results are
 * posted to the main looper, so each call is followed by idle, or by step where a failed load
 * might be retried without end. Connectivity is switched through the shadow ConnectivityManager,
 * because AdRequest and StartAppAd decide success from the active network at the moment a load is
 * requested.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Drives GKAdsManager as plugin-x does: created with the game's activity, then configDeveloperInfo. */
@RunWith(RobolectricTestRunner.class)
public class GKAdsManagerTest {
	private Activity _activity;
	private GKAdsManager _manager;
	private ConnectivityManager _cm;
	private NetworkInfo _network;
	/**
	 * The AdMob ids given here reappear in the AdRequest, AdView and InterstitialAd log lines that
	 * the tests count.
	 */
	private Hashtable<String, String> _devInfo = new Hashtable<String, String>();

	@Before
	public void setUp() {
		_activity = Robolectric.buildActivity(Activity.class).setup().get();
		_cm = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that online(true) can restore the same active network after online(false) has
		// cleared it.
		_network = _cm.getActiveNetworkInfo();
		_manager = new GKAdsManager(_activity);
		_devInfo.put("admobBannerId", "banner-unit");
		_devInfo.put("admobInterstitialId", "interstitial-unit");
		_devInfo.put("startAppDeveloperId", "dev-id");
		_devInfo.put("startAppAppId", "app-id");
		_manager.configDeveloperInfo(_devInfo);
		// Runs the posted work and load results, so each test starts after configuration's
		// preloads have finished.
		idle();
	}

	@After
	public void tearDown() {
		// The game's activity ends, as it would between tests.
		PluginWrapper.onDestroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs at most n main-thread tasks, so that a retry loop can't run on for ever. */
	private static void step(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private void online(boolean on) {
		// With null, getActiveNetworkInfo returns null, and AdRequest and StartAppAd both treat
		// that as offline.
		shadowOf(_cm).setActiveNetworkInfo(on ? _network : null);
	}

	private List<View> content(Class<?> type) {
		// Only direct children of the content frame are counted, because that is where the banners
		// are expected to be added.
		ViewGroup content = _activity.findViewById(android.R.id.content);
		List<View> found = new ArrayList<View>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				found.add(content.getChildAt(i));
			}
		}
		return found;
	}

	private static int logs(String tag, String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matches on a substring, so "result 1" also matches a line such as
			// "org.cocos2dx.plugin.GKAdsManager result 1: ...".
			n += item.msg.contains(text) ? 1 : 0;
		}
		return n;
	}

	private static int gravity(View view) {
		// Throws ClassCastException unless the view was added with FrameLayout.LayoutParams.
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}

	@Test
	public void configDeveloperInfoPreloadsInterstitialAndOfferWall() {
		// A single show right after setUp can log "shown" only if configuration had already loaded
		// an interstitial.
		_manager.showInterstitial();
		idle();
		assertEquals(1, logs("InterstitialAd", "shown: interstitial-unit"));
		// Expected to be true because the offer wall became ready during setUp.
		assertTrue(_manager.showOfferWall());
	}

	@Test
	public void showBannerAndShowAdsAddALoadedAdMobBannerAtThePosition() {
		_manager.showBanner(GKAdsManager.POS_BOTTOM);
		idle();
		assertEquals(Gravity.BOTTOM, gravity(content(AdView.class).get(0)));
		// AdsWrapper logs the adapter's full class name, so this substring matches the result that
		// the loaded banner reports.
		assertEquals(1, logs("AdsWrapper", "GKAdsManager result 1: "));

		_manager.showAds(new Hashtable<String, String>(), GKAdsManager.POS_TOP_LEFT);
		idle();
		// A second show moves the existing banner instead of adding another: there is still one
		// AdView, now at the top left.
		assertEquals(1, content(AdView.class).size());
		assertEquals(Gravity.LEFT | Gravity.TOP, gravity(content(AdView.class).get(0)));
		// The second show reports result 1 again, giving two matches in total.
		assertEquals(2, logs("AdsWrapper", "result 1"));
	}

	@Test
	public void hideBannerAndHideAdsRemoveTheBanner() {
		_manager.showBanner(GKAdsManager.POS_TOP);
		idle();
		_manager.hideBanner();
		idle();
		assertTrue(content(AdView.class).isEmpty());

		_manager.showBanner(GKAdsManager.POS_TOP);
		idle();
		_manager.hideAds(new Hashtable<String, String>());
		idle();
		assertTrue(content(AdView.class).isEmpty());
	}

	@Test
	public void failedBannerIsRetriedOnlyWhileOnline() {
		online(false);
		_manager.showBanner(GKAdsManager.POS_BOTTOM);
		// Twenty tasks are enough for any retry to be made; the single logged request shows that
		// the offline failure was not retried.
		step(20);
		assertEquals(1, logs("AdRequest", "banner-unit: no network"));
		assertEquals(0, logs("AdsWrapper", "result 1"));

		// Offline at the request, online again when the failure arrives: the retry loads.
		_manager.showBanner(GKAdsManager.POS_BOTTOM);
		// AdRequest decides the outcome when the request is made, but it delivers the failure
		// later on the looper, and by then the network is back.
		step(2);
		online(true);
		idle();
		assertEquals(1, logs("AdsWrapper", "result 1"));
		assertEquals(1, content(AdView.class).size());
	}

	@Test
	public void showInterstitialShowsTheLoadedOneAndLoadsTheNext() {
		_manager.showInterstitial();
		idle();
		_manager.showInterstitial();
		idle();
		// InterstitialAd.show clears its loaded flag, so the second log depends on the reload that
		// the first show started.
		assertEquals(2, logs("InterstitialAd", "shown: interstitial-unit"));
	}

	@Test
	public void interstitialWithNothingLoadedStartsALoadAndFailuresRetryOnlyOnline() {
		online(false);
		_manager.showInterstitial();
		step(20);
		// The next load failed offline and is not retried, so nothing is loaded now.
		_manager.showInterstitial();
		step(20);
		// One failed request comes from the reload after the first show, and one from the second
		// show, which found nothing loaded.
		assertEquals(2, logs("AdRequest", "interstitial-unit: no network"));
		// A show() on an unloaded ad would log "not loaded, nothing shown", which also contains
		// "shown". A count of one therefore also means the manager did not call show() on an
		// unloaded ad.
		assertEquals(1, logs("InterstitialAd", "shown"));

		// That load fails too, but the failure arrives online and is retried.
		_manager.showInterstitial();
		step(2);
		online(true);
		idle();
		// Still one, because the show made while nothing was loaded only started a load, and that
		// load is the one retried online.
		assertEquals(1, logs("InterstitialAd", "shown"));
		_manager.showInterstitial();
		idle();
		assertEquals(2, logs("InterstitialAd", "shown"));
	}

	@Test
	public void interstitialAskedForBeforeConfigDeveloperInfoLoadsOnceConfigured() {
		// This manager has no ad unit ids yet, and AdRequest.load throws IllegalStateException
		// when none is set, so any such request here would fail the test.
		GKAdsManager manager = new GKAdsManager(_activity);
		manager.showInterstitial();
		idle();
		manager.configDeveloperInfo(_devInfo);
		idle();
		manager.showInterstitial();
		idle();
		// Exactly one, so the show made before configuration displayed nothing.
		assertEquals(1, logs("InterstitialAd", "shown: interstitial-unit"));
	}

	@Test
	public void offerWallShowsWhenReadyAndLoadsTheNext() {
		assertTrue(_manager.showOfferWall());
		idle();
		assertTrue(_manager.showOfferWall());
		online(false);
		// The load requested by the second show has not run yet, so it runs during this idle with
		// the network gone and StartAppAd reports failure.
		idle();
		// The next offer wall failed offline.
		assertFalse(_manager.showOfferWall());
		idle();
		assertEquals(2, logs("StartAppAd", "OFFERWALL shown"));
	}

	@Test
	public void showAdmobBannerTogglesTheStartAppBanner() {
		_manager.showAdmobBanner(GKAdsManager.POS_BOTTOM_RIGHT);
		idle();
		// The Banner loads once it is attached to the window, and its success produces the result
		// 1 line.
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, gravity(content(Banner.class).get(0)));
		assertEquals(1, logs("AdsWrapper", "result 1"));

		_manager.showAdmobBanner(GKAdsManager.POS_BOTTOM_RIGHT);
		idle();
		// A second call while the banner is showing removes it instead of moving it.
		assertTrue(content(Banner.class).isEmpty());
	}

	@Test
	public void lifecycleReachesEveryNetworkAndDestroyUnregisters() {
		_manager.showBanner(GKAdsManager.POS_TOP);
		idle();
		PluginWrapper.onPause();
		PluginWrapper.onResume();
		// Exactly one of each: both the banner's AdView and the StartApp ad follow the activity's
		// pause and resume.
		assertEquals(1, logs("AdView", "paused: banner-unit"));
		assertEquals(1, logs("StartAppAd", "paused"));
		assertEquals(1, logs("AdView", "resumed: banner-unit"));
		assertEquals(1, logs("StartAppAd", "resumed"));

		PluginWrapper.onDestroy();
		// After onDestroy, no AdView is left in the content frame.
		assertTrue(content(AdView.class).isEmpty());
		// Still registered, the manager would fail here on its cleared networks.
		PluginWrapper.onPause();
	}

	@Test
	public void queriesAndSettings() {
		// 50 matches AdSize's middle band (50 dp for a display 401 to 720 dp high) at density 1.
		assertEquals(50f, _manager.getBannerHeight(), 0f);
		assertTrue(_manager.isNetworkAvailable());
		online(false);
		assertFalse(_manager.isNetworkAvailable());
		assertEquals("6.3.1", _manager.getSDKVersion());
		assertEquals("0.2.0", _manager.getPluginVersion());

		_manager.setDebugMode(false);
		_manager.spendPoints(5);
		// With debug mode off, an unsupported call logs nothing under the GKAdsManager tag.
		assertEquals(0, logs("GKAdsManager", "not support"));
		_manager.setDebugMode(true);
		_manager.spendPoints(5);
		_manager.queryPoints();
		_manager.addTestDevice("device-1");
		// Once debug mode is on, spendPoints and queryPoints each log "not support", and
		// addTestDevice logs its id.
		assertEquals(2, logs("GKAdsManager", "not support"));
		assertEquals(1, logs("GKAdsManager", "device-1"));
	}
}
