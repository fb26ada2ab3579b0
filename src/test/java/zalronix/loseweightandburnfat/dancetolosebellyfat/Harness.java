package zalronix.loseweightandburnfat.dancetolosebellyfat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.ApiServer;
import zalronix.loseweightandburnfat.dancetolosebellyfat.requestor.ApiRequestClient;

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

    /** A new process pointed at the address: the app's static copies start empty again. */
    static void newProcess(String apiUrl) throws Exception {
        System.setProperty("api.endpoint", apiUrl);
        clear(AppData.class, "mApiAppConfiguration", "mApiVideos", "mApiVideo");
        clear(AppPreferences.class, "mAppPreferences");
        clear(ApiRequestClient.class, "mApiRequestInterface");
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

    static Context app() {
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

    /** Lets time pass on the main looper until done, for 20 s at the most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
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
