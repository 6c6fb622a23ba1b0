package app.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.network.ServerSetting;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * The tests' stand-in servers on a free port, with the setting that points the app at them.
 * {@link #startForApp()} also gives this machine's remote config and the stand-ins the keys they share
 * in the start's file ({@code AppStart.SETTINGS})
 * and starts the manifest's providers, as a test of the whole app needs. The screens a test opens with
 * {@link #launch} are closed again when it stops, so that no player or timer of theirs runs on into the
 * next test.
 */
public final class StandIns {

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
        System.setProperty(FirebaseRemoteConfig.SETTING, start.AppStart.SETTINGS); // the start's keys file
        // the keys as the remote config fetch leaves them: the chat session can start before the fetch
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetchAndActivate();
        AppState.publishKey = config.getString("publish_key");
        AppState.subscribeKey = config.getString("subscribe_key");
        AppState.s3AccessKey = config.getString("s3_access_key");
        AppState.s3SecretKey = config.getString("s3_secret_key");
        StandInServer server = start();
        start.AppStart.startProviders();
        return server;
    }

    public static void stop(StandInServer server) {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(FirebaseRemoteConfig.SETTING);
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
