package org.cocos2dx.plugin.adsnetwork;

/**
 * Told by each GKAdsNetwork when one of its ads has loaded or failed to load.
 */
public interface GKAdListener {
	void onAdLoaded(GKAdType type);

	void onAdFailedToLoad(GKAdType type);
}
