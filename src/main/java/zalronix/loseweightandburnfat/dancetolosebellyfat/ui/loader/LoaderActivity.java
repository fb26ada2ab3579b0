package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.loader;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppData;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppNavigation;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppPreferences;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiAppConfiguration;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.requestor.ApiRequestClient;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.CustomAppcompatActivity;

/**
 * Startup runs in order: configuration, video list, cookies dialog, Enter button, then
 * interstitial or video list.
 */
public class LoaderActivity extends CustomAppcompatActivity {
    private InterstitialAd mInterstitialAd;

    //define Activity life-cycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loader);

        // check if launched from notification bar (rate reminder)
        if (AppPreferences.getInstance(this).getOpenFromRateNotification()) {
            // reset rate notification flag and exit activity
            AppPreferences.getInstance(this).setOpenFromRateNotification(false);
            // Finishing here skips the interstitial and every API call.
            finish();
        } else {
            // regular launch
            populateLoaderInterstitial();
            // The interstitial starts loading first so it has the whole network sequence to
            // finish.
            getApiAppConfiguration();
        }
    }

    /**
     * This uses the configuration stored earlier because the fresh one has not arrived yet; a null
     * configuration means the ad is loaded.
     */
    private void populateLoaderInterstitial() {
        // populate interstitial when the configuration enables the loader ad or is not yet loaded
        if ((AppData.getApiAppConfiguration(this) == null) || (AppData.getApiAppConfiguration(this).isApiAppLoaderAd())) {
            // create interstitial ad and assign ID to it
            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(getString(R.string.admobAppInterstitial));

            // redirect user when interstitial is closed
            this.mInterstitialAd.setAdListener(new AdListener() {
                // On the ad path, video list navigation happens only when the ad closes.
                @Override
                public void onAdClosed() {
                    // redirect user to video list after interstitial is closed
                    AppNavigation.navigateToVideoList(LoaderActivity.this);
                }
            });

            // load the interstitial
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        }
    }

    private void getApiAppConfiguration() {
        // get application configuration data from API
        ApiRequestClient.getRequestInterface().getApiAppConfiguration(getString(R.string.apiAppConfiguration), new Callback<ApiAppConfiguration>() {
            @Override
            public void success(ApiAppConfiguration configuration, Response response) {
                // set and save API app configuration only if received valid information
                if (configuration != null) {
                    AppData.setApiAppConfiguration(LoaderActivity.this, configuration);
                }
                // A missing or failed configuration does not stop startup; the video list is
                // always requested next.
                getApiVideoList();
            }

            @Override
            public void failure(RetrofitError error) {
                // continue with loading the video list
                getApiVideoList();
            }
        });
    }

    private void getApiVideoList() {
        // get video list data from API
        ApiRequestClient.getRequestInterface().getApiVideoList(getString(R.string.apiVideoList), new Callback<List<ApiVideo>>() {
            @Override
            public void success(List<ApiVideo> apiVideos, Response response) {
                // check if received valid video data
                if ((apiVideos != null) && (apiVideos.size() > 0)) {
                    // Only a non-empty list replaces the stored videos; an empty list is handled
                    // like a failure.
                    AppData.setApiVideos(LoaderActivity.this, apiVideos);

                    // continue after receiving video data
                    getCookiesPrivacyPolicyDialog();
                } else {
                    // failed to receive valid video data
                    errorReceived();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // failed to receive video data
                errorReceived();
            }

            // Falls back to stored videos if any exist; otherwise the snackbar stays until Retry,
            // which repeats only the video list request.
            private void errorReceived() {
                // check if no previous video data is stored
                if (AppData.getApiVideos(LoaderActivity.this) == null) {
                    // display snackbar that video data could not be loaded
                    Snackbar.make(findViewById(R.id.layoutFullscreen), R.string.snackbarErrorVideos, Snackbar.LENGTH_INDEFINITE)
                            .setDuration(Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.snackbarErrorVideosAction, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // retry loading the video list
                                    getApiVideoList();
                                }
                            })
                            .setActionTextColor(getResources().getColor(R.color.colorAccent))
                            .show();

                } else {
                    // use previously stored API video list
                    getCookiesPrivacyPolicyDialog();
                }
            }
        });
    }

    public void getCookiesPrivacyPolicyDialog() {
        // create Cookies Privacy Policy dialog if it was not previously accepted
        if (!AppPreferences.getInstance(LoaderActivity.this).getCookiesPrivacyPolicyAccepted()) {
            AppNavigation.navigateToCookiesPrivacyPolicyDialog(LoaderActivity.this);
        } else {
            // display loading Enter button
            getEnterButton(1500);
        }
    }

    public void getEnterButton(int delay) {
        // halve delay if there is no interstitial or it is already loaded
        if ((mInterstitialAd == null) || (mInterstitialAd.isLoaded())) {
            // Integer division: 1500 ms becomes 750 ms, 500 ms becomes 250 ms.
            delay = delay / 2;
        }

        // display loading Enter button after assuming internet data was collected
        final Button buttonLoader = findViewById(R.id.buttonLoader);
        // Posting on the button runs the reveal on the UI thread after the delay.
        buttonLoader.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide loading spinner
                findViewById(R.id.progressBarLoader).setVisibility(View.GONE);

                // make Enter button appear with sliding in animation
                final Animation animation = AnimationUtils.loadAnimation(LoaderActivity.this, R.anim.sliding_in_button);
                buttonLoader.startAnimation(animation);
                buttonLoader.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    //handle user interaction with the activity layout
    public void buttonLoaderPressed(View view) {
        // show the interstitial if it is loaded and the configuration enables the loader ad
        if ((mInterstitialAd != null) && (mInterstitialAd.isLoaded()) && ((AppData.getApiAppConfiguration(this) == null) || AppData.getApiAppConfiguration(this).isApiAppLoaderAd())) {
            mInterstitialAd.show();
        } else {
            // redirect user directly to video list
            AppNavigation.navigateToVideoList(LoaderActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // close activity and override default transition animation
        finish();
        // Called after finish so the sliding animation also applies when leaving.
        overrideTransition();
    }
}
