/*
 * Hosts the paste screen, where the user arranges cut images over a background in a PhotoSortrView
 * first filled from BitmapRef.bitmap_ref. It answers the SaveImage.ImageAction callbacks by
 * rendering the view's drawing cache to a bitmap and passing it to SaveImage. onActivityResult
 * brings in a background from the camera or gallery, and more cut images. The screen size read in
 * onCreate sets the dialog sizes and the background scaling, and the ad handling follows the start
 * screen.
 */
package gt.app.copypaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import oc.app.ui.PhotoSortrView;

public class PasteActivity extends Activity implements SaveImage.ImageAction,View.OnClickListener
{
	private Button add_background;
	private PhotoSortrView photoSortrView;
	private LinearLayout add_image_layout;
	private SaveImage saveImage;
	private ImageButton add_more;
	private StartAppAd startAppAd;
	float width;
	float height;
	/**
	 * Space reserved above the canvas, in pixels, converted from 110 dp.
	 */
	int topmargin;

	/**
	 * Request code for the cut screen opened from add_more; it separates that result from the
	 * camera and gallery ones.
	 */
	public static final int ADD_MORE_REQUEST = 30;
	public PasteActivity() { 
		startAppAd = new StartAppAd(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init(this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.main_page);
		
		showAds(this);
		Display display = getWindowManager().getDefaultDisplay();
		width =display.getWidth();
		height = display.getHeight();
		
		topmargin=(int) FunUtil.convertDpToPixel(110,this);
		
		saveImage=new SaveImage(this);
		init();	
	}
	
	private void showAds(Context context){
		if(FunUtil.isproUser(context)){
			Banner banner=(Banner) findViewById(R.id.startAppBanner1);
			banner.hideBanner();
		}
	}
	private void init(){
		add_background = (Button) findViewById(R.id.add_image_back);
		add_background.setOnClickListener(this);
		add_image_layout = (LinearLayout) findViewById(R.id.image_layout);
		add_more = (ImageButton) findViewById(R.id.add_more);
		add_more.setOnClickListener(this);

		// The first cut image is read from this static field, not from the intent.
		Bitmap bitmap=BitmapRef.bitmap_ref;

		photoSortrView = new PhotoSortrView(this,bitmap);
		add_image_layout.addView(photoSortrView);
		photoSortrView.loadImages(this);
	}

	@Override
	public void save() {
		// The cache is destroyed and rebuilt, so the captured bitmap shows the view as it is at
		// this moment.
		photoSortrView.destroyDrawingCache();
		photoSortrView.setDrawingCacheEnabled(true);
		photoSortrView.buildDrawingCache(true);
		photoSortrView.buildDrawingCache();
		Bitmap bmap = photoSortrView.getDrawingCache();
		saveImage.saveImageAction(bmap);
		photoSortrView.buildDrawingCache(false);
	}

	@Override
	public void cancel() {	
	}

	@Override
	public void share() {
		photoSortrView.destroyDrawingCache();
		photoSortrView.setDrawingCacheEnabled(true);
		photoSortrView.buildDrawingCache(true);
		photoSortrView.buildDrawingCache();
		Bitmap bmap = photoSortrView.getDrawingCache();
		saveImage.shareImageAction(bmap);
		photoSortrView.buildDrawingCache(false);	
	}

	@Override
	public void gallery() {
		Intent intent=new Intent(PasteActivity.this,GalleryActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v == add_background){
			// The dialog is three fifths of the screen width and a third of its height: 648x640 on
			// a 1080x1920 screen.
			FunUtil.showOptionDialog(PasteActivity.this,(int) (3*width/5),(int) height/3);
		}else if(v==add_more){
			Intent intent=new Intent(PasteActivity.this, MainActivity.class);
			intent.putExtra("FROM", "Paste");
			// Launched for a result, so the new cut image can be added under ADD_MORE_REQUEST.
			startActivityForResult(intent, ADD_MORE_REQUEST);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the save dialog instead of calling super, so this press does not finish the
		// activity.
		FunUtil.showSaveDialog(PasteActivity.this, (int) (3*width/5),(int) height/3);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; any other result leaves the canvas unchanged.
		switch (resultCode) {
		case RESULT_OK:
			// The camera and gallery requests bring the background image from a file path held in
			// FunUtil and from the gallery result; ADD_MORE_REQUEST adds the newly cut image.
			if (requestCode == FunUtil.CAMERA_REQUEST) {
				
				showImage(FunUtil.image_path);
			}else if(requestCode == FunUtil.GALLERY_REQUEST){
				showImage(FunUtil.getGalleryPath(this, data));
			}else if(requestCode ==ADD_MORE_REQUEST){
				 // Adds whatever bitmap the static field holds when this result arrives.
				 photoSortrView.addImage(this,BitmapRef.bitmap_ref);
			}
			break;
		default:
			break;
		}	
	}

	private void showImage(String path) {
		try{
			Bitmap myBitmap = FunUtil.decodeFile(path);
			myBitmap= scaleToActualAspectRatio(myBitmap);
			photoSortrView.setBackGroundImage(myBitmap);
		}catch(Exception e){
			Log.e("PasteActivity", "Could not show " + path, e);
		}
	}
	
	
/**
 * Fits the bitmap into the screen minus topmargin using the smaller scale factor, so its aspect
 * ratio is kept. A 1080x1920 screen with a 330-pixel margin leaves 1080x1590. For a 2000x3000
 * image, factorW is 0.54 and factorH is 0.53, so it becomes 1060x1590. A null bitmap is returned
 * unchanged.
 */
public Bitmap scaleToActualAspectRatio(Bitmap bitmap) {
		
		if(null == bitmap) return bitmap;
				
		int deviceWidth = (int) width;
		int deviceHeight = (int) height-topmargin;
		
		float factorH = deviceHeight / (float) bitmap.getHeight();
		float factorW = deviceWidth  / (float) bitmap.getWidth();
		float factorToUse = (factorH > factorW) ? factorW : factorH;
		
		return Bitmap.createScaledBitmap(bitmap,
		(int) (bitmap.getWidth() * factorToUse), (int) (bitmap.getHeight() * factorToUse),
		false);
		
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!FunUtil.isproUser(this)){
			startAppAd.onResume();
		}
		if(!FunUtil.isproUser(this)){
			AppConstant.showStickeezWhenReady(this);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(!FunUtil.isproUser(this)){
		startAppAd.onPause();
		}
		if (MobileCore.isStickeeShowing() || MobileCore.isStickeeShowingOffers()) {
			MobileCore.hideStickee();	
		}
	}

}
