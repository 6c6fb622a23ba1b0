/*
 * Builds and drives an ExoPlayer for one HLS asset and reports playback state to a
 * SettingsCallback through index and text codes. loadAsset releases any previous player, parses
 * the asset URL into static fields (base URL, key material, id query, watermark flag) that outlive
 * the instance, then builds a new player with an adaptive track selector, prepares the HLS source
 * and registers an EventLogger and this object as analytics listeners. The first rendered frame,
 * or audio decoder start for audio assets, either marks the controller ready or stops playback
 * when secureVerified is still false. eventListener must be set before loadAsset or play runs,
 * since both reach it without a null check.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import player.settings.callback.SettingsCallback;
import app.network.ServerSetting;

import com.lorvolia.player.R;
import com.lorvolia.player.SecurePlayBack;
import com.lorvolia.player.datamodels.AssetObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Controls the ExoPlayer instance and the data sources used to play an asset.
 */
public class ClearPlayerController implements AnalyticsListener {

    /**
     * Static, so shared across controllers; loadAsset sets it to the asset URL with the query
     * dropped and cut after the last '/'.
     */
    public static String baseUrl = "";
    public static String aesKey = "";
    public static String rsaKey = "";
    public static String vkpSegment = "";
    public static String header = "";
    /**
     * Raw HashMap, replaced with an empty map each time a controller is constructed.
     */
    public static HashMap sessionCache;
    public static boolean screenerFlag = false;
    public static boolean watermarkRequired = false;
    public static boolean unusedFlag = false;
    /**
     * Read by resumePlayback, which holds playback when it equals 1 during a pending resume and
     * then resets it to 1.
     */
    public static int playbackSpeedIndex = 1;
    public static boolean mergedM3u8Enabled = false;
    public static boolean assetShareExternalFlow = false;
    public static boolean streamingSecured = false;
    public static boolean secureVerified = false;
    public static boolean secureCheckFailed = false;
    public static String idQuery = "";
    public SimpleExoPlayer player;
    public DefaultDataSourceFactory dataSourceFactory;
    public TrackSelectionHelper trackSelectionHelper;
    public SettingsCallback eventListener;
    public MediaSource mediaSource;
    public AssetObject assetObject;
    public EventLogger playerStats;
    public Context context;
    /**
     * Set true only when the first frame or audio decoder start arrives with secureVerified true;
     * loadAsset clears it.
     */
    public boolean ready = false;
    public boolean resumePending = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the controller, so
     * that thread must have one.
     */
    public Handler handler = new Handler();
    public PlaybackParameters playbackParameters;
    public DefaultTrackSelector trackSelector;
    public final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public final String[] speedValues;
    public final float[] playbackSpeeds;
    public LocalFileServer localServer;

    public ClearPlayerController(Context context) {
        this.context = context;
        // Each speed_values entry must parse as a float, or Float.parseFloat throws and
        // construction fails; "1.5" becomes 1.5f at the same index.
        speedValues = this.context.getResources().getStringArray(R.array.speed_values);
        playbackSpeeds = new float[speedValues.length];
        for (int i = 0; i < speedValues.length; i++) playbackSpeeds[i] = Float.parseFloat(speedValues[i]);
        localServer = new LocalFileServer();
        // A failed server start is only logged, and the controller is still built.
        try {
            localServer.start();
        } catch (IOException e) {
            Log.i("Player", "The server could not start.");
        }
        // These fields are static, so values left by an earlier controller are reset here.
        streamingSecured = false;
        idQuery = "";
        rsaKey = "";
        vkpSegment = "";
        header = "";
        aesKey = "";
        baseUrl = "";
        secureVerified = false;
        secureCheckFailed = false;
        sessionCache = new HashMap();
        mergedM3u8Enabled = false;
    }

    /**
     * With no player it reloads assetObject; if secureVerified is still false it stops playback,
     * clears the surface and reports 11312; otherwise it reports index 3 and marks the controller
     * ready.
     */
    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {

        if (player == null) {
            loadAsset(assetObject);
        } else if (!secureVerified) {
            Log.e("  Error ", "Not Secure");
            player.stop();
            player.clearVideoSurface();
            eventListener.onTextSelected("11312");

        } else {
            eventListener.onIndexChanged(3);
            ready = true;
        }
    }

