/*
 * Overlays a text watermark on a player FrameLayout. show builds a centred TextView from the
 * asset's watermark text, colours and opacity, places it near the top, and starts a
 * java.util.Timer. The timer's WatermarkTask refreshes the text once a second. Timer ticks run on
 * a background thread and are posted to handler, so updateText reaches the label on the thread
 * that built this object. Calling show again removes the earlier label, and startTimer cancels the
 * earlier timer.
 */
package app.session;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralletec.mobile.contentlive.data.model.AssetData;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class Watermark {


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one, normally the main thread.
     */
    public final Handler handler;
    public TimerTask timerTask;
    public TextView label;
    public Timer timer;
    public FrameLayout playerView;
    public String watermarkText;
    public Context context;

    public AssetData assetData;
    /**
     * Pattern gives day, abbreviated month, year, then 12-hour hour and minutes with no AM/PM
     * marker and a trailing space, in the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm ", Locale.getDefault());
    /**
     * TextView.setTextSize(float) reads this value in scaled pixels.
     */
    public final float textSize = 10;
    public boolean visible;

    public Watermark(FrameLayout playerView, Context context){
        handler = new Handler();
        this.playerView = playerView;
        this.context = context;
    }
    public final void show(AssetData assetData) {
        TextView textView = label;
        if (textView != null) {
            playerView.removeView(textView);
        }

        this.assetData = assetData;
        label = new TextView(context);
        label.setTextSize(textSize);

        label.setGravity(Gravity.CENTER);

        // visible is set true just above, so startTimer runs here and again after the label is
        // added; the later call cancels the timer started here.
        visible = true;
        // Sets the text before the label is added to the player so it appears with content.
        updateText();
        if (visible) {
            startTimer();
        }

        String string;

        // A null or empty colour falls back to "0xFFFFFF". The "0x" prefix is replaced with "#",
        // so "0xFFFFFF" becomes "#FFFFFF" for Color.parseColor. Values without "0x" keep the
        // TextView's default colour.
        string = assetData.getWaterMarkTForegroundColour() != null &&
                !StringsKt.equals(assetData.getWaterMarkTForegroundColour(), "", false) ?
                assetData.getWaterMarkTForegroundColour() : "0xFFFFFF";

        if (string != null && StringsKt.contains((CharSequence) string, (CharSequence) "0x", false)) {
            String s = StringsKt.replace(string, "0x", "#", false);
            label.setTextColor(Color.parseColor(s));
        }

        // A null background becomes "", which has no "0x", so no background colour is set.
        String string2 = assetData.getWaterMarkBackgroundColour() != null ?
                assetData.getWaterMarkBackgroundColour() : "";

        if (string2 != null && StringsKt.contains((CharSequence) string2, (CharSequence) "0x", false)) {
            String colorString = StringsKt.replace(string2, "0x", "#", false);
            label.setBackgroundColor(Color.parseColor(colorString));
        }

        // Defaults to "0.8" when null or empty. Float.parseFloat throws NumberFormatException on
        // non-numeric text, and setAlpha fades both text and background.
        String alphaStr = assetData.getWaterMarkTBackgroundOpacity() != null &&
                !StringsKt.equals(assetData.getWaterMarkTBackgroundOpacity(), "", false) ?
                assetData.getWaterMarkTBackgroundOpacity() : "0.8";


        label.setAlpha(Float.parseFloat(alphaStr));

        // The top margin is 40 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = 40;

        label.setLayoutParams(layoutParams);

        playerView.addView(label);
        startTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one is created each call after
     * cancelling the old one. The first tick comes after 1000 ms, then every 1000 ms.
     */
    public final void startTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        Timer timer = new Timer();
        timerTask = new WatermarkTask(this);
        this.timer = timer;
        if (timer != null) {
            timer.schedule(this.timerTask, 1000L, 1000L);
        }
    }

    /**
     * Needs assetData set by show, or it throws. The text is the watermark text, a newline, and
     * the current time in dateFormat's pattern; a null watermark text appends "null".
     */
    public final void updateText() {
        Date mCurrentDateTime = new Date(System.currentTimeMillis());
        String dateFormat1 = dateFormat.format(mCurrentDateTime);
        StringBuilder stringBuilder = new StringBuilder();
        watermarkText= stringBuilder.append(assetData.getWaterMarkText())
                .append("\n").append(dateFormat1).toString();


        TextView  label1 = label;
        if (label1 != null) {
            label1.setText(watermarkText);
        }

    }

}
