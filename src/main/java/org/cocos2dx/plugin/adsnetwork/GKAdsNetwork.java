/*
 * Base class for each ad network adapter: subclasses supply the banner and interstitial calls,
 * while this class holds the activity and the listener they report to, and turns a position code
 * into frame layout parameters.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.cocos2dx.plugin.GKAdsManager;

public abstract class GKAdsNetwork {
	/**
	 * These position codes match the POS_ constants of GKAdsManager, so its positions pass
	 * straight through.
	 */
	protected final static int POS_CENTER = 0;
	protected final static int POS_TOP = 1;
	protected final static int POS_TOP_LEFT = 2;
	protected final static int POS_TOP_RIGHT = 3;
	protected final static int POS_BOTTOM = 4;
	protected final static int POS_BOTTOM_LEFT = 5;
	protected final static int POS_BOTTOM_RIGHT = 6;
	protected Activity _context;
	protected GKAdsManager _adsManager;
	protected boolean _bannerLoaded = false;
	protected GKAdListener _listener = null;

	public abstract void showBanner(int pos);

	public abstract void hideBanner();

	public abstract void loadInterstitial();

	public abstract void showInterstitial();

	public void onPause() {
	}

	public void onResume() {
	}

	public abstract void onDestroy();

	/**
	 * Banners span the full width at content height, and pos sets only the gravity: for example, 5
	 * gives LEFT | BOTTOM, and any code outside 0 to 6 leaves the default gravity.
	 */
	public FrameLayout.LayoutParams getBannerLayoutParams(int pos){
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		switch (pos) {
		case POS_CENTER:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			break;
		case POS_TOP:
			layoutParams.gravity = Gravity.TOP;
			break;
		case POS_TOP_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POS_TOP_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case POS_BOTTOM:
			layoutParams.gravity = Gravity.BOTTOM;
			break;
		case POS_BOTTOM_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POS_BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			break;
		}
		return layoutParams;
	}

	/**
	 * Subclasses check _listener for null, so any result that arrives before this call is dropped.
	 */
	public void setAdListenner(GKAdListener listener) {
		_listener = listener;
	}
}
