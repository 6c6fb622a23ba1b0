package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FragmentNavigator;
import app.chat.util.ChatUtilsKt;
import app.comments.viewer.VideoViewerFragment;
import app.network.ServerSetting;
import app.player.viewmodel.ViewerScreenHandler;
import app.search.model.GetEssenceDetailsRequest;
import app.session.AppState;
import app.session.PlatformSignIn;
import app.session.SessionPrefs;
import app.ui.ids.ResourceIds;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvolia.player.ClearPlayerView;
import com.lorvolia.player.PlayerControlsView;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.AssetData;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import player.settings.fragment.BitrateSettingsFragment;

import stubs.server.StandInServer;
import stubs.server.viewer.PlayerStandIn;

/**
 * The viewer's player against the stand-in server: VideoViewerFragment signs the asset's URL, the
 * controller plays the server's HLS stream, GetSecureInfo gives the watermark, the controls drive
 * the player, a subtitle track shows its cues, and a failed secure-info call stops the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CLApplication.class, shadows = {start.AppStart.Gpu.class, start.AppStart.Speaker.class})
public class ClearPlayerViewTest {

    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";

    /** Hosts the viewer as the app's activities do (they are its navigators). */
    public static class Host extends AppCompatActivity implements FragmentNavigator {
        public void navigateTo(int destination, Bundle bundle, int containerId) { }

        public void setLoadingVisible(boolean visible) { }

        public void setBackEnabled(boolean enabled) { }

        public void navigateToTag(String tag) { }
    }

    private StandInServer server;
    private ActivityController<Host> host;
    private Host activity;

    @Before
    public void setUp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        start.AppStart.decoders(); // the device's decoders, as in the start
        // ExoPlayer keeps the decoders it found: a player of an earlier test found none.
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        // this machine's keys, in the start's file: the app's remote config values and the stand-in's
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.SETTING, start.AppStart.SETTINGS);
        server = new StandInServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // As ConfigFetchListener copies them from the remote config.
        AppState.COMMON_KEY = StandInServer.setting("streaming_key");
        AppState.key = StandInServer.setting("watermark_key");
        ClearPlayerController.playbackSpeedIndex = 1;
        host = Robolectric.buildActivity(Host.class);
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
    }

    @After
    public void tearDown() {
        // Closing the host releases the viewer's player.
        host.pause().stop().destroy();
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.SETTING);
        server.stop();
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /** Lets the main looper and the fake clock run (ExoPlayer's work is timed on it), drawing the screen as it goes. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            screen.draw(new android.graphics.Canvas(frame));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The asset as the viewer's handler hands it to the player: the backend's URL, frame rate and SOM. */
    private AssetData asset(String guid) throws Exception {
        JsonObject found = null;
        for (JsonElement a : JsonParser.parseString(Files.readString(StandInServer.DATA.resolve("assets.json"))).getAsJsonArray()) {
            if (a.getAsJsonObject().get("OBJID").getAsString().equals(guid)) found = a.getAsJsonObject();
        }
        AssetData data = new AssetData();
        data.setUrl(PlayerStandIn.videoUrl(found));
        data.setAssetName(found.get("MAINTITLE").getAsString());
        data.setAssetType("VIDEO");
        data.setFis(Double.parseDouble(found.get("S_Framerate").getAsString()));
        data.setSom(found.get("A_S_SOM").getAsString());
        return data;
    }

    private VideoViewerFragment open(AssetData data) {
        VideoViewerFragment viewer = new VideoViewerFragment();
        Bundle args = new Bundle();
        args.putSerializable("ASSET", data);
        viewer.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, viewer).commitNow();
        return viewer;
    }

    /** The watermark's label over the picture, or null. */
    public static TextView watermarkLabel(ViewGroup frame) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getClass() == TextView.class) return (TextView) frame.getChildAt(i);
        }
        return null;
    }

    /** Opens the viewer on the asset and waits until its player is ready: it has shown the stream's first picture. */
    private ClearPlayerView play(AssetData data) throws Exception {
        ClearPlayerView view = open(data).binding.playerView;
        waitFor(() -> view.playerManager.ready);
        return view;
    }

    @Test
    public void viewerPlaysTheServersStreamWithTheUsersWatermark() throws Exception {
        PlatformSignIn.signIn("ana.silva@northwind.example");
        ClearPlayerView view = play(asset(GUID));
        // The stand-in's stream is three 2 s segments of AAC and H.264: the viewer shows its length, the count is over.
        waitFor(() -> "00:00:06:00".equals(view.endTimeText.getText().toString()));
        assertTrue(view.controlsView.pauseButton.isEnabled());
        assertEquals(View.GONE, view.errorInfoText.getVisibility());
        assertEquals("audio/mp4a-latm", view.playerManager.player.getAudioFormat().sampleMimeType);
        ViewGroup frame = view.findViewById(R.id.videoview);
        waitFor(() -> watermarkLabel(frame) != null);
        String label = watermarkLabel(frame).getText().toString();
        assertTrue(label, label.startsWith("Ana Silva ana.silva@northwind.example"));
        assertTrue(ClearPlayerController.secureVerified);
        // The URL's encrypted watermark mode (OVERLAY) asks for the visible watermark.
        assertTrue(ClearPlayerController.watermarkRequired);
    }

    @Test
    public void controlsPlayPauseSeekStepFramesAndChangeSpeed() throws Exception {
        PlatformSignIn.signIn("ana.silva@northwind.example");
        ClearPlayerView view = play(asset(GUID));
        Player player = view.playerManager.player;
        PlayerControlsView controls = view.controlsView;
        // The viewer plays once it resumes; the play/pause button stops and restarts it.
        assertTrue(player.getPlayWhenReady());
        controls.pauseButton.performClick();
        assertFalse(player.getPlayWhenReady());
        assertFalse(controls.wasPlaying);
        controls.pauseButton.performClick();
        assertTrue(player.getPlayWhenReady());
        assertTrue(controls.wasPlaying);

        // The seek the progress bar asks for.
        view.seekTo(3000);
        assertEquals(3000, player.getCurrentPosition());
        // A frame at 25 fps is 40 ms.
        controls.frameForwardButton.performClick();
        assertEquals(3040, player.getCurrentPosition());
        controls.frameBackwardButton.performClick();
        controls.frameBackwardButton.performClick();
        assertEquals(2960, player.getCurrentPosition());

        controls.trickPlayForwardButton.performClick();
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0);
        assertEquals(" 1.5 X ", view.trickPlayInfo.getText().toString());
        controls.trickPlayBackwardButton.performClick();
        controls.trickPlayBackwardButton.performClick();
        assertEquals(0.5f, player.getPlaybackParameters().speed, 0);
        assertFalse(controls.trickPlayBackwardButton.isEnabled());
    }

    @Test
    public void subtitleTrackShowsItsCueAtItsTime() throws Exception {
        PlatformSignIn.signIn("ana.silva@northwind.example");
        // The viewer's handler fetches the asset's streams (GetEssenceDetails) before opening it.
        ViewerScreenHandler handler = new ViewerScreenHandler();
        GetEssenceDetailsRequest request = new GetEssenceDetailsRequest();
        request.objectId = GUID;
        handler.fetchEssenceDetails(request, ChatUtilsKt.buildUserHeaders(activity));
        waitFor(() -> handler.essenceDetails != null);
        AssetData data = asset(GUID);
        data.setGetEssenceDetailsResponse(handler.essenceDetails);
        ClearPlayerView view = play(data);
        assertEquals(1, view.asset.getSubTitleList().size());

        // The player's settings, Subtitle: the asset's track; picking it fetches the server's file and shows its cues.
        view.controlsView.settingButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(view, 2, 0); // the panel shows its tab's list before the user taps a tab
        assertEquals("[Off, Auto, EnglishV1SRT]", entries(view, 2).toString());
        pick(view, 2, "EnglishV1SRT");
        waitFor(() -> view.subtitleCues.size() == 2);
        view.seekTo(1500);
        view.onTick();
        assertEquals("Harbour Lights \u2014 opening", view.subTitleView.textView.getText().toString());
        assertEquals(View.VISIBLE, view.subTitleView.getVisibility());
        view.seekTo(3200);
        view.onTick();
        assertEquals(View.GONE, view.subTitleView.textView.getVisibility());
        view.seekTo(4000);
        view.onTick();
        assertEquals("Crew NW1 at work", view.subTitleView.textView.getText().toString());
        // Audio lists the stream's audio track, Video its picture track (96 lines); Subtitle "Off" hides the cues.
        view.controlsView.settingButton.performClick();
        assertEquals("[Off, Auto, 44100Hz]", entries(view, 0).toString());
        assertEquals("[Off, Auto, 96p]", entries(view, 1).toString());
        pick(view, 2, "Off");
        assertEquals(View.GONE, view.subTitleView.getVisibility());
    }

    /** Taps the settings tab and returns the texts of the rows its list lays out, one by one. */
    private static List<String> entries(ClearPlayerView view, int tab) {
        view.playerSettings.tabLayout.getTabAt(tab).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(view, tab).getAdapter().getItemCount(); i++) texts.add(row(view, tab, i).getText().toString());
        return texts;
    }

    private static RecyclerView list(ClearPlayerView view, int tab) {
        return ((BitrateSettingsFragment) view.playerSettings.pagerAdapter.fragments.get(tab)).recyclerView;
    }

    private static TextView row(ClearPlayerView view, int tab, int position) {
        RecyclerView list = list(view, tab);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.text);
    }

    /** Taps the settings tab, then its entry that shows the text. */
    private static void pick(ClearPlayerView view, int tab, String text) {
        row(view, tab, entries(view, tab).indexOf(text)).performClick();
    }

    @Test
    public void failedSecureInfoShowsError11322AndDisablesTheView() throws Exception {
        // A session the server no longer knows: GetSecureInfo is refused.
        SessionPrefs prefs = SessionPrefs.getInstance(activity);
        prefs.setToken("expired-session");
        prefs.setUserId("7008");
        prefs.setTenantId("4002");
        ClearPlayerView view = open(asset(GUID)).binding.playerView;
        waitFor(() -> !view.isEnabled());
        assertEquals("Media Error: Unable to playback media\nError 11322", view.errorInfoText.getText().toString());
        assertEquals(View.VISIBLE, view.errorInfoText.getVisibility());
        assertFalse(view.controlsView.pauseButton.isEnabled());
        assertFalse(ClearPlayerController.secureVerified);
        assertEquals(null, watermarkLabel(view.findViewById(R.id.videoview)));
    }
}
