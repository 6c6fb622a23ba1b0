/*
 * Checks AppUtils helpers: image loader setup and its display options, duration and time
 * formatting, string joining and blank checks. ImageLoader is a process-wide singleton, so the
 * first test destroys it after checking it. The time test sets a German default locale and
 * restores the earlier one in finally.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void imageLoaderIsInitialisedWithTheAppsCaches() {
        AppUtils.initImageLoader(RuntimeEnvironment.getApplication());
        ImageLoader loader = ImageLoader.getInstance();
        assertTrue(loader.isInited());
        assertTrue(loader.getMemoryCache() instanceof FuzzyKeyMemoryCache);
        assertTrue(loader.getDiskCache() instanceof UnlimitedDiskCache);
        // Destroying the singleton lets a later initImageLoader configure it from scratch instead
        // of finding it already initialised.
        loader.destroy();
    }

    @Test
    public void imageOptionsDecodeAsRgb565AndCacheOnDisk() {
        // 42 is given as the loading image, so showing an image while loading is switched on.
        DisplayImageOptions loading = AppUtils.buildImageOptions(42);
        assertTrue(loading.shouldShowImageOnLoading());
        assertTrue(loading.isCacheOnDisk());
        // RGB_565 decodes at two bytes per pixel, against four for ARGB_8888.
        assertEquals(Bitmap.Config.RGB_565, loading.getDecodingOptions().inPreferredConfig);
        DisplayImageOptions scaled = AppUtils.buildScaledImageOptions();
        assertEquals(ImageScaleType.EXACTLY, scaled.getImageScaleType());
        assertTrue(scaled.isConsiderExifParams());
        assertEquals(Bitmap.Config.RGB_565, scaled.getDecodingOptions().inPreferredConfig);
    }

    @Test
    public void durationDropsWholeHours() {
        // 3725000 ms is 1 h 2 min 5 s; the hour is dropped, which leaves 02:05.
        assertEquals("02:05", AppUtils.formatDuration(3725000));
        // 59999 ms truncates to 59 s instead of rounding up to a minute.
        assertEquals("00:59", AppUtils.formatDuration(59999));
    }

    @Test
    public void timesUseEnglishMarkersInAnyLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            Calendar cal = Calendar.getInstance();
            cal.set(2020, Calendar.MARCH, 5, 15, 7);
            assertEquals("03:07 PM", AppUtils.formatTime(cal.getTimeInMillis()));
            // The month name follows the German default locale while the AM/PM marker stays
            // English, and hours use the 12-hour clock, so 15:07 shows as 03:07 PM.
            assertEquals("März 05, 03:07 PM", AppUtils.formatDateTime(cal.getTimeInMillis()));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void joinAndBlankRules() {
        assertEquals("a, b", AppUtils.joinStrings(Arrays.asList("a", "b")));
        // An empty list joins to the empty string, with no separator.
        assertEquals("", AppUtils.joinStrings(Collections.<String>emptyList()));
        assertTrue(AppUtils.isBlank(null));
        assertTrue(AppUtils.isBlank(" \t"));
        // A non-breaking space is not treated as blank here, unlike a plain space and a tab.
        assertFalse(AppUtils.isBlank("\u00a0"));
    }
}
