/*
 * Stand-in for the StartApp ad SDK (an ad service, not rebuilt): init reaches no network.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
