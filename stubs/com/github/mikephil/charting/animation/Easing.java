// Stand-in for MPAndroidChart (no registry serves it): a chart renderer is not rebuilt here. Only the
// members the app calls exist; the charts keep what they are given and draw nothing.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}
