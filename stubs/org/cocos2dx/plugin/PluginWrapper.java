// Stand-in for cocos2d-x plugin-x's PluginWrapper: runs plug-in work on the main thread and hands the
// game activity's pause/resume/destroy to every registered PluginListener.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	private static final List<PluginListener> _listeners = new ArrayList<PluginListener>();

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		_listeners.add(listener);
	}

	public static void removeListener(PluginListener listener) {
		_listeners.remove(listener);
	}

	public static void onPause() {
		for (PluginListener listener : new ArrayList<PluginListener>(_listeners)) {
			listener.onPause();
		}
	}

	public static void onResume() {
		for (PluginListener listener : new ArrayList<PluginListener>(_listeners)) {
			listener.onResume();
		}
	}

	public static void onDestroy() {
		// A copy, as each listener may unregister itself here.
		for (PluginListener listener : new ArrayList<PluginListener>(_listeners)) {
			listener.onDestroy();
		}
	}
}
