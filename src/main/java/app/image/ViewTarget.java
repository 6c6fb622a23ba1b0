package app.image;

import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds a view weakly and reports the size limits and scale type an image loaded into it should
 * follow. A size of 0 or less means the view gives no usable value.
 */
public class ViewTarget {

    public final Reference<View> viewReference;
    public final boolean waitForLayout;

    /**
     * With waitForLayout the view's laid-out size is preferred over its layout parameters.
     */
    public ViewTarget(View view, boolean waitForLayout) {
        this.viewReference = new WeakReference<>(view);
        this.waitForLayout = waitForLayout;
    }

    public View getView() {
        return viewReference.get();
    }

    public int getMaxWidth() {
        View view = viewReference.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = waitForLayout ? view.getWidth() : 0;
        return width <= 0 && params != null ? params.width : width;
    }

    public int getMaxHeight() {
        View view = viewReference.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = waitForLayout ? view.getHeight() : 0;
        return height <= 0 && params != null ? params.height : height;
    }

    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }
}
