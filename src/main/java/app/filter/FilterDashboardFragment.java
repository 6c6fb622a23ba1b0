package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DashboardFilterBinding;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.FilterOptions;

import e.p.u;
import e.p.z;

import i.i.b.e_2;

import java.util.HashMap;

/**
 * Hosts the filter dashboard, and the closing, clearing and applying of filters arrive through the
 * view model's option clicks.
 */
public final class FilterDashboardFragment extends ContentFragment {
       public HashMap cachedViews2;

    public DashboardFilterBinding binding;
    public FilterDashboardViewModel viewModel;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if (inflater == null) {
            e_2.a("inflater");
            throw null;
        }

        // The view model is fetched before the layout is inflated so that it can be set on the
        // binding at once.
        z model = d.a.a.a.a.a(this).a(FilterDashboardViewModel.class);

        e_2.a(model, "ViewModelProviders.of(th\u2026ardViewModel::class.java)");
        viewModel = (FilterDashboardViewModel) model;

        ViewDataBinding inflated = e.l.f_2.a(inflater, R.layout.fragment_filter_dashboard, container, false);
        this.binding = (DashboardFilterBinding) inflated;
        DashboardFilterBinding binding = this.binding;

        FilterDashboardViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            e_2.b("filterDashboardViewModel");
            throw null;
        }

        binding.setViewModel(viewModel);

        // Passes false here, and u() passes true to the same listener call.
        getFragmentChangesListener().a(false);


        binding = this.binding;
        if ( binding == null) {
            e_2.b("filterDashboardBinding");
            throw null;
        }
        return (View)binding.f;
    }

    @Override
    public void u(){
        E = true;
        getFragmentChangesListener().a(true);
    }

    @Override
    public void a(View view, Bundle bundle) {
        if (view == null) {
            e_2.a("view");
            throw null;
        }

        FilterDashboardViewModel viewModal = this.viewModel;
        if (viewModal == null) {
            e_2.b("filterDashboardViewModel");
            throw null;
        }

        // Observes with this fragment as owner. A null option is ignored. CLOSE presses back on
        // the host activity only when there is one, and CLEAR and APPLY only show a short toast.
        viewModal.getOptionClicks().a(this, new u() {

            @Override
            public void onChanged(Object o) {
                FilterOptions filterOptions = (FilterOptions)o;

                if ( filterOptions != null) {
                    switch (filterOptions) {
                        case CLOSE: {
                            ComponentActivity cu = d();
                            if (cu != null)
                                cu.onBackPressed();
                            return;
                        }
                        case CLEAR:
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(d(), "Clear Pressed", 0).show();
                            break;
                        case APPLY:
                            Toast.makeText(d(), "ApplyPressed", 0).show();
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

        HashMap cache = this.cachedViews2;
        HashMap hashMap = cache;
        if (cache != null) {
            hashMap.clear();
        }
    }

    @Override
    public void w() {
        super.w();
        // The cache is emptied after the superclass call, and its absence is allowed.
        this.clearCachedViews();
    }

}
