/*
 * Dialog button listener that only cancels the dialog it is attached to; the landing activity
 * passed to the constructor is not kept.
 */
package app.landing;

import android.content.DialogInterface;

import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

/**
 * OnClickListener to cancel the dialog
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(LandingActivity landingActivity) { }

    /**
     * @param dialogInterface
     * @param i
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {

        dialogInterface.cancel();

    }
}
