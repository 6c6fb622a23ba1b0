/*
 * Re-runs the player view's network-change handling when a control is clicked, unless the shown
 * error text contains 11322, in which case the click does nothing.
 */
package app.player;

import android.view.View;

import com.lorvolia.player.ClearPlayerView;

public class ControlClickListener implements View.OnClickListener {
    public final ClearPlayerView playerView;

    public ControlClickListener(final ClearPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (!playerView.errorInfoText.getText().toString().contains("11322")) {
            playerView.onNetworkChanged();
        }
    }
}
