package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

/**
 * The README's start command, not a test (Surefire's default names leave it out): starts the API
 * stand-in on 127.0.0.1, points the app at it, launches the app as a device does and prints what
 * the loader screen shows once loading ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Harness.startApi(data -> { });
        System.out.println("API stand-in: " + Harness.api.url());
        Activity loader = Harness.launch();
        View enter = loader.findViewById(R.id.buttonLoader);
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null || enter.getVisibility() == View.VISIBLE
                || loader.findViewById(android.support.design.R.id.snackbar_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Loader screen shows: " + (dialog != null && dialog.isShowing()
                ? dialog.getClass().getSimpleName() : enter.getVisibility() == View.VISIBLE
                ? "the Enter button" : "the Snackbar: " + loader.getString(R.string.snackbarErrorVideos)));
        List<ApiVideo> videos = AppData.getApiVideos(loader);
        System.out.println("Videos stored: " + (videos == null ? 0 : videos.size()));
        Harness.stop();
    }
}
