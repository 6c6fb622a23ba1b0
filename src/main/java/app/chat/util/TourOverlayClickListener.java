package app.chat.util;

import android.view.View;

/**
 * A tap on the tour's overlay moves the tour on to its next step.
 */
public class TourOverlayClickListener implements View.OnClickListener {
    public final TourGuideHelper helper;

    public TourOverlayClickListener(TourGuideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.chainTourGuide != null) {
            helper.chainTourGuide.next();
        }
    }
}
