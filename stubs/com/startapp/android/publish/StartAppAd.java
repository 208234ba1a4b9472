// Stand-in for the StartApp SDK's StartAppAd, with no ad server: a load makes it ready when StartAppSDK.init
// had an app id and the device had an active network at the call; else it fails. Results come on the main looper.
package com.startapp.android.publish;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {
	public enum AdMode {
		OFFERWALL
	}

	private static final String LOG_TAG = "StartAppAd";
	private final Context _context;
	private AdMode _mode = null;
	private boolean _ready = false;

	public StartAppAd(Context context) {
		_context = context;
	}

	public void loadAd(AdMode mode) {
		_mode = mode;
		loadAd((AdEventListener) null);
	}

	public void loadAd(final AdEventListener listener) {
		_ready = false;
		NetworkInfo info = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		final boolean ready = StartAppSDK._appId != null && info != null && info.isConnected();
		new Handler(Looper.getMainLooper()).post(() -> {
			_ready = ready;
			if (listener != null && ready) {
				listener.onReceiveAd(this);
			} else if (listener != null) {
				listener.onFailedToReceiveAd(this);
			}
		});
	}

	public boolean isReady() {
		return _ready;
	}

	public boolean showAd() {
		boolean shown = _ready;
		Log.d(LOG_TAG, (_mode == null ? "ad" : _mode) + (shown ? " shown" : " not ready, nothing shown"));
		_ready = false;
		return shown;
	}

	public void onPause() {
		Log.d(LOG_TAG, "paused");
	}

	public void onResume() {
		Log.d(LOG_TAG, "resumed");
	}
}
