/*
 * Runs once at process start and passes the application context to SDK initialization.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.app.Application;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSDKs.initializeAll(this);
    }
}
