// Stand-in for cocos2d-x plugin-x's AdsWrapper: logs an ads result where the engine would hand it to the game.
package org.cocos2dx.plugin;

import android.util.Log;

public class AdsWrapper {
	public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
		Log.d("AdsWrapper", adapter.getClass().getName() + " result " + code + ": " + msg);
	}
}
