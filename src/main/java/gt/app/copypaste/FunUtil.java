package gt.app.copypaste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Helpers shared by the screens: the app's folders, the remove-ads flag, the picture and save
 * dialogs, and picture decoding.
 */
public class FunUtil {

	/**
	 * Where StartUpActivity records the remove-ads purchase; nothing else writes it.
	 */
	public static final String PREFS = "copypaste";
	/**
	 * A missing key reads as false, so only a finished purchase makes the user pro.
	 */
	public static final String PRO_USER = "pro_user";

	/**
	 * Request codes read back in MainActivity and PasteActivity's onActivityResult.
	 */
	public static final int CAMERA_REQUEST = 10;
	public static final int GALLERY_REQUEST = 20;

	/**
	 * File the camera is asked to write to, read back when its result arrives.
	 */
	public static String image_path;

	/**
	 * mkdirs also makes missing parents and does nothing when the folder exists, so calling this
	 * again before each write is harmless.
	 */
	public static void createFolder() {
		new File(AppConstant.storeFldrPath).mkdirs();
		new File(AppConstant.storePhotoFldrPath).mkdirs();
	}

	public static boolean isproUser(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PRO_USER, false);
	}

	public static float convertDpToPixel(float dp, Context context) {
		// 160 dpi is the baseline where one dp is one pixel; 110 dp at 240 dpi gives 110 * 240 /
		// 160 = 165 px.
		return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
	}

	/**
	 * Camera or Gallery; the picture comes back to the activity's onActivityResult.
	 */
	public static AlertDialog showOptionDialog(final Activity activity, int width, int height) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.choose_picture)
				.setItems(R.array.picture_options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which follows the order of R.array.picture_options: 0 is the camera,
						// anything else the gallery.
						if (which == 0) {
							createFolder();
							File file = new File(AppConstant.storeFldrPath, "camera_"
									+ System.currentTimeMillis() + ".jpg");
							// Set before the camera starts, because its result carries no path.
							// Being static, it holds only the latest request.
							image_path = file.getAbsolutePath();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							activity.startActivityForResult(intent, CAMERA_REQUEST);
						} else {
							activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
						}
					}
				}).create();
		return show(dialog, width, height);
	}

	/**
	 * Save, Share, Gallery or Cancel, each handed to the activity's SaveImage.ImageAction.
	 */
	public static AlertDialog showSaveDialog(Activity activity, int width, int height) {
		// Throws ClassCastException unless the activity implements SaveImage.ImageAction.
		final SaveImage.ImageAction action = (SaveImage.ImageAction) activity;
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.save_picture)
				.setItems(R.array.save_options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cases follow the order of R.array.save_options; any index past 2 counts
						// as cancel.
						switch (which) {
						case 0:
							action.save();
							break;
						case 1:
							action.share();
							break;
						case 2:
							action.gallery();
							break;
						default:
							action.cancel();
						}
					}
				}).create();
		return show(dialog, width, height);
	}

	private static AlertDialog show(AlertDialog dialog, int width, int height) {
		dialog.show();
		// The size only takes once the dialog is showing.
		dialog.getWindow().setLayout(width, height);
		return dialog;
	}

	/**
	 * File path of the picture that a gallery pick returned, from the media store's DATA column.
	 */
	public static String getGalleryPath(Activity activity, Intent data) {
		// Returns null when the query finds no row.
		Cursor cursor = activity.getContentResolver().query(data.getData(),
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Sampled down so that a large photo does not run out of memory.
	 */
	public static Bitmap decodeFile(String path) {
		return decodeFile(path, 1024);
	}

	/**
	 * Halves the picture until its larger side is at most maxSide, then decodes it.
	 */
	static Bitmap decodeFile(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size, so no pixel memory is taken for the full picture.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Integer division: 4000x3000 with maxSide 1024 runs 4000, 2000, 1000 and stops at sample
		// 4, giving about 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		// A fresh Options clears inJustDecodeBounds, which would otherwise make the second decode
		// return no pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
