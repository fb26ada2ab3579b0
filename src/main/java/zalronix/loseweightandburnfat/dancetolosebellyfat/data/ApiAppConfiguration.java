/*
 * Maps the configuration JSON to fields through Gson SerializedName keys, so the Java names differ
 * from the JSON names. The field initializers set the defaults for the object AppData builds when
 * nothing is saved. They also cover keys missing from parsed JSON, because Gson uses the
 * no-argument constructor and leaves absent fields as initialized. By default the rater and all
 * three ad placements are on and cross-promotion is off. Accessors are plain, apart from one
 * combined check that decides whether promotion data is complete.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.data;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains all different properties listed when the API call to
 * get the app configuration is made
 *
 */
public class ApiAppConfiguration {

    @SerializedName("showAppirater")
    private boolean apiAppRater = true;

    /**
     * Defaults to 3 when the key is absent.
     */
    @SerializedName("appiraterViews")
    private int apiAppRaterViews = 3;

    @SerializedName("showBannerAd")
    private boolean apiAppBannerAd = true;

    @SerializedName("showSplashAd")
    private boolean apiAppLoaderAd = true;

    @SerializedName("showListAd")
    private boolean apiAppVideoListAd = true;

    /**
     * Cross-promotion counts as enabled only with this flag plus a name, thumbnail and URL; see
     * isApiAppCrossPromotionEnabled.
     */
    @SerializedName("showRefCruzada")
    private boolean apiAppCrossPromotion = false;

    @SerializedName("promotedAppName")
    private String apiAppCrossPromotionName = null;

    @SerializedName("promotedAppThumb")
    private String apiAppCrossPromotionThumbnail = null;

    /**
     * AppNavigation.navigateToGooglePlay reads this on its own and opens it whenever it is
     * non-null, whatever the flag says.
     */
    @SerializedName("promotedAppLink")
    private String apiAppCrossPromotionUrl = null;


    public boolean isApiAppRater() {
        return apiAppRater;
    }

    public void setApiAppRater(boolean apiAppRater) {
        this.apiAppRater = apiAppRater;
    }

    public int getApiAppRaterViews() {
        return apiAppRaterViews;
    }

    public void setApiAppRaterViews(int apiAppRaterViews) {
        this.apiAppRaterViews = apiAppRaterViews;
    }

    public boolean isApiAppBannerAd() {
        return apiAppBannerAd;
    }

    public void setApiAppBannerAd(boolean apiAppBannerAd) {
        this.apiAppBannerAd = apiAppBannerAd;
    }

    public boolean isApiAppLoaderAd() {
        return apiAppLoaderAd;
    }

    public void setApiAppLoaderAd(boolean apiAppLoaderAd) {
        this.apiAppLoaderAd = apiAppLoaderAd;
    }

    public boolean isApiAppVideoListAd() {
        return apiAppVideoListAd;
    }

    public void setApiAppVideoListAd(boolean apiAppVideoListAd) {
        this.apiAppVideoListAd = apiAppVideoListAd;
    }

    public boolean isApiAppCrossPromotion() {
        return apiAppCrossPromotion;
    }

    public void setApiAppCrossPromotion(boolean apiAppCrossPromotion) {
        this.apiAppCrossPromotion = apiAppCrossPromotion;
    }

    public String getApiAppCrossPromotionName() {
        return apiAppCrossPromotionName;
    }

    public void setApiAppCrossPromotionName(String apiAppCrossPromotionName) {
        this.apiAppCrossPromotionName = apiAppCrossPromotionName;
    }

    public String getApiAppCrossPromotionThumbnail() {
        return apiAppCrossPromotionThumbnail;
    }

    public void setApiAppCrossPromotionThumbnail(String apiAppCrossPromotionThumbnail) {
        this.apiAppCrossPromotionThumbnail = apiAppCrossPromotionThumbnail;
    }

    public String getApiAppCrossPromotionUrl() {
        return apiAppCrossPromotionUrl;
    }

    public void setApiAppCrossPromotionUrl(String apiAppCrossPromotionUrl) {
        this.apiAppCrossPromotionUrl = apiAppCrossPromotionUrl;
    }

    /**
     * Example: flag true and name and thumbnail set, but URL null, gives false. Empty strings
     * count as present, since only null is checked.
     */
    public boolean isApiAppCrossPromotionEnabled() {
        return this.apiAppCrossPromotion && this.apiAppCrossPromotionName != null
                && this.apiAppCrossPromotionUrl != null && this.apiAppCrossPromotionThumbnail != null;
    }
}
