package app.transform;

import android.graphics.Bitmap;

/**
 * An interface that can transform a given bitmap into a new bitmap.
 */
public interface Transformation {
    /**
     * Transforms the given bitmap and returns the result.
     *
     * @param resource The bitmap to transform.
     */
    public Bitmap transform(Bitmap resource);
}
