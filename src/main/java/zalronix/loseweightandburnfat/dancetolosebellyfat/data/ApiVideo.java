/*
 * Holds one video entry from the API as Gson maps it, with the JSON keys given by SerializedName.
 * AppData stores lists of it as JSON, and AppNavigation reads the title and URL for sharing.
 * String fields stay null when a key is absent, and the three counters stay 0.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.data;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains all different video properties for the videos returned
 * by the API
 *
 */
public class ApiVideo {

    @SerializedName("_id")
    private String apiVideoId;

    @SerializedName("title")
    private String apiVideoTitle;

    @SerializedName("url")
    private String apiVideoUrl;

    @SerializedName("thumbnail")
    private String apiVideoThumbnail;

    /**
     * The counters are Java int, so Gson rejects a value outside the int range with an exception.
     * When that happens while restoring, AppData returns null for the whole list.
     */
    @SerializedName("numLikes")
    private int apiVideoLikes;

    @SerializedName("numShares")
    private int apiVideoShares;

    @SerializedName("numViews")
    private int apiVideoViews;


    public String getApiVideoId() {
        return apiVideoId;
    }

    public void setApiVideoId(String apiVideoId) {
        this.apiVideoId = apiVideoId;
    }

    public String getApiVideoTitle() {
        return apiVideoTitle;
    }

    public void setApiVideoTitle(String apiVideoTitle) {
        this.apiVideoTitle = apiVideoTitle;
    }

    public String getApiVideoUrl() {
        return apiVideoUrl;
    }

    public void setApiVideoUrl(String apiVideoUrl) {
        this.apiVideoUrl = apiVideoUrl;
    }

    public String getApiVideoThumbnail() {
        return apiVideoThumbnail;
    }

    public void setApiVideoThumbnail(String apiVideoThumbnail) {
        this.apiVideoThumbnail = apiVideoThumbnail;
    }

    public int getApiVideoLikes() {
        return apiVideoLikes;
    }

    public void setApiVideoLikes(int apiVideoLikes) {
        this.apiVideoLikes = apiVideoLikes;
    }

    public int getApiVideoShares() {
        return apiVideoShares;
    }

    public void setApiVideoShares(int apiVideoShares) {
        this.apiVideoShares = apiVideoShares;
    }

    public int getApiVideoViews() {
        return apiVideoViews;
    }

    public void setApiVideoViews(int apiVideoViews) {
        this.apiVideoViews = apiVideoViews;
    }
}
