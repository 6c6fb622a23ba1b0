/*
 * Group-row holder for a level-1 filter; its only view is the name text, found by id in the row
 * layout.
 */
package app.search.filter;

import android.view.View;
import android.widget.TextView;

import app.expandable.adapter.viewholder.GroupViewHolder;

import com.ralletec.mobile.contentlive.R;

public final class Level1ViewHolder extends GroupViewHolder {
  public final TextView nameView;

  public Level1ViewHolder(View view) {
    super(view);
    nameView = (TextView) view.findViewById(R.id.tv_search_filter_level_1_name);
  }
}
