package app.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.network.ServerSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * The tests' stand-in servers on a free port, with the setting that points the app at them.
 * {@link #startForApp()} also gives this machine's remote config and the stand-ins the keys they share
 * and starts the manifest's providers, as a test of the whole app needs. The screens a test opens with
 * {@link #launch} are closed again when it stops, so that no player or timer of theirs runs on into the
 * next test.
 */
public final class StandIns {

    public static final String STREAMING_KEY = "c3RyZWFtaW5nLWtleS1vZi10aGlzLW1hY2hpbmUtMDE=";
    public static final String WATERMARK_KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
    private static final String[] CONFIG = {"streaming_key", STREAMING_KEY, "watermark_key", WATERMARK_KEY,
            "publish_key", "pub-key", "subscribe_key", "sub-key", "s3_access_key", "access", "s3_secret_key", "secret"};

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private StandIns() {
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        return server;
    }

    public static StandInServer startForApp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        SessionPrefs.instance = null; // the preferences of this test's application, not the last one's
        for (int i = 0; i < CONFIG.length; i += 2) System.setProperty("contentlive.remoteconfig." + CONFIG[i], CONFIG[i + 1]);
        System.setProperty("standin.commonKey", STREAMING_KEY);
        System.setProperty("standin.watermarkKey", WATERMARK_KEY);
        // the keys as the remote config fetch leaves them: the chat session can start before the fetch
        AppState.publishKey = "pub-key";
        AppState.subscribeKey = "sub-key";
        AppState.s3AccessKey = "access";
        AppState.s3SecretKey = "secret";
        StandInServer server = start();
        start.AppStart.startProviders();
        return server;
    }

    public static void stop(StandInServer server) {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
        System.clearProperty(ServerSetting.PROPERTY);
        for (int i = 0; i < CONFIG.length; i += 2) System.clearProperty("contentlive.remoteconfig." + CONFIG[i]);
        System.clearProperty("standin.commonKey");
        System.clearProperty("standin.watermarkKey");
        app.chat.util.ChatUtilsKt.dismissProgressDialog();
        server.stop();
    }

    /** Runs the main looper until done holds; fails when it doesn't within about eight seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
