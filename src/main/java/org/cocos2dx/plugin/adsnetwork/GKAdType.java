/*
 * Kinds of ad a GKAdListener is told about: smart banner or interstitial.
 */
package org.cocos2dx.plugin.adsnetwork;

public enum GKAdType {
	SMART_BANNER, INTERSTITIAL
}
