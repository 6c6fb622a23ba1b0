/*
 * Toggles the player controls on each touch-down: touches are skipped while the progress bar
 * shows, an open settings panel is closed and the player manager's pause() called if
 * controlsView.wasPlaying is set, then the controls are hidden or shown and the touch time is
 * stored in lastUpdateTime.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import com.lorvolia.player.ClearPlayerView;

public class PlayerTouchListener implements View.OnTouchListener {
    public final ClearPlayerView playerView;


    public PlayerTouchListener(final ClearPlayerView playerView) {
        this.playerView = playerView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if ((event.getAction() == MotionEvent.ACTION_DOWN)) {

            // While loading, the toggle and the timestamp update are both skipped.
            if (playerView.progressBar.getVisibility() == View.VISIBLE) {
                return false;
            }

            if(playerView.settingsLayout.getVisibility() == View.VISIBLE){
                playerView.settingsLayout.setVisibility(View.GONE);
                if(playerView.controlsView.wasPlaying) playerView.playerManager.pause();
            }

            if (playerView.controlsView.getVisibility() == View.VISIBLE) {
                playerView.controlsView.hideControls();
            } else {
                playerView.timeLayout.setVisibility(View.VISIBLE);
                playerView.controlsView.setVisibility(View.VISIBLE);
                playerView.controlsView.showControls();
            }

            // A second touch within 300 ms counts as a double tap.
            final long now = System.currentTimeMillis();
            if ((now - playerView.lastUpdateTime) < 300L) {
                playerView.lastUpdateTime = 0;
            }

            playerView.lastUpdateTime = now;
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
