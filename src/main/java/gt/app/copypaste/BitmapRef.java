/*
 * Static holder that MainActivity's cut tasks fill with the resulting bitmap.
 */
package gt.app.copypaste;

import android.graphics.Bitmap;

public class BitmapRef {

	public static Bitmap bitmap_ref = null;
}
