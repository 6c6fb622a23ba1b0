/*
 * Displays a list of FilterSelection rows, each inflated from a data-binding layout and backed by
 * its own FilterItemViewModel. onCreateViewHolder inflates a row and wraps its binding in a
 * FilterViewHolder. onBindViewHolder looks up the item at the position, copies it into the
 * holder's view model, hands that view model to the binding, and attaches a click handler that
 * forwards the item to the shared OnFilterClickListener. The owner assigns filterList from
 * outside, and getItemCount reports 0 while it is null.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractTextBinding;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.FilterSelection;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {

    /**
     * Set once at construction and passed to every row's click handler, so all rows report to the
     * same receiver.
     */
    public final OnFilterClickListener listener;
    /**
     * Assigned directly by the owner and not copied, so the adapter reads the owner's list object.
     * Later edits to it reach the screen only after the owner calls a notify method.
     */
    public ArrayList<FilterSelection> filterList;

    public FilterAdapter(OnFilterClickListener listener){
        super();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterContetRowHolder = (FilterViewHolder)holder;
        // The holder is always one built by onCreateViewHolder, so the cast holds; a null holder
        // throws a NullPointerException naming the binding.
        if (filterContetRowHolder == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("filterContentRowBinding");
            throw null;
        }
        ArrayList<FilterSelection> dataToBeBound = filterList;
        ArrayList<FilterSelection> filterContentList = dataToBeBound;
        // getItemCount returns 0 while the list is null, so a bind normally happens only after the
        // list is assigned. Reaching this branch throws.
        if (filterContentList == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("filterList");
            throw null;
        }
        final Object item1 = filterContentList.get(position);
        FilterSelection selection = (FilterSelection)item1;
        OnFilterClickListener listener = this.listener;
        FilterAdapter.OnFilterClickListener listener2 = listener;
        if (listener == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("listener");
            throw null;
        }
        // A new click handler is built on every bind and replaces the old one, so a recycled row
        // reports the item it currently shows rather than an earlier one.
        filterContetRowHolder.binding.getRoot().setOnClickListener(new FilterClickListener(filterContetRowHolder,listener2,selection));
        FilterItemViewModel viewModel = filterContetRowHolder.viewModel;
        FilterItemViewModel dataToBind = viewModel;
        // The item's values go into the holder's reused view model first, so the binding sees
        // current text and selection when it receives the model.
        dataToBind.bind(selection);

        AbstractTextBinding abstractTextBinding = filterContetRowHolder.binding;
        AbstractTextBinding abstractTextBinding1 = abstractTextBinding;
        FilterItemViewModel viewModel1 = filterContetRowHolder.viewModel;

        FilterItemViewModel filterItemViewModel = viewModel1;
        abstractTextBinding1.setViewModel(filterItemViewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ( parent == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
            throw null;
        }
        // attachToParent is false because RecyclerView adds the row view itself; attaching here
        // would add it twice.
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_item_filter_content_row,
                parent, false);
        AbstractTextBinding abstractTextBinding = (AbstractTextBinding)binding;
        return new FilterViewHolder(abstractTextBinding);
    }

    @Override
    public int getItemCount() {
        return filterList != null?filterList.size(): 0;
    }


    public final class FilterViewHolder extends  RecyclerView.ViewHolder {
        /**
         * Created once per holder and reused across binds; bind overwrites its values for each new
         * item.
         */
        public FilterItemViewModel viewModel;
        public final  AbstractTextBinding binding;


        public FilterViewHolder(AbstractTextBinding abstractTextBinding){
            super(abstractTextBinding.getRoot());
            this.binding = abstractTextBinding;
            this.viewModel = new FilterItemViewModel();
        }
    }

    public interface OnFilterClickListener {
        /**
         * position is the holder's layout position read when the click happens.
         */
        void onFilterClick(FilterSelection filterSelection, int position);
    }
}
