/*
 * Keeps a text view's font size as large as it can be while the text still fits the view's content
 * area. Size changes, text edits, and changes to line limits, caps, typeface or size bounds all
 * run autoResize. autoResize measures the content area and binary-searches pixel sizes between
 * minTextSize and maxTextSize using a scratch paint. The result is applied through the superclass
 * setter. While the superclass constructor runs, autoSizeEnabled is still false, so those calls
 * return before sizer and availableBounds exist.
 */
package com.ralletec.mobile.contentlive.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    public boolean autoSizeEnabled;
    /**
     * Content width in pixels from the last autoResize. The search lays out multi-line text at
     * this width, so the value is only meaningful after autoResize has run.
     */
    public int availableWidth;

    /**
     * The space the text must fit in, from (0,0) to the content width and height. Left and top
     * stay 0 from construction.
     */
    public final RectF availableBounds = new RectF();
    /**
     * A scratch paint whose size the search changes, so trial sizes never touch the view's own
     * paint. It is copied again on each resize to pick up typeface and other paint changes.
     */
    public TextPaint workPaint;

    public float minTextSize;
    public float maxTextSize;
    public float spacingMult = 1.0F;
    public float spacingAdd = 0.0F;

    public int maxLines;

    public final SizeTester sizer;

    public interface SizeTester {}

    /**
     * The only implementation the search accepts, because the search casts its SizeTester to Sizer
     * and reuses this rectangle for each trial's measured bounds.
     */
    private static final class Sizer implements SizeTester {
        public final RectF bounds = new RectF();
    }

    public AutoResizeTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        workPaint = new TextPaint(this.getPaint());

        int NO_LINE_LIMIT = -1;
        // maxLines may already have been set while the superclass constructor ran
        if (maxLines == 0) {
            maxLines = NO_LINE_LIMIT;
        }

        sizer = new Sizer();

        autoSizeEnabled = true;

        // For example, with a scaled density of 2 the default lower bound is 24 pixels.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        maxTextSize = this.getTextSize();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Resize text after measuring
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            autoResize();
        }
    }

    /**
     * Resize the text to fit the available width and height
     */
    public final void autoResize() {
        if (!this.autoSizeEnabled)
            return;

        int startSize = (int) minTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // The width is zero or negative before the first measure pass, and then the current size
        // is kept.
        if (availableWidth <= 0)
            return;

        workPaint = new TextPaint(this.getPaint());

        availableBounds.right = availableWidth;
        availableBounds.bottom = heightLimit;

        int targetSize = (int) maxTextSize;
        // Calling super avoids this class's setTextSize overrides, which would replace maxTextSize
        // instead of changing the size shown.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, efficientTextSizeSearch(startSize, targetSize, sizer, this.availableBounds));
    }

    /**
     * Binary search algorithm for text size measurement
     */
    private int efficientTextSizeSearch(int start, int end, SizeTester sizeTester,
                                        RectF availableSpace) {
        // Searches sizes from start to end - 1 and returns the largest one that fits. It returns
        // start when nothing fits or when end is not above start. For example, with start 24, end
        // 48 and text fitting up to 38, trials run at 35 (fits), 41, 38 (fits) and 39, and the
        // search returns 38.
        int lastBest = start;
        int low = start;
        int high = end - 1;
        int mid;

        while (low <= high) {
            // actually (low + high) / 2 but unsigned shift can handle overflows
            mid = (low + high) >>> 1;

            // -1 when the text fits at this size, 1 when it does not
            int sizeTest = 1;
            RectF textBounds = ((Sizer) sizeTester).bounds;
            workPaint.setTextSize(mid);
            TransformationMethod transformationMethod = getTransformationMethod();
            // Measures the text as it is displayed, so a transformation such as all caps is
            // counted.
            String text = (transformationMethod != null
                    ? transformationMethod.getTransformation(getText(), this) : getText()).toString();
            measure:
            {
                // A single line is measured without wrapping: its width must fit the available
                // width, and one font spacing must fit the height.
                if (getMaxLines() == 1) {
                    textBounds.bottom = workPaint.getFontSpacing();
                    textBounds.right = workPaint.measureText(text);
                } else {
                    StaticLayout layout = new StaticLayout(text, workPaint, availableWidth,
                            Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
                    // More lines than allowed at this size
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        break measure;
                    }
                    textBounds.bottom = layout.getHeight();
                    int lineCount = layout.getLineCount();
                    int maxWidth = -1;
                    for (int i = 0; i < lineCount; i++) {
                        int lineEnd = layout.getLineEnd(i);
                        // Lines may only wrap after a break character
                        if (i < lineCount - 1 && lineEnd > 0) {
                            char lastChar = text.charAt(lineEnd - 1);
                            text.charAt(lineEnd);
                            if (lastChar != '\n' && !isBreakChar(lastChar)) {
                                break measure;
                            }
                        }
                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                            maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                        }
                    }
                    textBounds.right = maxWidth;
                }
                textBounds.offsetTo(0.0F, 0.0F);
                // RectF.contains returns false when the containing rectangle is empty, so a
                // content height of zero or less rejects every size and the search returns start.
                if (availableSpace.contains(textBounds)) {
                    sizeTest = -1;
                }
            }

            if (sizeTest < 0) {
                lastBest = low;
                low = mid + 1;
            } else if (sizeTest > 0) {
                high = mid - 1;
                lastBest = Math.max(high, start);
            } else {
                return mid;
            }
        }
        return lastBest;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        autoResize();
    }

    /**
     * Capitalize all the text
     */
    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        autoResize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The spacing is stored for the next resize's StaticLayout; setting it does not start a
        // resize by itself.
        super.setLineSpacing(add, mult);
        spacingMult = mult;
        spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Kept in step with the field because getMaxLines is overridden to read it, and the search
        // checks line counts against it.
        maxLines = lines;
        autoResize();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        autoResize();
    }

    public void setMinTextSize(float minTextSize) {
        // Taken as pixels as given, unlike the 12 sp default that the constructor converts.
        this.minTextSize = minTextSize;
        autoResize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        autoResize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : -1;
        autoResize();
    }

    @Override
    public void setTextSize(float size) {
        // The value is in sp, as for TextView, and is stored as a pixel bound. The view's size
        // changes only through autoResize.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        autoResize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        // Converts the value to pixels with the given unit; for example, 20 sp at a scaled density
        // of 3 gives 60. The view's actual size changes only through autoResize.
        maxTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        autoResize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        autoResize();
    }


    /**
     * True only for a space or a hyphen, the characters after which a wrapped line may end.
     */
    public boolean isBreakChar(char c) {
        boolean b = false;
        String specialCharacters = " -";

        if (specialCharacters.indexOf(c) > -1) {
            b = true;
        }
        return b;
    }

}
