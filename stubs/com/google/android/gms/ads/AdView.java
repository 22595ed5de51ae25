/* Stand-in for the AdMob banner: an empty view; loadAd serves no ad and logs one line. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches no ad, unlike the SDK's AdView.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd");
	}
}
