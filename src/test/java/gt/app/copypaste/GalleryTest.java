/*
 * Checks GalleryActivity against a fresh fake media store: only pictures saved in CopyPastePhoto
 * are listed, newest first, their thumbnails are sampled down, and a tap hands the picture's URI
 * to a viewer.
 */
package gt.app.copypaste;

import static gt.app.copypaste.TestSupport.addToMediaStore;
import static gt.app.copypaste.TestSupport.waitUntil;
import static gt.app.copypaste.TestSupport.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private ActivityController<GalleryActivity> controller;
	private GridView grid;

	@Before
	public void setUp() {
		TestSupport.registerMediaStore();
	}

	private void open() throws Exception {
		controller = Robolectric.buildActivity(GalleryActivity.class).setup();
		grid = (GridView) controller.get().findViewById(R.id.gridView1);
		// The adapter arrives later than setup, so the test polls for it before counting.
		waitUntil(() -> grid.getAdapter() != null);
	}

	@Test
	public void listsSavedPicturesNewestFirstAndOpensOne() throws Exception {
		File older = writePicture(new File(AppConstant.storePhotoFldrPath, "older.png"), 10, 10, Color.RED);
		File newer = writePicture(new File(AppConstant.storePhotoFldrPath, "newer.png"), 800, 600, Color.BLUE);
		addToMediaStore(older, 1000);
		Uri newest = addToMediaStore(newer, 2000);
		// Newest of all but outside CopyPastePhoto, so the grid must leave it out: the count is 2,
		// not 3.
		addToMediaStore(writePicture(new File(Environment.getExternalStorageDirectory(),
				"DCIM/elsewhere.png"), 10, 10, Color.GREEN), 3000);
		open();
		assertEquals(2, grid.getAdapter().getCount());
		// Ordered by date taken, descending: 2000 comes before 1000.
		assertEquals(newer.getAbsolutePath(), ((MediaData) grid.getAdapter().getItem(0)).getPath());
		assertEquals(older.getAbsolutePath(), ((MediaData) grid.getAdapter().getItem(1)).getPath());

		final ImageView thumbnail = (ImageView) grid.getChildAt(0).findViewById(R.id.imageView1);
		// Sample 2 leaves 400 and sample 4 leaves 200, which no longer exceeds the 200 limit, so
		// the thumbnail is 800/4 by 600/4.
		waitUntil(() -> thumbnail.getDrawable() != null);
		// 800x600 sampled down to 200x150, not the full photo
		assertEquals(200, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent view = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The viewer gets the media store URI of the picture, not its file path.
		assertEquals(newest, view.getData());
		// The tap also logs an offer-wall request under the MobileCore tag.
		assertTrue(ShadowLog.getLogsForTag("MobileCore").get(0).msg.contains("offer wall"));
		controller.destroy();
	}

	@Test
	public void gridIsEmptyWithNothingSaved() throws Exception {
		open();
		// open still waits for an adapter, so one must be set even when nothing matches.
		assertEquals(0, grid.getAdapter().getCount());
	}
}
