/*
 * Drives MainActivity through Robolectric: each test answers the picture dialog that opens with
 * the screen, traces an outline with synthetic touches on MyView, then touches the button drawn at
 * one of its points. A finished cut or inverse arrives in the static BitmapRef.bitmap_ref; with
 * FROM "Main" the test expects PasteActivity next, with "Paste" a result back.
 */
package gt.app.copypaste;

import static gt.app.copypaste.TestSupport.addToMediaStore;
import static gt.app.copypaste.TestSupport.touch;
import static gt.app.copypaste.TestSupport.waitUntil;
import static gt.app.copypaste.TestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

import oc.app.ui.ProgressHUD;

@RunWith(RobolectricTestRunner.class)
public class CutScreenTest {

	private MainActivity activity;
	private ShadowActivity shadow;
	private MyView myView;
	private Uri photo;

	@Before
	public void setUp() throws Exception {
		TestSupport.registerMediaStore();
		photo = addToMediaStore(writePicture(new File(Environment.getExternalStorageDirectory(),
				"DCIM/photo.png"), 640, 480, Color.RED), 1);
		// Reset because the field is static and the cut tests wait for it to become non-null
		// again.
		BitmapRef.bitmap_ref = null;
		open("Main");
	}

	private void open(String from) {
		// The option dialog shows as soon as setup finishes, so each test answers it first.
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("FROM", from))
				.setup().get();
		shadow = shadowOf(activity);
		myView = (MyView) activity.findViewById(R.id.myview);
	}

	/**
	 * Gallery in the option dialog, then the pick's result.
	 */
	private void pickPhoto() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		shadowOf(dialog).clickOnItem(1);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Only the photo's content URI comes back, as a real pick would return.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
	}

	@Test
	public void galleryAndCameraPutTheFittedPhotoOnTheCanvas() throws Exception {
		pickPhoto();
		// 640x480 fitted to the 320x360 canvas under the 110dp top area
		assertEquals(320, myView.bitmap.getWidth());
		// 320 / 640 = 0.5 fits the width; 480 x 0.5 = 240 also fits the height.
		assertEquals(240, myView.bitmap.getHeight());

		open("Main");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The test plays the camera, writing a 100x400 PNG to the output URI named in the intent.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			TestSupport.picture(100, 400, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		// No data comes back, so the screen reads the file it named; 360 / 400 = 0.9 limits this
		// tall picture, giving 90x360.
		assertEquals(90, myView.bitmap.getWidth());
		assertEquals(360, myView.bitmap.getHeight());
	}

	@Test
	public void cancelledPickOrBackOnTheDialogClosesTheScreen() {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// A cancelled pick leaves nothing to cut, so the screen closes.
		assertTrue(activity.isFinishing());

		open("Main");
		ShadowAlertDialog.getLatestAlertDialog()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tutorialOpensOnceUntilDontShowAgainAndHelpOpensItAnyTime() {
		pickPhoto();
		Intent tutorial = shadow.getNextStartedActivity();
		assertEquals(TutorialPage.class.getName(), tutorial.getComponent().getClassName());
		assertEquals("first", tutorial.getStringExtra("from"));
		TutorialPage page = Robolectric.buildActivity(TutorialPage.class, tutorial).setup().get();
		// Writes show_tutorial false; shared preferences last for the rest of the test, so the
		// next screen sees it.
		page.findViewById(R.id.button_dont_show).performClick();
		assertTrue(page.isFinishing());

		open("Main");
		pickPhoto();
		// Every intent left must lack a component, meaning TutorialPage was not started a second
		// time.
		for (Intent started; (started = shadow.getNextStartedActivity()) != null;)
			assertNull(started.getComponent());
		activity.findViewById(R.id.imageButton_help).performClick();
		tutorial = shadow.getNextStartedActivity();
		page = Robolectric.buildActivity(TutorialPage.class, tutorial).setup().get();
		assertEquals(View.GONE, page.findViewById(R.id.button_dont_show).getVisibility());
	}

	/**
	 * Traces a triangle with its right angle at (100,100) and lifts the finger.
	 */
	private void traceTriangle() {
		// The triangle covers x >= 100, y >= 100 and x + y <= 300.
		touch(myView, MotionEvent.ACTION_DOWN, 100, 100);
		touch(myView, MotionEvent.ACTION_MOVE, 200, 100);
		touch(myView, MotionEvent.ACTION_MOVE, 100, 200);
		touch(myView, MotionEvent.ACTION_UP, 100, 200);
		TestSupport.frame(myView);
	}

	@Test
	public void cutHandsTheTracedShapeToThePasteScreen() throws Exception {
		pickPhoto();
		traceTriangle();
		// The cut button sits on the first point of the outline.
		touch(myView, MotionEvent.ACTION_DOWN, 100, 100);
		// The cut runs behind a ProgressHUD, dismissed once the piece is ready.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressHUD);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitUntil(() -> BitmapRef.bitmap_ref != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap piece = BitmapRef.bitmap_ref;
		// The piece is cropped to the outline's bounds, 100..200 each way.
		assertEquals(100, piece.getWidth());
		assertEquals(100, piece.getHeight());
		// Piece (10,10) is canvas (110,110): 110 + 110 = 220 <= 300, inside the triangle.
		assertEquals(Color.RED, piece.getPixel(10, 10));
		// Piece (90,90) is (190,190): 380 > 300, so cleared.
		assertEquals(Color.TRANSPARENT, piece.getPixel(90, 90));
		Intent paste = shadow.getNextStartedActivity();
		assertEquals(PasteActivity.class.getName(), paste.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inverseCutRemovesTheTracedShapeAndGoesBackToThePasteScreen() throws Exception {
		open("Paste");
		pickPhoto();
		traceTriangle();
		// The inverse button sits on the second point, (200,100).
		touch(myView, MotionEvent.ACTION_DOWN, 210, 110);
		waitUntil(() -> BitmapRef.bitmap_ref != null);
		Bitmap canvas = BitmapRef.bitmap_ref;
		// The inverse keeps the whole canvas and clears only the traced area.
		assertEquals(320, canvas.getWidth());
		assertEquals(360, canvas.getHeight());
		assertEquals(Color.TRANSPARENT, canvas.getPixel(120, 120));
		// (250,250) is outside the triangle but on the photo, whose rows run from (360 - 240) / 2
		// = 60 to 300.
		assertEquals(Color.RED, canvas.getPixel(250, 250));
		// Above the photo, which is centred on the canvas
		assertEquals(Color.TRANSPARENT, canvas.getPixel(250, 30));
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelClearsTheOutlineForANewOne() {
		pickPhoto();
		traceTriangle();
		// The cancel button sits on the third point, (100,200).
		touch(myView, MotionEvent.ACTION_DOWN, 110, 210);
		// Cancel drops every traced point without leaving the screen.
		assertTrue(myView.getPoints().isEmpty());
		touch(myView, MotionEvent.ACTION_DOWN, 50, 50);
		// The next touch starts a fresh outline of one point.
		assertEquals(1, myView.getPoints().size());
		assertFalse(activity.isFinishing());
	}
}
