// Stand-in for cocos2d-x plugin-x's PluginListener: the game's activity events that a plug-in receives.
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
	void onResume();

	void onPause();

	void onDestroy();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
