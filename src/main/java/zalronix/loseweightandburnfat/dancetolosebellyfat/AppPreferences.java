/*
 * Wraps the default shared preferences in a lazily created singleton holding three boolean flags
 * and two JSON strings. Each setter commits synchronously, so the value is on disk before it
 * returns. Getters fall back to false or an empty string when a key is absent. AppData relies on
 * that empty string to tell that nothing was stored.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Describe the app preferences that will be stored using
 * shared preferences
 *
 */
public class AppPreferences {

    /**
     * Created on the first getInstance call and reused afterward, so context arguments to later
     * calls are ignored.
     */
    private static AppPreferences mAppPreferences;
    private SharedPreferences mSharedPreferences;


    protected AppPreferences(Context context) {
        // Uses the package's default preferences file, which any other code reading the default
        // preferences also sees.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences(context);
        }
        return mAppPreferences;
    }

    /**
     * commit writes on the calling thread, and its success result is discarded.
     */
    public void setOpenFromRateNotification(boolean openFromRateNotification) {
        mSharedPreferences.edit().
                putBoolean("open_from_rate_notification", openFromRateNotification).
                commit();
    }

    public boolean getOpenFromRateNotification() {
        return mSharedPreferences.getBoolean("open_from_rate_notification", false);
    }

    public void setMarketRated(boolean marketRated) {
        mSharedPreferences.edit().
                putBoolean("market_rated", marketRated).
                commit();
    }

    public boolean getMarketRated() {
        return mSharedPreferences.getBoolean("market_rated", false);
    }

    public void setCookiesPrivacyPolicyAccepted(boolean cookiesPrivacyPolicyAccepted) {
        mSharedPreferences.edit().
                putBoolean("cookies_privacy_policy_accepted", cookiesPrivacyPolicyAccepted).
                commit();
    }

    public boolean getCookiesPrivacyPolicyAccepted() {
        return mSharedPreferences.getBoolean("cookies_privacy_policy_accepted", false);
    }

    /**
     * Holds the JSON that AppData writes; reads default to an empty string.
     */
    public void setApiConfiguration(String apiConfiguration) {
        mSharedPreferences.edit().
                putString("api_configuration", apiConfiguration).
                commit();
    }

    public String getApiConfiguration() {
        return mSharedPreferences.getString("api_configuration", "");
    }

    /**
     * Holds the serialized video list; it stays in sync with the in-memory list only through
     * AppData.setApiVideos.
     */
    public void setApiVideos(String apiVideos) {
        mSharedPreferences.edit().
                putString("api_videos", apiVideos).
                commit();
    }

    public String getApiVideos() {
        return mSharedPreferences.getString("api_videos", "");
    }
}
