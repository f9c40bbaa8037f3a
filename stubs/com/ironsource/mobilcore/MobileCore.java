/*
 * Stand-in for the MobileCore ad SDK (an ad service, not rebuilt): it serves no ads and calls no
 * network. It keeps only the state the app asks about: with no network to wait for, the Stickeez
 * unit is ready as soon as the first init has run, and showStickee / hideStickee set whether it
 * shows.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		ALL_UNITS, STICKEEZ
	}

	private static boolean initialized;
	private static boolean stickeeShowing;
	private static OnReadyListener stickeezReadyListener;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
		// The unit gets ready once, after the first init.
		if (!initialized) {
			initialized = true;
			tellStickeezReady();
		}
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
		stickeezReadyListener = listener;
		tellStickeezReady();
	}

	private static void tellStickeezReady() {
		if (initialized && stickeezReadyListener != null) {
			stickeezReadyListener.onReady(AD_UNITS.STICKEEZ);
		}
	}

	public static void showStickee(Activity activity) {
		stickeeShowing = true;
	}

	public static void hideStickee() {
		stickeeShowing = false;
	}

	public static boolean isStickeeShowing() {
		return stickeeShowing;
	}

	public static boolean isStickeeShowingOffers() {
		return false;
	}

	public static void showOfferWall(Activity activity, Object callback, boolean showToast) {
		Log.i("MobileCore", "offer wall (stand-in: no offers)");
	}
}
