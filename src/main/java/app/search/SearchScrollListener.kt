/*
 * Tracks downward scrolling of the search activity's result list and asks its view model for more
 * results when the list's end comes into view. Scroll counts are written back into the activity's
 * fields, and a new search is skipped while one is running.
 */
package app.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralletec.mobile.contentlive.search.SearchActivity

class SearchScrollListener(val searchActivity: SearchActivity) :
    RecyclerView.OnScrollListener() {



    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Only downward scrolls (positive dy) can reach the end of the list.
        if (dy > 0) {

            searchActivity.lastCount = searchActivity.resultList?.layoutManager!!.childCount

            searchActivity.lastFlag = searchActivity.resultList?.layoutManager!!.itemCount

            // The cast requires resultList to use a LinearLayoutManager.
            searchActivity.lastPosition =
                (searchActivity.resultList
                    ?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()


            // Skipping while a search runs keeps repeated scroll events from issuing overlapping
            // requests.
            if (!searchActivity.viewModel?.isSearching()!!) {
                // Request the next page once the end of the list comes into view
                if ((searchActivity.lastCount + searchActivity.lastPosition) >= searchActivity.lastFlag) {
                    // For example, with 10 visible children, the first at position 40 and 50 items
                    // in total, 40 + 10 >= 50 triggers a request that passes 50 as its third
                    // argument.
                    searchActivity.viewModel?.search(
                        searchActivity,
                        "",
                        (searchActivity.lastFlag)
                    )
                }

            }

        }
    }
}
