// Stand-in for the StartApp SDK's entry point: init only remembers the app id that ads load under.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	static String _appId = null;

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		_appId = appId;
	}
}
