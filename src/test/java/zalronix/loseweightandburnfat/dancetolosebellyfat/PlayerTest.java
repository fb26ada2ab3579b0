/*
 * Robolectric tests of the player screen, each reached through Harness.toVideoList and
 * Harness.openPlayer, which taps the first card of the Popular tab. installYouTube registers the
 * YouTube package with the shadow package manager, and that decides whether the player or the
 * install prompt appears. The server counts views and shares on its own thread, so the tests poll
 * Harness.served until the new count shows up instead of reading it once.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void tearDown() {
        Harness.stop();
    }

    // The device's part: the YouTube app is installed.
    private static void installYouTube() {
        // Only the package name is set. That is enough for the player to appear, which the prompt
        // test shows by leaving it out.
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(Harness.app().getPackageManager()).installPackage(youTube);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void watchingCountsAViewAndPlaysTheKeyWithRelatedVideos() throws Exception {
        Harness.startApi(data -> { });
        installYouTube();
        Activity player = Harness.openPlayer(Harness.toVideoList());

        assertEquals("Hip hop cardio", text(player, R.id.textViewApiVideoTitle));
        // The screen and the server both end at 14301. idleUntil polls because the count reaches
        // the server some time after the screen already shows it.
        assertEquals(player.getString(R.string.apiVideoViews, 14301), text(player, R.id.textViewApiVideoViews));
        Harness.idleUntil(() -> Harness.served("v03").get("numViews").getAsInt() == 14301);
        // The fragment in the player frame has a TextView as its view, and its text is the key the
        // player was given.
        Fragment screen = ((AppCompatActivity) player).getSupportFragmentManager().findFragmentById(R.id.frameLayoutPlayer);
        assertEquals("dance03Key", ((TextView) screen.getView()).getText().toString());
        RecyclerView related = player.findViewById(R.id.recyclerViewVideoList);
        // The related list contains the playing video itself. Comparing as sets leaves its order
        // unchecked.
        assertEquals(new HashSet<>(Arrays.asList("Hip hop cardio", "Full body dance party", "Aerobic dance burn")),
                new HashSet<>(Harness.titles(related)));

        // The user taps the player's fullscreen button: Back leaves fullscreen only.
        screen.getView().performClick();
        // The click above entered fullscreen, so this Back only leaves it and the activity stays
        // open.
        player.onBackPressed();
        assertFalse(player.isFinishing());

        // getChildAt needs children that layout has created, so this waits for them, unlike
        // Harness.titles, which binds holders by hand.
        Harness.idleUntil(() -> related.getChildCount() > 0);
        View card = related.getChildAt(0);
        String title = ((TextView) card.findViewById(R.id.textViewApiVideoTitle)).getText().toString();
        card.performClick();
        // Tapping a related card finishes this player before the next one starts, so Back from the
        // next player does not return here.
        assertTrue(player.isFinishing());
        Activity next = Harness.next(player);
        assertEquals(title, text(next, R.id.textViewApiVideoTitle));
        // The new player is not in fullscreen, so a single Back finishes it.
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void withoutYouTubeThePlayerAsksToInstallIt() throws Exception {
        Harness.startApi(data -> { });
        Activity player = Harness.openPlayer(Harness.toVideoList());

        // Without the YouTube package the title and stats are hidden and only the install prompt
        // is shown.
        assertEquals(View.GONE, player.findViewById(R.id.textViewApiVideoTitle).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layoutApiVideoStats).getVisibility());
        ViewGroup prompt = player.findViewById(R.id.coordinatorLayoutNoPlayer);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The second child of the prompt layout is the control that opens the store page for the
        // YouTube package.
        prompt.getChildAt(1).performClick();
        assertEquals("market://details?id=com.google.android.youtube",
                shadowOf(player).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharingToAPickedTargetCountsAShare() throws Exception {
        Harness.startApi(data -> { });
        installYouTube();
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.ShareActivity";
        // This gives ACTION_SEND with text/plain exactly one target, so the share submenu lists
        // one item.
        shadowOf(Harness.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        Activity player = Harness.openPlayer(Harness.toVideoList());

        // The user taps the share item, then the target in its list.
        Menu menu = ((Toolbar) player.findViewById(R.id.toolbarHeader)).getMenu();
        // The toolbar menu is filled after setup, so the share item may not exist until the looper
        // has run.
        Harness.idleUntil(() -> menu.findItem(R.id.menu_item_video_player_share) != null);
        menu.performIdentifierAction(R.id.menu_item_video_player_share, 0);
        Menu targets = menu.findItem(R.id.menu_item_video_player_share).getSubMenu();
        // The submenu's first item is the target registered above, and choosing it starts the
        // share.
        targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);

        Intent shared = shadowOf(player).getNextStartedActivity();
        assertEquals("com.example.chat.ShareActivity", shared.getComponent().getClassName());
        // The shared text is the title, " - ", the watch link built from the key, a blank line and
        // the app's share string with its package name.
        assertEquals("Hip hop cardio - https://www.youtube.com/watch?v=dance03Key\n\n"
                        + player.getString(R.string.videoPlayerShareText, player.getPackageName()),
                shared.getStringExtra(Intent.EXTRA_TEXT));
        // The screen shows 8 shares at once, while the server reaches 8 only after the share
        // request arrives, so that check polls.
        assertEquals(player.getString(R.string.apiVideoShares, 8), text(player, R.id.textViewApiVideoShares));
        Harness.idleUntil(() -> Harness.served("v03").get("numShares").getAsInt() == 8);
    }
}
