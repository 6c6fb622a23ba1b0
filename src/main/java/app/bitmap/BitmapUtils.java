package app.bitmap;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class BitmapUtils {
    public static ImageSize maxBitmapSize;

    static {
        int[] max = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, max, 0);
        // The 2048 floor applies when the query reports 0 or less; a reported 4096 gives a
        // 4096x4096 cap.
        int maxBitmapDimension = Math.max(max[0], 2048);
        maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
    }

    /**
     * Computes the sample size for decoding a bitmap of the given size to the target size.
     *
     * @param decodeSize Bitmap size to decode
     * @param targetSize Target size (px) to scale to
     */
    public static int calculateSampleSize(ImageSize decodeSize, ImageSize targetSize,
                                          ViewScaleType scaleType, boolean powerOfTwoScale) {
        int srcWidth = decodeSize.getWidth();
        int srcHeight = decodeSize.getHeight();

        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();

        // Ordinal 0 samples until both sides fit the target, ordinal 1 until one side does
        int inSampleSize = 1;
        // Any other ordinal keeps a sample size of 1 before the clamps below.
        switch (scaleType.ordinal()) {
            case 0:
                if (powerOfTwoScale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    // Halved sides keep the decode at least the target size. E.g. 4000x3000 to
                    // 1000x1000: 2000>1000 gives 2, then 1000 and 750 fit, so 2.
                    while ((halfWidth / inSampleSize) > destWidth || (halfHeight / inSampleSize) > destHeight) {
                        inSampleSize *= 2;
                    }
                } else {
                    // A zero target side throws ArithmeticException here. Truncation: 4000/1000=4,
                    // 3000/1000=3, giving 4.
                    inSampleSize = Math.max(srcWidth / destWidth, srcHeight / destHeight);
                }
                break;
            case 1:
                if (powerOfTwoScale) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    // Stops as soon as either side fits, so the other side may stay larger than
                    // the target.
                    while ((halfWidth / inSampleSize) > destWidth && (halfHeight / inSampleSize) > destHeight) {
                        inSampleSize *= 2;
                    }
                } else {
                    inSampleSize = Math.min(srcWidth / destWidth, srcHeight / destHeight);
                }
                break;
        }

        // Sample ratio can't be < 1
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        // Make sure sample ratio not bigger than max allowed size
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // Runs only when the sampled size exceeds the cap. E.g. 10000 wide with a 4096 cap needs 4
        // with powers of two (5000 still too wide).
        while ((srcWidth / inSampleSize) > maxWidth || (srcHeight / inSampleSize) > maxHeight) {
            if (powerOfTwoScale) {
                inSampleSize *= 2;
            } else {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Scale bitmap to the target size
     *
     * @param decodeSize      Bitmap size to decode
     * @param targetSize      Target size (px) to scale to
     * @return Scale factor. If bitmap should not be scaled than <b>1.0</b> will be returned.
     */
    public static float calculateScaleFactor(ImageSize decodeSize, ImageSize targetSize,
                                             ViewScaleType scaleType, boolean powerOfTwoScale) {
        int decodeWidth = decodeSize.getWidth();
        int decodeHeight = decodeSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        // A zero target side gives an infinite or NaN scale, not an exception.
        float widthScale = decodeWidth / (float) targetWidth;
        float heightScale = decodeHeight / (float) targetHeight;

        // E.g. 2000x1000 to 500x500 with FIT_INSIDE: scales 4 and 2, so width stays 500 and height
        // becomes 1000/4=250.
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            targetHeight = (int) (decodeHeight / widthScale);
        } else {
            targetWidth = (int) (decodeWidth / heightScale);
        }

        // With powerOfTwoScale any change of both sides returns a factor, including one above 1;
        // otherwise only a shrink of both sides does. The example above returns 500/2000=0.25.
        if ((powerOfTwoScale && (targetWidth != decodeWidth && targetHeight != decodeHeight))
                || (!powerOfTwoScale && targetWidth < decodeWidth && targetHeight < decodeHeight)) {
            return targetWidth / (float) decodeWidth;
        }

        return 1.0f;
    }

    public static int calculateMaxSampleRatio(ImageSize sourceSize) {
        int width = sourceSize.getWidth();
        int height = sourceSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // E.g. 5000x3000 with a 4096 cap: ceil(1.22)=2 and ceil(0.73)=1, so 2. A source within the
        // cap gives 1.
        int widthRatio = (int) Math.ceil((float) width / maxWidth);
        int heightRatio = (int) Math.ceil((float) height / maxHeight);
        return Math.max(widthRatio, heightRatio);
    }
}
