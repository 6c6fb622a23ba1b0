/*
 * Callback receiving the chosen bitrate's id and track index.
 */
package player.settings.callback;

public interface BitrateSelectionListener {
    void onBitrateSelected(int selectedId,int trackIndex);
}
