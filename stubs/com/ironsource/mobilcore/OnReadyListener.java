/*
 * Stand-in for MobileCore's ready callback (an ad service, not rebuilt).
 */
package com.ironsource.mobilcore;

public interface OnReadyListener {

	void onReady(MobileCore.AD_UNITS adUnit);
}
