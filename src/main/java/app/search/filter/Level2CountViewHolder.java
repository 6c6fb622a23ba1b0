/*
 * Child-row holder with a check box, a name and a count text, all found by id in the row layout.
 * FilterExpandableAdapter casts child holders to this type in onLevel2Selected to flip the box.
 */
package app.search.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.expandable.adapter.viewholder.ChildViewHolder;

import com.ralletec.mobile.contentlive.R;

public final class Level2CountViewHolder extends ChildViewHolder {
  public final CheckBox checkBox;
  public final TextView nameView;
  public final TextView countView;

  public Level2CountViewHolder(View view) {
    super(view);
    checkBox = (CheckBox) view.findViewById(R.id.cb_search_filter_level_2_3_selected);
    nameView = (TextView) view.findViewById(R.id.tv_search_filter_level_2_3_name);
    countView = (TextView) view.findViewById(R.id.tv_search_filter_level_2_3_count);
  }
}
