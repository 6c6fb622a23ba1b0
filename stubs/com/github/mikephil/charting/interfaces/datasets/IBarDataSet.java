// Stand-in for MPAndroidChart (no registry serves it): a chart renderer is not rebuilt here. Only the
// members the app calls exist; the charts keep what they are given and draw nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    YAxis.AxisDependency getAxisDependency();

    int getBarShadowColor();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
