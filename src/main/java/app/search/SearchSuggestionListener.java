/*
 * Receives a chosen search: the query text, index types such as "ALL", and a page number, where 0
 * is the first page.
 */
package app.search;

public interface SearchSuggestionListener {
    void onSuggestionSelected(String query, String indexTypes, int pageNo);
}
