/*
 * Maps a subtitle JSON response onto three nested levels through Gson annotations. The response
 * holds a frame rate, a som string and a list of timed-text line infos. Each info holds an index,
 * timecode strings and a list of line elements, and each element holds a line number, text and a
 * Formatting object. @SerializedName gives the JSON key for each field, and @Expose marks it for
 * Gson setups that skip unmarked fields. Every class here is Serializable, so AssetObject can hold
 * a selected response and still be serialized.
 */
package com.lorvolia.player.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubtitleDataResponse implements Serializable {

    /**
     * Starts null, not empty, and stays null when the JSON lacks this key, so callers check it
     * before iterating.
     */
    @SerializedName("TimedTextLineInfoElements")
    @Expose
    public List<TimedTextLineInfoElement> timedTextLineInfoElements = null;
    /**
     * A boxed Double, so a missing key leaves null instead of 0, and unboxing it without a check
     * throws a NullPointerException.
     */
    @SerializedName("FrameRate")
    @Expose
    public Double frameRate;
    /**
     * Kept as text exactly as the JSON gives it; AssetObject's som is a separate long.
     */
    @SerializedName("Som")
    @Expose
    public String som;

    public Double getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(Double frameRate) {
        this.frameRate = frameRate;
    }

    public String getSom() {
        return som;
    }

    public void setSom(String som) {
        this.som = som;
    }

    public List<TimedTextLineInfoElement> getTimedTextLineInfoElements() {
        return timedTextLineInfoElements;
    }

    public void setTimedTextLineInfoElements(List<TimedTextLineInfoElement> timedTextLineInfoElements) {
        this.timedTextLineInfoElements = timedTextLineInfoElements;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing response. Java
     * serialization writes that reference too, which works because the enclosing class is
     * Serializable.
     */
    public class TimedTextLineInfoElement implements Serializable {
        /**
         * Boxed Integer, null when the key is missing.
         */
        @SerializedName("Index")
        @Expose
        public Integer index;
        /**
         * Timecodes stay strings; this class never parses them.
         */
        @SerializedName("TcIn")
        @Expose
        public String tcIn;
        @SerializedName("TcOut")
        @Expose
        public String tcOut;
        @SerializedName("Duration")
        @Expose
        public String duration;
        /**
         * This pair is stored beside tcIn and tcOut, not derived from them; each value comes only
         * from its own JSON key or setter.
         */
        @SerializedName("SccOriginalTcIn")
        @Expose
        public String sccOriginalTcIn;
        @SerializedName("SccOriginalTcOut")
        @Expose
        public String sccOriginalTcOut;
        /**
         * Null by default, like the outer list, so an info without this key has no element list at
         * all.
         */
        @SerializedName("TimedTextLineElements")
        @Expose
        public List<TimedTextLineElement> timedTextLineElements = null;

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public String getTcIn() {
            return tcIn;
        }

        public void setTcIn(String tcIn) {
            this.tcIn = tcIn;
        }

        public String getTcOut() {
            return tcOut;
        }

        public void setTcOut(String tcOut) {
            this.tcOut = tcOut;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getSccOriginalTcIn() {
            return sccOriginalTcIn;
        }

        public void setSccOriginalTcIn(String sccOriginalTcIn) {
            this.sccOriginalTcIn = sccOriginalTcIn;
        }

        public String getSccOriginalTcOut() {
            return sccOriginalTcOut;
        }

        public void setSccOriginalTcOut(String sccOriginalTcOut) {
            this.sccOriginalTcOut = sccOriginalTcOut;
        }

        public List<TimedTextLineElement> getTimedTextLineElements() {
            return timedTextLineElements;
        }

        public void setTimedTextLineElements(List<TimedTextLineElement> timedTextLineElements) {
            this.timedTextLineElements = timedTextLineElements;
        }

        /**
         * Also an inner class, so it refers to its enclosing info, which in turn refers to the
         * response.
         */
        public class TimedTextLineElement implements Serializable {
            @SerializedName("LineNumber")
            @Expose
            public Integer lineNumber;

            /**
             * Null when the JSON has no Formatting object, so check it before reading style,
             * colour or position.
             */
            @SerializedName("Formatting")
            @Expose
            public Formatting formatting;
            @SerializedName("Text")
            @Expose
            public String text;

            public Integer getLineNumber() {
                return lineNumber;
            }

            public void setLineNumber(Integer lineNumber) {
                this.lineNumber = lineNumber;
            }

            public Formatting getFormatting() {
                return formatting;
            }

            public void setFormatting(Formatting formatting) {
                this.formatting = formatting;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Every formatting value, positions and colour included, is kept as the string
             * received; nothing here parses ARGB or the coordinates.
             */
            public class Formatting implements Serializable {
                @SerializedName("FontStyle")
                @Expose
                public String fontStyle;
                @SerializedName("Color")
                @Expose
                public String color;
                /**
                 * The field is aRGB, but the accessors are getARGB and setARGB and the JSON key is
                 * ARGB.
                 */
                @SerializedName("ARGB")
                @Expose
                public String aRGB;
                @SerializedName("XPos")
                @Expose
                public String xPos;
                @SerializedName("YPos")
                @Expose
                public String yPos;

                public String getFontStyle() {
                    return fontStyle;
                }

                public void setFontStyle(String fontStyle) {
                    this.fontStyle = fontStyle;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getARGB() {
                    return aRGB;
                }

                public void setARGB(String aRGB) {
                    this.aRGB = aRGB;
                }

                public String getXPos() {
                    return xPos;
                }

                public void setXPos(String xPos) {
                    this.xPos = xPos;
                }

                public String getYPos() {
                    return yPos;
                }

                public void setYPos(String yPos) {
                    this.yPos = yPos;
                }

            }

        }
    }
}
