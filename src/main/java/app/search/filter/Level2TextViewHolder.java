package app.search.filter;

import android.view.View;
import android.widget.TextView;

import b.k.a.f.a;

import com.ralletec.mobile.contentlive.R;

/**
 * Holder for a level-2 row that shows plain text only.
 */
public final class Level2TextViewHolder extends a {
  public final TextView textView;

  public Level2TextViewHolder(View view) {
    super(view);
    textView = (TextView) view.findViewById(R.id.tv_search_filter_level_2_2_name);
  }
}
