/*
 * Settings screen that launches the live wallpaper and shows ads. onCreate builds the store rating
 * link from the package name, starts the StartApp SDK and splash, inflates the layout and binds
 * seven RelativeLayout rows. It then loads an AdMob banner and an interstitial that shows itself
 * once loaded. Each row gets its own anonymous listener that either starts an Activity through an
 * Intent or shows an AppBrain interstitial. initializeLauncherSettingScreenComp has to run after
 * setContentView and before the listeners are attached, or the row fields are still null.
 */
package com.miritix.lwp.note5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Launcher_setting extends Activity implements OnClickListener{

	/**
	 * Ad unit used only for the AdMob interstitial; the banner takes its unit from the layout
	 * view.
	 */
	private static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	public RelativeLayout moreFreeApps, setWallpaper, appsByLiveware,
	wallpaperSetting, rateUS5starLayout,moreHDLiveWallpapers, privacypolicy;

	AdView adview;
	InterstitialAd interstitialAd;

	Context cont = this;
	public String PACKAGE_NAME;
	public static String rateUSURL;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		 


		PACKAGE_NAME = getApplicationContext().getPackageName();       
		rateUSURL = "market://details?id="+PACKAGE_NAME;  	


		/*
		 * StartApp SDK Init and Splash Ad
		 */
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.showSplash(this, savedInstanceState);


		// Must come before initializeLauncherSettingScreenComp, because findViewById only finds
		// rows once this layout is inflated.
		setContentView(R.layout.launcher_setting);

		initializeLauncherSettingScreenComp();

		/*
		 * AdMob Banner Ad
		 */
		AppBrain.init(this);
		adview=findViewById(R.id.adViewBan);
		// One request object is built here and reused for both the banner and the interstitial.
		AdRequest adReq = new AdRequest.Builder().build();
		adview.loadAd(adReq);
		
		/*
		 * AdMob Interstitial Ad
		 */
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adUnitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The loaded state is checked again before show, so show is only called on a ready
				// ad.
				if(interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}
		});
		interstitialAd.loadAd(adReq);

		moreFreeApps.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
					AppBrain.getAds().showInterstitial(cont);
			}
		});

		setWallpaper.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");      
				// The extra names TestLibdgxWallpaperService, so the system chooser opens directly
				// on this wallpaper. Any exception from startActivity is caught and logged, which
				// leaves the screen open when no activity handles the action.
				intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(Launcher_setting.this.getApplicationContext(),TestLibdgxWallpaperService.class));
				try
				{
					startActivity(intent);  
				} 
				catch (Exception ae) 
				{ 
					ae.printStackTrace();
				}
			}
		});

		wallpaperSetting.setOnClickListener(new OnClickListener() 
		{         
			@Override
			public void onClick(View v) {
				// Opens the Setting activity inside this app.
				Intent intent = new Intent(cont, Setting.class); 
				Launcher_setting.this.startActivity(intent);         
			}
		});
		

		appsByLiveware.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				// Opens a store search. ActivityNotFoundException is caught when no installed app
				// handles the market scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
				try
				{
					startActivity(intent);
				} 
				catch (ActivityNotFoundException e)
				{
					e.printStackTrace();

				}
			}
		});
		
		
		moreHDLiveWallpapers.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
				try
				{
					startActivity(intent);
				} 
				catch (ActivityNotFoundException e)
				{
					e.printStackTrace();

				}
			}
		});

		rateUS5starLayout.setOnClickListener(new OnClickListener()
		{                         
			@Override               
			public void onClick(View v) {                
				try
				{
					// Opens this app's store listing using the link built in onCreate.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUSURL))); 
				}
				catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}


			}
		});

		privacypolicy.setOnClickListener(new OnClickListener()     		
		{                         
			@Override               
			public void onClick(View v) {                
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/Privacy-Policy.php"))); 


			}
		});


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Runs for every key code, not only Back: an AppBrain interstitial is requested, then the
		// screen finishes before the default key handling runs.
		AppBrain.getAds().showInterstitial(this);
		finish();
		return super.onKeyDown(keyCode, event);
	}

	public void initializeLauncherSettingScreenComp()
	{
		moreFreeApps = findViewById(R.id.moreFreeApps_launcher); 	    
		setWallpaper = findViewById(R.id.setWallpaper);
		appsByLiveware = findViewById(R.id.appsbyliveware);
		wallpaperSetting = findViewById(R.id.wallpapersettings);
		rateUS5starLayout = findViewById(R.id.rateUS);
		moreHDLiveWallpapers = findViewById(R.id.morehdlivewallpaper);
		privacypolicy = findViewById(R.id.privacyPolicy);
	}

	/**
	 * The activity-level handler does nothing; every row uses its own anonymous listener.
	 */
	@Override
	public void onClick(View v)
	{

	}	
}
