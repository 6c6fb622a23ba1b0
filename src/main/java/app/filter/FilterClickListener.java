/*
 * Click handler for a single filter row. It captures the holder, the shared listener and the item
 * bound at bind time, and on click passes that item with the holder's position to the listener.
 */
package app.filter;

import android.view.View;

import com.ralletec.mobile.contentlive.data.model.FilterSelection;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter.FilterViewHolder holder;
    public final FilterAdapter.OnFilterClickListener listener;
    public final FilterSelection selection;

    @Override
    public final void onClick(View v) {
        // use the holder's pre-layout position when set (-1 means none), else its current position
        listener.onFilterClick(selection,
                holder.getLayoutPosition());
    }

    /**
     * The selection is fixed when the row is bound, while the position is read only on click.
     */
    public FilterClickListener(FilterAdapter.FilterViewHolder holder, FilterAdapter.OnFilterClickListener listener, FilterSelection selection ){
        this.holder  = holder;
        this.listener = listener;
        this.selection = selection;
    }
}
