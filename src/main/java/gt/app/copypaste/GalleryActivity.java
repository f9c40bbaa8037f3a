/*
 * Shows the app's saved photos in a grid and opens a tapped one in the system viewer.
 * LoadMyGalleryData reads the list in the background and calls back onLoadComplte, which gives the
 * list to the adapter and attaches the adapter to the grid. ThumbNailLoder fills each cell, and
 * its thread is stopped in onDestroy. Users who are not pro get StartApp and MobileCore ads,
 * including an offer wall after each tap.
 */
package gt.app.copypaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity implements
		LoadMyGalleryData.onLoadCompleteListener {

	private GridView gridView;
	private GalleryAdapter adapter;
	private LoadMyGalleryData loadMyGalleryData;
	private ThumbNailLoder loder;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init( this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS );
		setContentView(R.layout.gallery_fragment);
		gridView = (GridView) findViewById(R.id.gridView1);
		loadMyGalleryData = new LoadMyGalleryData(this);
		// Starting the load before the adapter exists works because onPostExecute runs on the main
		// thread after onCreate returns, by which time adapter is set.
		loadMyGalleryData.execute("");
		loder = new ThumbNailLoder(this);
		adapter = new GalleryAdapter(this, loder);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Items can only be tapped once onLoadComplte has attached the adapter, so getItem
				// always sees a loaded list.
				MediaData data = (MediaData) adapter.getItem(pos);
				openInGallery(data.getId());
				if (!FunUtil.isproUser(GalleryActivity.this))
					MobileCore.showOfferWall( GalleryActivity.this, null, true );
			}
		});

		showAds(this);
	}

	private void showAds(Context context) {

		if (!FunUtil.isproUser(context)) {

			StartAppAd.showSlider(this);
		} else {
			// Pro users get both banners hidden; others keep them and also see the slider.
			Banner banner = (Banner) findViewById(R.id.startAppBanner1);
			banner.hideBanner();
			Banner banner2 = (Banner) findViewById(R.id.startAppBanner2);
			banner2.hideBanner();
		}
	}

	@Override
	public void onLoadComplte(List<MediaData> gallerylist) {
		adapter.setList(gallerylist);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		if(!FunUtil.isproUser(this)){
			startAppAd.onBackPressed();
		}
	
		loder.stopThread();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!FunUtil.isproUser(this)){
		startAppAd.onResume();
		 AppConstant.showStickeezWhenReady(this);}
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

	public void ShowImage(String path) {
		Intent playIntent = new Intent();
		playIntent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		playIntent.setAction(Intent.ACTION_VIEW);
		startActivity(playIntent);
	}
	
	
	public void openInGallery(String imageId)
	{
		// Builds the media-store content URI for the row id, e.g. id 42 becomes the images content
		// URI ending in /42.
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(imageId).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
