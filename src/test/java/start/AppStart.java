package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import stubs.server.StandInServer;

/**
 * The start, not a test: starts the stand-in servers, then does the host's part under Robolectric.
 * It launches the activity that the manifest names as the launcher, starts the activities the app
 * asks for (pausing and stopping the one it covers, resuming that one again when the top one finishes),
 * draws the windows as time goes by, lets a WebView load what the app hands it (following redirects,
 * telling the app's WebViewClient), and writes what each screen shows to target/start/screens.txt.
 * This machine's remote config values and the stand-ins' keys come from the file SETTINGS, named by
 * -Dcontentlive.remoteconfig. The user's part, if any, comes in -Dstart.steps, separated by ';':
 * `type <view id> <text>`, `click <view id, text or description>`, `back`, each on the topmost window
 * (a dialog when one shows), and the device's part that a user answers: `allow` (the permission dialog),
 * `pick <file>` (the gallery). Run by README's start command (surefire leaves it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static final String SETTINGS = "stubs/server/standin.properties";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<String> loaded = new HashSet<>();
    private final StringWriter screens = new StringWriter();
    private final PrintWriter out = new PrintWriter(screens);
    /** The intents the app starts, each as Android hands it on: a copy made when it is started. */
    private final Deque<Intent> started = new ArrayDeque<>();
    /** What the app asked of another app (a player, the permission dialog) since the last screen. */
    private final StringBuilder handedOn = new StringBuilder();

    @Test
    public void start() throws Exception {
        System.setProperty(FirebaseRemoteConfig.SETTING, System.getProperty(FirebaseRemoteConfig.SETTING, SETTINGS));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a touch screen's user
        StandInServer server = new StandInServer(Integer.getInteger("start.port", 0)).start();
        System.setProperty("contentlive.server", server.baseUrl());
        recordStarts(started);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            startProviders();
            open(launcher);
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
            server.stop();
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

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) covered.pause();
        stack.push(Robolectric.buildActivity(type, intent).setup());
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

    /** Runs the app's posted work as time goes by, starting what it asks for and closing what it finishes. */
    private void settle() throws Exception {
        String last = null;
        long stableSince = System.currentTimeMillis(), end = stableSince + Long.getLong("start.wait", 8000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next;
            while ((next = started.poll()) != null) { // the app's own activity that the intent names or matches
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (own != null) open(next.setClassName(own.activityInfo.packageName, own.activityInfo.name));
                else handedOn.append("-- handed to another app: ").append(next.getAction()).append(' ').append(next.getType()).append(' ').append(next.getData()).append('\n');
            }
            for (ActivityController<? extends Activity> covered : new ArrayList<>(stack)) {
                if (covered != stack.peek() && covered.get().isFinishing() && stack.remove(covered)) covered.destroy();
            }
            while (stack.size() > 1 && current().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                stack.peek().restart().resume();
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
            if (roots().stream().anyMatch(root -> root.isShown() && busy(root)
                    && params(root).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
                stableSince = System.currentTimeMillis(); // the app's progress dialog shows
            } else if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1500) {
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

    private static boolean busy(View view) {
        if (view instanceof ProgressBar && view.isShown()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (busy(((ViewGroup) view).getChildAt(i))) return true;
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
            case "click": // a finger on the view lands on the nearest clickable view that holds it
                View view = find(root, step.substring(6).trim());
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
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
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** A pager shows one page; the pages it keeps beside it are off the screen. */
    private static boolean offPage(View view) {
        return view.getParent() instanceof androidx.viewpager.widget.ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX();
    }

    private View find(View view, String key) {
        if (offPage(view)) return null;
        if (view.isShown() && (key.equals(idName(view)) || key.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        if (!(view.getParent() instanceof View)) throw new IllegalArgumentException("no view " + key);
        return null;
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
