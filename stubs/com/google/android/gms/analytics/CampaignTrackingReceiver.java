// Stand-in for Google Analytics' CampaignTrackingReceiver: keeps the install referrer as the campaign in the
// app's SharedPreferences ("campaign", key "referrer") where Analytics would send it on; other intents are ignored.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			context.getSharedPreferences("campaign", Context.MODE_PRIVATE).edit()
					.putString("referrer", intent.getStringExtra("referrer")).apply();
		}
	}
}
