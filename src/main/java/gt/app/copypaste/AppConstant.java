package gt.app.copypaste;

import android.app.Activity;
import android.os.Environment;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;

public class AppConstant {

	/**
	 * Passed to MobileCore.init by every screen that shows ads, so the real developer hash must
	 * replace this value before ads can load.
	 */
	public static final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";

	/**
	 * Root of the app's folder on external storage, fixed when the class is first loaded.
	 */
	public static final String storeFldrPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/CopyPaste/";

	/**
	 * Subfolder whose last segment matches the bucket name DataHandler filters on, so files saved
	 * here show up in the gallery.
	 */
	public static final String storePhotoFldrPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/CopyPaste/CopyPastePhoto/";


	public static String ADS_KEY = "YOUR_STARTAPP_APP_ID";
	public static String DEVELOPER_KEY = "YOUR_STARTAPP_DEVELOPER_ID";

	
	/**
	 * Registers a listener instead of showing at once, since the unit can only appear after
	 * MobileCore reports it ready.
	 */
	public static void showStickeezWhenReady(final Activity activity) {
	    MobileCore.setStickeezReadyListener(new OnReadyListener() {
	        @Override
	        public void onReady(MobileCore.AD_UNITS adUnit) {
	            // The listener fires for other ad units too; only the Stickeez unit is shown.
	            if (adUnit == MobileCore.AD_UNITS.STICKEEZ) {
	                MobileCore.showStickee(activity);
	            }
	        }
	    });
	}
}
