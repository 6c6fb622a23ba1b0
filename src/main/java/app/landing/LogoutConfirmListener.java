/*
 * Confirm button of the landing logout dialog: it closes the dialog, marks the user as logged out,
 * stops the session timer if there is one, and returns to the initial screen.
 */
package app.landing;

import android.content.DialogInterface;

import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

/**
 * OnClickListener for the LandingActivity logout
 * confirmation dialog
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final LandingActivity landingActivity;

    public LogoutConfirmListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    /**
     * @param dialogInterface
     * @param i
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {

        dialogInterface.cancel();

        landingActivity.session.setUserLoggedIn(false);
        // sessionTimer stays null until the activity sets up its session timer, so it is released
        // only when present.
        if (landingActivity.sessionTimer != null)
            landingActivity.sessionTimer.release();

        landingActivity.openInitialScreen();

    }
}
