/*
 * Keeps the API configuration and the video list in static fields and mirrors each one to shared
 * preferences as Gson JSON, so the values survive a process restart. Setters update memory first
 * and then persist. Getters return the in-memory value and, on first access, fall back to the
 * saved JSON. A configuration read never returns null, because a default object is built when
 * nothing valid is saved. The video list stays null until it is set or restored.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiAppConfiguration;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

/**
 * This class contains all holded app data in memory (API config data
 * and video list data)
 *
 */
public class AppData {

    private static ApiAppConfiguration mApiAppConfiguration;
    private static List<ApiVideo> mApiVideos;
    public static ApiVideo mApiVideo;


    public static void setApiAppConfiguration(Context context, ApiAppConfiguration apiAppConfiguration) {
        mApiAppConfiguration = apiAppConfiguration;
        saveApiAppConfiguration(context, apiAppConfiguration);
    }

    public static ApiAppConfiguration getApiAppConfiguration(Context context) {
        if (mApiAppConfiguration == null) {
            // Reached only while the static field is null, and this branch always leaves it
            // non-null, so the saved JSON is parsed at most once per process.
            ApiAppConfiguration savedApiAppConfiguration = getSavedApiAppConfiguration(context);
            if (savedApiAppConfiguration != null) {
                mApiAppConfiguration = savedApiAppConfiguration;
            } else {
                // Create a basic configuration in case there is
                // no default API configuration parsed yet
                mApiAppConfiguration = new ApiAppConfiguration();
            }
        }
        return mApiAppConfiguration;
    }

    private static void saveApiAppConfiguration(Context context, ApiAppConfiguration apiAppConfiguration) {
        Gson gson = new Gson();
        String apiAppConfigurationString = gson.toJson(apiAppConfiguration);
        AppPreferences.getInstance(context).setApiConfiguration(apiAppConfigurationString);
    }

    private static ApiAppConfiguration getSavedApiAppConfiguration(Context context) {
        String apiAppConfigurationString = AppPreferences.getInstance(context).getApiConfiguration();
        // AppPreferences returns an empty string when the key is absent, and that case is treated
        // as nothing saved.
        if (apiAppConfigurationString.equals("")) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                return gson.fromJson(apiAppConfigurationString, ApiAppConfiguration.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static void setApiVideos(Context context, List<ApiVideo> apiVideos) {
        mApiVideos = apiVideos;
        saveApiVideos(context, apiVideos);
    }

    public static List<ApiVideo> getApiVideos(Context context) {
        // Unlike the configuration getter, this builds no default. If nothing valid is saved it
        // returns null, and the next call tries the saved JSON again.
        if (mApiVideos == null) {
            List<ApiVideo> savedApiVideos = getSavedApiVideos(context);
            if (savedApiVideos != null) {
                mApiVideos = savedApiVideos;
            }
        }
        return mApiVideos;
    }

    private static void saveApiVideos(Context context, List<ApiVideo> apiVideos) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson writes and reads ApiVideo objects
        // rather than untyped maps.
        Type type = new TypeToken<List<ApiVideo>>() {
        }.getType();
        String apiVideosString = gson.toJson(apiVideos, type);
        AppPreferences.getInstance(context).setApiVideos(apiVideosString);
    }

    private static List<ApiVideo> getSavedApiVideos(Context context) {
        String apiVideosString = AppPreferences.getInstance(context).getApiVideos();
        if (apiVideosString.equals("")) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                Type type = new TypeToken<List<ApiVideo>>() {
                }.getType();
                return gson.fromJson(apiVideosString, type);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
