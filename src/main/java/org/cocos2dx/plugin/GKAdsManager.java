/*
 * Coordinates banner and interstitial ads across a set of ad networks, acting both as the ads
 * interface the game calls and as the listener every network reports back to. configDeveloperInfo
 * must run first: it builds the network array and the index arrays that pick which networks serve
 * banners and interstitials, then starts the first interstitial load. Show and load requests are
 * posted to the main thread, rotate through those index arrays, and set loading flags that
 * onAdLoaded and onAdFailedToLoad clear, with a retry on failure while a connection exists. The
 * activity and the listener instance sit in static fields shared by all instances.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.cocos2dx.plugin.adsnetwork.GKAdListener;
import org.cocos2dx.plugin.adsnetwork.GKAdType;
import org.cocos2dx.plugin.adsnetwork.GKAdsAdmob;
import org.cocos2dx.plugin.adsnetwork.GKAdsNetwork;
import org.cocos2dx.plugin.adsnetwork.GKAdsStartApp;

public class GKAdsManager implements InterfaceAds, PluginListener, GKAdListener {

	private static final String LOG_TAG = "GKAdsManager";
	public static final int POS_CENTER = 0;
	public static final int POS_TOP = 1;
	public static final int POS_TOP_LEFT = 2;
	public static final int POS_TOP_RIGHT = 3;
	public static final int POS_BOTTOM = 4;
	public static final int POS_BOTTOM_LEFT = 5;
	public static final int POS_BOTTOM_RIGHT = 6;
	/**
	 * Static, so the activity of the most recently constructed instance is the one every instance
	 * uses.
	 */
	private static Activity mContext = null;
	private static boolean bDebug = false;
	/**
	 * The most recently constructed instance, which is passed to each network as its listener and
	 * to AdsWrapper.
	 */
	private static GKAdsManager mAdapter = null;
	/**
	 * Built by configDeveloperInfo, so it is null before that runs and again after onDestroy.
	 */
	private GKAdsNetwork[] _adsNetworks;
	/**
	 * Indices into _adsNetworks for the networks that serve banners, stepped through by
	 * showBanner.
	 */
	private int[] _adsBanner;
	private int[] _adsInterstitial;
	private boolean _bannerLoading = false;
	/**
	 * Entry of _adsBanner whose network reported a loaded banner, or -1 while there is none.
	 */
	private int _bannerLoaded = -1;
	private int _currentBanner = 0;
	private int _currentPos = 0;
	private boolean _interstitialLoading = false;
	/**
	 * Entry of _adsInterstitial that holds a ready interstitial, or -1; showInterstitial shows an
	 * ad only when this is not -1.
	 */
	private int _interstitialLoaded = -1;
	private int _currentInterstitial = 0;
	private String mPublishID = "";
	private Set<String> mTestDevices = null;

	private WindowManager mWm = null;

	/**
	 * The context must be an Activity or the cast throws; registering as a PluginListener lets
	 * PluginWrapper deliver the lifecycle callbacks below.
	 */
	public GKAdsManager(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
		PluginWrapper.addListener(this);
	}

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "6.3.1";
	}

	/**
	 * Records which rotation slot succeeded and clears the pending flag, so that loadInterstitial
	 * may start again; a banner result also reports code 1 to AdsWrapper.
	 */
	@Override
	public void onAdLoaded(GKAdType type) {
		if (type == GKAdType.SMART_BANNER) {
			_bannerLoaded = _currentBanner;
			_bannerLoading = false;
			AdsWrapper.onAdsResult(mAdapter, 1, "");
		} else if (type == GKAdType.INTERSTITIAL) {
			_interstitialLoaded = _currentInterstitial;
			_interstitialLoading = false;
		}
	}

	/**
	 * While a connection exists, a failed banner is retried through showBanner at the last
	 * position, which moves on to the next banner network, and a failed interstitial through
	 * loadInterstitial. Offline, nothing is retried until the next request.
	 */
	@Override
	public void onAdFailedToLoad(GKAdType type) {
		if (type == GKAdType.SMART_BANNER) {
			_bannerLoading = false;
			if (isNetworkAvailable()) {
				showBanner(_currentPos);
			}
		} else if (type == GKAdType.INTERSTITIAL) {
			_interstitialLoading = false;
			if (isNetworkAvailable()) {
				loadInterstitial();
			}
		}
	}

	/**
	 * The hide task is posted before the show task, so on the main thread every banner network is
	 * cleared before the new banner is requested.
	 */
	public void showBanner(final int pos) {
		hideBanner();

		// With _adsBanner = {0}, as configDeveloperInfo sets it, (0 + 1) % 1 = 0, so each call
		// reuses network 0; with two entries the slot would alternate 1, 0, 1.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// rotate to the next configured banner network
				_currentBanner = (_currentBanner + 1) % _adsBanner.length;
				_currentPos = pos;
				_bannerLoading = true;
				_bannerLoaded = -1;
				_adsNetworks[_adsBanner[_currentBanner]].showBanner(pos);
			}
		});
	}

	/**
	 * Hides the banner on every network listed in _adsBanner, not only on the current one.
	 */
	public void hideBanner() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < _adsBanner.length; i++) {
					_adsNetworks[_adsBanner[i]].hideBanner();
				}
			}
		});
	}

	/**
	 * Any exception is logged and swallowed, so later calls may find the arrays unset or only
	 * partly filled; a missing key passes a null id to its network.
	 */
	@Override
	public void configDeveloperInfo(final Hashtable<String, String> devInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					_adsNetworks = new GKAdsNetwork[2];
					_adsNetworks[0] = new GKAdsAdmob(mContext, devInfo.get("admobBannerId"),
							devInfo.get("admobInterstitialId"));
					_adsNetworks[1] = new GKAdsStartApp(mContext, devInfo.get("startAppDeveloperId"),
							devInfo.get("startAppAppId"));
					// Only network 0 is listed for banners and interstitials; the length of these
					// arrays is the rotation modulus.
					_adsBanner = new int[] { 0 };
					_adsInterstitial = new int[] { 0 };
					_currentBanner = 0;
					_currentInterstitial = 0;
					for (int i = 0; i < _adsNetworks.length; i++) {
						_adsNetworks[i].setAdListenner(mAdapter);
					}
					// Starts the first interstitial load so that one can be ready by the first
					// showInterstitial.
					mAdapter.loadInterstitial();
				} catch (Exception e) {
					LogE("initAppInfo, The format of appInfo is wrong", e);
				}
			}
		});
	}

	@Override
	public void showAds(final Hashtable<String, String> info, final int pos) {
		showBanner(pos);
	}

	@Override
	public void hideAds(Hashtable<String, String> info) {
		hideBanner();
	}

	@Override
	public void spendPoints(int points) {
		LogD("Admob not support spend points!");
	}

	@Override
	public void queryPoints() {
		LogD("Admob not support query points!");
	}

	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	public boolean isNetworkAvailable() {
		boolean bRet = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null) {
				bRet = cm.getActiveNetworkInfo().isConnectedOrConnecting();
			}
		} catch (Exception e) {
		}

		return bRet;
	}

	/**
	 * Falls back to 110 pixels if the SDK height lookup throws.
	 */
	public float getBannerHeight() {
		float ret = 110f;
		try {
			ret = AdSize.SMART_BANNER.getHeightInPixels(mContext);
		} catch (Exception e) {
		}
		return ret;
	}

	public Activity getContext() {
		return mContext;
	}

	public void showAdmobBanner(final int pos) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				_adsNetworks[1].showBanner(pos);
			}
		});
	}

	public void loadInterstitial() {
		// Skips while a load is pending; onAdLoaded, onAdFailedToLoad or a failed start clears the flag.
		if (_interstitialLoading) {
			return;
		}
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					_interstitialLoading = true;
					_interstitialLoaded = -1;
					_currentInterstitial = (_currentInterstitial + 1) % _adsInterstitial.length;
					_adsNetworks[_adsInterstitial[_currentInterstitial]].loadInterstitial();
				} catch (Exception e) {
					_interstitialLoading = false;
				}
			}
		});
	}

	/**
	 * Shows the ad from the slot that reported loaded and then asks for the next one; a failed
	 * show is ignored. With nothing loaded, it only starts a load.
	 */
	public void showInterstitial() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (_interstitialLoaded > -1) {
					try {
						_adsNetworks[_adsInterstitial[_interstitialLoaded]].showInterstitial();
						loadInterstitial();
					} catch (Exception e) {
					}
				} else {
					loadInterstitial();
				}
			}
		});
	}

	/**
	 * Creates the set on first use; an id added twice is stored once.
	 */
	public void addTestDevice(String deviceID) {
		LogD("addTestDevice invoked : " + deviceID);

		if (null == mTestDevices) {
			mTestDevices = new HashSet<String>();
		}

		mTestDevices.add(deviceID);
	}

	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}

	/**
	 * The lifecycle calls forward to every network and need _adsNetworks already built by
	 * configDeveloperInfo.
	 */
	@Override
	public void onPause() {
		for (int i = 0; i < _adsNetworks.length; i++) {
			_adsNetworks[i].onPause();
		}
	}

	@Override
	public void onResume() {
		for (int i = 0; i < _adsNetworks.length; i++) {
			_adsNetworks[i].onResume();
		}
	}

	/**
	 * Clears _adsNetworks and unregisters, so this instance receives no further plugin callbacks.
	 */
	@Override
	public void onDestroy() {
		for (int i = 0; i < _adsNetworks.length; i++) {
			_adsNetworks[i].onDestroy();
		}
		_adsNetworks = null;
		PluginWrapper.removeListener(this);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Returns whether the offer wall was ready at call time; the cast requires network 1 to be the
	 * StartApp instance that configDeveloperInfo creates.
	 */
	public boolean showOfferWall(){
		return ((GKAdsStartApp)_adsNetworks[1]).showOfferWall();
	}
}
