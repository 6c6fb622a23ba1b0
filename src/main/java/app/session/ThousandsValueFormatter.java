package app.session;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Customized value formatter for displaying value in bar or line chart
 * Display only the rounded whole number as the values.
 * <p>
 */

public final class ThousandsValueFormatter implements IValueFormatter {

    public final DecimalFormat decimalFormat;

    public ThousandsValueFormatter() {
        this.decimalFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }
}
