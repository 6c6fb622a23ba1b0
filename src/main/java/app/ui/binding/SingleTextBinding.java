/*
 * Abstract binding base for a layout with a single title text. It hands the component, root and
 * field count to ViewDataBinding, keeps the TextView in titleText, and holds the current
 * ContentHeaderViewModel in viewModel, which subclasses set through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ContentHeaderViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final TextView titleText;
    public ContentHeaderViewModel viewModel;

    public SingleTextBinding(Object dataBindingComponent,
                             View root,
                             int localFieldCount,
                             TextView titleText) {
        super(dataBindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setViewModel(ContentHeaderViewModel viewModel);

}
