/*
 * Inflates the player's control bar, routes each button to a PlaybackCallback, and keeps two seek
 * bars and the time labels in step with playback. showControlsFor posts message 2, which updates
 * progress and the play label and then re-queues itself every 100 ms, and message 1, which hides
 * the controls after a timeout. The mode string chooses how times are worked out: "PLAYLIST" and
 * "CLIPREEL" use the base time and clip offset stored by updateProgress, and the other modes read
 * the player directly. User drags on the seek bar are scaled from 1000 units into seekTo
 * positions, and the seeking flag pauses progress updates until the drag ends. The click listeners
 * and hideControls call the callback without a null check, so setPlayback must run before any user
 * input.
 */
package com.lorvolia.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.player.res.ColorRes;
import app.ui.ids.ResourceIds;
import app.media.player.res.LayoutRes;
import app.media.player.res.StringRes;
import app.chat.util.ChatUtilsKt;
import app.player.ClearPlayerController;
import app.player.core.callback.PlaybackCallback;

import com.lorvolia.player.datamodels.AssetObject;

import java.lang.ref.WeakReference;

public class PlayerControlsView extends LinearLayout {
    /**
     * setFrameControlsVisible shows the frame buttons only while this is true, and
     * setTrickPlayVisible hides the trick-play buttons whenever it is true.
     */
    public boolean frameControlsEnabled = false;  // Disabled until enableFrameControls is called
    public SeekBar progressBar, secondaryProgressBar;
    public CustomTextView pauseButton, markInStartView, markInEndView, nextButton, prevButton, settingButton;
    public CustomTextView trickPlayForwardButton, trickPlayBackwardButton;
    public CustomTextView frameForwardButton, frameBackwardButton, markInButton, markOutButton, pointAnnotButton, chatButton;
    public LinearLayout frameControlsLayout;
    /**
     * In playlist and clip-reel modes this is subtracted from the displayed current time and added
     * to seek targets. Only setSeekedTime changes it.
     */
    public long seekedTime = 0;
    /**
     * Compared with "PLAYLIST", "CLIPREEL" and "REEL". The initial value matches none of them, so
     * updateProgress and the seek listener take their single-asset branches until setPlayback sets
     * a mode.
     */
    public String mode = "";
    /**
     * The last values stored by updateProgress. The 100 ms tick and onLayout pass them back in,
     * and seekBarListener reads them to map a progress value to a position.
     */
    public long baseTime, clipOffset, endTime, duration, currentTime, seekPosition;
    /**
     * True from the start of a drag until onStopTrackingTouch. While it is true, updateProgress
     * calls onSeekStart and returns before moving the bar under the finger.
     */
    public boolean seeking = false;
    public View rootView;
    public PlaybackCallback playback;
    /**
     * Message what 1 hides the controls and what 2 is the refresh tick. The field is set before
     * the constructor body runs initViews.
     */
    public Handler handler = new PlayerHandler(this);

    /**
     * Holds the view only through a weak reference, so a queued delayed message does not keep a
     * detached view reachable.
     */
    public static class PlayerHandler extends Handler {
        public final WeakReference<PlayerControlsView> viewRef;

        public PlayerHandler(PlayerControlsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerControlsView view = viewRef.get();
            // Dropping the message here also stops the tick from re-queuing itself, so the refresh
            // loop ends once the view is gone or no callback is set.
            if (view == null || view.playback == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    view.hideControls();
                    break;
                case 2:
                    // These fields and playback are read from the view held by the weak
                    // reference. The call re-applies the values stored by the last
                    // updateProgress call.
                    view.updateProgress(view.baseTime,view.clipOffset,view.endTime,view.duration);
                    view.updatePlayButton();
                    // Any pending tick is removed before the next one is sent, so only one tick
                    // stays queued even when showControlsFor has just posted one.
                    Message m = obtainMessage(2);
                    view.handler.removeMessages(2);
                    sendMessageDelayed(m, 100);
                    // onTick runs after the next tick is already queued, so the loop continues
                    // even if the callback is slow.
                    view.playback.onTick();
                    break;
            }
        }
    }

