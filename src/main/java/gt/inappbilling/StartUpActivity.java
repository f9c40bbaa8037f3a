/*
 * Shows no layout of its own: onCreate starts the purchase flow at once with the activity as its
 * listener, and onPurchaseFinished ends it, storing PRO_USER as true only on RESULT_OK and
 * otherwise showing a failure toast.
 */
package gt.inappbilling;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;

import gt.app.copypaste.FunUtil;
import gt.app.copypaste.R;

/**
 * Buys the remove-ads item through Google Play's billing service and records the purchase where
 * FunUtil.isproUser reads it.
 */
public class StartUpActivity extends Activity implements InAppBilling.OnPurchaseFinishedListener {

	static final String SKU_REMOVE_ADS = "remove_ads";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InAppBilling.launchPurchaseFlow(this, SKU_REMOVE_ADS, this);
	}

	@Override
	public void onPurchaseFinished(int result, String sku) {
		if (result == InAppBilling.RESULT_OK) {
			getSharedPreferences(FunUtil.PREFS, MODE_PRIVATE).edit()
					.putBoolean(FunUtil.PRO_USER, true).apply();
		} else {
			Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
		}
		// Finishes in both cases, returning to the screen that opened it.
		finish();
	}
}
