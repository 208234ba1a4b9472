// Stand-in for cocos2d-x plugin-x's InterfaceAds: the calls that the host makes on an ads plug-in.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {
	void configDeveloperInfo(Hashtable<String, String> devInfo);

	void showAds(Hashtable<String, String> info, int pos);

	void hideAds(Hashtable<String, String> info);

	void spendPoints(int points);

	void queryPoints();

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();
}
