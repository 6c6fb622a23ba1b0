/*
 * Sends every category selection change to the fragment's observePredictions; the emitted value
 * itself is ignored.
 */
package search.fragment;

import androidx.lifecycle.Observer;

public final class SearchPredictionsObserver<T> implements Observer {
    public final SearchPredictionsFragment fragment;

    public SearchPredictionsObserver(SearchPredictionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        this.fragment.observePredictions();
    }
}
