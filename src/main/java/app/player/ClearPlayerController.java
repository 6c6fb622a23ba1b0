package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import b.g.a.a.a0;
import b.g.a.a.l0;
import b.g.a.a.n0.i_2;
import b.g.a.a.o_2;
import b.g.a.a.t0.u.j_2;
import b.g.a.a.w;
import b.g.a.a.x0.n_2;
import b.g.a.a.z0.l_2;

import player.settings.callback.SettingsCallback;

import com.lorvolia.player.SecurePlayBack;
import com.lorvolia.player.datamodels.AssetObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Controls the ExoPlayer instance and the data sources used to play an asset.
 */
public class ClearPlayerController implements l_2, i_2 {

    /**
     * These fields are static and shared by every controller. The constructor resets most of them,
     * but watermarkRequired, playbackSpeedIndex, assetShareExternalFlow and screenerFlag keep
     * their old values.
     */
    public static String baseUrl = "";
    public static String aesKey = "";
    public static String rsaKey = "";
    public static String vkpSegment = "";
    public static String header = "";
    public static HashMap sessionCache;
    public static boolean screenerFlag = false;
    public static boolean watermarkRequired = false;
    public static boolean unusedFlag = false;
    public static int playbackSpeedIndex = 1;
    public static boolean mergedM3u8Enabled = false;
    public static boolean assetShareExternalFlow = false;
    public static boolean streamingSecured = false;
    public static boolean secureVerified = false;
    public static boolean secureCheckFailed = false;
    public static String idQuery = "";
    public l0 player;
    public n_2 dataSourceFactory;
    public TrackSelectionHelper proxyDataSourceFactory;
    public SettingsCallback eventListener;
    public b.g.a.a.t0.i_2 mediaSource;
    public AssetObject assetObject;
    public EventLogger playerStats;
    public Context context;
    public boolean ready = false;
    public boolean resumePending = false;
    public Handler handler = new Handler();
    public w playbackParameters;
    public b.g.a.a.v0.e_2 cache;
    public final b.g.a.a.x0.l_2 bandwidthMeter = new b.g.a.a.x0.l_2();
    public final String[] speedValues;
    public LocalFileServer localServer;

