/* Stand-in for the AppBrain ad SDK: it serves no ads, and each call logs one line. */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
	private static final AppBrain ADS = new AppBrain();

	public static void init(Context context) {
		Log.i("AppBrain", "init");
	}

	public static AppBrain getAds() {
		return ADS;
	}

	/**
	 * Always returns false and shows no ad, unlike the SDK.
	 */
	public boolean showInterstitial(Context context) {
		Log.i("AppBrain", "showInterstitial");
		return false;
	}
}
