/*
 * Abstract binding base for the dashboard filter layout. It hands the component, root and field
 * count to ViewDataBinding and keeps the apply text, clear text and close image as public fields.
 * It holds the current FilterDashboardViewModel in viewModel, which subclasses set through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.filter.FilterDashboardViewModel;

public abstract class DashboardFilterBinding extends ViewDataBinding {
    public final TextView applyText;
    public final TextView clearText;
    public final ImageView closeImage;
    public FilterDashboardViewModel viewModel;

    public DashboardFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView filterText, TextView applyText, TextView clearText
            , ImageView closeImage, AppBarLayout lyt_fragment_lounge_app_bar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyText = applyText;
        this.clearText = clearText;
        this.closeImage = closeImage;
    }

    public abstract void setViewModel(FilterDashboardViewModel viewModel);
}
