/*
 * Runnable queued by SessionTimer ticks; it cancels and clears the current countdown, then starts
 * a new one on the same timer.
 */
package app.request;

public class SessionTimerRestarter implements Runnable {

    public final SessionTimer sessionTimer;

    public SessionTimerRestarter(SessionTimer sessionTimer) {
        this.sessionTimer = sessionTimer;
    }

    @Override
    public void run() {
        if (sessionTimer.timer != null) {
            sessionTimer.timer.cancel();
            sessionTimer.timer = null;
        }
        sessionTimer.startTimer();
    }
}
