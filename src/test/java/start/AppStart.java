package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.recyclerview.widget.RecyclerView;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import stubs.server.StandInServer;

/**
 * The start, not a test: starts the stand-in servers, then does the host's part under Robolectric.
 * It launches the activity that the manifest names as the launcher, starts the activities the app
 * asks for (pausing and stopping the one it covers, resuming that one again when the top one finishes),
 * hands a finished activity's result to the one that started it for that result, draws the windows as
 * time goes by, lets a WebView load what the app hands it (following redirects, telling the app's
 * WebViewClient), stands for the print service, and writes what each screen shows (with the toasts and
 * notifications since the last one) to target/start/screens.txt. With -Dcontentlive.server given, it
 * uses that running stand-in server (so two starts are two devices on the same servers).
 * This machine's remote config values and the stand-ins' keys come from the file SETTINGS, named by
 * -Dcontentlive.remoteconfig. The user's part, if any, comes in -Dstart.steps, separated by ';':
 * `type <view id> <text>`, `code <view id> <login>` (types the code the stand-in mailed to that login),
 * `click <view id, text or description>`, `hold <view>` (a long press), `swipe <view>` (opens the swipe
 * row that holds it), `scroll <list id> <position>`, `back`, each on the topmost window (a dialog when one
 * shows), and the device's part that a user answers: `allow` (the permission dialog), `pick <file>` (the
 * gallery). Run by README's start command (surefire leaves it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStart.LoadingWebView.class, AppStart.Printer.class, AppStart.Gpu.class, AppStart.Speaker.class})
public class AppStart {

    /**
     * The device's audio output: a started AudioTrack plays its samples as the clock runs until it is paused or
     * released (a stopped one plays out what it holds), and waits when it has played all that was written; a
     * write fills its buffer no further (Robolectric's counts every sample written as played at once).
     */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @RealObject
        AudioTrack track;
        /** The tracks that play now. */
        public static final Set<AudioTrack> playing = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** The samples played up to startedAt, and when the track last started (uptime ms), or -1 while it stands. */
        private long played, startedAt = -1;

        @Implementation
        protected void native_start() {
            startedAt = SystemClock.uptimeMillis();
            playing.add(track);
        }

        @Implementation
        protected void native_pause() {
            played = getPlaybackHeadPosition();
            startedAt = -1;
            playing.remove(track);
        }

        @Implementation
        protected void native_release() {
            native_pause();
        }

        @Implementation
        @Override
        protected void flush() {
            super.flush();
            played = 0;
            if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        }

        /** A write takes no more than the room left in the track's buffer (the app's player writes without blocking). */
        @Implementation
        @Override
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            int frames = track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - getPlaybackHeadPosition());
            int room = frames * track.getChannelCount() * AudioFormat.getBytesPerSample(track.getAudioFormat());
            return super.native_write_native_bytes(data, position, Math.min(size, room), format, blocking);
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            long now = SystemClock.uptimeMillis(), written = super.getPlaybackHeadPosition();
            long frames = played + (startedAt < 0 ? 0 : (now - startedAt) * track.getSampleRate() / 1000);
            if (frames > written) { // all written is played: it waits for more from here
                frames = played = written;
                if (startedAt >= 0) startedAt = now;
            }
            return (int) frames;
        }
    }

    /**
     * The device's GPU for a TextureView: when the view is first drawn, it gets its SurfaceTexture and its
     * listener hears of it, as on a device (Robolectric draws no view in hardware, so none ever gets one).
     */
    @Implements(TextureView.class)
    public static class Gpu extends ShadowTextureView {
        @RealObject
        TextureView view;

        @Implementation
        @Override
        protected void draw(Canvas canvas) {
            if (view.getSurfaceTexture() != null || view.getWidth() == 0 || view.getHeight() == 0) return;
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(view.getWidth(), view.getHeight());
            view.setSurfaceTexture(texture);
            if (view.getSurfaceTextureListener() != null) {
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
            }
        }
    }

    /**
     * The device's decoders, as MediaCodec lists them (Robolectric has none): AAC to 16-bit PCM (the stand-in's
     * frames are silent: each gives 1024 silent samples a channel), and H.264 (baseline, up to level 3.1), whose
     * pictures go on to the surface as they come (nothing here shows a picture).
     */
    public static void decoders() {
        decoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(10_000, 10_000, new ShadowMediaCodec.CodecConfig.Codec() {
            int channels = 1;

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }

            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                in.position(in.limit());
                out.put(new byte[1024 * 2 * channels]);
            }
        }));
        decoder("video/avc", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }

    private static void decoder(String mime, ShadowMediaCodec.CodecConfig config) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
        if (mime.startsWith("video")) {
            MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
            baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
            capabilities.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{baseline})
                    .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device." + mime).setCapabilities(capabilities.build()).build());
        ShadowMediaCodec.addDecoder("device." + mime, config);
    }

    /**
     * A WebView that reports a page it was handed as data finished once its client is set (a real one
     * loads, then calls the client) and hands out a print adapter as the web engine does (Robolectric's gives none).
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        public static WebView last;
        @RealObject
        WebView view;

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            super.setWebViewClient(client);
            if (getLastLoadDataWithBaseURL() == null) return; // a page from a URL: the start loads it
            last = view;
            new Handler(Looper.getMainLooper()).post(() -> client.onPageFinished(view, getLastLoadDataWithBaseURL().baseUrl));
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            return new PrintDocumentAdapter() {
                public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal cancel,
                        LayoutResultCallback callback, Bundle extras) {
                }

                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                        WriteResultCallback callback) {
                }
            };
        }
    }

    /** The print framework's entry: records the jobs handed to it (no print service runs here). */
    @Implements(PrintManager.class)
    public static class Printer {
        public static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name + (adapter == null ? " (no document)" : ""));
            return null;
        }
    }

    public static final String SETTINGS = "stubs/server/standin.properties";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<String> loaded = new HashSet<>();
    private final StringWriter screens = new StringWriter();
    private final PrintWriter out = new PrintWriter(screens);
    /** The intents the app starts, each as Android hands it on: a copy made when it is started. */
    private final Deque<Intent> started = new ArrayDeque<>();
    /** What the app asked of another app (a player, the permission dialog) since the last screen. */
    private final StringBuilder handedOn = new StringBuilder();
    /** An activity started for a result: the activity that asked and its request code. */
    private final Map<Activity, Map.Entry<Activity, Integer>> resultTo = new HashMap<>();
    private int toastsShown;
    private final Set<Notification> notified = new HashSet<>();

    @Test
    public void start() throws Exception {
        System.setProperty(FirebaseRemoteConfig.SETTING, System.getProperty(FirebaseRemoteConfig.SETTING, SETTINGS));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a touch screen's user
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner tells its listener once, from its layout, as Android's
        // a stand-in server already running (-Dcontentlive.server), else one of its own
        StandInServer server = System.getProperty("contentlive.server") != null ? null
                : new StandInServer(Integer.getInteger("start.port", 0)).start();
        if (server != null) System.setProperty("contentlive.server", server.baseUrl());
        recordStarts(started);
        decoders();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            startProviders();
            open(launcher, -1);
            settle();
            show("start");
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (step.trim().isEmpty()) continue;
                act(step.trim());
                settle();
                show(step.trim());
            }
        } finally {
            out.flush();
            File file = new File("target/start/screens.txt");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), screens.toString().getBytes(StandardCharsets.UTF_8));
            System.out.print(screens);
            if (server != null) server.stop();
        }
    }

    /** As on Android, each activity the app starts is handed a copy of its intent, made when it is started: into gets the copies. */
    public static void recordStarts(java.util.Collection<Intent> into) {
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                into.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
    }

    /** The host's part at start: Android creates the manifest's providers (FirebaseInitProvider) with the app; Robolectric only when asked. */
    public static void startProviders() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // as on a device, the public folders (Pictures, Movies) lie in the external storage that FileProvider's external-path names
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(null).toPath());
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
    }

    /** Starts the activity over the current one; with a request code, for a result to the current one. */
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) covered.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        if (requestCode >= 0) {
            shadowOf(next.get()).setCallingActivity(covered.get().getComponentName());
            resultTo.put(next.get(), Map.entry(covered.get(), requestCode));
        }
        stack.push(next.setup());
        if (covered != null) covered.stop();
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** The current activity's window and the windows shown over it (its dialogs, popups), the topmost last. */
    private List<View> windows() {
        View decor = current().getWindow().getDecorView();
        List<View> windows = new ArrayList<>(List.of(decor));
        Set<Object> owners = new HashSet<>(Arrays.asList(current().getWindow().getAttributes().token,
                decor.getWindowToken()));
        for (View root : roots()) {
            if (root != decor && root.isShown() && owners.contains(params(root).token)) {
                windows.add(root);
                owners.add(root.getWindowToken());
            }
        }
        return windows;
    }

    /** Every window, the first added first. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) roots.add(global.getRootView(name));
        return roots;
    }

    /** Runs the app's posted work as time goes by (on the device's clock), starting what it asks for and closing what it finishes. */
    private void settle() throws Exception {
        String last = null;
        long played = 0, stableSince = SystemClock.uptimeMillis(), end = stableSince + Long.getLong("start.wait", 8000);
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next;
            while ((next = started.poll()) != null) { // the app's own activity that the intent names or matches
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                ShadowActivity.IntentForResult asked = shadowOf(current()).peekNextStartedActivityForResult();
                boolean same = own != null && asked != null && asked.intent.filterEquals(next);
                if (same) shadowOf(current()).getNextStartedActivityForResult(); // taken by the app's own activity
                if (own != null) open(next.setClassName(own.activityInfo.packageName, own.activityInfo.name), same ? asked.requestCode : -1);
                else handedOn.append("-- handed to another app: ").append(next.getAction()).append(' ').append(next.getType()).append(' ').append(next.getData()).append('\n');
            }
            for (ActivityController<? extends Activity> covered : new ArrayList<>(stack)) {
                if (covered != stack.peek() && covered.get().isFinishing() && stack.remove(covered)) covered.destroy();
            }
            while (stack.size() > 1 && current().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                stack.peek().restart();
                Map.Entry<Activity, Integer> asker = resultTo.remove(finished.get());
                if (asker != null && asker.getKey() == current()) { // as Android, the result comes before the asker resumes
                    shadowOf(current()).callOnActivityResult(asker.getValue(), shadowOf(finished.get()).getResultCode(),
                            shadowOf(finished.get()).getResultIntent());
                }
                stack.peek().resume();
                finished.stop().destroy();
            }
            String now = "";
            for (View window : windows()) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
                loadWebViews(window);
                now += describe(window, new StringBuilder());
            }
            if (roots().stream().anyMatch(root -> root.isShown() && anyShown(root, view -> view instanceof ProgressBar)
                    && params(root).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
                stableSince = SystemClock.uptimeMillis(); // the app's progress dialog shows
            } else if ((played += Speaker.playing.isEmpty() ? 0 : 100) > 1500) {
                return; // a playing video keeps changing the screen: the user acts after watching it a moment
            } else if (!now.equals(last)) {
                last = now;
                stableSince = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - stableSince > 1500) {
                return;
            }
        }
    }

    /** The WebView's part: fetch the page the app loads, tell its client of each redirect. */
    private void loadWebViews(View view) throws Exception {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && client != null && loaded.add(url)) {
                for (int hops = 0; hops < 10; hops++) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    int status = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    if (status / 100 != 3 || location == null) {
                        client.onPageFinished(web, url);
                        break;
                    }
                    url = java.net.URI.create(url).resolve(location).toString();
                    if (client.shouldOverrideUrlLoading(web, url)) break;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) loadWebViews(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether the view or one in it is shown and passes the test (a progress bar, a view that keeps the screen on). */
    private static boolean anyShown(View view, java.util.function.Predicate<View> test) {
        if (view.isShown() && test.test(view)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (anyShown(((ViewGroup) view).getChildAt(i), test)) return true;
        }
        return false;
    }

    private void act(String step) throws Exception {
        String[] words = step.split("\\s+", 3);
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        switch (words[0]) {
            case "type":
                ((EditText) find(root, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "code": // the user reads the code that the stand-in mailed to the login and types it
                ((EditText) find(root, words[1])).setText(mailedCode(words[2]));
                break;
            case "click": // a finger on the view lands on the nearest clickable view that holds it, or on the row of a list
                View view = find(root, step.substring(6).trim());
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            case "hold": // a long press lands on the nearest long-clickable view that holds the one found
                View held = find(root, step.substring(5).trim());
                while (!held.isLongClickable() && held.getParent() instanceof View) held = (View) held.getParent();
                held.performLongClick();
                break;
            case "swipe": // a finger drags the swipe row that holds the view to the left, showing its buttons
                View row = find(root, step.substring(6).trim());
                while (!(row instanceof SwipeLayout)) row = (View) row.getParent();
                swipe(root, row);
                break;
            case "scroll": // the user swipes the list until the row at that position shows
                View list = find(root, words[1]);
                if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(Integer.parseInt(words[2]));
                else ((AbsListView) list).setSelection(Integer.parseInt(words[2]));
                break;
            case "back":
                if (root == current().getWindow().getDecorView()) {
                    current().onBackPressed();
                } else {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "allow": // the system's permission dialog: the user allows what the app asked for
                ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED
                break;
            case "pick": // the device's gallery (its files in the public Downloads folder) hands the file named to the activity that asked
                File picked = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
                        new File(words[1]).getName());
                picked.getParentFile().mkdirs();
                Files.copy(new File(words[1]).toPath(), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                shadowOf(current()).receiveResult(shadowOf(current()).getNextStartedActivityForResult().intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                break;
            case "wait": // the device is left alone that many minutes
                leaveAlone(Math.round(Double.parseDouble(words[1]) * 60_000));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * The device left alone for ms: its clock runs and what falls due runs. Once the device's screen time-out has
     * passed (unless a view shown keeps the screen on), the screen goes off: the activity in front pauses and stops,
     * and the app is no longer in the foreground. At the end the user turns the screen on again.
     */
    private void leaveAlone(long ms) throws Exception {
        long screenTimeout = android.provider.Settings.System.getLong(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60_000);
        boolean off = false;
        for (long at = 0; at < ms; at += 1000) {
            if (!off && at >= screenTimeout && !anyShown(current().getWindow().getDecorView(), View::getKeepScreenOn)) {
                off = true;
                stack.peek().pause().stop();
                inFront(ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, ms - at)));
            Thread.sleep(10);
        }
        if (off) {
            inFront(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            stack.peek().restart().resume();
        }
    }

    /** The app's process as the device ranks it (the foreground, or behind a screen that is off). */
    private static void inFront(int importance) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, android.os.Process.myPid(), new String[]{name});
        process.importance = importance;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /** A finger drags the row to the left, from its right end across its width, on the window that holds it. */
    public static void swipe(View window, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float from = at[0] + row.getWidth() - 5, y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE
                    : MotionEvent.ACTION_UP, from - i * (row.getWidth() - 10) / 10f, y, 0));
        }
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) { // the frames after the finger lifts: the row settles where it was let go
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }

    /** The code that the stand-in server mailed to the login, as its mail shows it. */
    private static String mailedCode(String login) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("contentlive.server") + "/StandIn/Mail").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(new org.json.JSONObject().put("LoginId", login).toString().getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = connection.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("Code");
        }
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** A pager shows one page; the pages it keeps beside it are off the screen. */
    private static boolean offPage(View view) {
        return view.getParent() instanceof androidx.viewpager.widget.ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX();
    }

    /** The view that matches the key, the one drawn on top (the last child first) that a finger there lands on; else the one drawn last. */
    private static View find(View root, String key) {
        List<View> found = new ArrayList<>();
        find(root, key, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + key);
        for (int i = found.size() - 1; i >= 0; i--) {
            View view = found.get(i);
            android.graphics.Rect shown = new android.graphics.Rect(); // its part on the screen, where a finger can land
            if (!view.getGlobalVisibleRect(shown)) continue;
            View touched = touched(root, shown.centerX(), shown.centerY());
            if (touched != null && (holds(view, touched) || holds(touched, view))) return view;
        }
        return found.get(found.size() - 1);
    }

    private static boolean holds(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) return true;
        }
        return false;
    }

    private static void find(View view, String key, List<View> found) {
        if (offPage(view) || !view.isShown()) return;
        if (key.equals(idName(view)) || key.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), key, found);
        }
    }

    /** The view that a finger at (x, y) in the window lands on: the topmost that takes a touch there, the last child first. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || offPage(view) || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        return view.isClickable() || view.isLongClickable() || view instanceof AdapterView || view instanceof RecyclerView ? view : null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException notNamed) {
            return null;
        }
    }

    private void show(String after) {
        out.println("== " + current().getClass().getSimpleName() + " (after: " + after + ")");
        out.print(handedOn);
        handedOn.setLength(0);
        for (String job : Printer.jobs) out.println("-- handed to the print service: " + job);
        Printer.jobs.clear();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            out.println("-- toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            if (notified.add(posted)) {
                out.println("-- notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (View window : windows()) {
            if (window != current().getWindow().getDecorView()) {
                out.println("-- over it, a " + (params(window).type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog:" : "popup:"));
            }
            out.print(describe(window, new StringBuilder()));
        }
    }

    /** The visible texts, hints and described images, each with its view id. */
    private static StringBuilder describe(View view, StringBuilder into) {
        if (!view.isShown() || offPage(view)) return into;
        String text = null;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0 && ((TextView) view).getHint() != null) shown = "(" + ((TextView) view).getHint() + ")";
            text = shown.toString().trim();
        } else if (view.getContentDescription() != null) {
            text = "<" + view.getContentDescription() + ">";
        } else if (view instanceof WebView) {
            text = "web page " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        if (text != null && !text.isEmpty()) {
            String id = idName(view);
            into.append("  ").append(id == null ? "" : "[" + id + "] ").append(text.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
