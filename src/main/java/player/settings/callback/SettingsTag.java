/*
 * Callbacks for playback state, progress, buffering, video size, errors, and subtitle selection
 * and loading.
 */
package player.settings.callback;

import android.os.Bundle;

/**
 * What the player view reports to its host (VideoViewerFragment).
 */
public interface SettingsTag {
    void onSeekComplete();

    void onPlayStart();

    void onPlayPause();

    void onPlayEnd();

    void onVideoSizeChanged(int width, int height);

    /**
     * Generic event carrying an integer code and a Bundle of extra values.
     */
    void onPlayerEvent(int eventCode, Bundle param);

    void onPlaybackProgress(long progress);

    void onBufferUpdate(int buffer);

    void onSubtitleSelected(String langCode);

    void parseTimeCode(String startTime, String endTime);

    void fetchSubtitle(int position, String criteria, String subtitleUrl);

    void onPlayerError(String error);
}
