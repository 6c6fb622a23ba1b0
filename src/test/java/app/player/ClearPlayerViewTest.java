package app.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvolia.player.ClearPlayerView;
import com.lorvolia.player.datamodels.AssetObject;
import com.ralletec.mobile.contentlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The play/pause control of the player view starts and stops the controller's player. */
@RunWith(RobolectricTestRunner.class)
public class ClearPlayerViewTest {

    @Test
    public void pauseButtonTogglesPlayback() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        ClearPlayerView view = new ClearPlayerView(activity);
        activity.setContentView(view);

        AssetObject asset = new AssetObject();
        asset.setAssetName("clip");
        asset.setAssetType("VIDEO");
        asset.setUrl("http://localhost:1/clip/sec-hls/clip.m3u8?id=token");
        view.setAsset(asset);
        assertNotNull(view.playerManager.player);
        assertFalse(view.playerManager.player.getPlayWhenReady());

        view.controlsView.pauseButton.performClick();
        assertTrue(view.playerManager.player.getPlayWhenReady());
        assertTrue(view.controlsView.wasPlaying);

        view.controlsView.pauseButton.performClick();
        assertFalse(view.playerManager.player.getPlayWhenReady());
        assertFalse(view.controlsView.wasPlaying);
        view.release();
    }
}
