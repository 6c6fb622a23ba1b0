// Stand-in for MPAndroidChart (no registry serves it): a chart renderer is not rebuilt here. Only the
// members the app calls exist; the charts keep what they are given and draw nothing.
package com.github.mikephil.charting.formatter;

/** Axis labels looked up by the x value as an index. */
public class IndexAxisValueFormatter {

    protected final String[] mValues;

    public IndexAxisValueFormatter(String[] values) {
        mValues = values;
    }
}
