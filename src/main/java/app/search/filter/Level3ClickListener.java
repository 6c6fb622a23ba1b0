/*
 * On a tap, sends the adapter's stored level-0, level-1 and level-2 names and the tapped item's
 * name to the view model, with null dates. It then flips the row's check box locally. The item is
 * looked up by the position captured at bind time.
 */
package app.search.filter;

import android.view.View;
import android.widget.CheckBox;

public final class Level3ClickListener implements View.OnClickListener {
  public final Level3Adapter adapter;
  public final int position;
  public final Level3ViewHolder holder;

  @Override
  public final void onClick(View view) {
    adapter.searchViewModel.updateFilterSelection(
      adapter.selectedLevel0Name,
      adapter.selectedLevel1Name,
      adapter.selectedLevel2Name,
      adapter.items.get(position).getFilterName(),
      null, null
    );

    CheckBox checkBox = holder.checkBox;
    checkBox.setChecked(!checkBox.isChecked());
  }

  public Level3ClickListener(
    Level3Adapter adapter,
    int position,
    Level3ViewHolder holder
  ) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }
}
