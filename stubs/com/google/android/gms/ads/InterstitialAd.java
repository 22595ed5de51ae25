/* Stand-in for the AdMob interstitial: it serves no ad, each call logs one line, and loadAd
 * reports the ad loaded at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		Log.i("InterstitialAd", "setAdUnitId " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		Log.i("InterstitialAd", "setAdListener");
		adListener = listener;
	}

	/**
	 * Marks the ad loaded at once and calls the listener here; the SDK loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "loadAd");
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "show");
	}
}
