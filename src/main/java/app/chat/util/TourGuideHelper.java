/*
 * Decides once, at construction, whether the chat tour may run, and gathers its steps. Each
 * visible view becomes a ChainTourGuide with a tooltip and is queued in tourGuides.
 * TourOverlayClickListener moves chainTourGuide to its next step when the overlay is tapped.
 */
package app.chat.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

/**
 * Builds the chat screen's tour: one step per view, faded in and out. The tour is enabled the
 * first time only; a preference remembers that it was shown.
 */
public class TourGuideHelper {
    public final Activity activity;
    public final ArrayList<ChainTourGuide> tourGuides = new ArrayList<>();
    public final Sequence.SequenceBuilder sequenceBuilder = new Sequence.SequenceBuilder();
    public final Animation enterAnimation = new AlphaAnimation(0f, 1f);
    public final Animation exitAnimation = new AlphaAnimation(1f, 0f);
    public boolean isTourEnabled;
    public ChainTourGuide chainTourGuide;

    public TourGuideHelper(Activity activity) {
        this.activity = activity;
        enterAnimation.setDuration(600);
        exitAnimation.setDuration(600);
        SharedPreferences prefs = activity.getSharedPreferences("IM_CHAT_TOUR", Activity.MODE_PRIVATE);
        // The flag is written as true straight after it is read. So only the first helper built
        // while no flag is stored sees isTourEnabled true. Every later construction sees false,
        // even if that tour never played.
        isTourEnabled = !prefs.getBoolean("TOUR SHOWN", false);
        prefs.edit().putBoolean("TOUR SHOWN", true).apply();
    }

    public void addTourStep(View view, String title, String description, int gravity) {
        // Missing or hidden views get no step, so tourGuides can hold fewer steps than there were
        // calls.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        tourGuides.add(ChainTourGuide.init(activity)
                .setToolTip(new ToolTip().setTitle(title).setDescription(description).setGravity(gravity))
                .playLater(view));
    }
}
