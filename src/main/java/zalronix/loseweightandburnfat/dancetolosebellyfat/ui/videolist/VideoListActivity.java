/*
 * Hosts the tabbed video lists, a banner ad and an interstitial ad, and handles taps coming from
 * the list adapters. onCreate connects a ViewPager of three VideoListFragment pages to the
 * TabLayout, then sets up the banner and the interstitial. Both ads are treated as enabled when
 * the app configuration from AppData is null. onVideoPressed stores the chosen video in AppData
 * before navigating to the player. Each result that comes back through onActivityResult raises a
 * view counter, which decides whether the rating dialog or the interstitial is shown.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppData;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppNavigation;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppPreferences;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiAppConfiguration;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.CustomAppcompatActivity;

public class VideoListActivity extends CustomAppcompatActivity {

  // Admob:
  private InterstitialAd mInterstitialAd;
  // Inits counter:
  private int mVideoPlayerViews = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_list);

    // Setups activity;
    populateTabs();
    populateVideoListBanner();
    populateFirstVideoListInterstitial();
  }

  private void populateTabs() {

    ViewPager viewPager = findViewById(R.id.viewPagerVideoList);
    TabLayout tabLayout = findViewById(R.id.tabLayoutVideoList);

    VideoListTabLayoutAdapter pagerAdapter =
        new VideoListTabLayoutAdapter(getSupportFragmentManager(), VideoListActivity.this);
    // A limit equal to the page count (3) keeps every tab's fragment alive, so each list is built
    // once and not rebuilt when the user swipes between tabs.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
  }

  private void populateVideoListBanner() {

    // Checks to see if banner Ad appear in video list:
    final AdView adView = findViewById(R.id.adViewBannerVideoList);

    // The banner loads when there is no configuration yet or when the configuration allows it. If
    // the load fails, the view is hidden so no empty ad space remains.
    if ((AppData.getApiAppConfiguration(VideoListActivity.this) == null) ||
        (AppData.getApiAppConfiguration(VideoListActivity.this).isApiAppBannerAd())) {
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int error) {
          adView.setVisibility(View.GONE);
        }
      });
      adView.loadAd(adRequest);
    } else {
      adView.setVisibility(View.GONE);
    }
  }

  /**
   * Creates the interstitial only when the configuration is null or allows video list ads.
   * Otherwise mInterstitialAd stays null, and isVideoListAdTime checks for that before any show
   * call.
   */
  private void populateFirstVideoListInterstitial() {

    if ((AppData.getApiAppConfiguration(VideoListActivity.this) == null) ||
        (AppData.getApiAppConfiguration(VideoListActivity.this).isApiAppVideoListAd())) {

      // Inits interstitial Ad and checks its loading state:
      mInterstitialAd = new InterstitialAd(VideoListActivity.this);
      mInterstitialAd.setAdUnitId(getString(R.string.admobAppInterstitial));
      mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          // Requests a fresh ad after each close, so one can be ready for the next result that
          // comes back.
          if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
          }
        }
      });
      mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes directly instead of calling super, then applies the base class transition.
    finish();
    overrideTransition();
  }

  /**
   * Navigates to VideoPlayerActivity when a video list video view is pressed.
   */
  public void onVideoPressed(ApiVideo apiVideo) {
    // Sets the shared selection first, so it is already in place when the player is started.
    AppData.mApiVideo = apiVideo;
    AppNavigation.navigateToVideoPlayer(VideoListActivity.this);
  }

  /**
   * Navigates to the Google Play Store when the cross promotion view is pressed.
   */
  public void onCrossPromotionPressed() {
    AppNavigation.navigateToGooglePlay(VideoListActivity.this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ApiAppConfiguration apiAppConfiguration = AppData.getApiAppConfiguration(VideoListActivity.this);

    // Counts every result delivered here, whatever its request or result code.
    mVideoPlayerViews++;

    // The rating dialog takes priority over the ad, and the two never show for the same result.
    // Example: with getApiAppRaterViews() equal to 3, the dialog is offered on the third result
    // only, because later counts no longer match.
    if (isMarketRateTime(apiAppConfiguration)) {
      AppNavigation.navigateToMarketRateDialog(VideoListActivity.this);
    } else if (isVideoListAdTime(apiAppConfiguration)) {
      mInterstitialAd.show();
    }
  }

  /**
   * Checks to see if it is time to show an interstitial Ad after an VideoPlayerActivity dismiss.
   */
  private boolean isVideoListAdTime(ApiAppConfiguration apiAppConfiguration) {
    // This is still true when the configuration is null, which matches the default used when the
    // interstitial was created.
    return (mInterstitialAd != null) && (mInterstitialAd.isLoaded()) && ((apiAppConfiguration == null) ||
        (apiAppConfiguration.isApiAppVideoListAd()));
  }

  /**
   * Checks to see if it is time to show dialog asking user to rate app in market.
   */
  private boolean isMarketRateTime(ApiAppConfiguration apiAppConfiguration) {
    // Unlike the ad checks, this needs a non-null configuration, so with no configuration the
    // dialog is never offered. It is also skipped once the user has rated and while the activity
    // is finishing.
    return !AppPreferences.getInstance(VideoListActivity.this).getMarketRated() && !isFinishing() &&
        (apiAppConfiguration != null) && (apiAppConfiguration.isApiAppRater()) &&
        (apiAppConfiguration.getApiAppRaterViews() == mVideoPlayerViews);
  }
}
