/*
 * Stand-in for the StartApp splash settings (an ad service, not rebuilt): no splash is shown, so
 * the settings are taken and dropped.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme {
		SKY
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
