/*
 * Lets the user outline part of a picked or captured photo on MyView and cut it out, either
 * keeping the inside of the outline or removing it. Once the picture arrives in onActivityResult,
 * it is scaled to fit the drawing area and handed to MyView. imageCut or imageCutInverse then runs
 * a background task that draws the result onto a canvas the size of that area. The result is left
 * in BitmapRef, and the screen either opens PasteActivity or returns RESULT_OK to its caller,
 * depending on the FROM extra.
 */
package gt.app.copypaste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.List;

import oc.app.ui.ProgressHUD;

public class MainActivity extends Activity implements CutAction {

	private MyView myView;
	private ImageButton helpButton;
	String from;
	/**
	 * Size of the drawing area in pixels: the screen size, with 110 dp taken off the height in
	 * onCreate.
	 */
	float height, width;
	private ProgressHUD mProgressHUD;
	private AlertDialog alertDialog;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init( this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS );
		setContentView(R.layout.activity_main);
		showAds(this);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// Decrease myview height with banner height
		float topmargin = FunUtil.convertDpToPixel(110, this);
		height = height - topmargin;
		myView = (MyView) findViewById(R.id.myview);
		from = getIntent().getExtras().getString("FROM");
		// The option dialog is 3/5 of the screen width wide and a third of the reduced height
		// tall, e.g. 432 by 333 px for a 720 px width and a 1000 px area.
		alertDialog = FunUtil.showOptionDialog(this, (int) ((3 * width) / 5),
				(int) height / 3);
		helpButton = (ImageButton) findViewById(R.id.imageButton_help);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						TutorialPage.class);
				intent.putExtra("from", "help");
				startActivity(intent);
			}
		});

		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean isKeyProcessed = false;
				// Back on the dialog closes this screen as well as the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					alertDialog.dismiss();
					finish();
					isKeyProcessed = true;
				}
				return isKeyProcessed;
			}
		});
	}

	private void showAds(Context context) {

		// Non-pro users see the slider and keep only the first banner; pro users have both banners
		// hidden.
		if (!FunUtil.isproUser(context)) {

			StartAppAd.showSlider(this);
			Banner banner = (Banner) findViewById(R.id.startAppBanner2);
			banner.hideBanner();
		} else {
			Banner banner = (Banner) findViewById(R.id.startAppBanner1);
			banner.hideBanner();
			Banner banner2 = (Banner) findViewById(R.id.startAppBanner2);
			banner2.hideBanner();
		}
	}

	private void showImage(String path) {
		try {
			// A decode or scaling failure is logged and leaves the view without an image.
			Bitmap myBitmap = FunUtil.decodeFile(path);
			// Scaling happens before setBitmap so MyView receives an image that fits the drawing
			// area.
			myBitmap = scaleToActualAspectRatio(myBitmap);
			myView.setBitmap(myBitmap);
			startTutorial();
		} catch (Exception e) {
			Log.e("MainActivity", "Could not show " + path, e);
		}

	}

	@Override
	public void imageCut() {
		new ImageSimpleProcess().execute("");
	}

	@Override
	public void imageCutInverse() {
		new ImageInverseProcess().execute("");
	}

	@Override
	public void imageCutCancel() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!FunUtil.isproUser(this)){
		startAppAd.onResume();
		}
		if (!FunUtil.isproUser(this)) {
			AppConstant.showStickeezWhenReady(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(!FunUtil.isproUser(this)){
		startAppAd.onPause();
		}
		// Runs for pro users too, hiding a stickee that is still showing.
		if (MobileCore.isStickeeShowing() || MobileCore.isStickeeShowingOffers()) {
			MobileCore.hideStickee();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// A cancelled pick or capture closes this screen.
		case RESULT_CANCELED:
			finish();
			break;

		// The camera's picture is at the path stored by FunUtil; a gallery pick resolves it from the
		// returned data.
		case RESULT_OK:
			if(requestCode == FunUtil.CAMERA_REQUEST){
				showImage(FunUtil.image_path);
			}if(requestCode == FunUtil.GALLERY_REQUEST)
			{
				showImage(FunUtil.getGalleryPath(this, data));
			}
			break;
		}
	}

	/**
	 * The method is used to scale captured or picked image to actual aspect
	 * ratio of mobile screen
	 * 
	 * @param bitmap
	 *            Bitmap (actual Image)
	 * @return Bitmap Scaled Bitmap
	 */
	public Bitmap scaleToActualAspectRatio(Bitmap bitmap) {
		if (bitmap != null) {
			// The smaller ratio fits both sides inside the area while keeping the shape: a 1440 by
			// 1920 image in a 720 by 1000 area gives ratios 0.5 and about 0.52, so it becomes 720
			// by 960. Smaller images are scaled up the same way.
			float ratio = Math.min(height / bitmap.getHeight(), width
					/ bitmap.getWidth());
			return Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * ratio),
					(int) (bitmap.getHeight() * ratio), false);
		}
		return bitmap;
	}

	/**
	 * Draws the image first, then the path with DST_OUT, so the traced shape is removed from the
	 * image.
	 */
	private Bitmap inverseCrop(Bitmap bitmap, List<Point> points) {

		Bitmap cutBitmap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		Canvas cs = new Canvas(cutBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Path path = new Path();

		// The image is drawn at MyView's board offset, so canvas coordinates match the traced
		// points.
		cs.drawBitmap(bitmap, myView.boardPosX, myView.boardPosY, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// The fill closes the outline back to the first point, so the cleared region is the whole
		// enclosed shape.
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < points.size() - 1; i++) {
			path.lineTo(points.get(i).x, points.get(i).y);
		}
		cs.drawPath(path, paint);
		return cutBitmap;
	}

	private Bitmap simpleCrop(Bitmap bitmap, List<Point> points) {
		Bitmap cutBitmap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		Canvas cs = new Canvas(cutBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Path path = new Path();

		// The outline is filled opaque first; SRC_IN then keeps image pixels only where that fill
		// is.
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < points.size() - 1; i++) {
			path.lineTo(points.get(i).x, points.get(i).y);
		}
		cs.drawPath(path, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		cs.drawBitmap(bitmap, myView.boardPosX, myView.boardPosY, paint);
		return cutBitmap;
	}

	private Bitmap getCropImage(List<Point> points, Bitmap bitmap) {
		float min_x = myView.getMinPointX(points);
		float max_x = myView.getMaxPointX(points);
		float min_y = myView.getMinPointY(points);
		float max_y = myView.getMaxPointY(points);
		// Trims the cut to the bounding box of the points, e.g. x 40 to 240 and y 100 to 300 give
		// a 200 by 200 bitmap taken from (40, 100). A zero-width or zero-height box makes
		// createBitmap throw.
		bitmap = Bitmap.createBitmap(bitmap, (int) min_x, (int) min_y,
				(int) (max_x - min_x), (int) (max_y - min_y));
		return bitmap;
	}

	private void showDialog() {
		mProgressHUD = ProgressHUD.show(this, "", false, false, null);
	}

	private void dismissDialog() {
		// Needs showDialog to have run first; each task's onPreExecute ensures that.
		mProgressHUD.cancel();
	}

	private void startTutorial() {
		// Only opens the tutorial when TutorialPage.shouldShow says so, marked as a first run.
		if (TutorialPage.shouldShow(this)) {
			Intent intent = new Intent(this, TutorialPage.class);
			intent.putExtra("from", "first");
			startActivity(intent);
		}
	}

	class ImageSimpleProcess extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// Reads MyView's points and bitmap on a worker thread while the progress HUD is shown.
			List<Point> points = myView.getPoints();
			Bitmap bitmap = myView.bitmap;
			bitmap = simpleCrop(bitmap, points);
			bitmap = getCropImage(points, bitmap);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			dismissDialog();
			BitmapRef.bitmap_ref = result;
			// A FROM value of Main, in any letter case, continues to PasteActivity; any other
			// value returns RESULT_OK to the caller.
			if (from.equalsIgnoreCase("Main")) {
				Intent intent = new Intent(MainActivity.this,
						PasteActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}
	}

	class ImageInverseProcess extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			List<Point> points = myView.getPoints();
			Bitmap bitmap = myView.bitmap;
			// Unlike the simple cut, the result is not trimmed and keeps the full drawing-area
			// size.
			bitmap = inverseCrop(bitmap, points);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			dismissDialog();
			BitmapRef.bitmap_ref = result;
			if (from.equalsIgnoreCase("Main")) {
				Intent intent = new Intent(MainActivity.this,
						PasteActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}
	}

}
