/*
 * Holds watermark settings read from JSON with Gson. The outer object carries the raw
 * WatermarkingInfo value as a string, and the inner WatermarkingInfoData carries the individual
 * display settings such as colours, font, alignment, rotation, offsets and text. Every value in
 * both types is kept as a String, so any numeric or boolean meaning has to be parsed by whoever
 * reads it. The fields are public and also have plain getters and setters, so callers may use
 * either route.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatermarkingInfoDataModel {

    @Expose
    @SerializedName("WatermarkingInfo")
    public String watermarkingInfo;

    public WatermarkingInfoData watermarkingInfoData;

    public String getWatermarkingInfo() {
        return watermarkingInfo;
    }

    public WatermarkingInfoData getWatermarkingInfoData() {
        return watermarkingInfoData;
    }

    public void setWatermarkingInfo(String watermarkingInfo) {
        this.watermarkingInfo = watermarkingInfo;
    }

    public void setWatermarkingInfoData(WatermarkingInfoData watermarkingInfoData) {
        this.watermarkingInfoData = watermarkingInfoData;
    }

    /**
     * Declared as a non-static inner class, so code that builds one directly needs an enclosing
     * instance, as in model.new WatermarkingInfoData().
     */
    public class WatermarkingInfoData {

        @Expose
        @SerializedName("BackgroundColour")
        public String backgroundColour;

        @Expose
        @SerializedName("BackgroundOpacity")
        public String backgroundOpacity;

        @Expose
        @SerializedName("FontFamily")
        public String fontFamily;

        @Expose
        @SerializedName("FontSize")
        public String fontSize;

        @Expose
        @SerializedName("ForegroundColour")
        public String foregroundColour;

        @Expose
        @SerializedName("HorizontalAlignment")
        public String horizontalAlignment;

        /**
         * Flags such as IsCustom and IsEnabled arrive as text, so a check has to compare or parse
         * the string rather than read a boolean; a missing key leaves the field null.
         */
        @Expose
        @SerializedName("IsCustom")
        public String isCustom;

        @Expose
        @SerializedName("IsEnabled")
        public String isEnabled;

        @Expose
        @SerializedName("IsThumbnailWatermarkEnabled")
        public String isThumbnailWatermarkEnabled;

        @Expose
        @SerializedName("IsTimeStampEnabled")
        public String isTimeStampEnabled;

        @Expose
        @SerializedName("LandscapeRotation")
        public String landscapeRotation;

        @Expose
        @SerializedName("Position")
        public String position;

        /**
         * The Java field and its key share the spelling PotraitRotation; changing the key text
         * would stop the value from binding.
         */
        @Expose
        @SerializedName("PotraitRotation")
        public String potraitRotation;

        @Expose
        @SerializedName("Stroke")
        public String stroke;

        @Expose
        @SerializedName("StrokeSize")
        public String strokeSize;

        @Expose
        @SerializedName("Text")
        public String text;

        @Expose
        @SerializedName("VerticalAlignment")
        public String verticalAlignment;

        /**
         * XOffset and YOffset are strings like every other setting, so they need converting before
         * any numeric use.
         */
        @Expose
        @SerializedName("XOffset")
        public String xOffset;

        @Expose
        @SerializedName("YOffset")
        public String yOffset;

        /**
         * Getters and setters only read and write the matching public field, with no conversion,
         * defaults or null checks.
         */
        public String getBackgroundColour() {
            return backgroundColour;
        }

        public String getBackgroundOpacity() {
            return backgroundOpacity;
        }

        public String getFontFamily() {
            return fontFamily;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getForegroundColour() {
            return foregroundColour;
        }

        public String getHorizontalAlignment() {
            return horizontalAlignment;
        }

        public String getIsCustom() {
            return isCustom;
        }

        public String getIsEnabled() {
            return isEnabled;
        }

        public String getIsThumbnailWatermarkEnabled() {
            return isThumbnailWatermarkEnabled;
        }

        public String getIsTimeStampEnabled() {
            return isTimeStampEnabled;
        }

        public String getLandscapeRotation() {
            return landscapeRotation;
        }

        public String getPosition() {
            return position;
        }

        public String getPotraitRotation() {
            return potraitRotation;
        }

        public String getStroke() {
            return stroke;
        }

        public String getStrokeSize() {
            return strokeSize;
        }

        public String getText() {
            return text;
        }

        public String getVerticalAlignment() {
            return verticalAlignment;
        }

        public String getXOffset() {
            return xOffset;
        }

        public String getYOffset() {
            return yOffset;
        }

        /**
         * Setters accept null and store it as is, the same state Gson leaves for an absent key.
         */
        public void setBackgroundColour(String backgroundColour) {
            this.backgroundColour = backgroundColour;
        }

        public void setBackgroundOpacity(String backgroundOpacity) {
            this.backgroundOpacity = backgroundOpacity;
        }

        public void setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setForegroundColour(String foregroundColour) {
            this.foregroundColour = foregroundColour;
        }

        public void setHorizontalAlignment(String horizontalAlignment) {
            this.horizontalAlignment = horizontalAlignment;
        }

        public void setIsCustom(String isCustom) {
            this.isCustom = isCustom;
        }

        public void setIsEnabled(String isEnabled) {
            this.isEnabled = isEnabled;
        }

        public void setIsThumbnailWatermarkEnabled(String isThumbnailWatermarkEnabled) {
            this.isThumbnailWatermarkEnabled = isThumbnailWatermarkEnabled;
        }

        public void setIsTimeStampEnabled(String isTimeStampEnabled) {
            this.isTimeStampEnabled = isTimeStampEnabled;
        }

        public void setLandscapeRotation(String landscapeRotation) {
            this.landscapeRotation = landscapeRotation;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPotraitRotation(String potraitRotation) {
            this.potraitRotation = potraitRotation;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public void setStrokeSize(String strokeSize) {
            this.strokeSize = strokeSize;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setVerticalAlignment(String verticalAlignment) {
            this.verticalAlignment = verticalAlignment;
        }

        public void setXOffset(String xOffset) {
            this.xOffset = xOffset;
        }

        public void setYOffset(String yOffset) {
            this.yOffset = yOffset;
        }
    }
}
