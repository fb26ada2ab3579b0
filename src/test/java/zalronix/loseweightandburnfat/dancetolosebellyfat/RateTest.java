/*
 * Robolectric tests of the market rating prompt and of the rate notification. returnFromPlayer
 * plays the full round trip: it opens a player from the list, leaves it and hands the list a
 * cancelled result for that intent, so the list sees a return from the player. The served
 * configuration asks for the prompt on the second return. The notification test passes OneSignal
 * open results straight in and checks the flag the app keeps in preferences.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs.MarketRateDialog;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @After
    public void tearDown() {
        Harness.stop();
    }

    // Opens a player from the list, leaves it, and hands the list its result, as the system does.
    private static void returnFromPlayer(Activity list) throws Exception {
        Activity player = Harness.openPlayer(list);
        player.onBackPressed();
        // receiveResult matches the player's starting intent to the pending for-result request,
        // which openPlayer checks is 202, and delivers RESULT_CANCELED with no data.
        shadowOf(list).receiveResult(player.getIntent(), Activity.RESULT_CANCELED, null);
    }

    private static boolean rateShown() {
        return ShadowDialog.getLatestDialog() instanceof MarketRateDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    // The configuration asks for the prompt on the second return.
    private static Dialog promptAfterTwoReturns(Activity list) throws Exception {
        returnFromPlayer(list);
        // The first return must not show the prompt, otherwise "on the second return" would not be
        // what is being checked.
        assertFalse(rateShown());
        returnFromPlayer(list);
        // A missing prompt gives null, so callers can assertNull rounds where it must not appear.
        return rateShown() ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void theNthReturnFromThePlayerAsksForARating() throws Exception {
        Harness.startApi(data -> { });
        Activity list = Harness.toVideoList();
        Dialog dialog = promptAfterTwoReturns(list);
        // Back leaves the prompt open. Only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonMarketRateNo).performClick();
        assertFalse(dialog.isShowing());
        // No closes the prompt without marking the app rated and without starting the store.
        assertFalse(AppPreferences.getInstance(list).getMarketRated());
        assertNull(shadowOf(list).getNextStartedActivity());

        // This changes the static configuration object that AppData returns, so the new list
        // activity sees the change without any reload.
        AppData.getApiAppConfiguration(list).setApiAppRater(false);
        // Each round runs in a new list activity started from the same intent. With the rater
        // switched off, two returns bring no prompt.
        assertNull(promptAfterTwoReturns(Harness.start(list.getIntent())));
        AppData.getApiAppConfiguration(list).setApiAppRater(true);

        dialog = promptAfterTwoReturns(Harness.start(list.getIntent()));
        dialog.findViewById(R.id.buttonMarketRateYes).performClick();
        assertFalse(dialog.isShowing());
        // Yes records the rating and opens the store page for the app's own package.
        assertTrue(AppPreferences.getInstance(list).getMarketRated());
        assertEquals("market://details?id=" + list.getPackageName(), shadowOf(list).getNextStartedActivity().getDataString());

        // Once rated, two more returns no longer bring the prompt.
        assertNull(promptAfterTwoReturns(Harness.start(list.getIntent())));
    }

    private static void open(String action) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        // A null action stands for opening the notification itself rather than one of its buttons.
        result.action = action == null ? null : new OSNotificationAction(action);
        OneSignal.notificationOpened(result);
    }

    @Test
    public void theRateReminderOpensTheStoreAndTheNextStartEndsAtOnce() throws Exception {
        Harness.startApi(data -> { });
        // An open without an action, or with action id1, neither sets the flag nor starts
        // anything.
        open(null);
        open("id1");
        assertFalse(AppPreferences.getInstance(Harness.app()).getOpenFromRateNotification());
        assertNull(shadowOf(Harness.app()).getNextStartedActivity());

        open("id0");
        assertTrue(AppPreferences.getInstance(Harness.app()).getOpenFromRateNotification());
        Intent store = shadowOf(Harness.app()).getNextStartedActivity();
        assertEquals("market://details?id=" + Harness.app().getPackageName(), store.getDataString());
        // The store is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an activity.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The launch after the store visit finishes at once and clears the flag, so only that one
        // start is skipped.
        Activity loader = Harness.launch();
        assertTrue(loader.isFinishing());
        assertFalse(AppPreferences.getInstance(loader).getOpenFromRateNotification());
        // The sleep gives background threads real time and idleFor runs the looper. An empty
        // stored configuration afterwards shows the skipped start loaded nothing.
        Thread.sleep(500);
        Harness.idleFor(2);
        assertEquals("", AppPreferences.getInstance(loader).getApiConfiguration());
    }
}
