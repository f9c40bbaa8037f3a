package gt.app.copypaste;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves or shares the composed picture as a PNG file.
 */
public class SaveImage {

	/**
	 * The four choices of the save dialog.
	 */
	public interface ImageAction {

		public void save();

		public void cancel();

		public void share();

		public void gallery();
	}

	private Activity activity;

	public SaveImage(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Writes the picture under a new name in CopyPastePhoto and registers it in the media store, so
	 * that the gallery lists it.
	 */
	public void saveImageAction(Bitmap bitmap) {
		// A millisecond timestamp gives each save its own file, so earlier saves are kept.
		String name = "CopyPaste_" + System.currentTimeMillis() + ".png";
		File file = writePng(bitmap, new File(AppConstant.storePhotoFldrPath, name));
		if (file == null)
			return;
		ContentValues values = new ContentValues();
		// The gallery reads the file path back from this column.
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
		activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
	}

	public void shareImageAction(Bitmap bitmap) {
		// One fixed name, so each share overwrites the previous file. It is not put in the media
		// store, so the gallery does not list it.
		File file = writePng(bitmap, new File(AppConstant.storeFldrPath, "share.png"));
		if (file == null)
			return;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, "Share using"));
	}

	/**
	 * Returns the file, or null when it could not be written.
	 */
	private File writePng(Bitmap bitmap, File file) {
		// Makes the folder again in case it was removed after createFolder.
		file.getParentFile().mkdirs();
		// The stream is closed on every path. A failed write returns null, and callers then stop
		// without a message.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file;
		} catch (IOException e) {
			return null;
		}
	}
}
