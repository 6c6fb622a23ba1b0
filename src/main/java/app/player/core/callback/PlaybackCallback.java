/*
 * Lets the player controls read the player's position, duration, mode and readiness, and drive it.
 * They can play, pause, seek, step, trick-play, set marks and annotations, and open chat or
 * settings. The controls also report ticks, seeks, hidden controls, network changes and pause back
 * to it.
 */
package app.player.core.callback;

import android.widget.TextView;

/**
 * What the player controls ask of the player view (ClearPlayerView implements it).
 */
public interface PlaybackCallback {
    void addPointAnnotation();

    void confirmMark();

    long getCurrentPosition();

    TextView getCurrentTimeView();

    long getDuration();

    TextView getEndTimeView();

    int getMode();

    boolean isMarkInSet();

    boolean isPlaying();

    boolean isReady();

    void onHideControls();

    void onProgressTouched();

    void onSeekEnd();

    void onSeekStart();

    void onTick();

    void openChat();

    void openSettings();

    void playNext();

    void playPrevious();

    void seekTo(long timePos);

    void setMarkIn();

    void stepBackward();

    void stepForward();

    void togglePause();

    void trickPlayBackward();

    void trickPlayForward();

    void onNetworkChanged();

    void onPause();
}
