/*
 * Holds the filter dashboard's state: the list of filter selections, the adapter that shows it,
 * and a LiveData of option button presses. The constructor seeds the list with sample selections
 * and gives the adapter the same list object. Because the list is shared, the rows added after
 * notifyDataSetChanged still count in getItemCount. Acting as the adapter's click listener, it
 * flips the clicked item's selected flag and asks the adapter to rebind that row.
 */
package app.filter;

import android.view.View;

import com.ralletec.mobile.contentlive.data.model.FilterOptions;
import com.ralletec.mobile.contentlive.data.model.FilterSelection;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

    /**
     * Passed to the adapter as its OnFilterClickListener, so row clicks from onBindViewHolder end
     * here.
     */
    public final class FilterDashboardViewModel extends ViewModel implements FilterAdapter.OnFilterClickListener {
        public FilterAdapter adapter;
        public MutableLiveData<FilterOptions> optionClicks;
        public ArrayList<FilterSelection> filters;

        @Override
        public void onFilterClick(FilterSelection item, int position) {
            if (item != null) {
                // The item is looked up by position, and the passed item is only null-checked. For
                // example, a click on position 1 with selected false sets it to true.
                this.filters.get(position).setFilterSelected(!this.filters.get(position).getFilterSelected());
                this.filters.set(position,this.filters.get(position));
                // tell the adapter's observers that this one item changed
                this.adapter.notifyItemRangeChanged(position,1);
                return;
            }
            Intrinsics.throwJavaNpe("item");
            throw null;
        }

        /**
         * Maps the clicked view's tag to a FilterOptions value by exact string match. A null tag
         * or any other tag posts nothing; a null view throws.
         */
        public final void onOptionClicked(View it) {
            if (it != null) {
                Object tag = it.getTag();
                if (Intrinsics.areEqual(tag, (Object) "CLOSE")) {
                    // setValue delivers synchronously and must be called on the main thread, which
                    // holds for view click callbacks.
                    this.optionClicks.setValue(FilterOptions.CLOSE);
                } else if (Intrinsics.areEqual(tag, (Object) "CLEAR")) {
                    this.optionClicks.setValue(FilterOptions.CLEAR);
                } else if (Intrinsics.areEqual(tag, (Object) "APPLY")) {
                    this.optionClicks.setValue(FilterOptions.APPLY);
                }

            } else {
                Intrinsics.throwJavaNpe("view");
                throw null;
            }
        }



        public final MutableLiveData<FilterOptions> getOptionClicks() {
            return this.optionClicks;
        }

        public final FilterAdapter getAdapter() {
            return this.adapter;
        }

        public FilterDashboardViewModel() {
            super();
            // The adapter is built with this view model as its click listener before the list
            // exists, so filterList stays null until it is assigned below.
            this.adapter = new FilterAdapter(this);
            this.optionClicks = new MutableLiveData<>();
            this.filters = new ArrayList<>();
            ArrayList<FilterSelection> list = this.filters;
            list.add(new FilterSelection("MahaBharat", true));
            list.add(new FilterSelection("ChandraMukhi", false));
            list.add(new FilterSelection("MahaBharat", false));

            FilterAdapter filterAdapter = this.adapter;
            // The adapter gets a reference to the same list, not a copy.
            filterAdapter.filterList = list;
            // tell the adapter's observers that the whole data set changed
            filterAdapter.notifyDataSetChanged();

            // These additions come after the notify call, but getItemCount reads the shared list,
            // so the adapter counts six rows once it is queried.
            this.filters.add(new FilterSelection("Yeh Rishta Kya kehlata hai", false));
            this.filters.add(new FilterSelection("dqwdbb", false));
            this.filters.add(new FilterSelection("dqwdbb", false));
        }
    }
