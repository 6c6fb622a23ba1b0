/*
 * Adapts an ImageView as a ViewTarget for image loading. When the superclass reports no maximum
 * width or height, the limits are read from ImageView's private max fields through reflection. The
 * scale type comes from the view itself while viewReference still returns it, and from the
 * superclass otherwise.
 */
package app.image;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import app.bitmap.Logger;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewTarget {

    public ImageViewTarget(ImageView view) {
        super(view, true);
    }

    @Override
    public View getView() {
        return (ImageView) super.getView();
    }

    public ImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    // Reads a private int field of ImageView; returns 0 when unset or unavailable
    public static int readIntField(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView.class, so object must be an ImageView; any
            // failure is logged and 0 is returned.
            Field declaredField = ImageView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            int fieldValue = (Integer) declaredField.get(object);
            // Integer.MAX_VALUE counts as unset along with values of 0 or below, so a view with no
            // maximum yields 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return value;
    }

    @Override
    public int getMaxHeight() {
        int maxHeight = super.getMaxHeight();
        // The field is read only when the superclass gives no positive limit and the view is still
        // available.
        if (maxHeight <= 0) {
            ImageView imageView = (ImageView) this.viewReference.get();
            if (imageView != null) {
                maxHeight = readIntField(imageView, "mMaxHeight");
            }
        }
        return maxHeight;
    }

    @Override
    public int getMaxWidth() {
        int maxWidth = super.getMaxWidth();
        if (maxWidth <= 0) {
            ImageView imageView = (ImageView) this.viewReference.get();
            if (imageView != null) {
                maxWidth = readIntField(imageView, "mMaxWidth");
            }
        }
        return maxWidth;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) this.viewReference.get();
        return imageView != null ? ViewScaleType.fromImageView(imageView) : super.getScaleType();
    }
}
