/*
 * Plain RecyclerView holder for a level-3 row with a check box, a name and a count text, all found
 * by id. Level3Adapter fills these views and Level3ClickListener flips the box.
 */
package app.search.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

public final class Level3ViewHolder extends RecyclerView.ViewHolder {
  public final CheckBox checkBox;
  public final TextView nameView;
  public final TextView countView;

  public Level3ViewHolder(View view) {
    super(view);
    checkBox = (CheckBox) view.findViewById(R.id.cb_search_filter_level_3_selected);
    nameView = (TextView) view.findViewById(R.id.tv_search_filter_level_3_name);
    countView = (TextView) view.findViewById(R.id.tv_search_filter_level_3_count);
  }
}
