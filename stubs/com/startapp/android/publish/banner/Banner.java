// Stand-in for the StartApp SDK's Banner: a view that loads, by StartAppAd's rule, once attached to a window.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class Banner extends View {
	private BannerListener _listener = null;

	public Banner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener listener) {
		_listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This stub never calls the listener's onClick, unlike the StartApp SDK, which calls it
		// when the banner is tapped.
		new StartAppAd(getContext()).loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				if (_listener != null) {
					_listener.onReceiveAd(Banner.this);
				}
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				if (_listener != null) {
					_listener.onFailedToReceiveAd(Banner.this);
				}
			}
		});
	}
}
