/*
 * Shows the filter dashboard screen and reacts to its option buttons. onCreateView gets a
 * FilterDashboardViewModel scoped to this fragment, inflates the data-bound layout, gives the
 * binding the view model and hides the loading indicator through the fragment-changes listener;
 * onDestroy shows it again. onViewCreated then observes the view model's option clicks, so
 * onCreateView must have set viewModel first. cachedViews2 is emptied when the view is destroyed.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DashboardFilterBinding;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.FilterOptions;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FilterDashboardFragment extends ContentFragment {
       /**
        * Null until something assigns it; clearCachedViews empties it only when it is set.
        */
       public HashMap cachedViews2;

    public DashboardFilterBinding binding;
    public FilterDashboardViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        // ViewModelProviders.of(this) keys the view model to this fragment's store, so recreating
        // the view after a configuration change reuses the same instance, filters and adapter
        // included.
        ViewModel model = ViewModelProviders.of(this).get(FilterDashboardViewModel.class);

        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026ardViewModel::class.java)");
        viewModel = (FilterDashboardViewModel) model;

        // attachToParent is false because the fragment returns the root and the framework attaches
        // it to the container.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_dashboard, container, false);
        this.binding = (DashboardFilterBinding) inflated;
        DashboardFilterBinding binding = this.binding;

        FilterDashboardViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterDashboardViewModel");
            throw null;
        }

        // Gives the layout's binding variables access to the view model's members.
        binding.setViewModel(viewModel);

        // Passes false here, and onDestroy passes true to the same listener call.
        getFragmentChangesListener().setLoadingVisible(false);


        // Reads the field again so the returned root comes from the binding just stored.
        binding = this.binding;
        if ( binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterDashboardBinding");
            throw null;
        }
        return (View)binding.getRoot();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // This runs on onDestroy rather than onDestroyView, so the indicator stays hidden while
        // only the view is torn down and reappears when the fragment itself goes.
        getFragmentChangesListener().setLoadingVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        // viewModel is set in onCreateView; if this ran first, the field would be null and this
        // branch would throw.
        FilterDashboardViewModel viewModal = this.viewModel;
        if (viewModal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterDashboardViewModel");
            throw null;
        }

        // Observes with the view's lifecycle as owner. A null option is ignored. CLOSE presses back on
        // the host activity only when there is one, and CLEAR and APPLY only show a short toast.
        viewModal.getOptionClicks().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object o) {
                // The LiveData carries FilterOptions values set by onOptionClicked, so the cast
                // holds.
                FilterOptions filterOptions = (FilterOptions)o;

                if ( filterOptions != null) {
                    switch (filterOptions) {
                        case CLOSE: {
                            ComponentActivity cu = getActivity();
                            if (cu != null)
                                cu.onBackPressed();
                            return;
                        }
                        case CLEAR:
                            Toast.makeText(getActivity(), "Clear Pressed", 0).show();
                            break;
                        case APPLY:
                            Toast.makeText(getActivity(), "ApplyPressed", 0).show();
                            break;
                        default:
                    }
                } else
                    return;
            }
        });
    }

    @Override
    public void clearCachedViews() {

        // Empties the cache without dropping it, so the same map can be refilled after the view is
        // recreated.
        HashMap cache = this.cachedViews2;
        HashMap hashMap = cache;
        if (cache != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after the framework's own teardown so cached views do not outlive the destroyed
        // view.
        this.clearCachedViews();
    }

}
