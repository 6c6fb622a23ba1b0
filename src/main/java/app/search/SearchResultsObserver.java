/*
 * Feeds pages of search results from LiveData into the activity's result adapter, replacing the
 * list on page 0 and appending later pages; the update is dropped if the adapter is null.
 */
package app.search;

import androidx.lifecycle.Observer;

import app.search.filter.SearchResultsAdapter;

import com.ralletec.mobile.contentlive.data.model.SearchDataModel;
import com.ralletec.mobile.contentlive.search.SearchActivity;

public final class SearchResultsObserver<T> implements Observer {
    public final SearchActivity activity;

    public SearchResultsObserver(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onChanged(Object data) {
        SearchDataModel searchDataModel = (SearchDataModel) data;
        SearchResultsAdapter resultAdapter = this.activity.resultAdapter;
        if (resultAdapter != null) {
            SearchActivity searchActivity = this.activity;
            boolean isFirstPage = false;
            // Set on every update, so the adapter has a navigator before any row can open the
            // player.
            resultAdapter.fragmentChangesListener = searchActivity;
            Integer pageNo = searchDataModel.getPageNo();
            // A null page number counts as a later page. For example, page 0 with 20 items
            // replaces the list, and then page 1 with 20 more gives 40 rows.
            if (pageNo != null && pageNo.intValue() == 0) {
                isFirstPage = true;
            }
            if (isFirstPage) {
                resultAdapter.items.clear();
            }
            resultAdapter.items.addAll(searchDataModel.getSearchItemList());
            resultAdapter.notifyDataSetChanged();
        }
    }
}