    /**
     * Each constructor inflates the layout at once, so all child view fields are set when
     * construction returns.
     */
    public PlayerControlsView(Context ctx) {
        super(ctx);
        initViews(ctx);
    }

    public PlayerControlsView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initViews(ctx);
    }

    public PlayerControlsView(Context ctx, AttributeSet attrs, int i) {
        super(ctx, attrs, i);
        initViews(ctx);
    }

    /**
     * Leaves the same state as a completed mark-out: point annotation enabled, the play label
     * shown, markers hidden, and only mark-in enabled.
     */
    public void resetControls(){
        pointAnnotButton.setEnabled(true);
        pauseButton.setText(StringRes.clear_media_play);
        setMarkPointsVisible(false);
        setMarkInState();
    }

    /**
     * Restarts the tick at once. The timeout is in milliseconds. A timeout of zero schedules no
     * hide and leaves any hide that is already queued in place.
     */
    public void showControlsFor(int timeout) {
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);

        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }

    }

    public boolean trickPlayEnabled = false;

    /**
     * In playlist and clip-reel modes all four arguments are stored. In "REEL" mode only endTime
     * is used, as both end and duration. In other modes every argument is ignored and the values
     * come from the player.
     */
    public void updateProgress(long baseTime, long clipOffset, long endTime, long duration) {
        // With no callback, both bars are zeroed and the stored times stay untouched.
        if (playback == null) {
            progressBar.setProgress(0);
            secondaryProgressBar.setProgress(0);
            return;
        }

        if (mode.equals("PLAYLIST") || mode.equals("CLIPREEL")) {
            this.baseTime = baseTime;
            this.clipOffset = clipOffset;
            this.endTime = endTime;
            this.duration = duration;
            // currentTime is recomputed only under the screener flag; otherwise it keeps its
            // previous value. Example: clipOffset 5000, position 12000, baseTime 2000 and
            // seekedTime 0 give 17000 - 2000 = 15000.
            if (ClearPlayerController.screenerFlag) {
                currentTime = (clipOffset + playback.getCurrentPosition())
                        - (baseTime + seekedTime);
            }

        } else if (mode.equals("REEL")) {
            this.baseTime = this.playback.getCurrentPosition();
            this.endTime = endTime;
            this.duration = endTime;
        } else {
            this.baseTime = this.playback.getCurrentPosition();
            // A nonzero asset start offset shifts only the displayed end time. duration stays raw,
            // so progress scaling is unaffected. Example: duration 60000 and offset 3600000 give
            // endTime 3660000.
            if (asset != null && 0 != asset.getSom()) {
                this.endTime = this.playback.getDuration() + asset.getSom();
            } else {
                this.endTime = this.playback.getDuration();
            }
            this.duration = this.playback.getDuration();
        }

        if (!mode.equals("PLAYLIST") && !mode.equals("CLIPREEL")) {
            currentTime = this.playback.getCurrentPosition();
        }

        // The callback is notified on every update while dragging, and the bar and labels are left
        // as the drag set them.
        if (seeking) {
            playback.onSeekStart();
            return;
        }

        // A position or duration under 1 ms shows the default time text on both labels and zeroes
        // both bars.
        if (currentTime < 1 || this.duration < 1) {
            playback.getEndTimeView().setText(StringRes.default_time_display);
            playback.getCurrentTimeView().setText(StringRes.default_time_display);
            progressBar.setProgress(0);
            secondaryProgressBar.setProgress(0);
            return;
        }

        if (progressBar != null && this.duration > 0) {
            // Progress is scaled to 1000 units, matching the 1000-unit scale in
            // seekBarListener. The multiply comes before the divide, so the long result is not cut
            // to 0. For example, currentTime 30000 and duration 120000 give 250.
            int pos = (int) (1000 * (currentTime) / this.duration);
            progressBar.setProgress(pos);
            secondaryProgressBar.setProgress(pos);

            // While a mark-in is pending, the end marker follows the playhead. Example: progress
            // 250, width 1040, paddings 20 and 20, and max 1000 give x = 250 * 1000 / 1000 = 250.
            if (playback.isMarkInSet()) {
                //To match marker view position based on progress bar
                float x = (float) progressBar.getProgress() * (progressBar.getWidth() - (progressBar.getPaddingRight() + progressBar.getPaddingLeft())) / (float) progressBar.getMax();
                markInEndView.setX(x);
            }
        }

        if (playback.getEndTimeView() != null) {
            // The time code is formatted with the frame rate passed to setPlayback.
            playback.getEndTimeView().setText(ChatUtilsKt.formatTimecode(this.endTime, frameRate));
        }

        if (playback.getCurrentTimeView() != null) {
            // The label time is clipOffset plus position minus seekedTime, plus any asset start
            // offset. Example: 0 + 10000 - 0 + 3600000 = 3610000. Outside playlist modes,
            // clipOffset keeps the last stored value, which starts at 0.
            if (asset != null && 0 != asset.getSom()) {
                long progressTime = (this.clipOffset + playback.getCurrentPosition()) - seekedTime;
                long time = progressTime + asset.getSom();
                playback.getCurrentTimeView().setText(ChatUtilsKt.formatTimecode(time, frameRate));
            } else {
                playback.getCurrentTimeView().setText(ChatUtilsKt.formatTimecode((this.clipOffset + playback.getCurrentPosition()) - seekedTime, frameRate));
            }
        }

    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, and inflate
     * then returns this view. Each control is then looked up by id.
     */
    public void initViews(Context inflaterContext) {
        LayoutInflater inflater = (LayoutInflater)inflaterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(LayoutRes.fragment_playercontrols, this, true);
        progressBar = (SeekBar) findViewById(ResourceIds.player_progress);
        secondaryProgressBar = (SeekBar) findViewById(ResourceIds.player_progress_secondery);

        markInStartView = (CustomTextView) findViewById(ResourceIds.markinstartview);
        markInEndView = (CustomTextView) findViewById(ResourceIds.markinendview);
        frameBackwardButton = (CustomTextView) findViewById(ResourceIds.frmBwdBtn);
        frameForwardButton = (CustomTextView) findViewById(ResourceIds.frmFwdBtn);

        markInButton = (CustomTextView) findViewById(ResourceIds.markinbtn);
        markOutButton = (CustomTextView) findViewById(ResourceIds.markoutbtn);

        pointAnnotButton = (CustomTextView) findViewById(ResourceIds.pointAnnotbtn);
        chatButton = (CustomTextView) findViewById(ResourceIds.chat);
        frameControlsLayout = (LinearLayout) findViewById(ResourceIds.frmControlsLayout);

        trickPlayBackwardButton = (CustomTextView) findViewById(ResourceIds.trickPlayBwBtn);
        trickPlayForwardButton = (CustomTextView) findViewById(ResourceIds.trickPlayFwBtn);
        playerBackground = (RelativeLayout) findViewById(ResourceIds.playerBckground);

        pauseButton = (CustomTextView) findViewById(ResourceIds.pausebtn);

        nextButton = (CustomTextView) findViewById(ResourceIds.playNext);
        prevButton = (CustomTextView) findViewById(ResourceIds.playPrev);

        settingButton = (CustomTextView) findViewById(ResourceIds.tvsetting);

        // Markers start hidden until a mark-in is placed.
        setMarkPointsVisible(false);
        if (progressBar != null)
            progressBar.setOnSeekBarChangeListener(seekBarListener);
        // Returning false lets the SeekBar still handle the touch and drag. The callback is told
        // only when an end time view exists.
        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (playback.getEndTimeView() != null)
                    playback.onProgressTouched();
                return false;
            }
        });

        trickPlayBackwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playback.trickPlayBackward();
            }
        });

        trickPlayForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.trickPlayForward();
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.playPrevious();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.playNext();
            }
        });

        // Records readiness after the toggle. onStopTrackingTouch reads it to choose between
        // onSeekEnd and onSeekStart.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playback.togglePause();
                wasPlaying = playback.isReady();
            }
        });

        // Ignored in mode 1. Places both markers at the playhead using the same x formula as
        // updateProgress, switches the colours to the mark-out state, and disables point
        // annotation until mark-out.
        markInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (playback.getMode() == 1) {
                    return;
                }
                float pos = progressBar.getProgress();
                float max = progressBar.getMax();
                int width = progressBar.getWidth();
                int startPoint = progressBar.getPaddingLeft();
                int endPoint = progressBar.getPaddingRight();
                float x = pos * (width - (startPoint+endPoint)) / (max);
                markInStartView.setX(x);
                markInEndView.setX(x);
                markOutButton.setEnabled(true);

                markInButton.setTextColor(Color.RED);
                markOutButton.setTextColor(Color.GREEN);

                pointAnnotButton.setEnabled(false);
                setMarkPointsVisible(true);
                playback.setMarkIn();
            }
        });

        // Needs a pending mark-in. After confirming, it returns every mark control to the mark-in
        // state.
        markOutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (playback.getMode() == 1) {
                    return;
                }
                if (!playback.isMarkInSet()) {
                    return;
                }
                playback.confirmMark();
                pointAnnotButton.setEnabled(true);
                pauseButton.setText(StringRes.clear_media_play);
                setMarkPointsVisible(false);
                setMarkInState();
            }
        });

        // Frame stepping, like marking, is ignored in mode 1.
        frameForwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (playback.getMode() == 1) {
                    return;
                }
                playback.stepForward();
            }
        });

        frameBackwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (playback.getMode() == 1) {
                    return;
                }
                playback.stepBackward();
            }
        });

        // Allowed only when no mark-in is pending. A point annotation is added and confirmed at
        // once, so no marker range is shown.
        pointAnnotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (playback.getMode() == 1) {
                    return;
                }
                if (playback.isMarkInSet()) {
                    return;
                }
                playback.addPointAnnotation();
                playback.confirmMark();
                pauseButton.setText(StringRes.clear_media_play);
                setMarkPointsVisible(false);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.openSettings();
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playback.openChat();
            }
        });

    }

    public AssetObject asset = null;
    /**
     * Only stores the values; no refresh is triggered, so they take effect at the next
     * updateProgress or seek.
     */
    public void setPlayback(PlaybackCallback playback, double fr, String mode, AssetObject asset) {
        this.playback = playback;
        frameRate = fr;
        this.mode = mode;
        this.asset = asset;
    }

    public void setChatVisible(boolean visible) {
        chatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public RelativeLayout playerBackground;

    /**
     * Landscape uses one colour resource and every other orientation uses the second.
     */
    public void updateBackground() {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerBackground.setBackgroundColor(getResources().getColor(ColorRes.oppacity));
        } else {
            playerBackground.setBackgroundColor(getResources().getColor(ColorRes.playerControlBackground));
        }
    }

    /**
     * Frame buttons appear only if they are requested and enableFrameControls ran earlier.
     */
    public void setFrameControlsVisible(boolean frameVisible) {
        int frameVis = (frameVisible && frameControlsEnabled) ? View.VISIBLE : View.GONE;
        frameBackwardButton.setVisibility(frameVis);
        frameForwardButton.setVisibility(frameVis);
    }

    public void hideControls() {
        playback.onHideControls();
    }

    /**
     * Sets the flag whatever show is, and no method here clears it again.
     */
    public void enableFrameControls(boolean show) {
        frameControlsEnabled = true;
        int frameVis = show ? View.VISIBLE : View.GONE;
        frameBackwardButton.setVisibility(frameVis);
        frameForwardButton.setVisibility(frameVis);
    }

    /**
     * Removes both message kinds, which ends the refresh loop and cancels any pending hide.
     */
    public void stopUpdates() {
        if (handler == null)
            return;
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    public void setMarkButtonsVisible(boolean visible) {
        int visible_value = visible ? View.VISIBLE : View.GONE;
        markInButton.setVisibility(visible_value);
        markOutButton.setVisibility(visible_value);
    }

    /**
     * Every button is disabled, but both progress bars stay as they are. The mark buttons are also
     * greyed.
     */
    public void disableControls() {
        frameBackwardButton.setEnabled(false);
        frameForwardButton.setEnabled(false);

        pauseButton.setEnabled(false);

        trickPlayForwardButton.setEnabled(false);
        trickPlayBackwardButton.setEnabled(false);

        pointAnnotButton.setEnabled(false);

        markInButton.setEnabled(false);
        markOutButton.setEnabled(false);
        markInButton.setTextColor(ContextCompat.getColor(getContext(),ColorRes.darkgray));
        markOutButton.setTextColor(ContextCompat.getColor(getContext(),ColorRes.darkgray));

        chatButton.setEnabled(false);
        settingButton.setEnabled(false);
        nextButton.setEnabled(false);
        prevButton.setEnabled(false);
    }

    /**
     * Markers are hidden with INVISIBLE rather than GONE, so they keep their layout space and the
     * x positions set by setX.
     */
    public void setMarkPointsVisible(boolean visible) {
        TextView cs;
        int visible_value;
        if (visible) {
            visible_value = View.VISIBLE;
            cs = markInStartView;
        } else {
            visible_value = View.INVISIBLE;
            cs = markInStartView;
        }

        cs.setVisibility(visible_value);
        markInEndView.setVisibility(visible_value);
    }

    /**
     * Needs a callback, since isMarkInSet is called without a null check. The mark buttons return
     * to whichever state matches a pending mark-in.
     */
    public void enableControls() {

        frameBackwardButton.setEnabled(true);
        frameForwardButton.setEnabled(true);

        pauseButton.setEnabled(true);

        trickPlayForwardButton.setEnabled(true);
        trickPlayBackwardButton.setEnabled(true);

        settingButton.setEnabled(true);
        pointAnnotButton.setEnabled(true);

        chatButton.setEnabled(true);
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
        progressBar.setVisibility(VISIBLE);
        secondaryProgressBar.setVisibility(VISIBLE);
        enableTrickPlayButtons();

        if (playback.isMarkInSet()) {
            setMarkOutState();
        } else {
            setMarkInState();
        }
    }

    public void setAnnotVisible(boolean visible) {
        pointAnnotButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showControls() {
        showControlsFor(4000);
    }

    public boolean nextPrevVisible = false;

    public void setNextPrevVisible(boolean visible) {
        nextPrevVisible = visible;
        if (nextPrevVisible) {
            prevButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
            prevButton.setVisibility(GONE);
        }
    }

    /**
     * Showing trick play hides the frame-step buttons, while keeping their container visible.
     */
    public void showTrickPlayControls() {
        trickPlayBackwardButton.setVisibility(VISIBLE);
        trickPlayForwardButton.setVisibility(VISIBLE);
        if (nextPrevVisible) {
            nextButton.setVisibility(VISIBLE);
            prevButton.setVisibility(VISIBLE);
        }
        frameForwardButton.setVisibility(GONE);
        frameBackwardButton.setVisibility(GONE);
        frameControlsLayout.setVisibility(VISIBLE);
    }

    public void setSettingVisible(boolean visible) {
        settingButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMarkInState() {
        markInButton.setEnabled(true);
        markOutButton.setEnabled(false);

        markInButton.setTextColor(ContextCompat.getColor(getContext(),ColorRes.lightgray));
        markOutButton.setTextColor(ContextCompat.getColor(getContext(),ColorRes.darkgray));
    }

    /**
     * showTrickPlayControls first makes the trick buttons visible. If frame controls are enabled,
     * the else branch then hides them again, so both button pairs end up gone.
     */
    public void setTrickPlayVisible(boolean visibility) {
        if (visibility) {
            showTrickPlayControls();
        }
        if (visibility && !frameControlsEnabled) {
            trickPlayBackwardButton.setVisibility(VISIBLE);
            trickPlayForwardButton.setVisibility(VISIBLE);
        } else {
            trickPlayForwardButton.setVisibility(GONE);
            trickPlayBackwardButton.setVisibility(GONE);
        }
    }

    public void setMarkOutState() {
        markInButton.setEnabled(true);
        markOutButton.setEnabled(true);

        markInButton.setTextColor(Color.RED);
        markOutButton.setTextColor(Color.GREEN);

        pointAnnotButton.setEnabled(false);
        setMarkPointsVisible(true);
    }

    /**
     * Shows or hides the trick buttons regardless of frameControlsEnabled, unlike
     * setTrickPlayVisible.
     */
    public void setTrickPlayEnabled(boolean visibility) {
        trickPlayEnabled = visibility;
        if (visibility) {
            trickPlayBackwardButton.setVisibility(VISIBLE);
            trickPlayForwardButton.setVisibility(VISIBLE);
        } else {
            trickPlayForwardButton.setVisibility(GONE);
            trickPlayBackwardButton.setVisibility(GONE);
        }
    }

    /**
     * Starts true, so before any pause toggle, releasing a drag takes the onSeekEnd path.
     */
    public boolean wasPlaying = true;

    /**
     * While playing, the pause label appears only at speed index 1, and any other speed shows
     * play. When not playing, the label follows isReady.
     */
    public void updatePlayButton() {
        if (rootView == null || playback == null)
            return;

        if (playback.isPlaying()) {

            if (ClearPlayerController.playbackSpeedIndex == 1)
                pauseButton.setText(StringRes.clear_media_pause);
            else
                pauseButton.setText(StringRes.clear_media_play);
        } else {
            if (playback.isReady()) {
                pauseButton.setText(StringRes.clear_media_pause);
            } else {
                pauseButton.setText(StringRes.clear_media_play);
            }
        }
    }

    public void enableTrickPlayButtons() {
        trickPlayForwardButton.setEnabled(true);
        trickPlayBackwardButton.setEnabled(true);
    }

    /**
     * Refreshes the progress display when the layout changes.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Redraws with the stored values, so the end marker's x is recomputed against the new bar
        // width.
        if (changed) {
            updateProgress(baseTime, clipOffset, endTime, duration);
        }

    }

    /**
     * Frame rate passed to every formatTimecode call; it is set by setPlayback.
     */
    public double frameRate;

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar view, int percent, boolean fromuser) {
            // The secondary bar mirrors every change, including ones set in code.
            secondaryProgressBar.setProgress(percent);
            // Changes set in code, such as those from updateProgress, stop here, so they never
            // trigger a seek.
            if (playback == null || !fromuser) {
                return;
            }
            // The multiply comes before the divide, so sub-second precision is kept.
            // For example, duration 120000 and progress 250 give 120000 * 250 / 1000 = 30000 ms.
            long newposition = duration * percent / 1000;

            if (mode.equals("PLAYLIST") || mode.equals("CLIPREEL")) {
                // Example: baseTime 2000, clipOffset 5000, newposition 30000 and seekedTime 0 seek
                // to 27000, while the label shows 30000 + 2000 = 32000.
                playback.seekTo((baseTime - clipOffset) + newposition + seekedTime);
                seekPosition = (baseTime - clipOffset) + newposition + seekedTime;
                if (playback.getCurrentTimeView() != null) {
                    playback.getCurrentTimeView().setText(ChatUtilsKt.formatTimecode((newposition) + baseTime, frameRate));
                }
            } else {
                playback.seekTo(newposition);
                if (playback.getCurrentTimeView() != null) {
                    // The label adds the asset start offset, but the seek target stays raw.
                    if (asset != null && 0 != asset.getSom()) {
                        long nTime = newposition + asset.getSom();
                        playback.getCurrentTimeView().setText(ChatUtilsKt.formatTimecode(nTime, frameRate));
                    } else {
                        playback.getCurrentTimeView().setText(ChatUtilsKt.formatTimecode(newposition, frameRate));
                    }
                }
            }
            // Every user change marks a seek in progress, in case the drag start callback was not
            // received first.
            seeking = true;
            playback.onSeekStart();
        }

        @Override
        public void onStartTrackingTouch(SeekBar view) {
            seeking = true;
            playback.onSeekStart();
        }

        @Override
        public void onStopTrackingTouch(SeekBar view) {

            // Clearing the flag lets the next tick redraw progress. If playback was paused,
            // onSeekStart is called instead of onSeekEnd.
            seeking = false;
            if (!wasPlaying) {
                playback.onSeekStart();
            } else {
                updatePlayButton();
                playback.onSeekEnd();
            }
        }
    };

    /**
     * Read by updateProgress and the seek listener on their next call; no refresh is triggered
     * here.
     */
    public void setSeekedTime(long seekedTime) {
        this.seekedTime = seekedTime;
    }
}
