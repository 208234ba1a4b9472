/*
 * Adapts the StartApp SDK to the network interface and adds an offer wall on top of the banner and
 * interstitial calls. The constructor initialises the SDK, creates the interstitial and offer wall
 * objects and preloads the offer wall; if that throws, the fields stay null and later calls end in
 * their own catch blocks. Load results go to the listener tagged SMART_BANNER or INTERSTITIAL.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import org.cocos2dx.plugin.PluginWrapper;

public class GKAdsStartApp extends GKAdsNetwork {

	private static final String LOG_TAG = "GKAdsNetwork";
	private Banner _banner = null;
	private StartAppAd _interstitial = null;
	private StartAppAd _offerWall = null;

	public GKAdsStartApp(Activity context, String developerId, String appId) {
		_context = context;
		try {
			StartAppSDK.init(_context, developerId, appId, true);
			_interstitial = new StartAppAd(_context);
			_offerWall = new StartAppAd(_context);
			_offerWall.loadAd(StartAppAd.AdMode.OFFERWALL);
		} catch (Exception e) {
		}
	}

	/**
	 * A new banner is created only when none exists; it reports receive and failure events to the
	 * listener and ignores clicks.
	 */
	@Override
	public void showBanner(int pos) {
		try {
			if (_banner != null) {
				hideBanner();
			} else {
				_banner = new Banner(_context);
				_banner.setBannerListener(new BannerListener() {
					@Override
					public void onReceiveAd(View view) {
						if (_listener != null) {
							_listener.onAdLoaded(GKAdType.SMART_BANNER);
						}
					}

					@Override
					public void onFailedToReceiveAd(View view) {
						if (_listener != null) {
							_listener.onAdFailedToLoad(GKAdType.SMART_BANNER);
						}
					}

					@Override
					public void onClick(View view) {
					}
				});

				// The height is 50 times the display density, for example 50 * 2.0 = 100 pixels.
				DisplayMetrics metrics = new DisplayMetrics();
				_context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				FrameLayout.LayoutParams layoutParams = getBannerLayoutParams(pos);
				// fixed 50dp banner height
				layoutParams.height = (int) (50 * metrics.density);
				_context.addContentView(_banner, layoutParams);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the banner from its parent if it is attached and drops the reference either way, so
	 * showBanner builds a fresh one.
	 */
	@Override
	public void hideBanner() {
		try {
			if (_banner != null) {
				ViewGroup obj = (ViewGroup) _banner.getParent();
				if (obj != null) {
					obj.removeView(_banner);
					_banner = null;
				}
				_banner = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reuses the single StartAppAd made in the constructor and registers a new event listener for
	 * each load.
	 */
	@Override
	public void loadInterstitial() {
		try {
			_interstitial.loadAd(new AdEventListener() {
				@Override
				public void onReceiveAd(Ad arg0) {
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.INTERSTITIAL);
					}
				}

				@Override
				public void onFailedToReceiveAd(Ad arg0) {
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.INTERSTITIAL);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public void showInterstitial() {
		try {
			if (_interstitial != null) {
				if (_interstitial.isReady()) {
					_interstitial.showAd();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The return value is the readiness seen on the calling thread. The show runs later on the
	 * main thread, checks readiness again, and then requests the next offer wall.
	 */
	public boolean showOfferWall() {
		boolean bRet = false;
		try {
			if (_offerWall != null && _offerWall.isReady()) {
				bRet = true;
			}
		} catch (Exception e) {
		}
		
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	try {
	        		if(_offerWall.isReady()){
	        			_offerWall.showAd();
	        		}
					_offerWall.loadAd(StartAppAd.AdMode.OFFERWALL);
			    }catch (Exception e) {
			    }
            }
        });
		return bRet;
	}

	/**
	 * Only the interstitial gets the lifecycle calls; the banner and the offer wall do not.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			_interstitial.onPause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			_interstitial.onResume();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		try {
			hideBanner();
		} catch (Exception e) {
		}
	}
}