    /**
     * Stops playback and reports index 4; a no-op without a player.
     */
    public void pausePlayback() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
        eventListener.onIndexChanged(4);
    }

    /**
     * With resumePending set, playback is paused and index 4 reported only when playbackSpeedIndex
     * is 1, then speed returns to 1x; without it, playback is paused and index 4 reported.
     */
    public void resumePlayback() {
        if (player == null) {
            return;
        }
        if (resumePending) {
            if (playbackSpeedIndex == 1) {
                player.setPlayWhenReady(false);
                eventListener.onIndexChanged(4);
            }
            resumePending = false;
            applySpeed();
            // Reset after applySpeed, so the next pending resume takes the pause branch.
            playbackSpeedIndex = 1;
        } else {
            player.setPlayWhenReady(false);
            eventListener.onIndexChanged(4);

        }
    }

    /**
     * Nulls the player so later calls see none; EventLogger.playbackState becomes 1, which
     * getSpeedIndex then returns.
     */
    public void release() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
        player.release();
        player = null;
        EventLogger.playbackState = 1;
    }

    /**
     * Sets playWhenReady to true, so playback starts or continues, and reports index 3, the same
     * index the ready path uses.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
        eventListener.onIndexChanged(3);
    }

    /**
     * Always applies speed 1.0 and pitch 1.0, whatever playbackSpeedIndex or playbackSpeeds hold.
     */
    public void applySpeed() {
        if(player == null) {
            return;
        }
        playbackParameters = new PlaybackParameters(1.0f, 1.0f);
        player.setPlaybackParameters(playbackParameters);

    }

    /**
     * Without a player it only loads assetObject and returns; it does not set playWhenReady on the
     * new player.
     */
    public void play() {
        if (player == null) {
            loadAsset(assetObject);

            return;
        }
        player.setPlayWhenReady(true);
    }

    public void seekTo(long position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
    }

    /**
     * Returns 0 when no player exists, for example after release.
     */
    public long getPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Returns EventLogger.playbackState, not playbackSpeedIndex; release sets that value to 1.
     */
    public int getSpeedIndex() {
        return EventLogger.playbackState;
    }

    // Same handling as onRenderedFirstFrame, applied to audio assets only.
    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestamp, long initializationDuration) {
        // assetObject must be non-null here; a null type skips the handling, and the type is
        // compared case-insensitively with AUDIOS and AUDIO.
        if (assetObject.getAssetType() != null) {
            if (assetObject.getAssetType().equalsIgnoreCase("AUDIOS") || assetObject.getAssetType().equalsIgnoreCase("AUDIO")) {
                if (player == null) {
                    loadAsset(assetObject);
                } else if (!secureVerified) {
                    Log.e("  Error ", "Not Secure");
                    player.stop();
                    player.clearVideoSurface();
                    eventListener.onTextSelected("11312");
                } else {
                    eventListener.onIndexChanged(3);
                    ready = true;
                }
            }
        }
    }

    /**
     * Left empty, so this and the other empty callbacks below ignore their events.
     */
    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int id) {
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int rotation, float pixelRatio) {
        Log.e("  Clear ", "onVideoSizeChanged");
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int count, long elapsed) {
        Log.e("  Clear ", "onDroppedFrames");
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int size, long sizeMs, long elapsedMs) {

    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {

    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        Log.e("  Clear ", "onVideoInputFormatChanged");
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestamp, long initializationDuration) {
        Log.e("  Clear ", "onVideoDecoderInitialized");

    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {

    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format) {

    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        Log.e("  Clear ", "onVideoEnabled");

    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {

    }

    /**
     * Order matters: the old player is released first, the URL is parsed into static fields before
     * a new player exists, and the player is built and prepared before listeners are added.
     */
    public void loadAsset(AssetObject object) {
        release();
        watermarkRequired = false;
        ready = false;
        assetObject = object;
        // A null asset or URL reports 11601 and leaves player null, since release already ran.
        if (assetObject == null || assetObject.getUrl() == null) {
            eventListener.onTextSelected("11601");
            return;
        }
        assetShareExternalFlow = object.getIsAssetShareExternalFlowTriggered();
        object.isScreenerAsset();
        object.getScreenerOrderMasterId();

        try {
            // A URL containing the streaming security version marks the stream secured; any other
            // URL always requires a watermark.
            if (assetObject.getUrl().toString().contains(SecurePlayBack.getStramingSecurityVersion())) {
                streamingSecured = true;
                if (!assetObject.getUrl().contains("localhost")) {
                    // The segment runs from "&vkp=" up to but excluding "&ts", so "...&vkp=Y&ts=1"
                    // gives "&vkp=Y"; if either marker is missing, substring throws and the catch
                    // skips the rest of the parsing.
                    vkpSegment = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&vkp="), assetObject.getUrl().indexOf("&ts"));
                    rsaKey = assetObject.getRsa();
                }
                if (assetObject.getUrl().toString().contains("&m=")) {
                    String watermarkMode;
                    if (!assetObject.getUrl().contains("localhost")) {
                        // The watermark mode is encrypted with the asset's AES key and the id from the URL.
                        String encWm = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&m=") + 3, assetObject.getUrl().indexOf("&vkp="));
                        // The id is the text between "?id=" (found case-insensitively) and "&c=",
                        // so "?id=A1&c=..." gives "A1".
                        String vkp = assetObject.getUrl().substring(assetObject.getUrl().toLowerCase().indexOf("?id=") + 4, assetObject.getUrl().indexOf("&c="));
                        watermarkMode = new String(SecurePlayBack.decryptAesCKF7Padding(encWm, assetObject.getAes(), vkp));
                    } else {
                        // For localhost URLs the mode is read as plain text from "&m=" to the end
                        // of the URL.
                        watermarkMode = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&m=") + 3, assetObject.getUrl().length());
                    }

                    // Any mode containing BURNT-IN-VISIBLE, which includes the longer variant,
                    // needs no watermark; any other mode requires one.
                    if (watermarkMode.contains("BURNT-IN-VISIBLE") || watermarkMode.contains("BURNT-IN-VISIBLE-AND-FORENSIC")) {
                        watermarkRequired = false;
                    } else {
                        watermarkRequired = true;
                    }
                }
            } else {
                watermarkRequired = true;
            }

            // Keep the URL up to and including its last path separator.
            if (!assetObject.getUrl().contains("localhost")) {
                // For example "h/a/b.m3u8?id=1" becomes "h/a/b.m3u8" and then "h/a/".
                if (assetObject.getUrl().contains("?"))
                    baseUrl = assetObject.getUrl().substring(0, assetObject.getUrl().indexOf("?"));
                else
                    baseUrl = assetObject.getUrl();

                // The '/' test is on the full URL, so a slash found only in the query makes
                // lastIndexOf return -1 and baseUrl becomes empty.
                if (assetObject.getUrl().contains("/"))
                    baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);


            } else {
                // Localhost URLs keep their query, so the cut falls after the last '/' anywhere in
                // the URL.
                if (assetObject.getUrl().contains("/"))
                    baseUrl = assetObject.getUrl().substring(0, assetObject.getUrl().lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read outside the try, so these are set even when URL parsing stopped part way.
        aesKey = assetObject.getAes();
        header = assetObject.getHeader();
        mergedM3u8Enabled = assetObject.isMergedM3u8Enabled();
        // idQuery keeps everything from "id=" to the end, so "?id=A1&c=2" gives "id=A1&c=2";
        // without "?id=" it keeps its previous value.
        if (assetObject.getUrl().toString().contains("?id=")) {
            idQuery = assetObject.getUrl().substring(assetObject.getUrl().indexOf("id="), assetObject.getUrl().length());
        }
        eventListener.onTextSelected("");
        // Extension renderer mode 1 is ExoPlayer's EXTENSION_RENDERER_MODE_ON.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context, 1);
        dataSourceFactory = new DefaultDataSourceFactory(context, assetObject.getUserAgent(), bandwidthMeter);

        // The same adaptive factory feeds both the selector and TrackSelectionHelper.
        AdaptiveTrackSelection.Factory cacheSink = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context, cacheSink);
        trackSelectionHelper = new TrackSelectionHelper(trackSelector, cacheSink, context);
        playerStats = new EventLogger(trackSelector);
        player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
        // Cleared for each new player; until other code sets secureVerified, the first rendered
        // frame stops playback.
        secureVerified = false;
        secureCheckFailed = false;
        // The URL passes through ServerSetting.apply before parsing, and the source is always
        // built as HLS.
        Uri uri = Uri.parse(ServerSetting.apply(assetObject.getUrl()));
        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        player.prepare(mediaSource);
        // playerStats gets the callback before it is registered, so its events can already reach
        // eventListener.
        playerStats.playbackLog = eventListener;
        player.addAnalyticsListener(playerStats);
        applySpeed();
        eventListener.onIndexChanged(1);
        player.addAnalyticsListener(this);

    }
}
