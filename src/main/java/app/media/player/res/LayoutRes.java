package app.media.player.res;

import com.ralletec.mobile.contentlive.R;

/**
 * The player's layouts, copied from R.layout under the same names.
 */
public final class LayoutRes {
    public static final int fragment_playercontrols = R.layout.fragment_playercontrols;
    public static final int player_settings_content = R.layout.player_settings_content;
    public static final int setting_track_content = R.layout.setting_track_content;
}
