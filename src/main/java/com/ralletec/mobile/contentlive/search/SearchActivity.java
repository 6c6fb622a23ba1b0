/*
 * Runs a search screen with a query field, a back button, a search button, a filter button and a
 * result list, and stacks fragments for predictions, filters and comments into placeholder
 * containers above them. Queries reach the SearchViewModel from the search button, from
 * onSuggestionSelected and from onStateChanged. That view model holds the state these methods
 * share: the stored query, the filter tree and the facet name list. Results return through
 * LiveData watched by SearchResultsObserver and are shown by SearchResultsAdapter. Back stack
 * entries are named after fragment classes, and several methods read the name of the top entry to
 * decide whether to pop a screen or skip adding one.
 */
package com.ralletec.mobile.contentlive.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.callback.Checkable;
import app.callback.FragmentNavigator;
import app.comments.viewer.CommentFragment;
import app.landing.BaseSessionActivity;
import app.search.SearchFragmentHost;
import app.search.SearchQueryListener;
import app.search.SearchResultsObserver;
import app.search.SearchScrollListener;
import app.search.SearchStateListener;
import app.search.SearchSuggestionListener;
import app.search.SearchViewModel;
import app.search.filter.SearchResultsAdapter;
import app.session.SessionPrefs;
import search.fragment.SearchFilterFragment;
import search.fragment.SearchPredictionsFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel3Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * onCreate passes this activity as the click listener, results observer, adapter context and query
 * listener, so callbacks from those helpers come back to the methods here. onCreate must run
 * before the other methods because it sets the view fields, the view model and the adapter.
 */
