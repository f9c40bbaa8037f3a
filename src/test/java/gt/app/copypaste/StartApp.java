package gt.app.copypaste;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: registers the media store stand-in, starts the
 * manifest's launcher activity as Android does, saves a picture of its window to
 * target/start.png and prints the controls that it shows. Not part of the test run; the README
 * tells how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Context context = RuntimeEnvironment.getApplication();
		// Finds the launcher activity in the manifest, as Android does.
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Runs work posted to the main looper during setup, so the saved frame shows the settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			TestSupport.frame(window).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getTitle() + " shows:");
		printControls(window);
	}

	private static void printControls(View view) {
		// Hidden or gone views and all their children are left out.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printControls(((ViewGroup) view).getChildAt(i));
		} else if (view.isClickable()) {
			// Text views give their text; other controls give their content description.
			CharSequence label = view instanceof TextView ? ((TextView) view).getText()
					: view.getContentDescription();
			System.out.println("  " + view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId()) + ": " + label);
		}
	}
}
