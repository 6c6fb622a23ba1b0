/*
 * Shows the top-level filter names as a list with one highlighted position and keeps the
 * fragment's level-1 filters in step with it. setFilterModel refills the items from the model's
 * map and reopens the level-1 filters for the kept selection. Each row gets a Level0ClickListener,
 * which moves selectedPosition and asks the fragment for that row's level-1 filters. The text
 * colour follows each item's isSelected flag, while the background follows selectedPosition.
 */
package app.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchEventListener;
import search.fragment.SearchFilterFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;

import java.util.ArrayList;

public final class FilterLevel0Adapter
  extends RecyclerView.Adapter<FilterLevel0Adapter.Level0ViewHolder> {
  /**
   * Index into levelZeroItems of the highlighted row; it starts at 0 and Level0ClickListener
   * writes it.
   */
  public int selectedPosition;
  public final Context context;
  /**
   * The listener must be a SearchFilterFragment, since setFilterModel and Level0ClickListener both
   * cast it.
   */
  public final SearchEventListener listener;
  public ArrayList<SearchFilterLevel0Model> levelZeroItems;

  public FilterLevel0Adapter(
    Context context,
    SearchEventListener listener
  ) {
    super();
    this.context = context;
    this.listener = listener;
    levelZeroItems = new ArrayList<>();
  }

  /**
   * The order of values follows the insertion order of the model's map. If the model holds no
   * more entries than selectedPosition, the selection goes back to the first entry.
   */
  public final void setFilterModel(SearchFilterModel searchFilterModel) {
    levelZeroItems.clear();
    // Copying the map values into a list fixes their order for lookup by position.
    levelZeroItems.addAll(new ArrayList<>(searchFilterModel.getSearchFilterLevel0ModelList().values()));
    if (selectedPosition >= levelZeroItems.size()) {
      selectedPosition = 0;
    }

    notifyDataSetChanged();

    // Emulate selection of the currently selected Level0 filter.
    if (!levelZeroItems.isEmpty()) {
      ((SearchFilterFragment) listener).showLevel1Filters(levelZeroItems.get(selectedPosition).getFilterName());
    }
  }

  @Override
  public void onBindViewHolder(
    Level0ViewHolder holder,
    int position
  ) {
    // The text colour comes from the model's own isSelected flag, not from selectedPosition.
    if (levelZeroItems.get(position).isSelected()) {
      // nameView comes from findViewById, so it is checked before each use.
      if (holder.nameView != null) {
        holder.nameView.setTextColor(
          ContextCompat.getColor(
            context, R.color.yellow_highlight_text_color
          )
        );
      }
    } else {
      if (holder.nameView != null) {
        holder.nameView.setTextColor(
          ContextCompat.getColor(
            context, R.color.light_grey_text_color
          )
        );
      }
    }

    if (holder.nameView != null) {
      holder.nameView.setText(levelZeroItems.get(position).getFilterName());
    }
    // A fresh listener is attached on each bind and carries the position at bind time.
    holder.itemView.setOnClickListener(new Level0ClickListener(this, holder, position));

    // With selectedPosition 2, row 2 gets the selected background and every other row the
    // unselected one.
    if (position == selectedPosition) {
      if (holder.nameView != null) {
        holder.nameView.setBackgroundColor(
          ContextCompat.getColor(context, R.color.search_filter_selected_color)
        );
      }
    } else {
      if (holder.nameView != null) {
        holder.nameView.setBackgroundColor(
          ContextCompat.getColor(
            context,
            R.color.search_filter_unselected_color
          )
        );
      }
    }
  }

  @Override
  public Level0ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType
  ) {
    View view =
      LayoutInflater.from(context)
        .inflate(R.layout.row_item_search_filter_level_0, parent, false);

    return new Level0ViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return levelZeroItems.size();
  }

  public final class Level0ViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public Level0ViewHolder(View view) {
      super(view);
      nameView = (TextView) view.findViewById(R.id.tv_search_filter_level_0_name);
    }
  }
}
