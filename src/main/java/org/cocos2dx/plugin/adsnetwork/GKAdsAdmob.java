/*
 * Serves banners and interstitials through the Google Mobile Ads SDK and passes each load result,
 * tagged with its ad type, to the listener held by the base class. Each show or load builds a
 * fresh ad object, so only the newest banner and interstitial are kept, and every SDK exception is
 * swallowed.
 */
package org.cocos2dx.plugin.adsnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GKAdsAdmob extends GKAdsNetwork {
	private String _bannerId;
	private String _interstitialId;
	private AdView _banner = null;
	private InterstitialAd _interstitial = null;

	public GKAdsAdmob(Activity context, String bannerId, String interstitialId) {
		_context = context;
		_bannerId = bannerId;
		_interstitialId = interstitialId;
	}

	/**
	 * Destroys any earlier banner, then adds a new smart banner to the activity's content view at
	 * the gravity for pos and requests an ad; the later TRANSPARENT call decides the background.
	 */
	@Override
	public void showBanner(final int pos) {
		try {
			if (_banner != null) {
				_banner.destroy();
			}

			_banner = new AdView(_context);
			_banner.setAdSize(AdSize.SMART_BANNER);

			_banner.setAdUnitId(_bannerId);
			_banner.setBackgroundColor(Color.BLACK);
			_banner.setBackgroundColor(Color.TRANSPARENT);
			_banner.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.SMART_BANNER);
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.SMART_BANNER);
					}
				}
			});

			_context.addContentView(_banner, getBannerLayoutParams(pos));
			AdRequest adRequest = new AdRequest.Builder().build();
			_banner.loadAd(adRequest);

		} catch (Exception e) {
		}
	}

	/**
	 * Detaching the view and setting it to null lets the next showBanner build a new one; destroy
	 * runs even when the view had no parent.
	 */
	@Override
	public void hideBanner() {
		try {
			if (_banner != null) {
				ViewGroup obj = (ViewGroup) _banner.getParent();
				if (obj != null) {
					obj.removeView(_banner);
				}
				_banner.destroy();
				_banner = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces any earlier interstitial object, so showInterstitial sees only the newest one.
	 */
	@Override
	public void loadInterstitial() {
		try {
			_interstitial = new InterstitialAd(_context);
			_interstitial.setAdUnitId(_interstitialId);

			_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					if (_listener != null) {
						_listener.onAdLoaded(GKAdType.INTERSTITIAL);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (_listener != null) {
						_listener.onAdFailedToLoad(GKAdType.INTERSTITIAL);
					}
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			_interstitial.loadAd(adRequest);
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing unless the newest interstitial has finished loading.
	 */
	@Override
	public void showInterstitial() {
		try {
			if (_interstitial != null) {
				if (_interstitial.isLoaded()) {
					_interstitial.show();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			if (_banner != null) {
				_banner.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (_banner != null) {
				_banner.resume();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only the banner is released; the interstitial reference is left as it is.
	 */
	@Override
	public void onDestroy() {
		try {
			hideBanner();
		} catch (Exception e) {
		}
	}
}
