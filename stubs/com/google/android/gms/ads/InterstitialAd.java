// Stand-in for Google Mobile Ads' InterstitialAd: loads by AdRequest's rule; show() logs and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private final Context _context;
	private String _adUnitId;
	private AdListener _listener;
	private boolean _loaded = false;

	public InterstitialAd(Context context) {
		_context = context;
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		_listener = listener;
	}

	public void loadAd(AdRequest request) {
		_loaded = false;
		request.load(_context, _adUnitId, () -> _listener, () -> _loaded = true);
	}

	public boolean isLoaded() {
		return _loaded;
	}

	public void show() {
		Log.d("InterstitialAd", _loaded ? "shown: " + _adUnitId : "not loaded, nothing shown");
		_loaded = false;
	}
}
