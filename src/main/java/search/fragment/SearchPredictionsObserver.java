package search.fragment;

import e.p.u;

/**
 * Ignores the emitted value. Any change just calls fragment.observePredictions.
 */
public final class SearchPredictionsObserver<T> implements u {
    public final SearchPredictionsFragment fragment;

    public SearchPredictionsObserver(SearchPredictionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        this.fragment.observePredictions();
    }
}
