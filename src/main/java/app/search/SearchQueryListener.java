/*
 * Turns SearchView text events into SearchActivity actions. A submitted query starts a search on
 * page 0 across all index types. Each edit updates the view model and restores the root filter
 * unless the predictions fragment is on top. From three characters on, an edit also requests
 * predictions.
 */
package app.search;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import search.fragment.SearchPredictionsFragment;

import com.ralletec.mobile.contentlive.search.SearchActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    /**
     * Returning false for a null query leaves the event to the SearchView's default action;
     * otherwise focus leaves the field before the search starts.
     */
    public boolean onQueryTextSubmit(String query) {
        if (query == null) {
            return false;
        }
        SearchView searchView = this.activity.searchView;
        if (searchView != null) {
            searchView.clearFocus();
        }
        this.activity.onSuggestionSelected(query, "ALL", 0);
        return true;
    }

    public boolean onQueryTextChange(String query) {
        if (query == null) {
            return true;
        }
        SearchViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            viewModel.setSearchText(query);
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // The root filter is shown when the back stack is empty, or when the top entry's name
        // differs from the predictions fragment's class name; an entry with a null name counts as
        // different.
        if (supportFragmentManager.getBackStackEntryCount() == 0) {
            this.activity.showRootFilter();
        } else {
            FragmentManager supportFragmentManager2 = this.activity.getSupportFragmentManager();
            if (supportFragmentManager2.getBackStackEntryCount() > 0) {
                FragmentManager supportFragmentManager3 = this.activity.getSupportFragmentManager();
                FragmentManager supportFragmentManager4 = this.activity.getSupportFragmentManager();
                FragmentManager.BackStackEntry topEntry = supportFragmentManager3.getBackStackEntryAt(supportFragmentManager4.getBackStackEntryCount() - 1);
                if (!kotlin.text.StringsKt.equals(topEntry.getName(), SearchPredictionsFragment.class.getName(), false)) {
                    this.activity.showRootFilter();
                }
            }
        }
        // Shorter text only updates the search text: typing "ab" stores the text, while "abc" also
        // sets the query and makes the predictions fragment observe results.
        if (query.length() >= 3) {
            SearchViewModel viewModel2 = this.activity.viewModel;
            if (viewModel2 != null) {
                viewModel2.setSearchQuery(query);
            }
            SearchFragmentHost filterState = this.activity.getFilterState();
            // The filter state must be a SearchPredictionsFragment here, because it is cast before
            // observePredictions is called.
            if (filterState != null) {
                ((SearchPredictionsFragment) filterState).observePredictions();
            }
        }
        return true;
    }
}
