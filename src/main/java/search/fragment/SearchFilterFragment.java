/*
 * Runs a multi-level search filter screen: a level-0 list of filter groups, a level-1 list for the
 * chosen group, and a sliding level-3 panel with close, cancel and apply buttons. onAttach
 * registers the fragment with its SearchActivity as back handler and host. onCreateView binds the
 * views, wires the buttons and fills level 0 from the activity-scoped SearchViewModel, fetching
 * filters only when none are cached. showLevel1Filters reads the same cached model, so it relies
 * on onCreateView having set viewModel and filterLevel1List. isAvailable collapses the level-3
 * panel, and onDestroyView empties the selections map.
 */
package search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.callback.Checkable;
import app.search.SearchEventListener;
import app.search.SearchStateListener;
import app.search.SearchViewModel;
import app.search.filter.FilterExpandableAdapter;
import app.search.filter.FilterLevel0Adapter;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.customView.SlidingRelativeLayout;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;
import com.ralletec.mobile.contentlive.search.SearchActivity;
import unnamed.LevelClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SearchFilterFragment extends ContentFragment implements SearchEventListener, FilterExpandableAdapter.FilterCallback, Checkable {
    public TextView applyButton;
    public TextView cancelButton;
    public FilterLevel0Adapter level0Adapter;
    public FilterExpandableAdapter level1Adapter;
    public ImageView level3CloseButton;
    public RecyclerView level3List;
    public SlidingRelativeLayout level3Wrapper;
    public RecyclerView filterLevel0List;
    public RecyclerView filterLevel1List;
    /**
     * Set only when the fragment is attached to a SearchActivity; under any other host it stays
     * null.
     */
    public SearchStateListener host;
    public SearchViewModel viewModel;
    /**
     * Emptied in place by clearCachedViews, which skips it while the field is null.
     */
    public HashMap selections;

    @Override
    public void onAttach(Context context) {
        // A null context goes to checkNotNullParameter, which throws NullPointerException, so the
        // trailing throw is never reached. Any context that is not a SearchActivity is attached
        // without becoming back handler or host.
        if (context != null) {
            super.onAttach(context);
            if (context instanceof SearchActivity) {
                ((SearchActivity) context).setBackHandler(this);
                this.host = (SearchStateListener) context;
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (inflater != null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself. Attaching it here as well would give the view a parent twice, and
            // that throws IllegalStateException.
            view = inflater.inflate(R.layout.fragment_search_filter, container, false);
            Intrinsics.checkNotNullExpressionValue((Object) view, "view");
            androidx.fragment.app.FragmentActivity it = getActivity();
            if (it != null) {
                // Scoped to the activity, so every fragment of the same activity shares one
                // SearchViewModel, and its cached filters outlive this fragment's view. If
                // getActivity() returns null, viewModel stays unset and the check further down
                // throws UninitializedPropertyAccessException.
                SearchViewModel mSearchViewModel = (SearchViewModel) androidx.lifecycle.ViewModelProviders.of(it).get(SearchViewModel.class);
                Intrinsics.checkNotNullExpressionValue((Object) mSearchViewModel, "ViewModelProviders.of(it…rchViewModel::class.java)");
                this.viewModel = mSearchViewModel;
            }

            View findViewById = view.findViewById(R.id.rv_search_filter_level_0);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById, "view.findViewById(R.id.rv_search_filter_level_0)");
            this.filterLevel0List = (RecyclerView) findViewById;
            View findViewById2 = view.findViewById(R.id.rv_search_filter_level_1);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById2, "view.findViewById(R.id.rv_search_filter_level_1)");
            this.filterLevel1List = (RecyclerView) findViewById2;
            View findViewById3 = view.findViewById(R.id.rl_search_filter_level_3_wrapper);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById3, "view.findViewById(R.id.r…h_filter_level_3_wrapper)");
            this.level3Wrapper = (SlidingRelativeLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_search_filter_level_3_close_button);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById4, "view.findViewById(R.id.i…ter_level_3_close_button)");
            this.level3CloseButton = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.rv_search_filter_level_3);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById5, "view.findViewById(R.id.rv_search_filter_level_3)");
            this.level3List = (RecyclerView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_search_filter_cancel_button);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById6, "view.findViewById(R.id.t…rch_filter_cancel_button)");
            this.cancelButton = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.tv_search_filter_apply_button);
            Intrinsics.checkNotNullExpressionValue((Object) findViewById7, "view.findViewById(R.id.t…arch_filter_apply_button)");
            this.applyButton = (TextView) findViewById7;
            ImageView imageView = this.level3CloseButton;
            // Each of these fields was just checked non-null by checkNotNullExpressionValue, so on
            // this path the else branches at the end, which throw
            // UninitializedPropertyAccessException, are not taken.
            if (imageView != null) {
                // 0 = close level 3, 1 = cancel, 2 = apply
                imageView.setOnClickListener(new LevelClickListener(0, this));
                TextView textView = this.cancelButton;
                if (textView != null) {
                    textView.setOnClickListener(new LevelClickListener(1, this));
                    TextView textView2 = this.applyButton;
                    if (textView2 != null) {
                        textView2.setOnClickListener(new LevelClickListener(2, this));
                        // Created before the cache check so that both branches below have an
                        // adapter to fill.
                        this.level0Adapter = new FilterLevel0Adapter(getActivityContext(), this);
                        RecyclerView recyclerView = this.filterLevel0List;
                        if (recyclerView != null) {
                            recyclerView.setAdapter(this.level0Adapter);
                            SearchViewModel searchViewModel = this.viewModel;
                            if (searchViewModel != null) {
                                // A null LiveData value means no filters have been loaded into the
                                // shared view model yet. A progress dialog is shown, filters are
                                // fetched with argument 0, and SearchFilterObserver passes the
                                // result to level0Adapter. Because this fragment is the lifecycle
                                // owner, the observer is removed when the fragment is destroyed.
                                if (searchViewModel.getFilters().getValue() == null) {
                                    ChatUtilsKt.showProgressDialog(getActivityContext(), "", false);
                                    SearchViewModel searchViewModel2 = this.viewModel;
                                    if (searchViewModel2 != null) {
                                        searchViewModel2.fetchFilters(getActivityContext(), 0).observe(this, new SearchFilterObserver(this));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSearchViewModel");
                                        throw null;
                                    }
                                } else if (this.level0Adapter != null) {
                                    SearchViewModel searchViewModel3 = this.viewModel;
                                    if (searchViewModel3 != null) {
                                        Object value = searchViewModel3.getFilters().getValue();
                                        // The value is read a second time; it was non-null at the
                                        // check above, so throwNpe runs only if it becomes null
                                        // between the two reads.
                                        if (value != null) {
                                            Intrinsics.checkNotNullExpressionValue(value, "mSearchViewModel.mSearch…                 .value!!");
                                            this.level0Adapter.setFilterModel((SearchFilterModel) value);
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSearchViewModel");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mSearchViewModel");
                                throw null;
                            }
                            return view;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rcvFilterLevel0");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvApplyButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvCancelButton");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLevel3Cancel");
            throw null;
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        throw null;
    }

    /**
     * Builds the level-1 list for one level-0 group by walking from the model to the level-0 map,
     * then to the group by name, then to the level-1 map. Any null link leaves the list empty
     * instead of failing. Example: for a name that is not a key of the level-0 map, filters stays
     * empty, and filterLevel1List still gets a fresh adapter with no entries, replacing whatever
     * was shown. A null name makes checkNotNullParameter throw NullPointerException.
     */
    public void showLevel1Filters(String selectedLevel0Name) {
        if (selectedLevel0Name != null) {
            ArrayList filters = new ArrayList();
            SearchViewModel searchViewModel = this.viewModel;
            if (searchViewModel != null) {
                SearchFilterModel temp = (SearchFilterModel) searchViewModel.getFilters().getValue();
                if (temp != null) {
                    LinkedHashMap<String, SearchFilterLevel0Model> filterMap = temp.getSearchFilterLevel0ModelList();
                    if (filterMap != null) {
                        SearchFilterLevel0Model level0Model = filterMap.get(selectedLevel0Name);
                        if (level0Model != null) {
                            Map filterLevel1LinkedHashMap = level0Model.getSearchFilterLevel1ModelList();
                            if (filterLevel1LinkedHashMap != null) {
                                // Only the values are kept, in the order the level-1 map iterates
                                // them; keys are dropped.
                                for (Map.Entry entry : (Set<Map.Entry>) filterLevel1LinkedHashMap.entrySet()) {
                                    filters.add(entry.getValue());
                                }
                            }
                        }
                    }
                }
                Context context = getActivityContext();
                // Each call builds a new adapter, so state held only by the previous adapter is
                // not carried over.
                this.level1Adapter = new FilterExpandableAdapter(context, searchViewModel, filters, selectedLevel0Name, this);
                RecyclerView recyclerView = this.filterLevel1List;
                if (recyclerView != null) {
                    recyclerView.setAdapter(this.level1Adapter);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rcvFilterLevel1");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mSearchViewModel");
            throw null;
        }
        Intrinsics.checkNotNullParameter(selectedLevel0Name, "selectedLevel0Name");
        throw null;
    }

    /**
     * Runs from onDestroyView; when selections is null it does nothing.
     */
    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.selections;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Hides the level 3 panel if it is showing; returns whether it was showing.
    @Override
    public boolean isAvailable() {
        RelativeLayout wrapper = this.level3Wrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlLevel3View");
            throw null;
        }
        boolean flag;
        if (wrapper.getVisibility() == View.VISIBLE) {
            RelativeLayout wrapper2 = this.level3Wrapper;
            if (wrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rlLevel3View");
                throw null;
            }
            // GONE also removes the panel from layout. A panel that is INVISIBLE or already GONE
            // counts as not showing and is left as it is.
            wrapper2.setVisibility(View.GONE);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        // Selections are cleared after the framework tears down the view, so a recreated view
        // starts with an empty map while the fragment instance and the shared view model remain.
        super.onDestroyView();
        clearCachedViews();
    }
}
