/*
 * Robolectric tests of the way from the loader to the video list: the consent dialog, the Enter
 * button, the three tabs and the optional cross-promotion header. Each test starts the local API
 * server, sometimes with edits to the app's configuration such as showRefCruzada and showBannerAd,
 * and drives the screens through Harness as a user would. Cards are read in two ways:
 * Harness.titles binds holders by hand, and where real child views are needed the test first waits
 * for layout.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @After
    public void tearDown() {
        Harness.stop();
    }

    @Test
    public void consentIsAskedOnTheFirstRunOnly() throws Exception {
        Harness.startApi(data -> { });
        Activity loader = Harness.launch();
        Harness.idleUntil(Harness::consentShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss the consent dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // View more opens the privacy policy link but leaves the dialog up, so consent is still
        // pending.
        dialog.findViewById(R.id.buttonCookiesPrivacyPolicyViewMore).performClick();
        assertEquals(loader.getString(R.string.uriPrivacyPolicy), shadowOf(loader).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());

        // Accepting closes the dialog and stores the flag. Only after that does loading finish,
        // with Enter shown and the progress bar gone.
        dialog.findViewById(R.id.buttonCookiesPrivacyPolicyAccept).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppPreferences.getInstance(loader).getCookiesPrivacyPolicyAccepted());
        Harness.idleUntil(() -> loader.findViewById(R.id.buttonLoader).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loader.findViewById(R.id.progressBarLoader).getVisibility());

        // Resetting the shadow's record of dialogs lets the null check below see only what the
        // second launch shows.
        ShadowDialog.reset();
        // Only the static caches are cleared here. The stored acceptance survives, so the second
        // launch must read it back and skip the dialog.
        Harness.newProcess(Harness.api.url());
        Activity later = Harness.launch();
        Harness.idleUntil(() -> later.findViewById(R.id.buttonLoader).getVisibility() == View.VISIBLE);
        // The second launch reaches Enter without showing any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void enterWithNoInterstitialOpensTheVideoList() throws Exception {
        Harness.startApi(data -> { });
        // Setting the acceptance up front means no consent dialog stands in the way of Enter.
        AppPreferences.getInstance(Harness.app()).setCookiesPrivacyPolicyAccepted(true);
        Activity loader = Harness.launch();
        View enter = loader.findViewById(R.id.buttonLoader);
        Harness.idleUntil(() -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        assertTrue(Harness.next(loader) instanceof VideoListActivity);
        // Enter starts the list and finishes the loader, so Back from the list does not return to
        // it.
        assertTrue(loader.isFinishing());
    }

    @Test
    public void tabsShowTheirSlicesOfTheVideos() throws Exception {
        Harness.startApi(data -> { });
        Activity list = Harness.toVideoList();
        View banner = list.findViewById(R.id.adViewBannerVideoList);
        // The banner starts visible and hides only later, at the check that ends this test.
        assertEquals(View.VISIBLE, banner.getVisibility());

        TabLayout tabs = list.findViewById(R.id.tabLayoutVideoList);
        // The tab order is New, Popular, Featured, and Harness.tab indexes the tabs in that order.
        assertEquals(list.getString(R.string.tabLayoutNewVideosText), tabs.getTabAt(0).getText());
        assertEquals(list.getString(R.string.tabLayoutPopularVideosText), tabs.getTabAt(1).getText());
        assertEquals(list.getString(R.string.tabLayoutFeaturedVideosText), tabs.getTabAt(2).getText());
        // The first tab is compared as a set, and the count of six on the next line catches any
        // duplicate the set would hide.
        assertEquals(new HashSet<>(Arrays.asList("Hip hop cardio", "Full body dance party", "Aerobic dance burn",
                "Dance HIIT", "Zumba basics", "Latin cardio mix")), new HashSet<>(Harness.titles(Harness.tab(list, 0))));
        assertEquals(6, Harness.tab(list, 0).getAdapter().getItemCount());
        // The Popular tab is checked in order: the three most-viewed titles, most viewed first.
        assertEquals(Arrays.asList("Hip hop cardio", "Full body dance party", "Aerobic dance burn"),
                Harness.titles(Harness.tab(list, 1)));
        // The Featured tab holds two videos, one of which is also among the popular ones.
        assertEquals(Arrays.asList("Aerobic dance burn", "Dance HIIT"), Harness.titles(Harness.tab(list, 2)));

        // Real child views exist only after layout, so this waits for the first card before
        // reading its fields.
        Harness.idleUntil(() -> Harness.tab(list, 1).getChildCount() > 0);
        View card = Harness.tab(list, 1).getChildAt(0);
        // The first stored video is the most viewed one, and it heads the Popular tab.
        ApiVideo video = AppData.getApiVideos(list).get(0);
        assertEquals(video.getApiVideoTitle(), ((TextView) card.findViewById(R.id.textViewApiVideoTitle)).getText());
        assertEquals(list.getString(R.string.apiVideoViews, video.getApiVideoViews()),
                ((TextView) card.findViewById(R.id.textViewApiVideoViews)).getText());
        assertEquals(list.getString(R.string.apiVideoShares, video.getApiVideoShares()),
                ((TextView) card.findViewById(R.id.textViewApiVideoShares)).getText());
        ImageView thumbnail = card.findViewById(R.id.imageViewApiVideoThumbnail);
        Harness.idleUntil(() -> thumbnail.getDrawable() != null);
        // The card's image ends up as the drawable built from the default thumbnail resource.
        assertEquals(R.drawable.api_video_list_default_thumbnail, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        // No ad loads here: the banner hides once its load fails.
        Harness.idleUntil(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void aConfiguredCrossPromotionHeadsEveryTab() throws Exception {
        Harness.startApi(data -> {
            // These edits turn on the cross-promotion header and turn off the banner, so the
            // banner is gone as soon as the list opens.
            Harness.config(data).addProperty("showRefCruzada", true);
            Harness.config(data).addProperty("showBannerAd", false);
        });
        Activity list = Harness.toVideoList();
        assertEquals(View.GONE, list.findViewById(R.id.adViewBannerVideoList).getVisibility());

        for (int tab = 0; tab < 3; tab++) {
            RecyclerView grid = Harness.tab(list, tab);
            // Position 0 of each tab is the header. It is checked in every tab, not just the one
            // that is showing.
            Harness.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
            View header = grid.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Yoga Workouts", ((TextView) header.findViewById(R.id.textViewCrossPromotion)).getText());
            // The header spans every column of the staggered grid instead of filling one cell.
            assertTrue(((StaggeredGridLayoutManager.LayoutParams) header.getLayoutParams()).isFullSpan());
        }
        Harness.tab(list, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the header opens the market link from the configuration.
        assertEquals("market://details?id=com.example.yogaworkouts", shadowOf(list).getNextStartedActivity().getDataString());

        // A link with percent-encoded tracking parameters opens as it is.
        String tracked = "market://details?id=com.example.yogaworkouts&referrer=utm_source%3Ddance%26utm_medium%3Dapp";
        // The header of tab 0 was bound before this change, yet the next tap opens the new link,
        // so the link is read at tap time and the encoded parameters are not decoded.
        AppData.getApiAppConfiguration(list).setApiAppCrossPromotionUrl(tracked);
        Harness.tab(list, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(tracked, shadowOf(list).getNextStartedActivity().getDataString());
    }
}
