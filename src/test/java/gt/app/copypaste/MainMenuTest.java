/*
 * Starts MainMenu under Robolectric and checks its buttons: which are visible, which screen or
 * chooser each one opens, and that start-up creates the photo folder and shows the MobileCore
 * stickee until the menu pauses.
 */
package gt.app.copypaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ironsource.mobilcore.MobileCore;

import gt.inappbilling.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * JUnit makes a new instance for each test, so these initialisers give every test a fresh,
	 * fully set-up menu.
	 */
	private final ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class)
			.setup();
	private final MainMenu menu = controller.get();

	@Test
	public void startShowsButtonsMakesFoldersAndStartsAds() {
		for (int id : new int[] { R.id.button_start, R.id.button_share, R.id.gallery_button,
				R.id.remove_ads, R.id.startAppBanner1 }) {
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
		// Start-up must create the folder where saved pictures go.
		assertTrue(new File(AppConstant.storePhotoFldrPath).isDirectory());
		assertTrue(MobileCore.isStickeeShowing());
		// Pausing the menu must take the stickee down again.
		controller.pause();
		assertTrue(!MobileCore.isStickeeShowing());
	}

	@Test
	public void shareAppOpensChooserWithStoreLink() {
		menu.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is a greeting, a line break and the app's store page address.
		assertEquals("Hey,\nfind this cool app on https://play.google.com/store/apps/details"
				+ "?id=gt.app.copypaste&feature=search_result",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.button_start).performClick();
		Intent start = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		// "Main" tells MainActivity it was opened from the menu, unlike "Paste" from the paste
		// screen.
		assertEquals("Main", start.getStringExtra("FROM"));
		menu.findViewById(R.id.gallery_button).performClick();
		assertEquals(GalleryActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		// Remove ads goes to StartUpActivity, which runs the purchase.
		menu.findViewById(R.id.remove_ads).performClick();
		assertEquals(StartUpActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
