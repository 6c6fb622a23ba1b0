/*
 * Builds a dashboard screen with two ring-style pie charts and one bar chart, all filled with
 * fixed sample values when the view is created. onCreateView inflates the layout, looks up the
 * three charts and styles them. It then fills the entry lists, wraps them in data sets and hands
 * the data to each chart before starting that chart's animation. The entry lists and chart fields
 * are shared state that every onCreateView call rebuilds from scratch, so a second call replaces
 * data rather than appending to it. When the view is destroyed the view cache is emptied.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ralletec.mobile.contentlive.R;

import app.session.RoundedBarRenderer;
import app.session.ThousandsValueFormatter;
import androidx.core.content.ContextCompat;
import app.ui.content.ContentFragment;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GraphFragment extends ContentFragment {
    public View fragmentView;
    public PieChart pieChartRc;
    public PieChart pieChartTx;
    public BarChart barChart;
    public XAxis xAxis;
    /**
     * Raw map that stays null until something assigns it; clearCachedViews checks for null before
     * using it.
     */
    public HashMap viewCache;
    /**
     * These lists are cleared and refilled each time the view is created, and the chart data sets
     * are built directly from them.
     */
    public final List<PieEntry> rcEntries = new ArrayList<>();
    public final List<PieEntry> txEntries = new ArrayList<>();
    public final List<BarEntry> barEntries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_graph, container, false);
        this.fragmentView = inflate;
        View root = this.fragmentView;

        // The layout must hold views with these ids and these exact chart types. A missing id
        // leaves the field null, so the first chart call below throws, and a wrong type fails the
        // cast.
        View pieChartRcView = root.findViewById(R.id.pie_chart_graph_rc);
        this.pieChartRc = (PieChart) pieChartRcView;
        root = this.fragmentView;

        View pieChartTxView = root.findViewById(R.id.pie_chart_graph_tx);
        this.pieChartTx = (PieChart) pieChartTxView;
        root = this.fragmentView;

        View barChartView = root.findViewById(R.id.bar_chart_graph);
        this.barChart = (BarChart) barChartView;

        // With entry labels off and the hole covering 90 percent of the radius, each pie draws as
        // a thin colored ring with the center text inside it. The transparent circle uses the same
        // radius, so no translucent band shows between the hole and the slices.
        pieChartRc.setDrawEntryLabels(false);
        pieChartRc.setHoleRadius(90.0f);
        pieChartRc.setTransparentCircleRadius(90.0f);
        pieChartRc.setHoleColor(ContextCompat.getColor(requireContext(), R.color.graph_card_view_color));
        pieChartRc.setCenterText("ROUGH CUT");
        pieChartRc.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.yellow_highlight_text_color));

        // Empty text keeps the chart from drawing a description label; the null checks let setup
        // go on if the chart returns no component.
        Description rcDescription = pieChartRc.getDescription();
        if (rcDescription != null) {
            rcDescription.setText("");
        }

        ComponentBase rcLegend = pieChartRc.getLegend();
        if (rcLegend != null) {
            rcLegend.setEnabled(false);
        }

        pieChartTx.setDrawEntryLabels(false);
        pieChartTx.setHoleRadius(90.0f);
        pieChartTx.setTransparentCircleRadius(90.0f);
        pieChartTx.setHoleColor(ContextCompat.getColor(requireContext(), R.color.graph_card_view_color));
        pieChartTx.setCenterText("TX");
        pieChartTx.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.yellow_highlight_text_color));

        Description txDescription = pieChartTx.getDescription();
        if (txDescription != null) {
            txDescription.setText("");
        }

        ComponentBase txLegend = pieChartTx.getLegend();
        if (txLegend != null) {
            txLegend.setEnabled(false);
        }

        Description barDescription = barChart.getDescription();
        if (barDescription != null) {
            barDescription.setText("");
        }

        ComponentBase barLegend = barChart.getLegend();
        if (barLegend != null) {
            barLegend.setEnabled(false);
        }

        // The x axis is kept in a field because its value formatter is set further down, after the
        // bar entries are built.
        XAxis barXAxis = barChart.getXAxis();
        xAxis = barXAxis;

        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.graph_bar_chart_axis_text_color));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        AxisBase axisLeft = barChart.getAxisLeft();
        if (axisLeft != null) {
            axisLeft.setDrawGridLines(false);
        }

        AxisBase axisRight = barChart.getAxisRight();
        if (axisRight != null) {
            axisRight.setDrawGridLines(false);
        }

        // The right axis is then hidden entirely, so only the left axis shows the value scale.
        axisRight = barChart.getAxisRight();
        if (axisRight != null) {
            axisRight.setEnabled(false);
        }

        axisLeft = barChart.getAxisLeft();
        if (axisLeft != null) {
            axisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.graph_bar_chart_axis_text_color));
        }

        // The custom renderer is built from this chart's own animator and viewport handler, and
        // its corner radius is set before it replaces the default bar renderer.
        ChartAnimator animator = barChart.getAnimator();
        ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
        RoundedBarRenderer renderer = new RoundedBarRenderer(barChart, animator, viewPortHandler);
        renderer.cornerRadius = 50.0f;
        barChart.setRenderer(renderer);

        // The three values sum to 100, so each slice's share reads directly as a percent. For
        // example, Rejected takes 51/100 of the ring, which is 183.6 degrees.
        rcEntries.clear();
        rcEntries.add(new PieEntry(24.0f, "Approved"));
        rcEntries.add(new PieEntry(25.0f, "Pending"));
        rcEntries.add(new PieEntry(51.0f, "Rejected"));

        PieDataSet pieDataSetRC = new PieDataSet(rcEntries, "Pie Dataset RC");
        // Colors are applied by entry position, so this order must match the entries: approved,
        // pending, rejected.
        pieDataSetRC.setColors(
            CollectionsKt.listOf(new Integer[]{
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_approved_color),
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_pending_color),
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_rejected_color)
            }));
        pieDataSetRC.setDrawValues(false);
        PieData pieDataRC = new PieData(pieDataSetRC);

        pieChartRc.setData(pieDataRC);

        Easing.EasingOption rcEasing = Easing.EasingOption.Linear;
        // Both axes animate over 1000 ms with a linear curve, so the ring sweeps in at a steady
        // rate once data is set.
        pieChartRc.animateXY(1000, 1000, rcEasing, rcEasing);

        // Same sample values as the rough cut ring, but this list backs the TX chart only.
        txEntries.clear();
        txEntries.add(new PieEntry(24.0f, "Approved"));
        txEntries.add(new PieEntry(25.0f, "Pending"));
        txEntries.add(new PieEntry(51.0f, "Rejected"));

        PieDataSet pieDataSetTX = new PieDataSet(txEntries, "Pie Dataset TX");
        pieDataSetTX.setColors(
            CollectionsKt.listOf(new Integer[]{
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_approved_color),
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_pending_color),
                ContextCompat.getColor(requireContext(), R.color.graph_pie_chart_rejected_color)
            }));
        pieDataSetTX.setDrawValues(false);
        PieData pieDataTX = new PieData(pieDataSetTX);

        pieChartTx.setData(pieDataTX);

        Easing.EasingOption txEasing = Easing.EasingOption.Linear;
        pieChartTx.animateXY(1000, 1000, txEasing, txEasing);

        // x runs from 1 to 7 with one bar per day, and the y values are the bar heights.
        barEntries.clear();
        barEntries.add(new BarEntry(1.0f, 10.0f));
        barEntries.add(new BarEntry(2.0f, 20.0f));
        barEntries.add(new BarEntry(3.0f, 30.0f));
        barEntries.add(new BarEntry(4.0f, 25.0f));
        barEntries.add(new BarEntry(5.0f, 20.0f));
        barEntries.add(new BarEntry(6.0f, 5.0f));
        barEntries.add(new BarEntry(7.0f, 15.0f));

        // Index 0 is left empty so the labels line up with the x values 1..7
        xAxis.setValueFormatter(
            new IndexAxisValueFormatter(new String[]{"", "18/01", "19/01", "20/01", "21/01", "22/01", "23/01", "24/01"})
        );

        BarDataSet barDataSet = new BarDataSet(barEntries, "Bar Dataset");
        barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.graph_bar_chart_color));

        BarData barData = new BarData(new IBarDataSet[]{barDataSet});
        barData.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.yellow_highlight_text_color));
        barData.setValueTextSize(getResources().getDimension(R.dimen.bar_chart_value_text_size));
        // The value labels drawn above each bar go through this formatter.
        barData.setValueFormatter(new ThousandsValueFormatter());
        // Bar width is measured in x units. With bars one unit apart, 0.4 leaves a 0.6 gap between
        // neighbouring bars.
        barData.setBarWidth(0.4f);

        barChart.setData(barData);

        Easing.EasingOption barEasing = Easing.EasingOption.Linear;
        barChart.animateXY(1000, 1000, barEasing, barEasing);

        // The inflated view kept in fragmentView is what the framework receives as the fragment's
        // root.
        return fragmentView;
    }

    @Override
    public void clearCachedViews() {
        // A null cache is skipped rather than created.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs first and the cache is emptied after it. The next onCreateView
        // looks up every view and rebuilds all data again.
        super.onDestroyView();
        clearCachedViews();
    }
}
