/*
 * Child-row holder whose only view is a single text view, found by id in the row layout.
 */
package app.search.filter;

import android.view.View;
import android.widget.TextView;

import app.expandable.adapter.viewholder.ChildViewHolder;

import com.ralletec.mobile.contentlive.R;

public final class Level2TextViewHolder extends ChildViewHolder {
  public final TextView textView;

  public Level2TextViewHolder(View view) {
    super(view);
    textView = (TextView) view.findViewById(R.id.tv_search_filter_level_2_2_name);
  }
}
