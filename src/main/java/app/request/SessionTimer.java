/*
 * Keeps a server session alive with a repeating countdown. While the app is in the foreground,
 * each tick sends a request on endpoint 15, records the interaction time, and queues a
 * SessionTimerRestarter that replaces the countdown with a fresh one. While the app is in the
 * background, ticks queue no restart, so the countdown runs out and the listener is told the
 * session expired. One shared instance lives in a static field until release clears it.
 */
package app.request;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import app.chat.util.ChatUtilsKt;
import app.landing.BaseSessionActivity;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;

/**
 * Periodically refreshes the session while the app is not in the background.
 */
public class SessionTimer {

    public static SessionTimer instance = null;

    public int durationMillis;
    public CountDownTimer timer;
    public Context context;
    public CLApiRequest apiRequest;
    public TimeoutListener listener;
    /**
     * Serves both as the tick interval and as the delay before a restart, 120000 ms by default; a
     * change takes effect at the next startTimer.
     */
    public int timeoutMillis = 1000 * 120;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the timer, so the
     * first getInstance call must come from a looper thread such as the main thread.
     */
    private final Handler handler = new Handler();

    public interface TimeoutListener extends BaseSessionActivity.SessionExpiryListener {
        void onTimeout();

        @Override
        default void onSessionExpired() {
            onTimeout();
        }
    }

    /**
     * The duration applies only when no instance exists; later calls return the existing timer and
     * ignore the argument until release has cleared it.
     */
    public static SessionTimer getInstance(int durationMillis) {
        if (instance == null) {
            instance = new SessionTimer(durationMillis);
        }
        return instance;
    }

    public SessionTimer(int durationMillis) {
        this.durationMillis = durationMillis;
        context = CLApplication.instance;
        apiRequest = new CLApiRequest(context);
        startTimer();
    }

    public void startTimer() {
        // Restarts still pending from the replaced countdown's ticks are dropped, so only the new
        // countdown's first tick schedules the next one.
        handler.removeCallbacksAndMessages(null);
        timer = new CountDownTimer(durationMillis, timeoutMillis) {

            @Override
            public void onTick(long timeMillis) {
                String msg = "tick time: " + timeMillis;
                if (!CLApplication.isAppInBackground()) {
                    apiRequest.selectEndpoint(15).withCallback(null).withParams(ChatUtilsKt.buildUserHeaders(CLApplication.instance)).start();
                    SessionPrefs pref = SessionPrefs.getInstance(context);
                    if (pref != null) {
                        pref.setLastInteractTimestamp(System.currentTimeMillis());
                    }
                    // With the default interval the restart lands 120000 ms after this tick; if
                    // that is before the countdown ends, onFinish never runs while the app stays
                    // in the foreground.
                    handler.postDelayed(new SessionTimerRestarter(SessionTimer.this), timeoutMillis);
                }
            }

            @Override
            public void onFinish() {
                // Expiry goes through the inherited onSessionExpired, whose default forwards to
                // onTimeout, so an implementer may override either one.
                if (listener != null) {
                    ((BaseSessionActivity.SessionExpiryListener) listener).onSessionExpired();
                }
            }
        }.start();

    }

    /**
     * Clears the static instance so the next getInstance builds a new timer. Queued restarts are
     * then dropped before cancelling, since a pending one would call startTimer again on this
     * object.
     */
    public void release() {
        instance = null;
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
