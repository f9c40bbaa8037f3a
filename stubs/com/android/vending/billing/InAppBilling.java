/*
 * Stand-in for Google Play's in-app billing service (a billing service, not rebuilt): no store is
 * reached and nothing is charged. Every purchase is answered BILLING_UNAVAILABLE; only a test's own
 * call to answerPurchasedForTest makes it answer OK.
 */
package com.android.vending.billing;

import android.app.Activity;

public class InAppBilling {

	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(int result, String sku);
	}

	private static boolean purchasedForTest;

	public static void answerPurchasedForTest(boolean purchased) {
		purchasedForTest = purchased;
	}

	public static void launchPurchaseFlow(Activity activity, String sku,
			OnPurchaseFinishedListener listener) {
		// Answers at once, unlike Play billing's later answer.
		listener.onPurchaseFinished(purchasedForTest ? RESULT_OK : RESULT_BILLING_UNAVAILABLE, sku);
	}
}
