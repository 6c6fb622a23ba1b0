/*
 * Checks how ImageViewTarget takes its size limits and scale type from an ImageView whose layout
 * params do not fix a size, falling back to the view's own maximums.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTargetTest {

    @Test
    public void wrapContentFallsBackToTheImageViewsMaxSize() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The width is WRAP_CONTENT, so the 300 px max width is expected in its place; the height
        // is a fixed 120 px and is used as it stands.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 120));
        view.setMaxWidth(300);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageViewTarget target = new ImageViewTarget(view);
        assertEquals(300, target.getMaxWidth());
        assertEquals(120, target.getMaxHeight());
        // The view's FIT_CENTER is expected to map to the loader's FIT_INSIDE.
        assertEquals(ViewScaleType.FIT_INSIDE, target.getScaleType());
    }

    @Test
    public void noLimitCountsAsUnset() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // No max height is set, so the ImageView keeps its default of Integer.MAX_VALUE, which the
        // target must report as 0.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(0, new ImageViewTarget(view).getMaxHeight());
    }
}