    /**
     * If the local server fails to start, the error is only logged and the controller is still
     * built.
     */
    public ClearPlayerController(Context context) {
        this.context = context;
        speedValues = this.context.getResources().getStringArray(a0.speed_values);
        localServer = new LocalFileServer();
        try {
            localServer.start();
        } catch (IOException e) {
            Log.i("Player", "The server could not start.");
        }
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
     * With no player yet, this loads the current asset. It sets ready and reports index 3 only
     * when secureVerified is set; otherwise it logs and reports "11312".
     */
    @Override
    public void a(Surface surface) {

        if (player == null) {
            loadAsset(assetObject);
        } else if (!secureVerified) {
            Log.e("  Error ", "Not Secure");
            player.q();
            player.a(null, false);
            eventListener.onTextSelected("11312");

        } else {
            eventListener.onIndexChanged(3);
            ready = true;
        }
    }

    public void pausePlayback() {
        if (player == null) {
            return;
        }
        player.b_4.a(false);
        eventListener.onIndexChanged(4);
    }

    public void resumePlayback() {
        if (player == null) {
            return;
        }
        // On the pending path, index 4 is reported only when playbackSpeedIndex is 1. After
        // applySpeed, the index returns to 1.
        if (resumePending) {
            if (playbackSpeedIndex == 1) {
                player.b_4.a(false);
                eventListener.onIndexChanged(4);
            }
            resumePending = false;
            applySpeed();
            playbackSpeedIndex = 1;
        } else {
            player.b_4.a(false);
            eventListener.onIndexChanged(4);

        }
    }

    /**
     * After this, player is null, so most methods return early until loadAsset builds a new one.
     * Also resets the shared EventLogger.playbackState to 1.
     */
    public void release() {
        if (player == null) {
            return;
        }
        player.b_4.a(false);
        player.a();
        player = null;
        EventLogger.playbackState = 1;
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.b_4.a(true);
        eventListener.onIndexChanged(3);
    }

    /**
     * Always passes the fixed values 1.0f and 1.0f and never reads playbackSpeedIndex.
     */
    public void applySpeed() {
        if(player == null) {
            return;
        }
        playbackParameters = new w(1.0f, 1.0f);
        player.b_4.a(playbackParameters);

    }

    /**
     * With no player, this only loads the asset and returns.
     */
    public void play() {
        if (player == null) {
            loadAsset(assetObject);

            return;
        }
        player.b_4.a(true);
    }

    public void seekTo(long position) {
        if (player == null) {
            return;
        }
        player.b_4.seekTo(position);
    }

    /**
     * Returns 0 while no player exists.
     */
    public long getPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Returns the shared EventLogger.playbackState, which release() sets to 1.
     */
    public int getSpeedIndex() {
        return EventLogger.playbackState;
    }

    // Same handling as a(Surface), applied to audio assets only.
    @Override
    public void b(String decoderName, long initializedTimestamp, long initializationDuration) {
        // assetObject must be non-null here. A null asset type skips all handling, and the type
        // test ignores case.
        if (assetObject.getAssetType() != null) {
            if (assetObject.getAssetType().equalsIgnoreCase("AUDIOS") || assetObject.getAssetType().equalsIgnoreCase("AUDIO")) {
                if (player == null) {
                    loadAsset(assetObject);
                } else if (!secureVerified) {
                    Log.e("  Error ", "Not Secure");
                    player.q();
                    player.a(null, false);
                    eventListener.onTextSelected("11312");
                } else {
                    eventListener.onIndexChanged(3);
                    ready = true;
                }
            }
        }
    }

    @Override
    public void a(int id) {
    }

    @Override
    public void a(int width, int height, int rotation, float pixelRatio) {
        Log.e("  Clear ", "onVideoSizeChanged");
    }

    @Override
    public void a(int count, long elapsed) {
        Log.e("  Clear ", "onDroppedFrames");
    }

    @Override
    public void a(int size, long sizeMs, long elapsedMs) {

    }

    @Override
    public void a(b.g.a.a.o0.d_2 decoderCounters) {

    }

    @Override
    public void a(o_2 format) {
        Log.e("  Clear ", "onVideoInputFormatChanged");
    }

    @Override
    public void a(String decoderName, long initializedTimestamp, long initializationDuration) {
        Log.e("  Clear ", "onVideoDecoderInitialized");

    }

    @Override
    public void b(b.g.a.a.o0.d_2 decoderCounters) {

    }

    @Override
    public void b(o_2 format) {

    }

    @Override
    public void c(b.g.a.a.o0.d_2 decoderCounters) {
        Log.e("  Clear ", "onVideoEnabled");

    }

    @Override
    public void d(b.g.a.a.o0.d_2 decoderCounters) {

    }

    public void loadAsset(AssetObject object) {
        // Releases any earlier player first, so repeated loads never keep two players alive.
        release();
        watermarkRequired = false;
        ready = false;
        assetObject = object;
        // On a null asset or URL, reports "11601" and returns with player left null.
        if (assetObject == null || assetObject.getUrl() == null) {
            eventListener.onTextSelected("11601");
            return;
        }
        assetShareExternalFlow = object.getIsAssetShareExternalFlowTriggered();
        // These return values are discarded.
        object.isScreenerAsset();
        object.getScreenerOrderMasterId();

        try {
            if (assetObject.getUrl().toString().contains(SecurePlayBack.getStramingSecurityVersion())) {
                streamingSecured = true;
                // Local URLs skip the vkp and RSA extraction.
                if (!assetObject.getUrl().contains("localhost")) {
                    // Keeps the "&vkp=" prefix and stops before "&ts". For example,
                    // "…&vkp=abc&ts=9" gives "&vkp=abc". If either marker is missing, the
                    // exception is caught below.
                    vkpSegment = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&vkp="), assetObject.getUrl().indexOf("&ts"));
                    rsaKey = assetObject.getRsa();
                }
                if (assetObject.getUrl().toString().contains("&m=")) {
                    String watermarkMode;
                    if (!assetObject.getUrl().contains("localhost")) {
                        // The watermark mode is encrypted with the asset's AES key and the id from the URL.
                        String encWm = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&m=") + 3, assetObject.getUrl().indexOf("&vkp="));
                        // The id runs from after "?id=" to "&c=". The search is on the lowercased
                        // URL, which keeps ASCII positions the same, so the index still fits the
                        // original URL.
                        String vkp = assetObject.getUrl().substring(assetObject.getUrl().toLowerCase().indexOf("?id=") + 4, assetObject.getUrl().indexOf("&c="));
                        watermarkMode = new String(SecurePlayBack.decryptAesCKF7Padding(encWm, assetObject.getAes(), vkp));
                    } else {
                        // Local URLs carry the mode as plain text from "&m=" to the end.
                        watermarkMode = assetObject.getUrl().substring(assetObject.getUrl().indexOf("&m=") + 3, assetObject.getUrl().length());
                    }

                    // Any mode containing "BURNT-IN-VISIBLE" clears watermarkRequired; every other
                    // mode sets it.
                    if (watermarkMode.contains("BURNT-IN-VISIBLE") || watermarkMode.contains("BURNT-IN-VISIBLE-AND-FORENSIC")) {
                        watermarkRequired = false;
                    } else {
                        watermarkRequired = true;
                    }
                }
            } else {
                // URLs without the security version always require the watermark.
                watermarkRequired = true;
            }

            // Keep the URL up to and including its last path separator.
            if (!assetObject.getUrl().contains("localhost")) {
                if (assetObject.getUrl().contains("?"))
                    baseUrl = assetObject.getUrl().substring(0, assetObject.getUrl().indexOf("?"));

                if (assetObject.getUrl().contains("/"))
                    baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);


            } else {
                if (assetObject.getUrl().contains("/"))
                    baseUrl = assetObject.getUrl().substring(0, assetObject.getUrl().lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            // A parse failure is only printed, and the keys, header and player setup below still
            // run.
            e.printStackTrace();
        }
        aesKey = assetObject.getAes();
        header = assetObject.getHeader();
        mergedM3u8Enabled = assetObject.isMergedM3u8Enabled();
        if (assetObject.getUrl().toString().contains("?id=")) {
            // idQuery starts at "id=" without the "?". For example, "…?id=7&c=2" gives "id=7&c=2".
            idQuery = assetObject.getUrl().substring(assetObject.getUrl().indexOf("id="), assetObject.getUrl().length());
        }
        eventListener.onTextSelected("");
        b.g.a.a.g_2 renderersFactory = new b.g.a.a.g_2(context, 1);
        dataSourceFactory = new n_2(context, assetObject.getUserAgent(), bandwidthMeter);

        b.g.a.a.v0.a.a_2 cacheSink = new b.g.a.a.v0.a.a_2(bandwidthMeter);
        cache = new b.g.a.a.v0.c(cacheSink);
        proxyDataSourceFactory = new TrackSelectionHelper(cache, cacheSink, context);
        playerStats = new EventLogger(cache);
        player = new l0(renderersFactory, cache, new b.g.a.a.e_2());
        // Cleared for every new player, so the surface callback holds back until it is set again.
        secureVerified = false;
        secureCheckFailed = false;
        Uri uri = Uri.parse(assetObject.getUrl());
        mediaSource = new j_2(uri, dataSourceFactory, handler, playerStats);
        player.a(mediaSource);
        playerStats.playbackLog = eventListener;
        player.b_4.a(playerStats);
        applySpeed();
        eventListener.onIndexChanged(1);
        // Clearing each list before adding this leaves this controller as the only entry.
        player.h.clear();
        player.h.add(this);
        player.g.clear();
        player.g.add(this);

    }
}
