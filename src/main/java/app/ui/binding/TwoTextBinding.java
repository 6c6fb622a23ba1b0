/*
 * Abstract binding base for a layout with a title and a subtitle text. It hands the component,
 * root and field count to ViewDataBinding, keeps both TextViews as public fields, and holds the
 * current ContentHeaderViewModel for subclasses to set through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ContentHeaderViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public ContentHeaderViewModel viewModel;
    /**
     * The title is passed before the subtitle. Both are TextViews, so a swap would compile but
     * exchange the texts.
     */
    public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(ContentHeaderViewModel viewmodel);
}
