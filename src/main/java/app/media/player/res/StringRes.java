package app.media.player.res;

import com.ralletec.mobile.contentlive.R;

/**
 * The player's strings, copied from R.string under the same names.
 */
public final class StringRes {
    public static final int clear_media_pause = R.string.clear_media_pause;
    public static final int clear_media_play = R.string.clear_media_play;
    public static final int default_time_display = R.string.default_time_display;
}
