package zalronix.loseweightandburnfat.dancetolosebellyfat.requestor;

import retrofit.RestAdapter;

public class ApiRequestClient {
    private static ApiRequestInterface mApiRequestInterface;

    //create a request client for Retrofit library
    public static ApiRequestInterface getRequestInterface() {
        // Built once on first call and reused, so every caller shares the same Retrofit interface.
        if (mApiRequestInterface == null) {
            mApiRequestInterface = new RestAdapter.Builder()
                    .setEndpoint("https://api-gateway.example")
                    .build()
                    .create(ApiRequestInterface.class);
        }
        return mApiRequestInterface;
    }

}
