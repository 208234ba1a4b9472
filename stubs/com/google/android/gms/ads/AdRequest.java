// Stand-in for Google Mobile Ads' AdRequest, with the load that AdView and InterstitialAd share: no ad
// server is asked; an ad "loads" when the device had an active network at the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdRequest {
	static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Reads the listener when the result arrives, so that a destroyed AdView is told nothing. */
	void load(Context context, String adUnitId, final Supplier<AdListener> listener, final Runnable onLoaded) {
		if (adUnitId == null || adUnitId.isEmpty()) {
			throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		final boolean online = info != null && info.isConnected();
		Log.d("AdRequest", "request for " + adUnitId + (online ? ": filled" : ": no network"));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (online) {
				onLoaded.run();
			}
			AdListener current = listener.get();
			if (current != null && online) {
				current.onAdLoaded();
			} else if (current != null) {
				current.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}
}
