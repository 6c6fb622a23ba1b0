/*
 * Drives LandingActivity's sign-in and session flows under Robolectric against a local HTTP server
 * whose base URL reaches the app through the ServerSetting system property. Before each test,
 * setUp clears the SessionPrefs and SessionTimer singletons and reinitialises the providers, so a
 * test starts signed out unless startSignedIn first writes a session into the preferences. The
 * sign-in tests type a user name and a one-time code into LoginFragment, fetch the authorize
 * redirect by hand and pass it to the WebView's client, then check the preferences and the
 * fragment containers. Session timeout is checked by advancing the main looper's clock, and logout
 * by calling the confirm listener directly.
 */
package app.login.okta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.landing.LogoutConfirmListener;
import app.network.ServerSetting;
import app.network.ServiceProvider;
import app.request.SessionTimer;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Sign-in and session (J1-J5) under Robolectric against the stand-in servers, through LandingActivity.
 * Pending: it moves to src/test/java once LandingActivity (and the viewer and search it opens) are in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class SignInTest {

    /**
     * Static, and created only while null, so one server on a free port (0) serves every test in
     * the class.
     */
    private static StandInServer server;
    private ActivityController<LandingActivity> controller;
    private LandingActivity activity;
    private SessionPrefs prefs;

    @Before
    public void setUp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        // Port 0 lets the system choose a free port, and baseUrl reports it.
        if (server == null) server = new StandInServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        ServiceProvider.init();
        // Nulling both singletons makes getInstance build new ones for this test's application, so
        // a token or timer from an earlier test cannot carry over.
        SessionPrefs.instance = null;
        SessionTimer.instance = null;
        prefs = SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The four AppState keys get fixed values before startProviders runs.
        app.session.AppState.publishKey = "pub-key";
        app.session.AppState.subscribeKey = "sub-key";
        app.session.AppState.s3AccessKey = "access";
        app.session.AppState.s3SecretKey = "secret";
        start.AppStart.startProviders();
    }

    /**
     * setup takes the activity through its lifecycle to resumed, and idling the main looper then
     * runs posted work such as fragment transactions before the test asserts.
     */
    private void launch() {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the container holds no fragment, which the signed-in checks rely on.
     */
    private Fragment shown(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private static HttpURLConnection get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the caller sees the 302 itself and can read its Location
        // header.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    /**
     * The same continue button submits both the user name and the code, and the fragment's visible
     * step decides which one it sends.
     */
    private LoginFragment enterUser(String user) throws Exception {
        LoginFragment login = (LoginFragment) shown(R.id.lyt_fragment_placeholder_2);
        login.userNameText.setText(user);
        login.getView().findViewById(R.id.btn_login_continue).performClick();
        return login;
    }

    private void enterOtp(LoginFragment login, String otp) {
        login.otpText.setText(otp);
        login.getView().findViewById(R.id.btn_login_continue).performClick();
    }

    @Test
    public void signInWithOtpAndOktaReachesTheLandingScreenWithTheTokenSaved() throws Exception {
        launch();
        String user = "ben.okafor@northwind.example";
        LoginFragment login = enterUser(user);
        // The code field becomes visible and the countdown text is set only after the server
        // accepts the user name.
        waitFor(() -> login.otpLayout.getVisibility() == View.VISIBLE && login.timerText.getText().length() > 0);

        // the code as the user reads it in the mail
        enterOtp(login, server.platform.otpFor(user));
        // A correct code replaces LoginFragment in the same container with OktaLoginFragment.
        waitFor(() -> shown(R.id.lyt_fragment_placeholder_2) instanceof OktaLoginFragment);
        OktaLoginFragment okta = (OktaLoginFragment) shown(R.id.lyt_fragment_placeholder_2);

        // the page the WebView loads redirects to the app's redirect URI
        HttpURLConnection authorize = get(OktaLoginFragment.authorizeUrl);
        // The test loads the authorize URL itself and gives the redirect to the WebView's client,
        // which must claim it (return true) for sign-in to finish.
        assertEquals(302, authorize.getResponseCode());
        String redirect = authorize.getHeaderField("Location");
        assertTrue(shadowOf(okta.webView).getWebViewClient().shouldOverrideUrlLoading(okta.webView, redirect));

        // Sign-in counts as done once a token is saved and the landing container holds a fragment.
        waitFor(() -> prefs.getToken() != null && shown(R.id.lyt_fragment_placeholder_0) != null);
        assertTrue(prefs.prefs.getBoolean("IS_USER_LOGGED_IN", false));
        assertEquals(user, prefs.getUserName());
        // 30 is the session timeout, in minutes, that the sign-in stored.
        assertEquals(30, prefs.getSessionTimeoutMinutes());
        assertTrue(prefs.getRefreshToken(user) != null);
    }

    @Test
    public void unknownUserAndWrongOtpAreRefused() throws Exception {
        launch();
        enterUser("nobody@example.com");
        // An unknown user gets a toast and leaves the login fragment in place.
        waitFor(() -> "Invalid user name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) instanceof LoginFragment);

        LoginFragment login = enterUser("ben.okafor@northwind.example");
        waitFor(() -> login.otpLayout.getVisibility() == View.VISIBLE);
        // A code the server rejects, so the flow stays on LoginFragment.
        enterOtp(login, "000000x");
        waitFor(() -> "Invalid or expired code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) instanceof LoginFragment);
    }

    /**
     * Writes a session straight into the preferences so that launch skips the login. A one-minute
     * SessionTimeout with the last interaction set to now means the session expires 61 seconds
     * later.
     */
    private void startSignedIn() {
        prefs.setUserLoggedIn(true);
        prefs.setToken("platform-token");
        prefs.setTenantId("1");
        prefs.setUserId("1");
        prefs.editor.putInt("SessionTimeout", 1).commit();
        prefs.setLastInteractTimestamp(System.currentTimeMillis());
        launch();
        assertTrue(shown(R.id.lyt_fragment_placeholder_0) != null);
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) == null);
    }

    @Test
    public void theSessionTimesOutAndTheLoginScreenComesBack() throws Exception {
        startSignedIn();
        // 61 s on the looper's clock passes the one-minute timeout set in startSignedIn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(prefs.isSessionOut());
        // The pause and resume cycle lets the activity react to the expired session: the login
        // fragment comes back and the SessionTimer singleton is cleared.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) instanceof LoginFragment);
        assertEquals(null, SessionTimer.instance);
    }

    @Test
    public void logoutLeadsToTheLoginScreenAndStopsTheSessionTimer() throws Exception {
        startSignedIn();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Calling the listener with BUTTON_POSITIVE confirms the logout without showing the
        // dialog.
        new LogoutConfirmListener(activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.prefs.getBoolean("IS_USER_LOGGED_IN", true));
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) instanceof LoginFragment);
        assertEquals(null, SessionTimer.instance);
        // a relaunch stays on the login screen
        launch();
        assertTrue(shown(R.id.lyt_fragment_placeholder_2) instanceof LoginFragment);
    }
}
