/*
 * Checks BitmapUtils' decode sample sizes and scale factors against fixed image and target sizes,
 * running under Robolectric. Each test compares only the numbers returned, so every expected value
 * follows from the ratios between the sizes.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    private static final ImageSize PHOTO = new ImageSize(4000, 3000);
    private static final ImageSize BOX = new ImageSize(1000, 500);

    @Test
    public void sampleSizeFitsBothSidesOrOne() {
        // The photo is 4 times the box's width and 6 times its height. Fit-inside expects 4 with
        // power-of-two rounding and 6 without it; crop expects 2 and 4.
        assertEquals(4, BitmapUtils.calculateSampleSize(PHOTO, BOX, ViewScaleType.FIT_INSIDE, true));
        assertEquals(6, BitmapUtils.calculateSampleSize(PHOTO, BOX, ViewScaleType.FIT_INSIDE, false));
        assertEquals(2, BitmapUtils.calculateSampleSize(PHOTO, BOX, ViewScaleType.CROP, true));
        assertEquals(4, BitmapUtils.calculateSampleSize(PHOTO, BOX, ViewScaleType.CROP, false));
    }

    @Test
    public void sampleSizeKeepsTheDecodeWithinTheCap() {
        int cap = BitmapUtils.maxBitmapSize.getWidth();
        ImageSize huge = new ImageSize(cap * 5, 10);
        // The image is five times the size cap wide. A target equal to the image still expects 5,
        // the same value calculateMaxSampleRatio returns, and a 1x1 crop with power-of-two
        // rounding expects 8.
        assertEquals(8, BitmapUtils.calculateSampleSize(huge, new ImageSize(1, 1), ViewScaleType.CROP, true));
        assertEquals(5, BitmapUtils.calculateSampleSize(huge, new ImageSize(cap * 5, 10), ViewScaleType.CROP, false));
        assertEquals(5, BitmapUtils.calculateMaxSampleRatio(huge));
    }

    @Test
    public void scaleFactorShrinksButNeverEnlargesWithoutPowerOfTwo() {
        ImageSize wide = new ImageSize(2000, 1000);
        // From 2000x1000 into 500x500 the side ratios are 0.25 and 0.5, so fit-inside expects the
        // smaller and crop the larger. Into 4000x4000, only the power-of-two call expects 2, which
        // is an enlargement.
        assertEquals(0.25f, BitmapUtils.calculateScaleFactor(wide, new ImageSize(500, 500), ViewScaleType.FIT_INSIDE, false), 0f);
        assertEquals(0.5f, BitmapUtils.calculateScaleFactor(wide, new ImageSize(500, 500), ViewScaleType.CROP, false), 0f);
        assertEquals(1f, BitmapUtils.calculateScaleFactor(wide, new ImageSize(4000, 4000), ViewScaleType.FIT_INSIDE, false), 0f);
        assertEquals(2f, BitmapUtils.calculateScaleFactor(wide, new ImageSize(4000, 4000), ViewScaleType.FIT_INSIDE, true), 0f);
    }
}
