// Stand-in for MPAndroidChart (no registry serves it): a chart renderer is not rebuilt here. Only the
// members the app calls exist; the charts keep what they are given and draw nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
