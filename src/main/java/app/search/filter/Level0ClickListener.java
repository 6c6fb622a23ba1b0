/*
 * Handles a tap on a level-0 row. It stores the holder's current adapter position as
 * selectedPosition, then asks the fragment for the level-1 filters of the item at the position
 * captured at bind time. Last, it notifies the adapter so the colours are bound again.
 */
package app.search.filter;

import android.view.View;

import search.fragment.SearchFilterFragment;

public final class Level0ClickListener implements View.OnClickListener {
  public final FilterLevel0Adapter adapter;
  public final FilterLevel0Adapter.Level0ViewHolder holder;
  public final int position;

  @Override
  public final void onClick(View view) {
    adapter.selectedPosition = holder.getAdapterPosition();
    ((SearchFilterFragment) adapter.listener).showLevel1Filters(adapter.levelZeroItems.get(position).getFilterName());
    adapter.notifyDataSetChanged();
  }

  public Level0ClickListener(
    FilterLevel0Adapter adapter,
    FilterLevel0Adapter.Level0ViewHolder holder,
    int position
  ) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }
}
