package app.landing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import app.callback.FragmentNavigator;
import app.request.SessionTimer;
import app.session.SessionPrefs;

import com.lorvolia.im.ui.activities.IMBaseActivity;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.search.SearchActivity;
import com.ralletec.mobile.contentlive.splash.SplashActivity;

/**
 * Initiate session timer and control the app logout for every activity
 * which extends this class.
 */
@SuppressLint("Registered")
public class BaseSessionActivity extends IMBaseActivity {

    /**
     * Current active activity
     */
    public Activity currentActivity;

    /**
     * Session timer object
     */
    public SessionTimer sessionTimer;

    /**
     * Values from user preference data
     */
    public SessionPrefs userPreferenceData;

    /**
     * Check for session timeout and set the timer accordingly.
     */
    public final void setupSessionTimer() {

        int timeout = userPreferenceData.getSessionTimeout() * 60 * 1000;

        if (SessionTimer.instance == null)
            SessionTimer.instance = new SessionTimer(timeout);

        // Init session timer object
        sessionTimer = SessionTimer.instance;

        if (sessionTimer != null) {

            // set the listener to be notified
            sessionTimer.listener = new SessionTimer.TimeoutListener() {
                @Override
                public void onTimeout() {
                    sessionTimer.release();

                    // set session value in preference
                    if(!CLApplication.isAppInBackground()) {
                        userPreferenceData.setSessionExpired(true);

                        /* check for active activity */
                        if (currentActivity instanceof SearchActivity) {
                            finish();
                            if (getFragmentHost() != null)
                                getFragmentHost().navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
                        } else {
                            if (getFragmentHost() != null)
                                getFragmentHost().navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
                        }
                    } else
                        userPreferenceData.setSessionExpired(true);

                }
            };

        }
    }

    /**
     * Notified by the session timer when the session runs out
     */
    public interface SessionExpiryListener {
        void onSessionExpired();
    }

    /**
     * The landing screen opens a session (after sign-in, or at start with a live session):
     * start its timer.
     */
    public void onLandingOpened() {
        setupSessionTimer();
    }

    /**
     * To navigate fragments within the activity
     */
    public FragmentNavigator fragmentHost;

    /**
     * Get fragment host
     *
     * @return
     */
    public final FragmentNavigator getFragmentHost() {
        return fragmentHost;
    }

    @Override
    public void onCreate(final Bundle savedInstanceBundle) {

        super.onCreate(savedInstanceBundle);

        userPreferenceData = SessionPrefs.getInstance(this);

        currentActivity = this;

        if(!(this instanceof SplashActivity))
            fragmentHost = (FragmentNavigator) this;

    }

    @Override
    public void onResume() {
        super.onResume();

        if(userPreferenceData.isSessionOut()) {

            if (currentActivity instanceof SearchActivity)
                finish();

            if(fragmentHost != null)
                fragmentHost.navigateTo(1, null, R.id.lyt_fragment_placeholder_2);
        } else if (SessionTimer.instance != null) {
            // a running session follows the activity in front
            setupSessionTimer();
        }
    }
}
