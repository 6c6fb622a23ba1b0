/*
 * Inflates a watermark text layout into this RelativeLayout and keeps the watermark's settings in
 * public fields. All three constructors run initViews, so watermarkText is looked up however the
 * view is created. setFormat parses a '#'-separated spec into timeFormat, dateFormat and
 * overlayText. The rotation, width and height accessors only store and return ints.
 */
package com.lorvolia.player.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.player.R;
import com.lorvolia.player.datamodels.AssetObject;

import java.io.Serializable;

public class WaterMarkView extends RelativeLayout {

    public AssetObject asset;
    public TextView watermarkText;
    public int portraitRotation, watermarkWidth, watermarkHeight;
    public String dateFormat, overlayText, timeFormat;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean isActive = false;
    public final Handler handler = new Handler();


    public WaterMarkView(final Context context) {
        super(context);
        initViews(context);
    }

    public WaterMarkView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public WaterMarkView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Final, so a subclass cannot override this method that the constructors call.
     */
    public final void initViews(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this view and inflate
        // returns this view, so the lookup below searches those children.
        View rootView = inflater.inflate(R.layout.watermark_text, this, true);
        watermarkText = rootView.findViewById(R.id.watermarkText);
    }

    /**
     * Sorts each '#'-separated token by keyword. For example, 'Confidential#DATE DDMMYYYY#TIME
     * HH:mm#Viewer' sets dateFormat to 'dd/MM/yyyy', timeFormat to 'HH:mm' and overlayText to
     * 'Confidential Viewer'. A null argument throws at split.
     */
    public void setFormat(String data) {
        // split drops trailing empty tokens but keeps inner ones, so 'A##B' ends as 'A  B' with
        // two spaces.
        String[] tokens = data.split("#");

        for (int i = 0; i < tokens.length; i++) {
            // These are case-sensitive substring checks and TIME wins, so a token holding both
            // words sets only timeFormat; replace removes every TIME in the token.
            if (tokens[i].contains("TIME")) {
                timeFormat = tokens[i].replace("TIME", "").trim();
            } else if (tokens[i].contains("DATE")) {
                dateFormat = tokens[i].replace("DATE", "").trim();
                // Only these three codes, in any case, are rewritten; any other text after DATE is
                // kept as the format unchanged.
                if (dateFormat.equalsIgnoreCase("YYYYMMDD")) {
                    dateFormat = "yyyy/MM/dd";
                } else if (dateFormat.equalsIgnoreCase("DDMMYYYY")) {
                    dateFormat = "dd/MM/yyyy";
                } else if (dateFormat.equalsIgnoreCase("MMDDYYYY")) {
                    dateFormat = "MM/dd/yyyy";
                }
            } else {
                // overlayText is never cleared, so a later call appends after the text from
                // earlier calls. timeFormat and dateFormat keep their old values when no token
                // names them.
                if (overlayText == null) {
                    overlayText = "";
                }
                overlayText += tokens[i].trim() + " ";
            }

        }

        if (overlayText != null) {
            overlayText = overlayText.trim();
        }
    }

    public void setM_potrait_rotation(int rotation) {
        this.portraitRotation = rotation;
    }

    public void setWatermarkHeight(int height) {
        this.watermarkHeight = height;
    }

    public void setWatermarkWidth(int width) {
        this.watermarkWidth = width;
    }


    public static class WatermarkData implements Serializable {

    }


    public WatermarkData getWatermarkCommonView() {
        return null;
    }


    public void bindAsset(final AssetObject asset, final int videoWidth, final int videoHeight) {
        this.asset = asset;
        asset.getWatermarkData();
        // Always ends in a NullPointerException
        throw null;
    }

    public int getWatermarkWidth() {
        return watermarkWidth;
    }

    public int getWatermarkHeight() {
        return watermarkHeight;
    }


    public int getM_potrait_rotation() {
        return portraitRotation;
    }


}
