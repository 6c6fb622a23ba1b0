/*
 * Under the US locale, ThousandsValueFormatter rounds values to whole numbers and groups them with
 * commas: 1234567.6 becomes 1,234,568 and 0.4 becomes 0. The default locale is restored in
 * finally.
 */
package app.session;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ThousandsValueFormatterTest {

    @Test
    public void valuesShowAsGroupedWholeNumbers() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            ThousandsValueFormatter formatter = new ThousandsValueFormatter();
            assertEquals("1,234,568", formatter.getFormattedValue(1234567.6f, null, 0, null));
            assertEquals("0", formatter.getFormattedValue(0.4f, null, 0, null));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
