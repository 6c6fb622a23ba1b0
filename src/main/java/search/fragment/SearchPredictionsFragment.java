/*
 * Shows search predictions in a vertical list and categories in a horizontal one, both backed by
 * the activity-scoped SearchViewModel. When the host is a SearchActivity, onAttach registers the
 * fragment through setFilterState and keeps the activity as the suggestion listener that the
 * prediction adapter receives, so it must run before onCreateView. onCreateView builds both
 * adapters, refreshes them once and watches the category adapter's selectionState. Each change
 * there calls observePredictions through SearchPredictionsObserver, which fetches predictions and
 * refreshes both adapters whenever the result emits.
 */
package search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchFragmentHost;
import app.search.SearchSuggestionListener;
import app.search.SearchViewModel;
import app.search.filter.CategoryAdapter;
import app.search.filter.PredictionAdapter;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.search.SearchActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SearchPredictionsFragment extends ContentFragment implements SearchFragmentHost {
    public HashMap cache;
    public RecyclerView categoriesList;
    public CategoryAdapter categoriesAdapter;
    public SearchSuggestionListener host;
    public RecyclerView predictionsList;
    public PredictionAdapter predictionsAdapter;
    public SearchViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        // A null context makes checkNotNullParameter throw NullPointerException. Under a host that
        // is not a SearchActivity, host stays null and is passed to PredictionAdapter as it is.
        if (context != null) {
            super.onAttach(context);
            if (context instanceof SearchActivity) {
                ((SearchActivity) context).setFilterState(this);
                this.host = (SearchSuggestionListener) context;
            }
        } else {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView;
        if (inflater != null) {
            View view = inflater.inflate(R.layout.fragment_search_predictions, container, false);
            Intrinsics.checkNotNullExpressionValue((Object) view, "view");
            this.categoriesList = (RecyclerView) view.findViewById(R.id.rv_search_predictions_categories);
            this.predictionsList = (RecyclerView) view.findViewById(R.id.rv_search_predictions);
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity != null) {
                // This is the same activity-scoped instance that other fragments of this activity
                // use. With no activity the field stays null and creation later fails at throwNpe.
                this.viewModel = (SearchViewModel) androidx.lifecycle.ViewModelProviders.of(activity).get(SearchViewModel.class);
            }
            recyclerView = this.predictionsList;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            Context context = getActivityContext();
            SearchSuggestionListener searchSuggestionListener = this.host;
            SearchViewModel searchViewModel = this.viewModel;
            if (searchViewModel != null) {
                this.predictionsAdapter = new PredictionAdapter(context, searchSuggestionListener, searchViewModel);
                recyclerView = this.predictionsList;
                if (recyclerView != null) {
                    recyclerView.setAdapter(this.predictionsAdapter);
                }
                recyclerView = this.categoriesList;
                if (recyclerView != null) {
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not
                    // reversed, so categories scroll sideways from the start edge.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                }
                Context context1 = getActivityContext();
                searchViewModel = this.viewModel;
                if (searchViewModel != null) {
                    this.categoriesAdapter = new CategoryAdapter(context1, searchViewModel);
                    recyclerView = this.categoriesList;
                    if (recyclerView != null) {
                        recyclerView.setAdapter(this.categoriesAdapter);
                    }
                    CategoryAdapter categoryRecyclerAdapter = this.categoriesAdapter;
                    if (categoryRecyclerAdapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Observed with this fragment as lifecycle owner, so updates stop once the
                    // fragment is destroyed. If selectionState already holds a value when the
                    // fragment starts, that value is delivered, which calls observePredictions.
                    categoryRecyclerAdapter.selectionState.observe(this, new SearchPredictionsObserver(this));
                    PredictionAdapter predictionAdapter = this.predictionsAdapter;
                    // Fills both lists from whatever the view model already holds, before any
                    // fetch result arrives.
                    if (predictionAdapter != null) {
                        predictionAdapter.refreshPredictions();
                    }
                    categoryRecyclerAdapter = this.categoriesAdapter;
                    if (categoryRecyclerAdapter != null) {
                        categoryRecyclerAdapter.refreshCategories();
                    }
                    return view;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        throw null;
    }

    @Override
    public void clearCachedViews() {
        // Empties the cache map in place; when the field is null nothing happens. Runs from
        // onDestroyView.
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Called on every selectionState change, and each call adds one more observer to the LiveData
     * that fetchPredictions returns. The emitted value is ignored and only tells both adapters to
     * re-read their data. A null viewModel or a null LiveData skips the fetch entirely.
     */
    public void observePredictions() {
        SearchViewModel searchViewModel = this.viewModel;
        LiveData data = searchViewModel != null ? searchViewModel.fetchPredictions(getActivityContext()) : null;
        if (data != null) {
            data.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    PredictionAdapter predictionAdapter = SearchPredictionsFragment.this.predictionsAdapter;
                    if (predictionAdapter != null) {
                        predictionAdapter.refreshPredictions();
                    }
                    CategoryAdapter categoryAdapter = SearchPredictionsFragment.this.categoriesAdapter;
                    if (categoryAdapter != null) {
                        categoryAdapter.refreshCategories();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
