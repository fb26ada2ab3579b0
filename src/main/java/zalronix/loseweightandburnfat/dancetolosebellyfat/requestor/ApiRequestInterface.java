/*
 * Declares the Retrofit endpoints the app calls: app configuration, a category's video list sorted
 * by views, and posting a view or share for an item. Each method runs asynchronously, returning
 * void and handing the parsed body or the error to its Callback.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.requestor;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiAppConfiguration;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

public interface ApiRequestInterface {
    // API Request definitions for Retrofit library
    @GET("/apps/{api_app_configuration}")
    void getApiAppConfiguration(@Path("api_app_configuration") String apiAppConfiguration, Callback<ApiAppConfiguration> callback);

    @GET("/categories/{api_video_list}?sortby=views")
    void getApiVideoList(@Path("api_video_list") String apiVideoList, Callback<List<ApiVideo>> callback);

    /**
     * The POSTs send no body, and the raw Response is handed back unparsed.
     */
    @POST("/items/{api_video}/view")
    void updateApiVideoViews(@Path("api_video") String apiVideo, Callback<Response> callback);

    @POST("/items/{api_video}/share")
    void updateApiVideoShares(@Path("api_video") String apiVideo, Callback<Response> callback);

}
