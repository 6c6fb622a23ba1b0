/*
 * Holds the views of the date-range group row: a from-date and a to-date text, each inside its own
 * wrapper, and a clear button. FilterExpandableAdapter casts group holders to this type when it
 * opens the pickers or clears the dates. From there it shows or hides the to-date wrapper and the
 * clear button.
 */
package app.search.filter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.expandable.adapter.viewholder.GroupViewHolder;

import com.ralletec.mobile.contentlive.R;

public final class DateViewHolder extends GroupViewHolder {
  public final RelativeLayout fromDateWrapper;
  public final TextView fromDateView;
  public final RelativeLayout toDateWrapper;
  public final TextView toDateView;
  public final TextView clearDatesButton;

  public DateViewHolder(View view) {
    super(view);
    fromDateWrapper = (RelativeLayout) view.findViewById(R.id.rl_search_filter_from_date_wrapper);
    fromDateView = (TextView) view.findViewById(R.id.tv_search_filter_from_date);
    toDateWrapper = (RelativeLayout) view.findViewById(R.id.rl_search_filter_to_date_wrapper);
    toDateView = (TextView) view.findViewById(R.id.tv_search_filter_to_date);
    clearDatesButton = (TextView) view.findViewById(R.id.tv_search_filter_clear_dates_button);
  }
}
