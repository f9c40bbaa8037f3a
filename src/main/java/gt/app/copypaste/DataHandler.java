/*
 * Lists the images whose media-store bucket is named CopyPastePhoto, newest capture first, as
 * MediaData holding each image's row id and file path. Any failure during the query ends the scan
 * early and yields the rows read so far.
 */
package gt.app.copypaste;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class DataHandler {

	public static String[] projectionImage = new String[] { MediaStore.MediaColumns._ID,
			MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
			MediaStore.Images.ImageColumns.DATE_TAKEN,
			MediaStore.MediaColumns.MIME_TYPE,
			MediaStore.Images.ImageColumns.BUCKET_ID,
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };

	public static List<MediaData> listSavedPhotos(Context activity) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;

		try {
			galCursor = activity.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, "bucket_display_name = 'CopyPastePhoto'", null,
					"datetaken DESC");
			// A null cursor fails here and lands in the catch, giving an empty list.
			galCursor.moveToFirst();
			for (int count = 0; count < galCursor.getCount(); count++) {
				MediaData galData = new MediaData();
				// Indices follow projectionImage: 0 is _ID and 2 is DATA, the file path.
				galData.setId(galCursor.getString(0));
				galData.setPath(galCursor.getString(2));// [0]ImageId,[1]ImageName,[2]ImagePath,[3]DateTaken
				gallerydata.add(galData);
				galCursor.moveToNext();
			}
		} catch (Exception e) {
			// Return whatever was collected before the failure
		} finally {
			if (galCursor != null)
				galCursor.close();
		}

		return gallerydata;
	}
}
