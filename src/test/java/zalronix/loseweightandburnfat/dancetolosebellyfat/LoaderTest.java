/*
 * Robolectric tests of the loading the launcher screen does at start-up. Each test starts the
 * local API server through Harness, sometimes with an edited data file, launches the app and lets
 * the main looper run until the consent dialog or the Snackbar appears. It then checks what
 * AppData returns and what AppPreferences stored as raw JSON. Harness.newProcess empties the
 * static caches, so a launch after it must read back whatever an earlier step stored in
 * preferences.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiAppConfiguration;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    /**
     * Harness.api is static, so the server has to be stopped here or it would stay bound while the
     * next test serves another data file.
     */
    @After
    public void tearDown() {
        Harness.stop();
    }

    @Test
    public void loadsAndStoresConfigurationThenVideosMostViewedFirst() throws Exception {
        Harness.startApi(data -> { });
        Harness.launch();
        Harness.idleUntil(Harness::consentShown);

        // The served configuration gives 2 rater views. In the retry test, where no configuration
        // loads, the same getter gives 3.
        assertEquals(2, AppData.getApiAppConfiguration(Harness.app()).getApiAppRaterViews());
        // Preferences keep the configuration as the JSON it arrived in, so the field appears under
        // its wire name, appiraterViews.
        assertTrue(AppPreferences.getInstance(Harness.app()).getApiConfiguration().contains("\"appiraterViews\":2"));
        List<ApiVideo> videos = AppData.getApiVideos(Harness.app());
        assertEquals(12, videos.size());
        assertEquals("Hip hop cardio", videos.get(0).getApiVideoTitle());
        // A strict greater-than also requires that no two served videos share a view count, so
        // equal counts in the data file would fail this loop.
        for (int i = 1; i < videos.size(); i++) {
            assertTrue(videos.get(i - 1).getApiVideoViews() > videos.get(i).getApiVideoViews());
        }
        // v03 is the id that PlayerTest reads back from the server for Hip hop cardio.
        assertTrue(AppPreferences.getInstance(Harness.app()).getApiVideos().contains("\"_id\":\"v03\""));
    }

    @Test
    public void withNothingStoredAFailedLoadOffersARetryOfTheListAlone() throws Exception {
        // The socket that found the port is already closed, so nothing listens there and every
        // request from the app fails to connect.
        int port = Harness.freePort();
        Harness.newProcess("http://127.0.0.1:" + port);
        Activity loader = Harness.launch();
        Harness.idleUntil(() -> loader.findViewById(android.support.design.R.id.snackbar_action) != null);
        TextView text = loader.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(loader.getString(R.string.snackbarErrorVideos), text.getText().toString());
        // The error Snackbar is still shown after ten seconds of looper time, so it does not time
        // out on its own.
        Harness.idleFor(10);
        assertTrue(text.isShown());

        // serve reuses the port but does not call newProcess, so the app keeps the endpoint it
        // already has and the retry reaches the new server.
        Harness.serve(data -> { }, port);
        loader.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Harness.idleUntil(Harness::consentShown);
        // The retry fills the list with all 12 videos.
        assertEquals(12, AppData.getApiVideos(Harness.app()).size());
        // Retry asks for the list alone: the configuration stays the default one.
        assertEquals("", AppPreferences.getInstance(Harness.app()).getApiConfiguration());
        // 3 is the rater count of a configuration that was never loaded.
        assertEquals(3, AppData.getApiAppConfiguration(Harness.app()).getApiAppRaterViews());
    }

    @Test
    public void withVideosStoredAFailedOrEmptyAnswerGoesOnWithTheStoredData() throws Exception {
        // The edit removes the app's configuration and leaves the video category empty, so one
        // request fails and the other returns an empty array.
        Harness.startApi(data -> {
            data.getAsJsonObject("apps").remove("dancetolosebellyfat");
            data.getAsJsonObject("categories").add("dance-workouts", new com.google.gson.JsonArray());
        });
        ApiAppConfiguration stored = new ApiAppConfiguration();
        stored.setApiAppRaterViews(7);
        AppData.setApiAppConfiguration(Harness.app(), stored);
        ApiVideo video = new ApiVideo();
        video.setApiVideoTitle("Stored video");
        AppData.setApiVideos(Harness.app(), Collections.singletonList(video));
        // This clears the static copies just set, so the launch can only get them back from
        // preferences.
        Harness.newProcess(Harness.api.url());

        Harness.launch();
        Harness.idleUntil(Harness::consentShown);
        // The stored 7 beats the failed request, and the stored single video beats the empty
        // array.
        assertEquals(7, AppData.getApiAppConfiguration(Harness.app()).getApiAppRaterViews());
        assertEquals("Stored video", AppData.getApiVideos(Harness.app()).get(0).getApiVideoTitle());
    }
}
