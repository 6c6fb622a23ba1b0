/*
 * Declares the viewer screen's kept views and the bindable ViewerScreenHandler field, which
 * ViewerScreenBinding reads while binding and on fab clicks. The views include includeLayout, the
 * binding of the included menu. The constructor calls ViewDataBinding's constructor, stores the
 * views, and registers includeLayout as a contained binding. setHandler is left to the subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ViewerScreenHandler;

/**
 * Abstract; ViewerScreenBinding supplies the slot mapping, the dirty-flag cycle and setHandler.
 */
public abstract class ViewerScreenBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    @NonNull
    public final android.widget.FrameLayout flFragmentViewerWrapper;
    /**
     * Typed as the menu's base class, so the subclass reaches setHandler, invalidateAll and
     * hasPendingBindings through it.
     */
    @NonNull
    public final app.ui.binding.ViewerMenuBindingBase includeLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlReviewStatus;
    /**
     * Its adapter comes from the handler's getPlaylistAdapter during executeBindings, and is set
     * to null when there is no handler.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvViewerPlaylist;
    @NonNull
    public final android.widget.Spinner spProgramStatus;
    @NonNull
    public final android.widget.ToggleButton tbProgramPlaylistshow;
    // variables
    @Bindable
    public ViewerScreenHandler mHandler;

    public ViewerScreenBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
        , androidx.core.widget.NestedScrollView fragmentMetaDataContainerViewer
        , android.widget.FrameLayout flFragmentViewerWrapper
        , app.ui.binding.ViewerMenuBindingBase includeLayout
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout rlReviewStatus
        , android.widget.RelativeLayout programDetailsLayout
        , androidx.recyclerview.widget.RecyclerView rvViewerPlaylist
        , android.widget.Spinner spProgramStatus
        , android.widget.ToggleButton tbProgramPlaylistshow
        , android.widget.TextView programName
        ) {
        // ViewerScreenBinding passes 1 here, for its one observed field: the included
        // includeLayout binding.
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.flFragmentViewerWrapper = flFragmentViewerWrapper;
        this.includeLayout = includeLayout;
        // Registers the menu binding as contained in this one, so a rebind it requests is
        // scheduled through this binding, whose executeBindings then runs it with
        // executeBindingsOn.
        setContainedBinding(this.includeLayout);
        this.rootLayout = rootLayout;
        this.rlReviewStatus = rlReviewStatus;
        this.rvViewerPlaylist = rvViewerPlaylist;
        this.spProgramStatus = spProgramStatus;
        // The other constructor arguments are accepted, but only the views assigned above are kept
        // as fields.
        this.tbProgramPlaylistshow = tbProgramPlaylistshow;
    }
    //setters
    public abstract void setHandler(@Nullable ViewerScreenHandler Handler);
}
