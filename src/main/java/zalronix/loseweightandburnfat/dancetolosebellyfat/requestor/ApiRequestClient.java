package zalronix.loseweightandburnfat.dancetolosebellyfat.requestor;

import retrofit.RestAdapter;

public class ApiRequestClient {
    private static ApiRequestInterface mApiRequestInterface;

    //create a request client for Retrofit library
    public static ApiRequestInterface getRequestInterface() {
        // Built once on first call and reused, so every caller shares the same Retrofit interface.
        if (mApiRequestInterface == null) {
            // The address is a setting: the system property api.endpoint, else the app's own API.
            mApiRequestInterface = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("api.endpoint", "https://api-gateway.example"))
                    .build()
                    .create(ApiRequestInterface.class);
        }
        return mApiRequestInterface;
    }

}
