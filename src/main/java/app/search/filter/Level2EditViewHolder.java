/*
 * Child-row holder whose only view is an editable text field, found by id in the row layout.
 */
package app.search.filter;

import android.view.View;
import android.widget.EditText;

import app.expandable.adapter.viewholder.ChildViewHolder;

import com.ralletec.mobile.contentlive.R;

public final class Level2EditViewHolder extends ChildViewHolder {
  public final EditText editText;

  public Level2EditViewHolder(View view) {
    super(view);
    editText = (EditText) view.findViewById(R.id.et_search_filter_level_2_1_name);
  }
}
