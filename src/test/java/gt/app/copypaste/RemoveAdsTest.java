package gt.app.copypaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.vending.billing.InAppBilling;
import com.ironsource.mobilcore.MobileCore;

import gt.inappbilling.StartUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

	@After
	public void tearDown() {
		// The billing answer is static, so resetting it keeps one test's purchase from leaking
		// into the next.
		InAppBilling.answerPurchasedForTest(false);
	}

	/**
	 * Follows the intent the button starts instead of building StartUpActivity directly, so the
	 * menu's wiring is tested too.
	 */
	private StartUpActivity buyFromMainMenu() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.remove_ads).performClick();
		Intent buy = shadowOf(menu).getNextStartedActivity();
		StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class, buy).setup().get();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void unpaidUserIsToldAndKeepsTheAds() {
		StartUpActivity activity = buyFromMainMenu();
		assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(FunUtil.isproUser(activity));
	}

	@Test
	public void purchaseHidesBannersAndStartsNoAds() {
		InAppBilling.answerPurchasedForTest(true);
		assertTrue(FunUtil.isproUser(buyFromMainMenu()));
		// Clears any showing state set earlier, so the check below sees only what the new menu
		// does.
		MobileCore.hideStickee();

		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertEquals(View.GONE, menu.findViewById(R.id.startAppBanner1).getVisibility());
		assertFalse(MobileCore.isStickeeShowing());
		MainActivity cut = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("FROM", "Main")).setup().get();
		assertEquals(View.GONE, cut.findViewById(R.id.startAppBanner1).getVisibility());
		assertEquals(View.GONE, cut.findViewById(R.id.startAppBanner2).getVisibility());
	}
}
