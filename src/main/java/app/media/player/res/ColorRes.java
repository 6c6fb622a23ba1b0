package app.media.player.res;

import com.ralletec.mobile.contentlive.R;

/**
 * The player's colours, copied from R.color under the same names.
 */
public final class ColorRes {
    public static final int darkgray = R.color.darkgray;
    public static final int lightgray = R.color.lightgray;
    public static final int oppacity = R.color.oppacity;
    public static final int playerControlBackground = R.color.playerControlBackground;
    public static final int selTextColor = R.color.selTextColor;
}