public final class
SearchActivity
extends BaseSessionActivity
implements
        FragmentNavigator,
        SearchSuggestionListener,
        SearchStateListener,
        View.OnClickListener {

    /**
     * Kept between navigateTo calls. Only index 7 replaces it, so any other index adds again
     * whatever fragment an earlier call left here. While it is null, navigateTo adds nothing.
     */
    public Fragment currentFragment;
    public SearchView searchView = null;
    public ImageView backButton = null;
    public TextView searchButton = null;
    public LinearLayout filterButton = null;
    public RecyclerView resultList = null;
    /**
     * Obtained in onCreate and scoped to this activity. It owns the query, the filter tree and the
     * facet names that the click, suggestion and state handlers read and rewrite.
     */
    public SearchViewModel viewModel;
    public SearchResultsAdapter resultAdapter;
    /**
     * onBackPressed asks this first. When isAvailable reports true, the press is consumed and the
     * activity neither pops its stack nor finishes.
     */
    public Checkable backHandler = null;

    public int lastPosition;
    public int lastFlag;
    public int lastCount;

    /**
     * Only stored and handed back; setFilterState writes it and getFilterState reads it.
     */
    public SearchFragmentHost filterState = null;

    public final void setBackHandler(Checkable backHandler) {
        this.backHandler = backHandler;
    }

    public final void setFilterState(SearchFragmentHost filterState) {
        this.filterState = filterState;
    }


    /* Adds the current fragment on top of the back stack; index 7 opens the comments screen */
    @Override
    public void
    navigateTo(
            int index,
            Bundle data,
            int fragmentPlaceholder
    ) {
        // Any exception thrown while building or committing the transaction is printed and
        // swallowed. A failed navigation therefore leaves the screen as it was, apart from a
        // comments pop already done.
        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            if (index == 7) {
                currentFragment = new CommentFragment();
                // Opening comments replaces a comments screen on top instead of stacking a second
                // one. Example: stack [Predictions, CommentFragment], index 7 pops to
                // [Predictions], then the add below gives [Predictions, CommentFragment].
                if (fragmentManager.getBackStackEntryCount() != 0) {
                    FragmentManager.BackStackEntry ref = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                    if (Intrinsics.areEqual((Object) ref.getName(), (Object) CommentFragment.class.getName())) {
                        fragmentManager.popBackStackImmediate();
                    }
                }
            }
            // Arguments are set only when data is non-null. A reused fragment called with null
            // data keeps the arguments from its earlier call.
            if (currentFragment == null) return;
            if (data != null) {
                currentFragment.setArguments(data);
            }
            Class fragmentClass;
            // The class name serves as both the fragment tag and the back stack entry name. The
            // top-of-stack checks in this class compare entry names against exactly such class
            // name strings.
            String _name = (fragmentClass = currentFragment.getClass()) != null ? fragmentClass.getName() : null;
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction
                        .add(fragmentPlaceholder, currentFragment, _name);
                transaction.addToBackStack(_name);
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // was saved. The cost is that the change is not kept if the activity is recreated
                // from that state.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * onCreate calls this on a fresh start. The entry is named with the class name while its tag
     * stays null, so a tag lookup cannot find it but back stack name checks can.
     */
    public final void showRootFilter() {
        final SearchPredictionsFragment searchSuggestionsFragment = new SearchPredictionsFragment();
        final FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(
                R.id.fl_fragment_placeholder_1,
                searchSuggestionsFragment
                , null);
        transaction.addToBackStack(SearchPredictionsFragment.class.getName());
        // Unlike navigateTo, this uses plain commit, which throws if the activity state has
        // already been saved.
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // View ids are boxed to Integer so a null view yields null instead of a crash. Each branch
        // compares against the id of one button, and that id is null when the button was not
        // found.
        Integer valueOf = null;
        if (view != null) {
            valueOf = view.getId();
        }
        if (Intrinsics.areEqual(valueOf,
                backButton != null ? backButton.getId() : null)) {
            SearchActivity.this.finish();
        } else if (Intrinsics.areEqual(valueOf, searchButton != null ? searchButton.getId() : null)) {
            boolean shouldSearchNow = false;
            // An empty field sets shouldSearchNow. The search below runs either way; the flag only
            // decides whether filters are cleared first.
            if (String.valueOf(searchView != null ? searchView.getQuery() : null).length() == 0) {
                shouldSearchNow = true;
            }
            String searchInType = "ALL";
            int cid = 0;
            if (shouldSearchNow) {
                // An empty query clears every selected filter
                final LiveData _data;
                SearchFilterModel data;
                Map<String, SearchFilterLevel0Model> index;
                if (viewModel != null
                        && (_data = viewModel.getFilters()) != null
                        && (data = (SearchFilterModel) _data.getValue()) != null
                        && (index = data.getSearchFilterLevel0ModelList()) != null
                ) {
                    // Every root entry is deselected, but levels one to three are cleared only
                    // along chains of selected parents. For example, a selected level 2 item under
                    // an unselected level 1 item keeps its flag.
                    for (Map.Entry<String, SearchFilterLevel0Model> rootFilter : index
                            .entrySet()
                    ) {
                        rootFilter.getValue().setSelected(false);
                        for (Map.Entry<String, SearchFilterLevel1Model> level1 : rootFilter.getValue()
                                .getSearchFilterLevel1ModelList().entrySet()) {
                            if (level1.getValue().isSelected()) {
                                level1.getValue().setSelected(false);
                                List<SearchFilterLevel2Model> filter;
                                if ((filter = level1.getValue()
                                        .getLevel2List()) != null)
                                    for (SearchFilterLevel2Model level2 : filter) {
                                        if (level2.isSelected()) {
                                            level2.setSelected(false);
                                            for (SearchFilterLevel3Model level3 : level2.getLevel3List()) {
                                                if (level3.isSelected()) {
                                                    level3.setSelected(false);
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
                // Emptying the facet list drops the clauses onStateChanged collected from the
                // filter tree.
                if (viewModel != null) {
                    ArrayList<String> facetNames;
                    if ((facetNames = viewModel.getFacetNames()) != null) {
                        facetNames.clear();
                    }
                }
            }
            // Both branches end here with the current field text. searchInType and cid keep their
            // initial values "ALL" and 0, since this method never changes them.
            onSuggestionSelected(String.valueOf(searchView != null ? searchView.getQuery() : null), searchInType, cid);
        } else if (Intrinsics.areEqual(valueOf, filterButton != null ? filterButton.getId() : null)) {

            // Do not open the filter screen again when it is already on top
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The count is checked before the top entry is read, because getBackStackEntryAt with
            // index -1 on an empty stack would throw.
            if (fragmentManager.getBackStackEntryCount() != 0
                    && fragmentManager.getBackStackEntryCount() > 0
                    && Intrinsics.areEqual(
                    getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName(),
                    SearchFilterFragment.class.getName())
            ) {
                return;
            }


            // The filter screen goes into placeholder 0, while predictions use placeholder 1. The
            // back stack name set below is what the guard above and onSuggestionSelected look for.
            final SearchFilterFragment searchFilterFragment = new SearchFilterFragment();
            final FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(
                    R.id.fl_fragment_placeholder_0,
                    searchFilterFragment
            );
            transaction.addToBackStack(SearchFilterFragment.class.getName());
            transaction.commit();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        backButton = (ImageView) findViewById(R.id.iv_search_back_button);
        searchView = (SearchView) findViewById(R.id.sv_search);
        searchButton = (TextView) findViewById(R.id.tv_search_search_button);
        filterButton = (LinearLayout) findViewById(R.id.ll_search_filter_button);
        resultList = (RecyclerView) findViewById(R.id.rv_search_result);

        // ViewModelProviders returns the same view model when this activity is recreated. The
        // query text and filters therefore survive a rotation, and the text is written back into
        // the field below.
        viewModel = ViewModelProviders.of(SearchActivity.this)
                .get(SearchViewModel.class);


        if (backButton != null) {
            backButton.setOnClickListener(SearchActivity.this);
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(SearchActivity.this);
        }
        if (filterButton != null) {
            filterButton.setOnClickListener(SearchActivity.this);
        }

        if (searchView != null) {
            // Passing false writes the saved text without submitting it, so restoring the field
            // does not start a search.
            searchView.setQuery(viewModel != null ? viewModel.getSearchText() : null, false);
        }

        if (viewModel != null){
            LiveData searchResultsLive = viewModel.getSearchResults();
            if (searchResultsLive != null) {
                // This activity is the lifecycle owner, so result updates reach the observer only
                // while the activity is active and stop once it is destroyed.
                searchResultsLive.observe(SearchActivity.this, new SearchResultsObserver(SearchActivity.this));
            }
        }

        // Result list setup
        if (resultList != null) resultList.setLayoutManager(
                new LinearLayoutManager(
                        SearchActivity.this,
                        LinearLayoutManager.VERTICAL,
                        false
                ));

        resultAdapter = new SearchResultsAdapter(SearchActivity.this);
        if (resultList != null) resultList.setAdapter(resultAdapter);
        if (resultList != null) resultList.addOnScrollListener(new SearchScrollListener(this));

        // Runs after the view model and list exist. It puts the predictions fragment on the stack
        // under placeholder 1, unless a restored back stack already holds it.
        if (savedInstanceState == null) showRootFilter();

        // The query listener is attached only after the saved text was restored, so that earlier
        // setQuery call never reaches it.
        if (searchView != null) searchView
                .setOnQueryTextListener(new SearchQueryListener(SearchActivity.this));
        // A progress dialog is shown before fetchSearchConfig, and onSuggestionSelected shows
        // another. No method in this class closes either one.
        ChatUtilsKt.showProgressDialog(SearchActivity.this,"",false);

        if (viewModel != null){
            viewModel.fetchSearchConfig(SearchActivity.this);
        }

    }

    @Override
    public void
    onBackPressed() {
        // A handler set through setBackHandler gets the first chance. A true result ends the press
        // here. A false result, or no handler, falls through to the default behaviour, which pops
        // the top back stack entry or finishes the activity when the stack is empty.
        if (backHandler != null) {
            Boolean handled;
            if (backHandler != null) {
                handled = backHandler.isAvailable();
            } else {
                handled = null;
            }

            if (handled) {
                return;
            }

        }
        super.onBackPressed();
    }

    @Override
    public void onSuggestionSelected(String searchText, String indexTypes, int cid) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the filter screen is on top, it is closed through onBackPressed, so the back handler
        // can still intercept that press.
        if (fragmentManager.getBackStackEntryCount() > 0
                && Intrinsics.areEqual(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName(), SearchFilterFragment.class.getName())) {
            onBackPressed();
        }
        // The change test compares the field text, not the searchText argument, with the query
        // stored by the last search. A suggestion therefore clears filters only when the field
        // itself differs from that stored query.
        String currentQuery = String.valueOf(searchView != null ? searchView.getQuery() : null);
        boolean hasViewModel = viewModel != null;
        String savedQuery;
        if (hasViewModel) {
            savedQuery = viewModel.getSearchQuery();
        } else {
            savedQuery = null;
        }
        // A new query drops the previously loaded filters
        if (!currentQuery.equals(savedQuery)) {
            hasViewModel = viewModel != null;
            if (hasViewModel) {
                MutableLiveData<SearchFilterModel> filters = viewModel.getFilters();
                if (filters != null) {
                    // setValue must run on the main thread and notifies filter observers at once
                    // with null.
                    filters.setValue((SearchFilterModel) null);
                }
            }
        }
        ChatUtilsKt.showProgressDialog(this, "Searching...", false);
        Bundle bundle = new Bundle();
        // The analytics event carries the query together with the role and user name read from
        // SessionPrefs at the moment of the search.
        bundle.putString("Search_Query", searchText);
        SessionPrefs prefs = SessionPrefs.getInstance(this);
        bundle.putString("Role_Selected", prefs.getRoleName());
        prefs = SessionPrefs.getInstance(this);
        bundle.putString("User_Name", prefs.getUserName());
        CLApplication.analytics.logEvent("Search_Clicked", bundle);

        if (searchView != null) {
            searchView.clearFocus();
        }

        if (viewModel != null) {
            // The view model stores searchText first, and the field is then set from that stored
            // value.
            viewModel.setSearchQuery(searchText);
        }

        if (searchView != null) {
            String query;
            hasViewModel = viewModel != null;
            if (hasViewModel) {
                query = viewModel.getSearchQuery();
            } else {
                query = null;
            }
            // Passing false shows the stored query without submitting it again. Example: the field
            // holds "abc" and a suggestion passes "abc def", so the field then shows "abc def".
            searchView.setQuery(query, false);
        }
        if (viewModel != null) {
            // search receives the scope and id passed in. The button path and onStateChanged
            // always pass "ALL" and 0.
            viewModel.search(SearchActivity.this, indexTypes, cid);
        }
        // Pops the top entry whatever it is, so each search removes one screen, such as the
        // predictions fragment added by showRootFilter. On an empty stack, popBackStackImmediate
        // returns false and changes nothing.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * This method and the next two overrides are empty, so enabling back, showing loading or
     * navigating by tag has no effect here.
     */
    @Override
    public void setBackEnabled(boolean enabled) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void navigateToTag(String tag) {

    }

    @Override
    public void onStateChanged(boolean isAvailable) {
        // true applies the filter tree as a search; false is handled as a back press.
        if (isAvailable) {
            // Rebuild the facet list from every selected filter level
            if (viewModel != null) {
                // A new empty list replaces the old one, so clauses from earlier applies do not
                // pile up.
                viewModel.setFacetNames(new ArrayList<String>());
            }

            if (viewModel != null) {
                LiveData data;
                if ((data = viewModel.getFilters()) != null) {
                    SearchFilterModel model = (SearchFilterModel) data.getValue();
                    if (model != null) {
                        Map<String, SearchFilterLevel0Model> rootFilters;
                        // Root entries are walked regardless of their own selected flag and add no
                        // clause themselves. Levels one to three add clauses, and each level is
                        // visited only below a selected parent.
                        if ((rootFilters = model.getSearchFilterLevel0ModelList()) != null) {
                            Iterator rootIterator = rootFilters.entrySet().iterator();
                            while (rootIterator.hasNext()) {
                                Map.Entry<String, SearchFilterLevel0Model> entry = (Map.Entry<String, SearchFilterLevel0Model>) rootIterator.next();
                                Map<String, SearchFilterLevel1Model> level1Filters = entry.getValue().getSearchFilterLevel1ModelList();
                                Iterator level1Iterator = level1Filters.entrySet().iterator();
                                while (level1Iterator.hasNext()) {
                                    Map.Entry<String, SearchFilterLevel1Model> level1 = (Map.Entry<String, SearchFilterLevel1Model>) level1Iterator.next();
                                    if (level1.getValue().isSelected()) {

                                        // Type 7 becomes a date range clause built from the start
                                        // and end dates, with no separators between the parts. For
                                        // start S and end E, the string is
                                        // "CreatedOn:from@Sto@Eformat@dd/MM/yyyy;". Every other
                                        // type adds its search clause unchanged.
                                        if (level1.getValue().getType() == 7) {
                                            if (viewModel != null) {
                                                ArrayList<String> facetNames;
                                                if ((facetNames = viewModel.getFacetNames()) != null) {
                                                    facetNames.add("CreatedOn:from@" + level1.getValue().getStartDate()
                                                            + "to@" + level1.getValue().getEndDate() + "format@" + "dd/MM/yyyy" + ";");
                                                }
                                            }
                                        } else {
                                            if (viewModel != null) {
                                                ArrayList<String> facetNames;
                                                if ((facetNames = viewModel.getFacetNames()) != null) {
                                                    facetNames.add(level1.getValue().getSearchClause());
                                                }
                                            }
                                        }

                                        List<SearchFilterLevel2Model> level2List;
                                        // A null level 2 list is skipped, so a selected level 1
                                        // item with no children contributes only its own clause.
                                        if ((level2List = level1.getValue().getLevel2List()) != null) {
                                            Iterator level2Iterator = level2List.iterator();
                                            while (level2Iterator.hasNext()) {
                                                SearchFilterLevel2Model level2 = (SearchFilterLevel2Model) level2Iterator.next();
                                                if (level2.isSelected()) {
                                                    if (level2.getType() == 7) {
                                                        if (viewModel != null) {
                                                            ArrayList<String> facetNames;
                                                            if ((facetNames = viewModel.getFacetNames()) != null) {
                                                                facetNames.add("CreatedOn:from@" + level2.getStartDate()
                                                                        + "to@" + level2.getEndDate() + "format@" + "dd/MM/yyyy" + ";");
                                                            }
                                                        }
                                                    } else {
                                                        if (viewModel != null) {
                                                            ArrayList<String> facetNames;
                                                            if ((facetNames = viewModel.getFacetNames()) != null) {
                                                                facetNames.add(level2.getSearchClause());
                                                            }
                                                        }
                                                    }
                                                    Iterator level3Iterator = level2.getLevel3List().iterator();
                                                    while (level3Iterator.hasNext()) {
                                                        SearchFilterLevel3Model level3 = (SearchFilterLevel3Model) level3Iterator.next();
                                                        if (level3.isSelected()) {
                                                            if (level3.getType() == 7) {
                                                                if (viewModel != null) {
                                                                    ArrayList<String> facetNames;
                                                                    if ((facetNames = viewModel.getFacetNames()) != null) {
                                                                        facetNames.add("CreatedOn:from@" + level3.getStartDate()
                                                                                + "to@" + level3.getEndDate() + "format@" + "dd/MM/yyyy" + ";");
                                                                    }
                                                                }
                                                            } else {
                                                                if (viewModel != null) {
                                                                    ArrayList<String> facetNames;
                                                                    if ((facetNames = viewModel.getFacetNames()) != null) {
                                                                        facetNames.add(level3.getSearchClause());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Searches with the field text, scope "ALL" and cid 0. Example: stack [Predictions,
            // Filter]; onSuggestionSelected first closes Filter through onBackPressed, unless the
            // handler consumes it, and its final pop then removes Predictions.
            onSuggestionSelected(String.valueOf(searchView != null ? searchView.getQuery() : null), "ALL", 0);
        } else {
            // Routed through onBackPressed so the back handler is asked before the default pop.
            onBackPressed();
        }
    }

    /**
     * Returns the host last passed to setFilterState, or null if it was never called.
     */
    public final SearchFragmentHost
    getFilterState() {
        return this.filterState;
    }

}
