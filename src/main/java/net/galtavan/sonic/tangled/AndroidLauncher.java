/*
 * Hosts the libGDX game in an Android activity and acts as the game's ads and analytics back end.
 * onCreate builds the game and passes itself to it through both interfaces. It then sets up the ad
 * views and stacks the full-screen game view in a RelativeLayout with the banner pinned to the
 * bottom. Ad calls from the game are posted to the UI thread before they touch the ad views, and
 * level choices are logged as analytics events.
 */
package net.galtavan.sonic.tangled;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.galtavan.sonic.tangled.interfaces.Ads;
import net.galtavan.sonic.tangled.interfaces.Analytics;

public class AndroidLauncher extends AndroidApplication implements Ads, Analytics
{
	private final static String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private final static String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";

	private AdView bannerAd;
	InterstitialAd interstitialAd;
	private FirebaseAnalytics mFirebaseAnalytics;
	private Tangled game;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The game gets this activity as its Ads and Analytics before initializeForView, so both
		// are in place once the game starts running.
		game = new Tangled();
		game.setAds(this);
		game.setAnalytics(this);

		// Create the libGDX View
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		config.useAccelerometer = false;
		config.useGyroscope = false;
		config.useCompass = false;
		config.useImmersiveMode = true;
		config.useWakelock = true;

		View gameView = initializeForView(game, config);

		// Must run before the layout is built, because it creates bannerAd, which is added to the
		// layout below.
		setupAds();

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bannerAd, adParams);

		setContentView(layout);
	}

	@Override
	public void showBannerAd()
	{
		// The banner starts invisible, so the first call shows it and requests an ad. After that
		// it stays visible, and later calls skip both steps.
		if (bannerAd.getVisibility() == View.INVISIBLE)
		{
			runOnUiThread(() ->
			{
				bannerAd.setVisibility(View.VISIBLE);
				//load the banner ad
				AdRequest adRequest = new AdRequest.Builder().build();
				bannerAd.loadAd(adRequest);
			});
		}
	}

	@Override
	public void showInterstitialAd()
	{
		runOnUiThread(() ->
		{
			if (interstitialAd.isLoaded())
			{
				// The listener requests the next interstitial once this one is closed, so a
				// following call can find one loaded.
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdClosed()
					{
						//load the next interstitialAd:
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
					}
				});
				interstitialAd.show();
			}
			else
			{
				// The last load failed or has not ended; ask again, so a later call has an ad.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		});
	}

	public void setupAds()
	{
		//init:
		MobileAds.initialize(this, status -> {});
		//banner:
		bannerAd = new AdView(this);
		// Kept invisible until showBannerAd runs; its visibility is also the check that decides
		// whether the banner is shown and loaded.
		bannerAd.setVisibility(View.INVISIBLE);

		bannerAd.setBackgroundColor(0xFF212121);
		bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
		bannerAd.setAdSize(AdSize.SMART_BANNER);

		//interstitial:
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);

		//first interstitialAd:
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading starts here so that an interstitial may already be ready at the first
		// showInterstitialAd call.
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void setLevel(String level)
	{
		// Reports the chosen level as a select-content event, with the level string as the item ID
		// and the same content-type label for every level.
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, level);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "level #");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}
}
