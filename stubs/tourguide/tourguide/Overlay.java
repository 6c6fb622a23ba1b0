// Stand-in for TourGuide's Overlay (library served nowhere here): the settings of the layer a tour
// lays over the screen; it holds them and draws nothing.
package tourguide.tourguide;

import android.view.View;
import android.view.animation.Animation;

public class Overlay {
    public int backgroundColor;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public boolean disableClick;
    public View.OnClickListener onClickListener;

    public Overlay setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Overlay setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public Overlay setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public Overlay disableClick(boolean disableClick) {
        this.disableClick = disableClick;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
