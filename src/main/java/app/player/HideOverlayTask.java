/*
 * When run, hides the player view's thumbnail by setting it to GONE, which also frees the layout
 * space it took.
 */
package app.player;

import android.view.View;

import com.lorvolia.player.ClearPlayerView;

public class HideOverlayTask implements Runnable {
    public final ClearPlayerView playerView;

    public HideOverlayTask(final ClearPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.thumbnailView.setVisibility(View.GONE);
    }
}
