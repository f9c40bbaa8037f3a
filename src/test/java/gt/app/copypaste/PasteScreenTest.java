/*
 * Exercises PasteActivity, where cut pieces are arranged over a background: setUp leaves a 40x40
 * red piece in BitmapRef before the screen starts. Tests read pixels from rendered frames of the
 * PhotoSortrView to check dragging, pinching, background and add-more, and the four choices back
 * opens.
 */
package gt.app.copypaste;

import static gt.app.copypaste.TestSupport.frame;
import static gt.app.copypaste.TestSupport.picture;
import static gt.app.copypaste.TestSupport.touch;
import static gt.app.copypaste.TestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import oc.app.ui.PhotoSortrView;

@RunWith(RobolectricTestRunner.class)
public class PasteScreenTest {

	private PasteActivity activity;
	private ShadowActivity shadow;
	private PhotoSortrView view;

	@Before
	public void setUp() {
		TestSupport.registerMediaStore();
		// Must be set before the activity is built, as the screen takes its first piece from here.
		BitmapRef.bitmap_ref = picture(40, 40, Color.RED);
		activity = Robolectric.buildActivity(PasteActivity.class).setup().get();
		shadow = shadowOf(activity);
		view = (PhotoSortrView) ((ViewGroup) activity.findViewById(R.id.image_layout)).getChildAt(0);
	}

	@Test
	public void thePieceIsDraggedAndPinched() {
		// The 320x360 view shows the 40x40 piece at its centre.
		assertEquals(Color.RED, frame(view).getPixel(160, 180));
		touch(view, MotionEvent.ACTION_DOWN, 160, 180);
		// A drag of (40,40) moves the centre to (200,220), so the piece now covers 180..220 by
		// 200..240.
		touch(view, MotionEvent.ACTION_MOVE, 200, 220);
		touch(view, MotionEvent.ACTION_UP, 200, 220);
		Bitmap frame = frame(view);
		assertEquals(Color.RED, frame.getPixel(215, 235));
		// (145,165) was inside the old 140..180 by 160..200 square and is now empty.
		assertEquals(Color.TRANSPARENT, frame.getPixel(145, 165));

		touch(view, MotionEvent.ACTION_DOWN, 200, 220);
		// Pointer index 1 goes down 10 px from the first, setting the pinch start spacing to 10 at
		// scale 1.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				200, 220, 210, 220);
		// Spacing 10 grows to 30; the new bounds are 140..260 by 160..280, which the two pixels
		// below test from each side.
		touch(view, MotionEvent.ACTION_MOVE, 200, 220, 230, 220);
		// Three times as far apart: the piece is 120x120 about (200,220).
		frame = frame(view);
		assertEquals(Color.RED, frame.getPixel(145, 165));
		assertEquals(Color.TRANSPARENT, frame.getPixel(135, 155));
	}

	@Test
	public void galleryOrCameraPictureBecomesTheBackground() throws Exception {
		File picture = writePicture(new File(Environment.getExternalStorageDirectory(),
				"DCIM/sky.png"), 100, 50, Color.BLUE);
		activity.findViewById(R.id.add_image_back).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(TestSupport.addToMediaStore(picture, 1)));
		// Scaled to 320x160, centred in the 320x360 view
		assertEquals(Color.BLUE, frame(view).getPixel(10, 110));
		// (360 - 160) / 2 = 100 puts the background's top at y 100, so y 90 is still empty.
		assertEquals(Color.TRANSPARENT, frame(view).getPixel(10, 90));

		activity.findViewById(R.id.add_image_back).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		// The test plays the camera by writing to the path the screen asked for, so the result
		// needs no data.
		writePicture(new File(FunUtil.image_path), 100, 50, Color.GREEN);
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(Color.GREEN, frame(view).getPixel(10, 110));
	}

	@Test
	public void addMoreCutsAnotherPiece() {
		activity.findViewById(R.id.add_more).performClick();
		ShadowActivity.IntentForResult addMore = shadow.getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), addMore.intent.getComponent().getClassName());
		assertEquals("Paste", addMore.intent.getStringExtra("FROM"));
		// The cut from the other screen travels through BitmapRef, set here before the result
		// comes back.
		BitmapRef.bitmap_ref = picture(20, 20, Color.GREEN);
		shadow.receiveResult(addMore.intent, Activity.RESULT_OK, new Intent());
		Bitmap frame = frame(view);
		// The 20x20 green piece is added last and drawn over the red one at the centre; it covers
		// only 150..170 by 170..190.
		assertEquals(Color.GREEN, frame.getPixel(160, 180));
		assertEquals(Color.RED, frame.getPixel(145, 165));
	}

	private AlertDialog saveDialogChoice(int item) {
		// Back opens the save dialog; items are 0 save, 1 share, 2 gallery, 3 cancel.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		return dialog;
	}

	@Test
	public void saveWritesThePictureIntoTheMediaStore() {
		saveDialogChoice(0);
		assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DataHandler.projectionImage,
				"bucket_display_name = ?", new String[] { "CopyPastePhoto" }, null);
		assertTrue(cursor.moveToFirst());
		// Column 4 of the projection is read as the MIME type and column 2 as the file path.
		assertEquals("image/png", cursor.getString(4));
		Bitmap saved = BitmapFactory.decodeFile(cursor.getString(2));
		// getParent drops the trailing separator, so one is added to match storePhotoFldrPath.
		assertEquals(AppConstant.storePhotoFldrPath, new File(cursor.getString(2)).getParent() + "/");
		assertEquals(Color.RED, saved.getPixel(160, 180));
	}

	@Test
	public void shareGalleryAndCancel() {
		saveDialogChoice(1);
		Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The share stream is a file URI, so its path can be decoded directly; the red piece sits
		// at the view's centre.
		assertEquals(Color.RED, BitmapFactory.decodeFile(stream.getPath()).getPixel(160, 180));

		saveDialogChoice(2);
		assertEquals(GalleryActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		// Cancel closes the dialog and starts nothing.
		assertFalse(saveDialogChoice(3).isShowing());
		assertNull(shadow.getNextStartedActivity());
	}
}
