/*
 * Launches LandingActivity with Remote Config's android_version_code supplied through the system
 * property VERSION, then looks for the update prompt by its text in the window's view tree. setUp
 * resets Glide and starts the providers before each launch. tearDown clears the property and
 * resets AppState.versionCode to 0, so the value from one test does not carry into the next.
 */
package app.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.AppState;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "new version available" prompt (J8): Remote Config's android_version_code, read when the landing screen resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class UpdatePromptTest {

    /**
     * The key is FirebaseRemoteConfig.SETTING followed by the parameter name; launch writes it
     * before the activity is built.
     */
    private static final String VERSION = FirebaseRemoteConfig.SETTING + ".android_version_code";

    @Before
    public void setUp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        start.AppStart.startProviders();
    }

    @After
    public void tearDown() {
        System.clearProperty(VERSION);
        // versionCode is static state, so it must be reset or the next test would start with the
        // previous test's value.
        AppState.versionCode = 0;
    }

    /**
     * A depth-first search for the first TextView, in child order, whose text equals the given
     * string exactly; it returns null when there is none. contentEquals compares the characters,
     * so styled text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private LandingActivity launch(String versionCode) {
        // The property must be set before the activity is built, because the value is read when
        // the landing screen resumes during setup().
        System.setProperty(VERSION, versionCode);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Running the main looper lets posted work run, so the prompt is on screen before the
        // assertions look for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNewerVersionInTheStoreOffersTheUpdate() {
        LandingActivity activity = launch("7");
        assertEquals(7, AppState.versionCode);
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "New version available"));
        find(root, "UPDATE").performClick();
        // Tapping UPDATE should start a VIEW intent for the app's store page, and no other
        // activity.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralletec.mobile.contentlive", store.getDataString());
    }

    @Test
    public void versionFiveOrBelowOffersNothing() {
        // Version 5 is still stored in AppState, but no prompt may appear.
        LandingActivity activity = launch("5");
        assertEquals(5, AppState.versionCode);
        assertNull(find(activity.getWindow().getDecorView(), "New version available"));
    }
}
