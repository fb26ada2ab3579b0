package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.ApiServer;
import zalronix.loseweightandburnfat.dancetolosebellyfat.requestor.ApiRequestClient;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs.CookiesPrivacyPolicyDialog;

/**
 * Shared by the tests and the start command: the API stand-in, a fresh process, and the device's
 * part (launching what an intent names, letting time pass).
 */
final class Harness {

    static ApiServer api;

    /** Serves the data file, as changed by edit, on the port (0 takes a free one). */
    static ApiServer serve(Consumer<JsonObject> edit, int port) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/api-data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("api-data", ".json");
        Files.writeString(file, data.toString());
        return api = new ApiServer(file.toString(), port);
    }

    static JsonObject config(JsonObject data) {
        return data.getAsJsonObject("apps").getAsJsonObject("dancetolosebellyfat");
    }

    /** A new process pointed at the address: the static copies of the app and Picasso start empty. */
    static void newProcess(String apiUrl) throws Exception {
        System.setProperty("api.endpoint", apiUrl);
        clear(AppData.class, "mApiAppConfiguration", "mApiVideos", "mApiVideo");
        clear(AppPreferences.class, "mAppPreferences");
        clear(ApiRequestClient.class, "mApiRequestInterface");
        clear(Picasso.class, "singleton");
    }

    static void startApi(Consumer<JsonObject> edit) throws Exception {
        newProcess(serve(edit, 0).url());
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void clear(Class<?> owner, String... names) throws Exception {
        for (String name : names) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the device's launcher does. */
    static Activity launch() throws Exception {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from asked for last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return start(intent);
    }

    static boolean consentShown() {
        return ShadowDialog.getLatestDialog() instanceof CookiesPrivacyPolicyDialog
                && ShadowDialog.getLatestDialog().isShowing();
    }

    /** A first run through the app's own joins: launcher, consent accepted, Enter; gives the list. */
    static Activity toVideoList() throws Exception {
        Activity loader = launch();
        idleUntil(Harness::consentShown);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCookiesPrivacyPolicyAccept).performClick();
        View enter = loader.findViewById(R.id.buttonLoader);
        idleUntil(() -> enter.getVisibility() == View.VISIBLE);
        enter.performClick();
        return next(loader);
    }

    /** The grid of the tab at the position in the video list. */
    static RecyclerView tab(Activity list, int position) {
        ViewPager pager = list.findViewById(R.id.viewPagerVideoList);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.recyclerViewVideoList);
    }

    /** The title that the grid's card at the position shows, bound as the grid would. */
    private static String cardTitle(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView title = holder.itemView.findViewById(R.id.textViewApiVideoTitle);
        return (title != null ? title : (TextView) holder.itemView.findViewById(R.id.textViewCrossPromotion))
                .getText().toString();
    }

    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(cardTitle(grid, i));
        }
        return titles;
    }

    /** Taps the grid's first card in the Popular tab and starts the player that it asks for. */
    static Activity openPlayer(Activity list) throws Exception {
        RecyclerView grid = tab(list, 1);
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(202, shadowOf(list).getNextStartedActivityForResult().requestCode);
        return start(intent);
    }

    /** The video as the API stand-in now serves it. */
    static JsonObject served(String id) {
        try (InputStream in = new URL(api.url() + "/categories/dance-workouts").openStream()) {
            for (JsonElement video : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (video.getAsJsonObject().get("_id").getAsString().equals(id)) {
                    return video.getAsJsonObject();
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets time pass on the main looper until done, for 60 s of real time at the most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Lets the seconds pass on the main looper. */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void stop() {
        if (api != null) {
            api.stop();
            api = null;
        }
    }
}
