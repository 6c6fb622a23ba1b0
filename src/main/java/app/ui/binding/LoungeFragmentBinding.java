/*
 * Abstract binding base for the lounge fragment layout. After passing the component, root and
 * field count to ViewDataBinding, it keeps the button, the constraint layout, the two recycler
 * views and the empty text as public fields. It holds the current DashboardViewModel in viewModel,
 * which subclasses set through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.dashboard.DashboardViewModel;

public abstract class LoungeFragmentBinding extends ViewDataBinding {
    public final Button button;
    public final ConstraintLayout layoutRoot;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final TextView emptyText;
    public DashboardViewModel viewModel;

    /**
     * recyclerViewUpcoming becomes firstList and recyclerView becomes secondList. Both are
     * RecyclerViews, so swapping the arguments would compile but route the adapter to the wrong
     * list.
     */
    public LoungeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , ConstraintLayout layoutRoot
            , ImageView imageView
            , ImageView img_dashboard_calendar_icon
            , ImageView img_dashboard_filter_icon
            , AppBarLayout lyt_fragment_lounge_app_bar
            , RecyclerView recyclerViewUpcoming
            , RecyclerView recyclerView
            , TextView textView2
            , TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.layoutRoot = layoutRoot;
        this.firstList = recyclerViewUpcoming;
        this.secondList = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(DashboardViewModel viewmodel);
}
