/*
 * Method-less type returned by the activity's getFilterState, which SearchQueryListener casts to
 * SearchPredictionsFragment.
 */
package app.search;

public interface SearchFragmentHost {
}
