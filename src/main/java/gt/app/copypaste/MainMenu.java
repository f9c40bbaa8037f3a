/*
 * Serves as the app's start screen: onCreate sets up the ad SDKs and the layout, then makes this
 * activity the click listener for four buttons. onClick tells the buttons apart by reference and
 * opens the cut screen, a share chooser, the purchase screen or the gallery. Pro status gates each
 * ad step: the splash, the slider and the resume/pause forwarding run only for non-pro users, and
 * showAds hides the banner only for pro users.
 */
package gt.app.copypaste;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.splash.SplashConfig;

import gt.inappbilling.StartUpActivity;

public class MainMenu extends Activity implements View.OnClickListener{
	
	private Button start;
	private Button share_app;
	private ImageButton gallery_button;
	private ImageButton remove_ads;
	
	private StartAppAd startAppAd;
	
	public MainMenu() {
		// The ad helper is built in the constructor, before onCreate, so onResume and onPause can
		// forward to it.
		startAppAd = new StartAppAd(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		StartAppSDK.init(this, AppConstant.DEVELOPER_KEY, AppConstant.ADS_KEY, true);
		MobileCore.init(this, AppConstant.DEV_HASH, MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.main_menu);
		FunUtil.createFolder();
		if(!FunUtil.isproUser(this)){
			StartAppAd.showSlider(this);
			StartAppAd.showSplash(this, savedInstanceState,
					new SplashConfig()
					.setTheme(SplashConfig.Theme.SKY)
					.setLogo(R.drawable.app_icon) // resource ID
					.setAppName(getResources().getString(R.string.app_name)));
		}
		
		// Both calls come after setContentView because they look up views in the inflated layout.
		showAds(this);
		init();
	}
	
	private void showAds(Context context){
		if(FunUtil.isproUser(context)){
			Banner banner=(Banner) findViewById(R.id.startAppBanner1);
			banner.hideBanner();
		}
	}
	
	private void init(){
		start=(Button) findViewById(R.id.button_start);
		share_app=(Button) findViewById(R.id.button_share);
		remove_ads=(ImageButton) findViewById(R.id.remove_ads);
		gallery_button=(ImageButton) findViewById(R.id.gallery_button);
		
		start.setOnClickListener(this);
		share_app.setOnClickListener(this);
		remove_ads.setOnClickListener(this);
		gallery_button.setOnClickListener(this);
	}
	
	private void startMainActivity(){
		Intent intent=new Intent(MainMenu.this, MainActivity.class);
		// The "FROM" extra tags where the launch came from; PasteActivity launches the same screen
		// with "Paste".
		intent.putExtra("FROM", "Main");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v == start){
			startMainActivity();
		}else if(v ==share_app){
			// The shared text is made of a greeting, this prefix, the store link and this app's
			// package name.
			showShareOption("find this cool app on ", getApplicationContext().getPackageName());
		}else if(v == remove_ads){
			Intent intent=new Intent(getApplicationContext(),StartUpActivity.class);
			startActivity(intent);
		}else if(v == gallery_button){
			Intent intent=new Intent(MainMenu.this,GalleryActivity.class);
			startActivity(intent);
		}
		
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
		// The stickee is hidden on pause for every user, because only its showing state is
		// checked, not pro status.
		if (MobileCore.isStickeeShowing() || MobileCore.isStickeeShowingOffers()) {
			MobileCore.hideStickee();	
		}
	}
	
	/**
	 * Builds the body in order: a greeting line, Content, the store listing prefix, PkgName and a
	 * query suffix. It then opens the system chooser for an ACTION_SEND with plain text, and
	 * returns the text it shared.
	 */
	private String showShareOption(String Content, String PkgName)
	{
		String mailBody = "";
		mailBody += "Hey,\n";
		mailBody += Content;
		mailBody += "https://play.google.com/store/apps/details?id=";
		mailBody += PkgName;
		mailBody += "&feature=search_result";
	
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
		return mailBody;
	}
}
