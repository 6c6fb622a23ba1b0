package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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

import stubs.server.StandInServer;

/**
 * The start, not a test: starts the stand-in servers, then does the host's part under Robolectric.
 * It launches the activity that the manifest names as the launcher, starts the activities the app
 * asks for, lets a WebView load what the app hands it (following redirects, telling the app's
 * WebViewClient), and writes what each screen shows to target/start/screens.txt.
 * The user's part, if any, comes in -Dstart.steps, separated by ';': `type <view id> <text>`,
 * `click <view id or text>`, `back`. Run by README's start command (surefire leaves it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<String> loaded = new HashSet<>();
    private final StringWriter screens = new StringWriter();
    private final PrintWriter out = new PrintWriter(screens);
    /** The intents the app starts, each as Android hands it on: a copy made when it is started. */
    private final Deque<Intent> started = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(Integer.getInteger("start.port", 0)).start();
        System.setProperty("contentlive.server", server.baseUrl());
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                started.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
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

    /** The host's part at start: Android creates the manifest's providers (FirebaseInitProvider) with the app; Robolectric only when asked. */
    public static void startProviders() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity current() {
        return stack.peek().get();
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
            }
            while (stack.size() > 1 && current().isFinishing()) stack.pop().pause().stop().destroy();
            loadWebViews(current().getWindow().getDecorView());
            String now = describe(current().getWindow().getDecorView(), new StringBuilder()).toString();
            if (!now.equals(last)) {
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

    private void act(String step) {
        String[] words = step.split("\\s+", 3);
        View root = current().getWindow().getDecorView();
        switch (words[0]) {
            case "type":
                ((EditText) find(root, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                find(root, step.substring(6).trim()).performClick();
                break;
            case "back":
                current().onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private View find(View view, String key) {
        if (view.isShown() && (key.equals(idName(view)) || view instanceof TextView
                && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        if (view == current().getWindow().getDecorView()) throw new IllegalArgumentException("no view " + key);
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
        out.print(describe(current().getWindow().getDecorView(), new StringBuilder()));
    }

    /** The visible texts, hints and described images, each with its view id. */
    private static StringBuilder describe(View view, StringBuilder into) {
        if (!view.isShown()) return into;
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
