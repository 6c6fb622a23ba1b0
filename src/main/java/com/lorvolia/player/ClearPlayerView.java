/*
 * A composite Android view that inflates the player layout and wraps a ClearPlayerController. It
 * serves as the controller's event listener, as the playback source for PlayerControlsView and
 * PlayerSettings, and as the bitrate source for the settings panel. A host hands it either a
 * single asset through setAsset or playlist items through loadPlaylistItem. The controller reports
 * back through onIndexChanged and onTick, which drive the buffering overlay, progress, end-of-item
 * handling and subtitle display. Fields such as seekPosition, playlistPosition, playMode,
 * playlistStarted, isStartPending and reachedEnd are shared between those paths. Errors go through
 * onTextSelected, which freezes the last frame and releases the controller. The broadcast receiver
 * registered in init is unregistered only by release.
 */
package com.lorvolia.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.util.ChatUtilsKt;
import app.player.ClearPlayerController;
import app.player.ControlClickListener;
import app.player.HideOverlayTask;
import app.player.EventLogger;
import app.player.PlayerTouchListener;
import app.player.TrackSelectionHelper;

import app.player.core.callback.PlaybackCallback;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;
import player.settings.callback.BitrateSource;
import player.settings.callback.SettingsCallback;
import player.settings.callback.SettingsTag;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorvolia.player.customviews.WaterMarkView;
import com.lorvolia.player.datamodels.AssetObject;
import com.lorvolia.player.datamodels.ContentBitrates;
import com.lorvolia.player.datamodels.PlaylistModel;
import com.lorvolia.player.datamodels.SubtitleDataResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ClearPlayerView extends LinearLayout implements PlaybackCallback, View.OnTouchListener, SettingsCallback,
		BitrateSource {
	public ClearPlayerController playerManager;
	public Context context;
	public LinearLayout playerContainer;
	public RelativeLayout timeLayout, timeBodyLayout;
	public FrameLayout playerFrame;
	public LinearLayout settingsLayout, controlsLayout;
	public PlayerView exoPlayerView;
	public SettingsTag listener;
	public ImageView thumbnailView;
	public TextView endTimeText, currentTimeText,takeTimeText,takeLabel, errorInfoText, trickPlayInfo;
	public ProgressBar progressBar, initialProgressBar;
	public PlayerControlsView controlsView;
	public PlayerSettings playerSettings;
	public Display display;
	public int rotation;
	public AssetObject asset;
	public WaterMarkView waterMarkView;
	public SubTitleView subTitleView;
	public ImageView audioIcon;
	public BroadcastReceiver connectivityReceiver;
	public LinearLayout trickPlayLayout;
	public long lastUpdateTime = 0;
	/**
	 * assetLoaded is set only by setAsset and gates loadPlaylistItem, so setAsset must run before
	 * any playlist item can load. seekPending is what isMarkInSet reports. loadingVisible keeps
	 * the scheduleProgress loop alive until resetBuffering clears it.
	 */
	public boolean assetLoaded = false, seekPending = false, isLandscape = false, loadingVisible;
	public String currentTimeString;
	/**
	 * playlistModel must be assigned before playNext, playPrevious or onIndexChanged(7/8) run,
	 * because those read its list without a null check.
	 */
	public PlaylistModel playlistModel;
	public int playlistPosition = 0;
	/**
	 * playlistStarted stays false until the first item loads. After that, merged-stream and REEL
	 * items are reached by seeking instead of reloading.
	 */
	public boolean playlistStarted = false, isAdvancing = false;
	/**
	 * Compared against "REEL", "PLAYLIST" and "CLIPREEL". Any other value, including the initial
	 * empty string, takes the single-asset branches.
	 */
	public String playMode = "";
	/**
	 * The cache is keyed by the subtitle entry's text label. Each cue map is keyed by cue start in
	 * milliseconds, so SubTitleView can look up the cue at the current time on every tick.
	 */
	public HashMap<String, TreeMap<Long, SubtitleDataResponse.TimedTextLineInfoElement>> subtitleCache = new HashMap<>();
	public TreeMap<Long, SubtitleDataResponse.TimedTextLineInfoElement> subtitleCues = new TreeMap<>();
	public String subtitleKey;
	/**
	 * isStartPending is raised by onIndexChanged(1) and cleared by resumeAfterLoad. While it is
	 * true, onIndexChanged(3) keeps playback paused.
	 */
	public boolean isStartPending = false, isThumbnailShown = false, trickPlayEnabled = false,
			markInEnabled=false,frameEnabled = false, pointEnabled = false, chatEnabled = false,settingsEnabled =true,isShareAllowed = false;
	/**
	 * seekPosition is reused as the position to restore, the value getCurrentPosition reports
	 * while the overlay text is visible, and the REEL take-time reference. savedPosition and
	 * cachedDuration are snapshots taken by onTextSelected.
	 */
	public long seekPosition = 0, savedPosition, cachedDuration = 0;
	/**
	 * This class never reads a real buffer level. The counter only advances by one per
	 * scheduleProgress pass, up to 100.
	 */
	public int bufferPercent = 0;
	public boolean reachedEnd = false, isAudioOnly = false;

	/**
	 * All three constructors route into init, and the one-argument form passes null attributes.
	 */
	public ClearPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ClearPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ClearPlayerView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Builds the view once per construction. It creates the controller and registers this view as
	 * its listener, inflates the layout into this view, and looks up children. It hands the
	 * controls and settings a default AssetObject, so they have a source before any real asset
	 * arrives. It then reads the facility flags from XML and registers the connectivity receiver.
	 */
	public void init(final Context context, AttributeSet attrs) {
		this.context = context;
		playerManager = new ClearPlayerController(context);
		asset = new AssetObject();
		setOnTouchListener(this);
		playerManager.eventListener = this;
		// Clearing first means a repeated init does not stack a second copy of the inflated
		// layout.
		this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById calls below resolve.
		inflater.inflate(R.layout.playerview, ClearPlayerView.this, true);
		playerContainer = (LinearLayout) findViewById(R.id.llPlayer);
		controlsLayout = (LinearLayout) findViewById(R.id.llPlayerControls);
		playerFrame = (FrameLayout) findViewById(R.id.flPlayer);
		exoPlayerView = (PlayerView) findViewById(R.id.mSimpleExoPlayerViewInPlayer);
		waterMarkView = (WaterMarkView) findViewById(R.id.wmv);
		endTimeText = (TextView) findViewById(R.id.tvEndTime);
		currentTimeText = (TextView) findViewById(R.id.tvCurrentTime);
		takeTimeText = (TextView) findViewById(R.id.tvtakeTime);
		takeLabel = (TextView)findViewById(R.id.tvTake);
		errorInfoText = (TextView) findViewById(R.id.errorinfo);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		initialProgressBar = (ProgressBar) findViewById(R.id.progressbar_initial);
		settingsLayout = (LinearLayout) findViewById(R.id.llSettings);
		timeLayout = (RelativeLayout) findViewById(R.id.rlTime);
		timeBodyLayout = (RelativeLayout)findViewById(R.id.rltimeBody);
		playerSettings = (PlayerSettings) findViewById(R.id.playerSettings);
		controlsView = (PlayerControlsView) findViewById(R.id.playercontrolview);
		subTitleView = (SubTitleView) findViewById(R.id.stv);
		audioIcon = (ImageView) findViewById(R.id.ivAudio);
		thumbnailView = (ImageView) findViewById(R.id.ivThumbnail);
		trickPlayInfo = (TextView) findViewById(R.id.trickplayinfo);
		trickPlayLayout = (LinearLayout) findViewById(R.id.llTrickPlay);
		// The thumbnail's tag stores the time text at the moment of a snapshot. onTick compares it
		// with the live time text to detect that playback has moved on and the frozen frame can
		// go.
		thumbnailView.setTag(currentTimeText.getText());
		playerFrame.setOnTouchListener(this);
		exoPlayerView.setKeepScreenOn(true);
		// The player view gets its own touch handler, while playerFrame and this view use onTouch
		// below, which consumes every event.
		exoPlayerView.setOnTouchListener(new PlayerTouchListener(ClearPlayerView.this));
		errorInfoText.setOnClickListener(new ControlClickListener(this));
		controlsView.setPlayback(this, asset.getFis(), playMode, asset);
		playerSettings.setSource(this, asset);
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		rotation = display.getRotation();
		// attrs is null from the one-argument constructor, and the field defaults are then kept.
		// Inside, each flag's current value is the fallback when the attribute is absent.
		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ClearPlayerView, 0, 0);
			try {
				trickPlayEnabled = a.getBoolean(R.styleable.ClearPlayerView_trickplay_facility, trickPlayEnabled);
				markInEnabled = a.getBoolean(R.styleable.ClearPlayerView_markin_facility, markInEnabled);
				frameEnabled = a.getBoolean(R.styleable.ClearPlayerView_frame_facility, frameEnabled);
				pointEnabled = a.getBoolean(R.styleable.ClearPlayerView_point_facility, pointEnabled);
				chatEnabled = a.getBoolean(R.styleable.ClearPlayerView_chat_facility, chatEnabled);
				settingsEnabled = a.getBoolean(R.styleable.ClearPlayerView_settings_facility, settingsEnabled);
			} finally {
				// Recycling in finally returns the TypedArray even if reading an attribute throws.
				a.recycle();
			}
		}
		// The receiver acts only when the intent carries a true boolean extra under that key. It
		// is registered through LocalBroadcastManager, so only broadcasts sent through that
		// manager inside this process reach it.
		connectivityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getBooleanExtra("android.net.conn.CONNECTIVITY_CHANGE", false)) {
					onNetworkChanged();
				}
			}
		};
		android.content.IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		LocalBroadcastManager.getInstance(ClearPlayerView.this.context).registerReceiver(connectivityReceiver, intentFilter);
	}

	/**
	 * Every use of the listener in this class is guarded by a null check, so leaving it unset only
	 * drops the callbacks.
	 */
	public void setPlayerViewCallbacksListener(SettingsTag listener) {
		this.listener = listener;
	}

	/**
	 * The asset must have a URL. Otherwise the error path runs with code "11601". For a valid
	 * asset it detects audio-only content and loads the asset. It then rebinds controls and
	 * settings to the new asset and re-applies every facility flag. Finally it reports the
	 * container size for the current rotation to the listener.
	 */
	public void setAsset(AssetObject mAsset) {
		asset = mAsset;
		// This is set before the null check, so even a rejected asset unlocks loadPlaylistItem.
		assetLoaded = true;
		if (asset != null && asset.getUrl() != null) {
			isAudioOnly = false;
			audioIcon.setVisibility(View.GONE);
			if (asset.getAssetName() != null) {
				String assetType = asset.getAssetType();
					// The type match is case-insensitive on "AUDIO" or "AUDIOS". The type is read
					// only when the asset name is non-null.
					if (assetType.equalsIgnoreCase("AUDIOS") ||assetType.equalsIgnoreCase("AUDIO")) {
						audioIcon.setVisibility(View.VISIBLE);
						controlsView.setFrameControlsVisible(false);
						// Fis is zeroed before setPlayback below, so the controls are configured
						// with 0 for audio assets.
						asset.setFis(0);
						isAudioOnly = true;
					}
			}
			// Resetting this makes the next loadPlaylistItem call load its item rather than seek
			// within this asset.
			playlistStarted = false;
			playerManager.loadAsset(asset);
			controlsView.setPlayback(this, asset.getFis(), playMode, asset);
			playerSettings.setSource(this, asset);
			controlsView.updateProgress(0, 0, 0,0);
			controlsView.setMarkButtonsVisible(markInEnabled);
			// This re-evaluates the frame controls hidden above. They are shown only when the flag
			// is on and the asset is not audio.
			controlsView.setFrameControlsVisible(frameEnabled && !isAudioOnly);
			// The trick-play flag is applied only if the controls have not already switched trick
			// play on themselves.
			if(!controlsView.trickPlayEnabled){
				controlsView.setTrickPlayVisible(trickPlayEnabled);
			}
			controlsView.setAnnotVisible(pointEnabled);
			controlsView.setChatVisible(chatEnabled);
			setSettingsEnabled(settingsEnabled);
			// An asset in the external share flow hides next/previous regardless of
			// isShareAllowed.
			if(asset.getIsAssetShareExternalFlowTriggered()){
				controlsView.setNextPrevVisible(false);
			} else {
				controlsView.setNextPrevVisible(isShareAllowed);
			}
			// Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270; there the listener
			// gets a height of 0. rotation is read again for each asset.
			rotation = display.getRotation();
			if (rotation == 1 || rotation == 3) {
				if (listener != null) {
					int width = playerContainer.getWidth();
					listener.onVideoSizeChanged(width, 0);
				}
			} else {
				if (listener != null) {
					int width = playerContainer.getWidth();
					int height = controlsLayout.getHeight();
					listener.onVideoSizeChanged(width, height);
				}
			}
		} else {
			onTextSelected("11601");
		}
	}

	@Override
	public void onPause() {
		// togglePause calls this when the player is ready and set to play. The controller position
		// is captured after the controller call, so a later seekTo or resumeAfterLoad can return
		// to it.
		playerManager.resumePlayback();
		if(listener!=null){
		}
		seekPosition = playerManager.getPosition();
	}
	@Override
	public void playNext() {
		// At the last index this is a no-op, so there is no wrap-around from here.
		if(playlistPosition == playlistModel.getPlaylist().size()-1)
			return;

		long position;

		// In REEL mode the index moves here and a player time is passed on. Other modes pass the
		// target index itself, because loadPlaylistItem treats its argument as an index outside
		// REEL. For example, at index 1 of 3 items, a non-REEL call loads index 2.
		if(playMode.equals("REEL")){
			playlistPosition++;
			position = playlistModel.getPlaylist().get(playlistPosition).getStartTimePlayer();
		} else {
			position = playlistPosition + 1;
		}

		loadPlaylistItem(position, playMode);
	}
	@Override
	public void playPrevious() {
		// At index 0 this is a no-op, mirroring playNext.
		if(playlistPosition == 0)
			return;

		long position;

		if(playMode.equals("REEL")){
			playlistPosition--;
			position = playlistModel.getPlaylist().get(playlistPosition).getStartTimePlayer();
		} else {
			position = playlistPosition - 1;
		}

		loadPlaylistItem(position, playMode);
	}
	/**
	 * positionSec has two meanings: a start time in REEL mode and a playlist index in every other
	 * mode. Any exception thrown inside is caught and printed, so a failed load leaves fields as
	 * far as they got.
	 */
	public void loadPlaylistItem(long positionSec, String mode) {
		try {
			if(!assetLoaded)
				return;

			// This checks the previous playMode, before it is replaced by mode on the next line.
			if(!playMode.equals("REEL"))
				playlistPosition = (int)positionSec;

			playMode = mode;
			isAdvancing = false;
			if(playlistModel == null || playlistModel.getPlaylist() == null || playlistModel.getPlaylist().size() == 0){
				onTextSelected("11601");
				return;
			}
			if(playMode.equals("REEL")) {
				takeLabel.setVisibility(View.VISIBLE);
				takeTimeText.setVisibility(View.VISIBLE);
				// seekPosition is filled only when it is zero, so a pending restore position
				// survives into the new item.
				if(seekPosition == 0)
					seekPosition = positionSec;

				// This guards the REEL index against the list end, for example after the skip
				// recursion below has advanced past the last item.
				if(playlistModel.getPlaylist().size() <= playlistPosition){
					System.out.println("Error occured due to mPlaylistModel.getPlaylist().size() < mPlaylistPosition" + playlistPosition + " size " + playlistModel.getPlaylist().size());
					return;
				}

				asset = playlistModel.getPlaylist().get(playlistPosition);
			} else {
				// Non-REEL indexes wrap in both directions. With 4 items, 4 becomes 0 and -1
				// becomes 3.
				if(positionSec > playlistModel.getPlaylist().size() - 1){
					positionSec = 0;
				} else if(positionSec < 0){
					positionSec = playlistModel.getPlaylist().size() - 1;
				}

				playlistPosition = (int)positionSec;
				asset = playlistModel.getPlaylist().get(playlistPosition);

				if(seekPosition == 0)
					seekPosition = asset.getStartTimePlayer();
			}
			if (asset == null || asset.getUrl() == null) {
				return;
			}
			String assetName = asset.getAssetName();
			// Items not flagged for playlist play are skipped by recursing to the next one with
			// seekPosition cleared. In REEL mode the next item's start time is passed, or 0 once
			// the index passes the end.
			if(!asset.isPlaylistPlay()) {
				seekPosition = 0;
				if(playMode.equals("REEL")) {
					playlistPosition++;
					loadPlaylistItem(playlistPosition < playlistModel.getPlaylist().size() ? playlistModel.getPlaylist().get(playlistPosition).getStartTimePlayer() : 0, mode);
				} else
					loadPlaylistItem(playlistPosition + 1, mode);
				return;
			}
			// For a merged stream that is already playing, the item is just a seek to its start
			// inside the same media. Otherwise the item is loaded on its own.
			if(playMode.equals("PLAYLIST") ||playMode.equals("CLIPREEL")){
				if(asset.isMergedM3u8Enabled()) {
				 	if (playlistStarted) {
						playerManager.seekTo(asset.getStartTimePlayer());
					} else {
						playerManager.loadAsset(asset);
					}
				} else {
					playerManager.loadAsset(asset);
				}
			} else if(playMode.equals("REEL")){
				if(playlistStarted)
					playerManager.seekTo(positionSec);
				else
					playerManager.loadAsset(asset);
			}

			// The listener receives the item index in both modes. positionSec holds the index only
			// outside REEL.
			if (listener != null) {
				if (playMode.equals("REEL"))
					listener.onBufferUpdate(playlistPosition);
				else
					listener.onBufferUpdate((int) positionSec);
			}
			controlsView.setPlayback(this, asset.getFis(), playMode, asset);
			playerSettings.setSource(this, asset);
			if(playMode.equals("REEL")){
				// A REEL's progress bar spans from this item's start timecode to the last item's
				// end timecode.
				long startTime = ChatUtilsKt.timecodeToMillis(asset.getStartTimeText(), asset.getFis());
				long endTime = ChatUtilsKt.timecodeToMillis(playlistModel.getPlaylist().get(playlistModel.getPlaylist().size() - 1).getEndTimeText(), asset.getFis());
				controlsView.updateProgress(startTime, 0, endTime, 0);
			} else if(asset.isMergedM3u8Enabled() && playlistStarted){
				long intermediatetime = playlistModel.getPlaylist().get(playlistPosition).getIntermediateSeekTime();
				controlsView.setSeekedTime(intermediatetime);

			} else {
				long startTime = ChatUtilsKt.timecodeToMillis(asset.getStartTimeText(), asset.getFis());
				long endTime = ChatUtilsKt.timecodeToMillis(asset.getEndTimeText(), asset.getFis());
				// videoStart is the timeline value at media position 0. For example, a startTime
				// of 60000 ms with startTimePlayer 5000 gives 55000, and an endTime of 90000 gives
				// a span of 30000.
				long videoStart = startTime - asset.getStartTimePlayer();
				controlsView.updateProgress(startTime, videoStart, endTime, endTime - startTime);
			}
			// Next and previous are shown only for playlists of two or more items that are not in
			// the external share flow.
			if (playlistModel.getPlaylist().size() > 1 && !asset.getIsAssetShareExternalFlowTriggered()){
				controlsView.nextButton.setVisibility(View.VISIBLE);
				controlsView.prevButton.setVisibility(View.VISIBLE);
			} else {
				controlsView.nextButton.setVisibility(View.GONE);
				controlsView.prevButton.setVisibility(View.GONE);
			}
			// Reached only after a successful load. From here on, merged and REEL items seek
			// instead of reloading.
			playlistStarted = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTick() {
		boolean newProgress = false;
		// Outside PLAYLIST, CLIPREEL and REEL there is no end check here, and progress is always
		// reported.
		if (playlistStarted && (playMode.equals("PLAYLIST")||playMode.equals("CLIPREEL"))) {
			if (asset.isMergedM3u8Enabled()) {
				// A merged stream ends at the last item's end time. Separate items end at their
				// own end time.
				if (getCurrentPosition() >= playlistModel.getPlaylist().get(playlistModel.getPlaylist().size() - 1).getEndTimePlayer()) {
					onIndexChanged(7);
				} else if (listener != null) {
					newProgress = true;
				}
			} else {
				if (getCurrentPosition() >= asset.getEndTimePlayer()) {
					onIndexChanged(7);
				} else if (listener != null) {
					newProgress = true;
				}
			}
		} else if (playMode.equals("REEL")) {
			if (getCurrentPosition() >= playlistModel.getPlaylist().get(playlistModel.getPlaylist().size() - 1).getEndTimePlayer()) {
				onIndexChanged(7);
			} else if (listener != null) {
				newProgress = true;
			}
		} else if (listener != null) {
			newProgress = true;
		}
		if (newProgress) {
			long position = playerManager.getPosition();
			listener.onPlaybackProgress(position);
		}
		if(playMode.equals("REEL")){
			long positions = playerManager.getPosition();
			long totalPositions;
			// The take time is the distance from seekPosition in either direction. A position of
			// 12000 with seekPosition 10000 shows a 2000 ms timecode.
			if(positions >= seekPosition){
				totalPositions = positions - seekPosition;
			} else {
				totalPositions = seekPosition - positions;
			}
			takeTimeText.setText(ChatUtilsKt.formatTimecode(totalPositions,asset.getFis()));
		}

		// Once the clock text differs from the text saved when the frame was frozen, the overlay
		// is hidden 50 ms later.
		if(!thumbnailView.getTag().equals(currentTimeText.getText()) && thumbnailView.getVisibility() == View.VISIBLE){
			Handler handler = new Handler();
			handler.postDelayed(new HideOverlayTask(this), 50);
		}
		subTitleView.updateSubtitle(ChatUtilsKt.formatTimecode(playerManager.getPosition(),asset.getFis()),asset,subtitleCues);
		// The error code string is passed as is to onTextSelected.
		if(playerManager.secureCheckFailed){
			onTextSelected("11309");
		}
	}

	@Override
	public boolean isPlaying() {
		// This reports the controller's resumePending flag, not the player's state. speedUp and
		// speedDown set it, and onIndexChanged(7) clears it.
		return playerManager.resumePending;
	}

	public void pause() {
		if (playerManager != null) {
			playerManager.pausePlayback();
		}
	}

	public void play() {
		if (playerManager != null) {
			playerManager.play();
		}
	}

	@Override
	public long getCurrentPosition() {
		// errorInfoText also carries the buffering text from scheduleProgress. So during loading,
		// as well as after an error, this returns seekPosition instead of the player position.
		if (errorInfoText.getVisibility() == View.VISIBLE)
			return seekPosition;
		else
			return playerManager.getPosition();
	}

	@Override
	public void addPointAnnotation() {
		// This shares currentTimeString with setMarkIn, so it replaces any mark-in time that
		// confirmMark would read.
		currentTimeString = ChatUtilsKt.formatTimecode(playerManager.getPosition(),asset.getFis());
	}

	@Override
	public void onNetworkChanged() {
		if (listener != null) {
		}
		// With a frozen thumbnail, the overlays are hidden and playback restarted. Without one, a
		// null asset stops here.
		if (isThumbnailShown) {
			isThumbnailShown = false;
			waterMarkView.setVisibility(View.GONE);
			subTitleView.setVisibility(View.GONE);
		} else if(asset == null) return;
		playerManager.play();
	}

	@Override
	public ArrayList<ContentBitrates> getBitratesAt(int rendererInfo) {
		ArrayList<ContentBitrates> bitrateList = null;
		if (playerManager.player != null) {
			MappingTrackSelector.MappedTrackInfo mappedTrackInfo = playerManager.trackSelector.getCurrentMappedTrackInfo();
			if (mappedTrackInfo != null) {
				TrackSelectionHelper helper = playerManager.trackSelectionHelper;
				helper.rendererIndex = rendererInfo;
				helper.trackGroups = mappedTrackInfo.getTrackGroups(rendererInfo);
				helper.trackGroupsAdaptive = new boolean[helper.trackGroups.length];
				for (int groupIndex = 0; groupIndex < helper.trackGroups.length; groupIndex++) {
					// A group counts as adaptive only when an adaptive factory exists, the
					// renderer reports nonzero adaptive support, and the group has more than one
					// track.
					helper.trackGroupsAdaptive[groupIndex] = helper.adaptiveFactory != null
							&& mappedTrackInfo.getAdaptiveSupport(rendererInfo, groupIndex, false) != 0
							&& helper.trackGroups.get(groupIndex).length > 1;
				}
				helper.isDisabled = helper.selector.getParameters().getRendererDisabled(rendererInfo);
				helper.override = helper.selector.getParameters().getSelectionOverride(rendererInfo, helper.trackGroups);
				bitrateList = new ArrayList<>();
				for (int groupIndex = 0; groupIndex < helper.trackGroups.length; groupIndex++) {
					TrackGroup trackGroup = helper.trackGroups.get(groupIndex);
					for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
						ContentBitrates bitrate = new ContentBitrates();
						bitrate.setId(groupIndex);
						bitrate.setTrackIndex(trackIndex);
						Format format = trackGroup.getFormat(trackIndex);
						String label;
						// Video labels are the height with "p", audio labels are language plus
						// sample rate, and other labels are language only. The bitrate string is
						// appended to each, and an empty result becomes "unknown".
						if (MimeTypes.isVideo(format.sampleMimeType)) {
							label = format.height == -1 ? "" : format.height + "p";
						} else if (MimeTypes.isAudio(format.sampleMimeType)) {
							label = TrackSelectionHelper.joinWithSeparator(TrackSelectionHelper.buildLanguageString(format),
									format.channelCount != -1 && format.sampleRate != -1 ? format.sampleRate + "Hz" : "");
						} else {
							label = TrackSelectionHelper.buildLanguageString(format);
						}
						label = TrackSelectionHelper.joinWithSeparator(label, TrackSelectionHelper.buildBitrateString(format));
						if (label.length() == 0) {
							label = "unknown";
						}
						bitrate.setText(label);
						// Renderer 1 keeps every track and renderer 0 is filtered by height. Any
						// other renderer index yields an empty list.
						if (rendererInfo == 1) {
							bitrateList.add(bitrate);
						} else if (rendererInfo == 0) {
							// renderer 0 lists only heights below the helper's maximum
							helper.labelParts = bitrate.getText().split(",");
							// For a label beginning "720p", heightParts[0] is "720", and the track
							// is kept only if maxHeight is above 720. A label such as "unknown"
							// fails to parse, is logged and left out.
							helper.heightParts = helper.labelParts[0].split("p");
							try {
								if (helper.maxHeight > Integer.parseInt(helper.heightParts[0])) {
									bitrateList.add(bitrate);
								}
							} catch (NumberFormatException e) {
								Log.e("Bitrate", "" + helper.heightParts[0]);
							}
						}
					}
				}
				Collections.sort(bitrateList, helper.new BitrateComparator());
				return bitrateList;
			}
		}
		return bitrateList;
	}

	@Override
	public void togglePause() {
		if (isReady()) {
			onPause();
			controlsView.enableTrickPlayButtons();
		} else {
			playerManager.play();
			if (listener != null) {
			}
			seekPosition = 0;
		}
		reachedEnd = false;
		controlsView.showControls();
	}

	@Override
	public void setMarkIn() {
		if (isMarkInSet()) {
			controlsView.resetControls();
			seekPending = false;
		} else {
			currentTimeString = ChatUtilsKt.formatTimecode(playerManager.getPosition(),asset.getFis());
			seekPending = true;
		}
	}
	@Override
	public void onIndexSelected(int index) {
		// 100 hides the progress spinner. Any other value shows it, but only once the controller
		// is ready.
		if(index==100){
			progressBar.setVisibility(View.GONE);
		} else if(playerManager.ready){
				progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onIndexChanged(int playbackState) {
		switch (playbackState) {
			case 1:
				bufferPercent = 0;
				isThumbnailShown = false;
				loadingVisible = true;
				scheduleProgress(500);
				isStartPending = true;
				exoPlayerView.setPlayer(playerManager.player);
				controlsView.disableControls();
				break;
			case 3:
				if (isStartPending) {
					playerManager.pausePlayback();
					// Another scheduleProgress pass is scheduled at 15 ms. From a fresh counter,
					// 100 steps take about 1.5 s at this delay versus 50 s at 500 ms.
					if (initialProgressBar.getVisibility() == View.VISIBLE) {// For showing progress till the buffer is reaching it's specified buffer value
						scheduleProgress(15);
					} else {
						resetBuffering();
						resumeAfterLoad();
						if (listener != null) {
							listener.onSeekComplete();
						}
					}
				}
				break;
			case 7:
				if (listener != null) {
					listener.onPlayEnd();
					if(playlistStarted) {
						// On the last playlist item, the listener gets onPlayStart right after
						// onPlayEnd.
						if(playlistPosition == playlistModel.getPlaylist().size()-1){
							listener.onPlayStart();
						}
					}
				}
				playerManager.resumePending = false;
				// Speed goes back to index 1 of the controller's speed table before applySpeed.
				playerManager.playbackSpeedIndex = 1;
				playerManager.unusedFlag = false;
				playerManager.applySpeed();
				controlsView.setMarkPointsVisible(false);
				controlsView.setMarkInState();
				controlsView.enableTrickPlayButtons();
				// A merged stream returns to its first item before the seek to 0.
				if(asset.isMergedM3u8Enabled()){
					loadPlaylistItem(0,playMode);
				}
				seekTo(0);
				playerManager.resumePlayback();
				// Separate-item playlists other than REEL advance through case 8 unless a start is
				// already pending. Merged streams, REELs and single assets stop with reachedEnd
				// set.
				if(playlistStarted && !playMode.equals("REEL") && !asset.isMergedM3u8Enabled())
				{
					if(!isStartPending)
						onIndexChanged(8);
					isStartPending = true;
				}
				else
				{
					reachedEnd = true;
				}
				break;
			case 8:
				playlistStarted = false;
				seekPosition = 0;
				int currentPlaylistPosition = playlistPosition;
				// Non-REEL indexes wrap, so from the last of 3 items index 3 becomes 0.
				// isAdvancing is then true, which makes resumeAfterLoad pause. It is also true
				// when the index did not change because the load returned early.
				loadPlaylistItem(playlistPosition + 1, playMode);
				if(playlistPosition == 0 || currentPlaylistPosition == playlistPosition)
					isAdvancing = true;
				else
					isAdvancing = false;
				break;
			default:
				break;
		}
	}

	/**
	 * Ends the overlay. Clearing loadingVisible makes the next scheduled scheduleProgress pass
	 * return without rescheduling.
	 */
	public final void resetBuffering(){
		bufferPercent = 0;
		initialProgressBar.setProgress(bufferPercent);
		initialProgressBar.setVisibility(GONE);
		errorInfoText.setVisibility(GONE);
		errorInfoText.setText("");
		loadingVisible = false;
	}

	/**
	 * Runs once loading completes. Only audio-only assets resume here, by seeking to seekPosition
	 * and playing, unless the end was reached or a thumbnail is frozen. It also selects the first
	 * subtitle when the asset has any and re-runs the orientation layout. If a playlist just
	 * wrapped or failed to advance, it pauses at the end.
	 */
	public final void resumeAfterLoad(){
		timeBodyLayout.setVisibility(View.VISIBLE);
		isStartPending = false;

		if (!reachedEnd && isAudioOnly && !isThumbnailShown) {
			seekTo(seekPosition);
			playerManager.play();
			seekPosition = 0;
		}
		controlsView.showControls();
		controlsView.enableControls();
		if (asset.getSubTitleList().size() != 0)
			onSelectionChanged(122, 123);
		onOrientationChanged(getContext().getResources().getConfiguration());
		if(playlistStarted && isAdvancing){
			playerManager.pausePlayback();
			reachedEnd = true;
		}
	}

	/**
	 * Each pass shows text for the counter, then increments it and reschedules itself with the
	 * same delay. The loop stops only when loadingVisible is false at the start of a pass. When
	 * the counter is at 100 and the controller is ready, the pass finishes the load instead.
	 */
	public final void scheduleProgress(final int delay) {
		if(!loadingVisible)
			return;

		errorInfoText.setVisibility(View.VISIBLE);
		if(bufferPercent == 100 && playerManager.ready){
			resetBuffering();
			resumeAfterLoad();
		} else {
			String bufferPercentString;
			// 0–3 show "Initializing...", and 4, 5 and 6 show 1%, 3% and 5%. 7–95 show their own
			// value with the bar filled to match, while 96 and 98 show their value on a full bar.
			// 97 keeps the previous text. 99 and 100 show "Buffering..." until the controller is
			// ready.
			if(bufferPercent < 4){
				bufferPercentString = "Initializing...";
				errorInfoText.setText(bufferPercentString);
				initialProgressBar.setVisibility(View.GONE);
			} else if(bufferPercent < 7){
				bufferPercentString = "";
				if(bufferPercent == 4){
					bufferPercentString = "1%";
					errorInfoText.setText(bufferPercentString);
				} else if(bufferPercent == 5){
					bufferPercentString = "3%";
					errorInfoText.setText(bufferPercentString);
				} else if(bufferPercent == 6){
					bufferPercentString = "5%";
					errorInfoText.setText(bufferPercentString);
				}
				initialProgressBar.setVisibility(View.VISIBLE);
			} else if(bufferPercent <= 98) {
				bufferPercentString = "";
				if(bufferPercent > 95) {
					if(bufferPercent == 96){
						bufferPercentString = "96%";
						errorInfoText.setText(bufferPercentString);
					} else if(bufferPercent == 98){
						bufferPercentString = "98%";
						errorInfoText.setText(bufferPercentString);
					} else if(bufferPercent == 99){
						bufferPercentString = "100%";
						errorInfoText.setText(bufferPercentString);
					}
					initialProgressBar.setVisibility(View.VISIBLE);
					initialProgressBar.setProgress(100);
				} else {
					bufferPercentString = bufferPercent+"%";
					errorInfoText.setText(bufferPercentString);
					initialProgressBar.setVisibility(View.VISIBLE);
					initialProgressBar.setProgress(bufferPercent);
				}
			} else {
				bufferPercentString = "Buffering...";
				errorInfoText.setText(bufferPercentString);
				initialProgressBar.setVisibility(View.GONE);
			}
		}
		if (bufferPercent < 100) {
			bufferPercent++;
		}

		// new Handler() binds to the calling thread's Looper, so each pass runs on the thread that
		// started the loop.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scheduleProgress(delay);
			}
		}, delay);
	}

	/**
	 * The frame is read from the video surface, which the cast requires to be a TextureView. It is
	 * shown as an image tagged with the current time text, and then the controller is released.
	 * seekPosition keeps the position for the later restart in onNetworkChanged.
	 */
	public void showThumbnail() {
		playerManager.resumePlayback();
		if(listener!=null){
		}
		seekPosition = playerManager.getPosition();
		TextureView textureView = (TextureView) exoPlayerView.getVideoSurfaceView();
		Bitmap bitmap = textureView.getBitmap();
		thumbnailView.setImageBitmap(bitmap);
		thumbnailView.setVisibility(View.VISIBLE);
		thumbnailView.setTag(currentTimeText.getText());
		playerManager.release();
		if (controlsView != null) {
			controlsView.stopUpdates();
		}
		isThumbnailShown = true;
	}

	/**
	 * Stops the player, resets EventLogger's static state, stops the controller's local server and
	 * clears its session cache. It then stops control updates, unregisters the connectivity
	 * receiver and notifies the listener.
	 */
	public void release() {
		if (playerSettings != null) {
			playerSettings.refreshTabs();
		}
		if (playerManager.player != null) {
			playerManager.player.setPlayWhenReady(false);
			playerManager.player.release();
			playerManager.player = null;
			EventLogger.playbackState = 1;
			playerManager.localServer.stop();
			playerManager.sessionCache.clear();
		}
		if (controlsView != null) {
			controlsView.stopUpdates();
		}
		if (connectivityReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(connectivityReceiver);
		}
		if (listener != null) {
			listener.onPlayPause();
		}
	}

	@Override
	public void onProgressTouched() {
		settingsLayout.setVisibility(View.GONE);
		// Playback is paused through controller.pause only when the controls report it was playing
		// before the touch.
		if (controlsView.wasPlaying) {
			playerManager.pause();
		}
	}

	@Override
	public void openSettings() {
		// Toggles the panel. Opening it pauses playback and refreshes the bitrate list, which
		// calls getBitratesAt.
		if (settingsLayout.getVisibility() == View.VISIBLE) {
			settingsLayout.setVisibility(View.GONE);
			if (controlsView.wasPlaying) {
				playerManager.pause();
			}
		} else {
			playerManager.pausePlayback();
			settingsLayout.setVisibility(View.VISIBLE);
			playerSettings.refreshBitrateList();
		}
	}

	@Override
	public void onSelectionChanged(int bitrateIndex, int trackType) {
		// 123 selects subtitles, 121 turns them off and 122 picks the first one
		if (trackType == 123) {
			if (bitrateIndex == 121) {
				subTitleView.setVisibility(View.GONE);
			} else {
				if(bitrateIndex == 122) {
					if(asset.getSubTitleList().size() != 0) {
						subtitleKey = asset.getSubTitleList().get(0).getText();
						if (!subtitleCache.containsKey(subtitleKey)) {
							subtitleCues = new TreeMap<>();
							subTitleView.clearText();
							subTitleView.setVisibility(View.GONE);
							playerManager.resumePlayback();
							onIndexSelected(0);
							if (listener != null) {
								listener.fetchSubtitle(bitrateIndex,asset.getSubTitleList().get(0).getText(),asset.getSubTitleList().get(0).getUrl());
							}
						} else {
							subtitleCues = subtitleCache.get(subtitleKey);
							subTitleView.setVisibility(View.VISIBLE);
						}
					} else {
						// With no subtitles at all, only the panel is closed. The early return
						// skips the shared close at the end.
						settingsLayout.setVisibility(GONE);
						if (controlsView.wasPlaying) {
							playerManager.pause();
						}
						return;
					}
				} else {
					subtitleKey = asset.getSubTitleList().get(bitrateIndex).getText();
					if (!subtitleCache.containsKey(subtitleKey)) {
						subtitleCues = new TreeMap<>();
						subTitleView.clearText();
						subTitleView.setVisibility(View.GONE);
						playerManager.resumePlayback();
						onIndexSelected(0);
						if (listener != null) {
							listener.fetchSubtitle(asset.getSubTitleList().get(bitrateIndex).getId(), asset.getSubTitleList().get(bitrateIndex).getText(), asset.getSubTitleList().get(bitrateIndex).getUrl());
						}
					} else {
						subtitleCues = subtitleCache.get(subtitleKey);
						subTitleView.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// 121 disables the renderer, 122 clears the override, anything else fixes one track
			TrackSelectionHelper helper = playerManager.trackSelectionHelper;
			DefaultTrackSelector.SelectionOverride selectionOverride = null;
			if (bitrateIndex == 121) {
				helper.isDisabled = true;
				helper.override = selectionOverride;
			} else {
				helper.isDisabled = false;
				helper.override = null;
				if (bitrateIndex != 122) {
					selectionOverride = new DefaultTrackSelector.SelectionOverride(bitrateIndex, trackType);
					helper.override = selectionOverride;
				}
			}
			// setParameters invalidates the selection only when the disabled flag or the stored
			// override actually changes.
			helper.selector.setParameters(helper.selector.buildUponParameters().setRendererDisabled(helper.rendererIndex, helper.isDisabled));
			if (helper.override != null) {
				helper.selector.setParameters(helper.selector.buildUponParameters().setSelectionOverride(helper.rendererIndex, helper.trackGroups, helper.override));
			} else {
				helper.selector.setParameters(helper.selector.buildUponParameters().clearSelectionOverrides(helper.rendererIndex));
			}
		}
		// Every selection closes the panel and resumes playback if the controls say it was
		// playing.
		settingsLayout.setVisibility(GONE);
		if (controlsView.wasPlaying) {
			playerManager.pause();
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	/**
	 * Only landscape or portrait configurations are handled, and tablets always use the portrait
	 * layout. The controls move into timeLayout in landscape or below the player in
	 * playerContainer in portrait. After 300 ms, when the new sizes are laid out, the watermark is
	 * bound to the frame size and subtitles are shown again if one is selected.
	 */
	public void onOrientationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			controlsView.updateBackground();
			if (ChatUtilsKt.isTablet(context)) {
				isLandscape = false;
			} else {
				isLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
			}
			waterMarkView.setVisibility(View.GONE);
			subTitleView.setVisibility(View.GONE);
			timeLayout.setVisibility(VISIBLE);
			// The controls are detached from both possible parents first, because addView throws
			// if a view still has a parent.
			timeLayout.removeView(controlsLayout);
			playerContainer.removeView(controlsLayout);
			if (isLandscape) {
				timeBodyLayout.setPadding(0,0,0,0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW);
				controlsLayout.setLayoutParams(layoutParams);
				timeLayout.addView(controlsLayout);
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable() {
					public void run() {
						int playerContainerWidth;
						if (listener != null) {
							playerContainerWidth = playerContainer.getWidth();
						}
						if (asset.getWatermarkData() != null) {
							if (errorInfoText.getVisibility() != View.VISIBLE) {
								waterMarkView.bindAsset(asset, playerFrame.getWidth(), playerFrame.getHeight());
								if (ClearPlayerController.watermarkRequired) {
									waterMarkView.setVisibility(View.VISIBLE);
								}
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
								layoutParams.setMargins(0, 0, 0, 0);
								waterMarkView.setLayoutParams(layoutParams);
							}
						}
						if (asset.getSelectedSubtitleModel() != null) {
							subTitleView.setVisibility(View.VISIBLE);
						}
					}
				}, 300);
			} else {
				if(!ChatUtilsKt.isTablet(context)){
					timeBodyLayout.setPadding(0,0,0,getResources().getInteger(R.integer.player_timebar_hight));
				} else {
					timeBodyLayout.setPadding(0,0,0,20);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if(!ChatUtilsKt.isTablet(context)){
					// In portrait, the negative top margin pulls the controls up over the player
					// by the control bar height, or by 25 on tablets.
					layoutParams.setMargins(0, -getResources().getInteger(R.integer.player_controlbar_hight), 0, 0);
				} else {
					layoutParams.setMargins(0, -25, 0, 0);
				}
				controlsLayout.setLayoutParams(layoutParams);
				playerContainer.addView(controlsLayout);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						int playerContainerWidth, playerContainerHeight;
						if (listener != null) {
							playerContainerWidth = playerContainer.getWidth();
							playerContainerHeight = controlsLayout.getHeight();
						}
						if (asset.getWatermarkData() != null) {
							if (errorInfoText.getVisibility() != View.VISIBLE) {
								waterMarkView.bindAsset(asset, playerFrame.getWidth(), playerFrame.getHeight());
								if (ClearPlayerController.watermarkRequired) {
									waterMarkView.setVisibility(VISIBLE);
								}
								FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
								// The portrait watermark keeps 80 clear at the bottom, while
								// landscape uses no margins.
								layoutParams.setMargins(0, 0, 0, 80);
								waterMarkView.setLayoutParams(layoutParams);
							}
						}
						if (asset.getSelectedSubtitleModel() != null) {
							subTitleView.setVisibility(View.VISIBLE);//to show subtitle if it present in the list
						}
					}
				}, 300);
			}
			controlsView.setVisibility(VISIBLE);
			controlsView.showControls();
		}
	}

	@Override
	public void onTextSelected(String errorCode) {
		// Position and duration are captured before the message becomes visible. After that,
		// getCurrentPosition and getDuration return these cached values.
		if(getCurrentPosition()!=0) {
			savedPosition = getCurrentPosition();
			cachedDuration = getDuration();
		}
		if (errorCode.length() == 0) {
			errorInfoText.setVisibility(View.GONE);
		} else {
			waterMarkView.setVisibility(View.GONE);
			subTitleView.setVisibility(View.GONE);
			progressBar.setVisibility(GONE);
			resetBuffering();
			// Five-character codes containing "11" are shown as given. For example, "Read timeout"
			// maps to 11304, and text matching no rule maps to 11600.
			if (errorCode.contains("11") && errorCode.length() == 5) {
				errorInfoText.setText("Media Error: Unable to playback media\n" + "Error " + errorCode);
			} else if (errorCode.toLowerCase().contains("timeout")) {
				errorInfoText.setText("Media Error: Unable to playback media\n" + "Error " + "11304");
			} else if (errorCode.toLowerCase().contains("forbidden")) {
				errorInfoText.setText("Media Error: Unable to playback media\n" + "Error " + "11301");
			} else if (errorCode.toLowerCase().contains("bad gateway")) {
				errorInfoText.setText("Media Error: Unable to playback media\n" + "Error " + "11302");
			} else
				errorInfoText.setText("Media Error: Unable to playback media\n" + "Error " + "11600");

			errorInfoText.setVisibility(View.VISIBLE);
			controlsView.disableControls();
			if (listener != null) {
				listener.onSubtitleSelected(errorCode);
			}
			showThumbnail();
			// showThumbnail overwrites seekPosition with the controller position, so the value
			// captured before the error is put back here.
			seekPosition = savedPosition;
		}
	}

	public void setControlsVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the controls' space in the layout.
		controlsView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		timeBodyLayout.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void openChat() {
		if (listener != null) {
			String currentTimeString = ChatUtilsKt.formatTimecode(playerManager.getPosition(),asset.getFis());
			listener.onPlayerError(currentTimeString);
		}
	}

	@Override
	public void confirmMark() {
		long startTime, endTime;
		if (listener != null) {
			playerManager.pausePlayback();
			String endTimeString = ChatUtilsKt.formatTimecode(playerManager.getPosition(),asset.getFis());

			startTime = ChatUtilsKt.timecodeToMillis(currentTimeString, asset.getFis());
			endTime = ChatUtilsKt.timecodeToMillis(endTimeString, asset.getFis());
			if (startTime <= endTime) {
				listener.parseTimeCode(currentTimeString, endTimeString);
			} else {
				listener.parseTimeCode(endTimeString, currentTimeString);
			}
			seekPending = false;
		}
	}

	/**
	 * The speed index is a static on ClearPlayerController and stops at the table's last entry. If
	 * the table has 5 speeds and the index is 4, it stays 4. The same value is used for speed and
	 * pitch, and playback is started.
	 */
	public void speedUp() {
		playerManager.resumePending = true;
		if (playerManager.playbackSpeeds.length - 1 > ClearPlayerController.playbackSpeedIndex) {
			ClearPlayerController.playbackSpeedIndex++;
		}
		playerManager.playbackParameters = new PlaybackParameters(playerManager.playbackSpeeds[ClearPlayerController.playbackSpeedIndex],
				playerManager.playbackSpeeds[ClearPlayerController.playbackSpeedIndex]);
		playerManager.player.setPlaybackParameters(playerManager.playbackParameters);
		playerManager.player.setPlayWhenReady(true);
		showSpeedText();
	}

	public void speedDown() {
		playerManager.resumePending = true;
		if (ClearPlayerController.playbackSpeedIndex > 0) {
			ClearPlayerController.playbackSpeedIndex--;
		}
		playerManager.playbackParameters = new PlaybackParameters(playerManager.playbackSpeeds[ClearPlayerController.playbackSpeedIndex],
				playerManager.playbackSpeeds[ClearPlayerController.playbackSpeedIndex]);
		playerManager.player.setPlaybackParameters(playerManager.playbackParameters);
		playerManager.player.setPlayWhenReady(true);
		showSpeedText();
	}

	/**
	 * The label comes from the speed_values array at the same index, so that array must be at
	 * least as long as the speed table. The label is hidden after 2 s.
	 */
	public final void showSpeedText() {
		trickPlayLayout.setVisibility(View.VISIBLE);
		trickPlayInfo.setText(" " + getContext().getResources().getStringArray(R.array.speed_values)[playerManager.playbackSpeedIndex] + " X ");

		new android.os.Handler().postDelayed(
				new Runnable() {
					public void run() {
						trickPlayLayout.setVisibility(View.GONE);
					}
				}, 2000);
	}

	@Override
	public void trickPlayForward() {
		// This is a no-op while getMode returns 1. The forward button is disabled once the index
		// reaches the last label in speed_values.
		if (getMode() == 1) {
			return;
		}
		speedUp();
		controlsView.trickPlayBackwardButton.setEnabled(true);
		controlsView.trickPlayForwardButton.setEnabled(true);
		if (playerManager.playbackSpeedIndex == getContext().getResources().getStringArray(R.array.speed_values).length-1) {
			controlsView.trickPlayForwardButton.setEnabled(false);
		}
	}

	@Override
	public int getMode() {
		return playerManager.getSpeedIndex();
	}

	@Override
	public void trickPlayBackward() {
		// This mirrors trickPlayForward. Reaching index 0 disables the backward button.
		if (getMode() == 1) {
			return;
		}
		speedDown();
		controlsView.trickPlayForwardButton.setEnabled(true);
		controlsView.trickPlayBackwardButton.setEnabled(true);
		if (playerManager.playbackSpeedIndex==0) {
			controlsView.trickPlayBackwardButton.setEnabled(false);
		}
	}

	@Override
	public TextView getCurrentTimeView() {
		return currentTimeText;
	}

	@Override
	public TextView getEndTimeView() {
		return endTimeText;
	}

	@Override
	public boolean isReady() {
		// ExoPlayer states 1 and 4 are idle and ended, so neither counts as ready. Otherwise the
		// play-when-ready flag is copied into screenerFlag and returned.
		if (playerManager.player != null) {
			int state = playerManager.player.getPlaybackState();
			if (state == 4 || state == 1) {
				return false;
			} else {
				playerManager.screenerFlag = playerManager.player.getPlayWhenReady();
				return playerManager.player.getPlayWhenReady();
			}
		}
		return false;
	}

	@Override
	public void onSeekStart() {
		pause();
	}

	@Override
	public void onSeekEnd() {
		play();
	}

	@Override
	public boolean isMarkInSet() {
		return seekPending;
	}

	@Override
	public void onHideControls() {
		if(controlsView == null) {
			return;
		}
		// Controls auto-hide only in the landscape layout, and never while a mark-in is pending.
		if (isLandscape && !isMarkInSet()) {
			controlsView.setVisibility(GONE);
			timeLayout.setVisibility(GONE);
		}
		if (listener != null) {
		}
	}

	@Override
	public void seekTo(long timePos) {
		if(playlistModel != null) {

		}
		// The target is stored first. It is what getCurrentPosition reports while the overlay text
		// shows, and the base of the REEL take time.
		seekPosition = timePos;
		playerManager.seekTo(seekPosition);
	}

	@Override
	public void stepForward() {
		if (playerManager.player.getDuration() != 0) {
			ClearPlayerController.unusedFlag = true;
			// one frame ahead at the asset's frame rate
			long position = (long) (playerManager.player.getCurrentPosition() + 1000.0 / playerManager.assetObject.getFis());
			playerManager.player.seekTo(position);
			playerManager.player.setPlayWhenReady(false);
		}
	}

	@Override
	public void stepBackward() {
		if (playerManager.player.getDuration() != 0) {
			ClearPlayerController.unusedFlag = true;
			// one frame back at the asset's frame rate
			long position = (long) (playerManager.player.getCurrentPosition() - 1000.0 / playerManager.assetObject.getFis());
			playerManager.player.seekTo(position);
			playerManager.player.setPlayWhenReady(false);
		}
	}

	@Override
	public long getDuration() {
		if (errorInfoText.getVisibility()==View.VISIBLE) {
			return cachedDuration;
		} else {
			return playerManager.player == null ? 0 : playerManager.player.getDuration();
		}
	}

	/**
	 * Only the list is copied into the current asset. Once the controller is ready, the first
	 * subtitle is selected straight away.
	 */
	public void setSubtitleList(AssetObject asset) {
		this.asset.setSubTitleList(asset.getSubTitleList());
		if (playerManager.ready) {
			onSelectionChanged(122, 123);
		}
	}

	/**
	 * Handles fetched subtitle data. A null model hides subtitles. Otherwise the cues are indexed
	 * by their in-timecode at the subtitle's own frame rate, and a later line with the same start
	 * replaces an earlier one. The map is cached under the key set by the last onSelectionChanged,
	 * and an existing entry is not replaced.
	 */
	public void setSubtitle(AssetObject asset) {
			if (asset.getSelectedSubtitleModel() == null) {
				subTitleView.setVisibility(View.GONE);
				this.asset.setSelectedSubtitleModel(null);
			} else {
				this.asset.setSelectedSubtitleModel(asset.getSelectedSubtitleModel());
				subtitleCues = new TreeMap<>();
				for(SubtitleDataResponse.TimedTextLineInfoElement textLine : this.asset.getSelectedSubtitleModel().getTimedTextLineInfoElements()){
					subtitleCues.put(ChatUtilsKt.timecodeToMillis(textLine.getTcIn(), asset.getSelectedSubtitleModel().getFrameRate()),textLine);
				}
				onIndexSelected(100);
				if (playerManager.ready) {
					playerManager.pause();
				}
				subTitleView.setVisibility(View.VISIBLE);//to show subtitle if it present in the list
			if(!subtitleCache.containsKey(subtitleKey)){
				subtitleCache.put(subtitleKey,subtitleCues);
			}
		}
	}

	/**
	 * Each setter updates its flag and the controls at once. setAsset re-applies the stored flags
	 * for every new asset.
	 */
	public void setSettingsEnabled(boolean enabledSettings) {
		settingsEnabled = enabledSettings;
		controlsView.setSettingVisible(enabledSettings);
	}
	public void setTrickPlayEnabled(boolean enabled) {
		trickPlayEnabled = enabled;
		controlsView.setTrickPlayEnabled(enabled);
	}

	public void setMarkInEnabled(boolean b) {
		markInEnabled = b;
		controlsView.setMarkButtonsVisible(b);
	}

	public void setFrameEnabled(boolean b) {
		frameEnabled = b;
		controlsView.enableFrameControls(b);
	}

	public void setPointEnabled(boolean b) {
		pointEnabled = b;
		controlsView.setAnnotVisible(b);
	}
}
