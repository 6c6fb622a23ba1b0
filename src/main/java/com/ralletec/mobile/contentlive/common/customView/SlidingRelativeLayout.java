/*
 * Slides the layout vertically by a fraction of its own height through the yFraction getter and
 * setter. Before the view has a height, the fraction is stored and then applied by a one-shot
 * pre-draw listener.
 */
package com.ralletec.mobile.contentlive.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

    /**
     * Holds the latest requested fraction. The deferred listener reads it when it fires, so only
     * the last value set before the first draw takes effect.
     */
    public float yFraction = 0;
    public ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getYFraction() {
        return this.yFraction;
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        if (getHeight() == 0) {
            // The height is not known yet; apply the stored fraction before the next draw
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Clearing the listener before re-entering lets setYFraction register a
                        // new one if the height is still zero.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        preDrawListener = null;
                        setYFraction(SlidingRelativeLayout.this.yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // For example, a height of 400 and a fraction of -0.5 move the view up 200 pixels.
            float translationY = getHeight() * yFraction;
            setTranslationY(translationY);
        }
    }
}
