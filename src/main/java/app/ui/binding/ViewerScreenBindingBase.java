package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ViewerScreenHandler;

/**
 * Holds the viewer screen's views, the included menu binding and the handler variable. The handler
 * is passed on to the menu.
 */
public abstract class ViewerScreenBindingBase extends ViewDataBinding {
    // views
    @Nullable
    public final com.google.android.material.floatingactionbutton.FloatingActionButton chatButton;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @Nullable
    public final app.ui.binding.ViewerMenuBindingBase viewerButtons;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout reviewStatusLayout;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView programList;
    @NonNull
    public final android.widget.Spinner statusSpinner;
    @NonNull
    public final android.widget.ToggleButton playlistToggle;
    // variables
    @Bindable
    public ViewerScreenHandler mHandler;

    /**
     * Subclasses must pass arguments in exactly this order. Several have the same type, so a swap
     * would bind the wrong view without any error.
     */
    public ViewerScreenBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton chatButton
        , androidx.core.widget.NestedScrollView fragmentMetaDataContainerViewer
        , android.widget.FrameLayout fragmentContainer
        , app.ui.binding.ViewerMenuBindingBase viewerButtons
        , android.widget.RelativeLayout rootLayout
        , android.widget.RelativeLayout reviewStatusLayout
        , android.widget.RelativeLayout programDetailsLayout
        , androidx.recyclerview.widget.RecyclerView programList
        , android.widget.Spinner statusSpinner
        , android.widget.ToggleButton playlistToggle
        , android.widget.TextView programName
        ) {
        // ViewerScreenBinding passes 1 here, for its one observed field: the included
        // viewerButtons binding.
        super(bindingComponent, root, localFieldCount);
        this.chatButton = chatButton;
        this.fragmentContainer = fragmentContainer;
        this.viewerButtons = viewerButtons;
        // Registers the menu binding as contained in this one, so rebind requests from the menu
        // are routed through this binding.
        setContainedBinding(this.viewerButtons);
        this.rootLayout = rootLayout;
        this.reviewStatusLayout = reviewStatusLayout;
        this.programList = programList;
        this.statusSpinner = statusSpinner;
        this.playlistToggle = playlistToggle;
    }
    //setters
    public abstract void setHandler(@Nullable ViewerScreenHandler Handler);
}
