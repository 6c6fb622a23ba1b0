/*
 * Declares the views of a list row together with a bindable ChannelDetailViewModel handler field.
 * The constructor receives eleven views, passes the binding basics to ViewDataBinding and keeps
 * the checkbox and three text views. Subclasses must supply setHandler to store the handler and
 * trigger a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ChannelDetailViewModel;

/**
 * Abstract, so a concrete binding supplies the slot mapping and setHandler.
 */
public abstract class ListItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.CheckBox checkBox;
    /**
     * Marked nullable, like dateText, unlike checkBox and subtitleText.
     */
    @Nullable
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @Nullable
    public final android.widget.TextView dateText;
    // variables
    @Bindable
    public ChannelDetailViewModel mHandler;

    public ListItemBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.CheckBox checkBox
        , android.view.View layoutChannel
        , android.view.View layoutMargin
        , android.view.View layoutPlaylist
        , android.widget.ImageView logoChannel
        , android.widget.ImageView logoPlaylist
        , android.widget.TextView titleText
        , android.widget.TextView tvPlaylistDate
        , android.widget.TextView subtitleText
        , android.widget.TextView tvPlaylistTitle
        , android.widget.TextView dateText
        ) {
        // Runs first, before the kept view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }
    //setters
    public abstract void setHandler(@Nullable ChannelDetailViewModel Handler);
}
