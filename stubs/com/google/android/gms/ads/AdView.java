// Stand-in for Google Mobile Ads' AdView: a banner view whose load follows AdRequest's rule; once
// destroyed it tells its listener nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String LOG_TAG = "AdView";
	private AdSize _adSize;
	private String _adUnitId;
	private AdListener _listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		_adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		_listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load(getContext(), _adUnitId, () -> _listener, () -> {
		});
	}

	public void pause() {
		Log.d(LOG_TAG, "paused: " + _adUnitId);
	}

	public void resume() {
		Log.d(LOG_TAG, "resumed: " + _adUnitId);
	}

	public void destroy() {
		_listener = null;
	}
}
