/*
 * Passes each filter model loaded by the fragment's fetch to its level-0 adapter. Null values and
 * an unset adapter are ignored, and a value that is not a SearchFilterModel fails the cast.
 */
package search.fragment;

import app.search.filter.FilterLevel0Adapter;

import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;

import androidx.lifecycle.Observer;

public final class SearchFilterObserver<T> implements Observer {
    public final SearchFilterFragment fragment;

    public SearchFilterObserver(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        SearchFilterModel it2 = (SearchFilterModel) it;
        if (it2 != null) {
            FilterLevel0Adapter filterLevel0Adapter = this.fragment.level0Adapter;
            if (filterLevel0Adapter != null) {
                filterLevel0Adapter.setFilterModel(it2);
            }
        }
    }
}
