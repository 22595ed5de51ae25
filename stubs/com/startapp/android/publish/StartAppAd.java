/* Stand-in for the StartApp splash ad: it shows none and logs one line. */
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
	/**
	 * Shows no splash, unlike the SDK.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.i("StartApp", "showSplash");
	}
}
