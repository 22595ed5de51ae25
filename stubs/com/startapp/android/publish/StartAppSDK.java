/* Stand-in for the StartApp ad SDK: init logs one line. */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	/**
	 * Initialises nothing, unlike the SDK.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartApp", "init " + appId);
	}
}
