/*
 * Base for data bindings whose layout has one title TextView driven by a FilterItemViewModel;
 * subclasses keep the model in the public field and decide in setViewModel how a new model
 * triggers a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filter.FilterItemViewModel;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public FilterItemViewModel viewModel;

    public final TextView titleView;

    public AbstractTextBinding(Object bindingComponent, View root, int localFieldId, TextView title) {
        super(bindingComponent, root, localFieldId);
        this.titleView = title;
    }

    public abstract void setViewModel(FilterItemViewModel handler);
}
