/*
 * Hands each received broadcast, with its context, to a new Google Analytics
 * CampaignTrackingReceiver so that its campaign data reaches Analytics tracking.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		CampaignTrackingReceiver ctReciever = new CampaignTrackingReceiver();
		ctReciever.onReceive(context, intent);
	}
}
