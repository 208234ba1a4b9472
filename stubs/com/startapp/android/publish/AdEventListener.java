// Stand-in for the StartApp SDK's AdEventListener: told when an ad is ready or failed to load.
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
