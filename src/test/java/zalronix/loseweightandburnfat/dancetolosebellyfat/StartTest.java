/*
 * Checks the first frame of the app. The launch intent gives LoaderActivity under AppApplication,
 * and right after setup, before the looper has run, the progress bar shows while the Enter button
 * stays invisible.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.loader.LoaderActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        Harness.stop();
    }

    @Test
    public void appStartsOnTheLoaderScreen() throws Exception {
        Harness.startApi(data -> { });
        Activity loader = Harness.launch();

        assertTrue(loader.getApplication() instanceof AppApplication);
        assertTrue(loader instanceof LoaderActivity);
        assertEquals(View.VISIBLE, loader.findViewById(R.id.progressBarLoader).getVisibility());
        // The Enter button is invisible rather than gone, so it keeps its place in the layout
        // until loading shows it.
        assertEquals(View.INVISIBLE, loader.findViewById(R.id.buttonLoader).getVisibility());
    }
}
