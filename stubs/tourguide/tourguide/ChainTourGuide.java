// Stand-in for TourGuide's ChainTourGuide (the TourGuide library is served by no registry here): a
// step of an on-screen tour, its tool tip and its target view. playInSequence walks the steps of a
// Sequence; next() moves on. It records the steps and draws no overlay.
package tourguide.tourguide;

import android.app.Activity;
import android.view.View;

public class ChainTourGuide {
    public final Activity activity;
    public ToolTip toolTip;
    public View target;
    public Sequence sequence;
    public int current = -1;

    public ChainTourGuide(Activity activity) {
        this.activity = activity;
    }

    public static ChainTourGuide init(Activity activity) {
        return new ChainTourGuide(activity);
    }

    public ChainTourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public ChainTourGuide playLater(View target) {
        this.target = target;
        return this;
    }

    public ChainTourGuide playInSequence(Sequence sequence) {
        this.sequence = sequence;
        next();
        return this;
    }

    /** The step now shown, or null once the tour is over. */
    public ChainTourGuide currentStep() {
        return sequence != null && current >= 0 && current < sequence.steps.size() ? sequence.steps.get(current) : null;
    }

    public void next() {
        if (sequence != null && current < sequence.steps.size()) {
            current++;
        }
    }
}
