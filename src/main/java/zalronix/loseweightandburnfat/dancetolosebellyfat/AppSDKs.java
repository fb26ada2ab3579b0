/*
 * Starts the push notification and ad SDKs at startup. OneSignal is set to show notifications
 * while the app is in front and to unsubscribe when notifications are disabled. Its open handler
 * reacts to a single action id by recording the open in preferences and sending the user to the
 * store rating page. AdMob is then initialized with the app id from resources.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class AppSDKs {

    /**
     * The context captured by the handler is the Application, which is why navigateToMarketRate
     * sets NEW_TASK.
     */
    public static void initializeAll(final Context context) {

        // Initialize OneSignal
        OneSignal
                .startInit(context)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                                                  @Override
                                                  public void notificationOpened(OSNotificationOpenResult msg) {
                                                      // A notification opened without an action, or whose
                                                      // action id is null, throws NullPointerException
                                                      // here and is only logged.
                                                      try {
                                                          // Open the Market to rate the app
                                                          if (msg.action.actionID.equals("id0")) {
                                                              // The flag is stored before navigating, so it is set
                                                              // even when no store app can open the page.
                                                              AppPreferences.getInstance(context).setOpenFromRateNotification(true);
                                                              AppNavigation.navigateToMarketRate(context);
                                                          }
                                                      } catch (NullPointerException e) {
                                                          e.printStackTrace();
                                                      }
                                                  }
                                              }
                ).init();

        // Initialize AdMob
        MobileAds.initialize(context, context.getString(R.string.admobAppId));
    }
}
