// Stand-in for MPAndroidChart (no registry serves it): a chart renderer is not rebuilt here. Only the
// members the app calls exist; the charts keep what they are given and draw nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/** Maps chart values to pixels through a matrix (identity until one is set). */
public class Transformer {

    protected final Matrix mMatrix = new Matrix();

    public void pointValuesToPixel(float[] pts) {
        mMatrix.mapPoints(pts);
    }
}
