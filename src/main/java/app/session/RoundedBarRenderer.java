/*
 * Draws bar chart data sets like the library's bar renderer, but with optional rounded corners on
 * both the bars and their shadows. drawDataSet fills the data set's bar buffer with value
 * coordinates, converts them to screen pixels in place, then walks the buffer four floats at a
 * time, one bar per step, drawing only visible bars. cornerRadius is the only state it adds; while
 * it keeps its default 0, bars and shadows are drawn as plain rectangles. A data set with several
 * colors gets one color per bar; otherwise a single color serves every bar.
 */
package app.session;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class RoundedBarRenderer extends BarChartRenderer {
    /**
     * Corner radius in pixels, used for both x and y; any value of 0 or less selects square
     * corners.
     */
    public float cornerRadius;

    /**
     * Called once per data set, with index selecting that set's buffer among the base class's
     * per-set bar buffers.
     */
    @Override
    public void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {
        Transformer transformer = this.mChart.getTransformer(dataSet.getAxisDependency());

        this.mShadowPaint.setColor(dataSet.getBarShadowColor());
        ChartAnimator mAnimator = this.mAnimator;
        float phaseX = mAnimator.getPhaseX();
        ChartAnimator mAnimator2 = this.mAnimator;
        float phaseY = mAnimator2.getPhaseY();
        BarBuffer barBuffer = this.mBarBuffers[index];
        // Animation phases scale the buffer's output, with phaseY shrinking bar heights toward
        // zero while an entry animation runs.
        barBuffer.setPhases(phaseX, phaseY);
        barBuffer.setDataSet(index);
        BarDataProvider mChart = this.mChart;
        BarData barData = mChart.getBarData();
        barBuffer.setBarWidth(barData.getBarWidth());
        barBuffer.setInverted(this.mChart.isInverted(dataSet.getAxisDependency()));
        // Phases, data set index, bar width and inversion must all be set before feed, because
        // feed reads them. For example, with bar width 0.8 and phaseY 1, an entry at x 3, y 10
        // gives left 2.6, top 10, right 3.4, bottom 0.
        barBuffer.feed(dataSet);
        // Converts the buffer from chart values to screen pixels in place, so every later bound
        // check and draw works in pixels.
        transformer.pointValuesToPixel(barBuffer.buffer);
        // Several colors means each bar gets its own color; otherwise the else branch sets the
        // paint once for all bars.
        if (dataSet.getColors().size() > 1) {
            int j = 0;
            while (j < barBuffer.size()) {
                // buffer[j + 2] is the bar's right edge: bars that end left of the viewport are
                // skipped without drawing.
                if (this.mViewPortHandler.isInBoundsLeft(barBuffer.buffer[j + 2])) {
                    // When a bar's left edge lies past the right bound, the method returns,
                    // because it relies on later bars lying further right and so being off-screen
                    // too.
                    if (!this.mViewPortHandler.isInBoundsRight(barBuffer.buffer[j])) {
                        return;
                    } else {
                        /*
                         * check if we have a shadow & should draw it
                         */
                        BarDataProvider mChart2 = this.mChart;
                        // The shadow spans the bar's width across the full content height, from
                        // contentTop to contentBottom, and is drawn before the bar so the bar
                        // covers it.
                        if (mChart2.isDrawBarShadowEnabled()) {

                            // draw the shadow
                            if (cornerRadius > 0) {

                                RectF rect = new RectF(barBuffer.buffer[j],
                                        this.mViewPortHandler.contentTop(),
                                        barBuffer.buffer[j + 2],
                                        this.mViewPortHandler.contentBottom());

                                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.mShadowPaint);

                            } else

                                canvas.drawRect(barBuffer.buffer[j],
                                        this.mViewPortHandler.contentTop(),
                                        barBuffer.buffer[j + 2],
                                        this.mViewPortHandler.contentBottom(),
                                        this.mShadowPaint);
                        }
                        Paint paint = this.mRenderPaint;
                        // j / 4 is the bar number, since each bar takes four floats; for example,
                        // j 8 picks the color for bar 2.
                        paint.setColor(dataSet.getColor(j / 4));

                        // The bar rectangle uses the buffer's own left, top, right and bottom
                        // pixels, unlike the shadow, which uses the full content height.
                        if (cornerRadius > 0) {


                            RectF rect = new RectF(barBuffer.buffer[j],
                                    barBuffer.buffer[j + 1],
                                    barBuffer.buffer[j + 2],
                                    barBuffer.buffer[j + 3]);

                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.mRenderPaint);

                        } else
                            canvas.drawRect(barBuffer.buffer[j],
                                    barBuffer.buffer[j + 1],
                                    barBuffer.buffer[j + 2],
                                    barBuffer.buffer[j + 3],
                                    this.mRenderPaint);
                    }
                }
                // Steps to the next bar's four coordinates; bars skipped as left of the viewport
                // also reach this step.
                j += 4;
            }
        } else {
            // One color for every bar, so the paint is set once before the loop instead of per
            // bar.
            Paint paint2 = this.mRenderPaint;
            paint2.setColor(dataSet.getColor());

            int j2 = 0;
            while (j2 < barBuffer.size()) {
                // Same visibility rule as the multi-color loop: skip bars ending left of the
                // viewport, and stop at the first bar starting right of it.
                if (this.mViewPortHandler.isInBoundsLeft(barBuffer.buffer[j2 + 2])) {
                    if (!this.mViewPortHandler.isInBoundsRight(barBuffer.buffer[j2])) {
                        return;
                    } else {
                        /*
                         * check if we have a shadow & should draw it
                         */
                        BarDataProvider mChart3 = this.mChart;
                        // The shadow is drawn before the bar so that the bar paints over it.
                        if (mChart3.isDrawBarShadowEnabled()) {

                            if (cornerRadius > 0) {
                                RectF rect = new RectF(barBuffer.buffer[j2],
                                        this.mViewPortHandler.contentTop(),
                                        barBuffer.buffer[j2 + 2],
                                        this.mViewPortHandler.contentBottom());

                                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.mShadowPaint);
                            } else
                                canvas.drawRect(barBuffer.buffer[j2],
                                        this.mViewPortHandler.contentTop(),
                                        barBuffer.buffer[j2 + 2],
                                        this.mViewPortHandler.contentBottom(),
                                        this.mShadowPaint);
                        }

                        // A positive cornerRadius rounds the bar; otherwise it is drawn square,
                        // exactly as in the multi-color branch.
                        if (cornerRadius > 0) {

                            RectF rect = new RectF(barBuffer.buffer[j2],
                                    barBuffer.buffer[j2 + 1],
                                    barBuffer.buffer[j2 + 2],
                                    barBuffer.buffer[j2 + 3]);

                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.mRenderPaint);
                        } else
                            canvas.drawRect(barBuffer.buffer[j2],
                                    barBuffer.buffer[j2 + 1],
                                    barBuffer.buffer[j2 + 2],
                                    barBuffer.buffer[j2 + 3],
                                    this.mRenderPaint);
                    }
                }
                // Four floats per bar, so this moves on to the next bar.
                j2 += 4;
            }
        }
    }

    /**
     * Passes the chart, animator and viewport to the library renderer, which supplies mChart,
     * mAnimator, mViewPortHandler, the paints and the bar buffers used above.
     */
    public RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
