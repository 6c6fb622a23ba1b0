/*
 * Declares the player screen's four views and the bindable PlayerViewModel field that
 * VideoPlayerBinding's click callbacks read. The constructor passes the binding basics to
 * ViewDataBinding, then stores each view. setHandler is left to the subclass, while getHandler
 * returns whatever it last stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.PlayerViewModel;

/**
 * Abstract, so the subclass provides setHandler, which also flags and schedules a rebind.
 */
public abstract class VideoPlayerBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.ImageView fullscreenButton;
    /**
     * Found by id at slot 3; no listener or tag is set on it by the binding.
     */
    @NonNull
    public final com.lorvolia.player.ClearPlayerView playerView;
    /**
     * Root container from slot 0; its tag is cleared by the subclass.
     */
    @NonNull
    public final android.widget.RelativeLayout container;
    // variables
    @Bindable
    public PlayerViewModel mHandler;

    public VideoPlayerBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView backButton
        , android.widget.ImageView fullscreenButton
        , com.lorvolia.player.ClearPlayerView playerView
        , android.widget.RelativeLayout container
        ) {
        // Must run before the final view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.fullscreenButton = fullscreenButton;
        this.playerView = playerView;
        this.container = container;
    }
    //setters
    public abstract void setHandler(@Nullable PlayerViewModel Handler);

    /**
     * Returns null until setHandler has been called with a handler.
     */
    @Nullable
    public PlayerViewModel getHandler() {
        return mHandler;
    }
}
