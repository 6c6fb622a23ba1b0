package app;

import com.ralletec.mobile.contentlive.R;

/**
 * Drawables named like the R.drawable fields they copy.
 */
public final class Drawables {
    public static final int img_image_not_found = R.drawable.img_image_not_found;
}
