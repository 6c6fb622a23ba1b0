/*
 * Lists the level-3 filters under one chosen level-2 filter. At construction it finds them by
 * walking the view model's filter tree by level-0 name, level-1 name and level-2 index. Each row
 * shows the item's selected flag, name and document count. Each row also gets a
 * Level3ClickListener, which reads the stored names and items to send the update.
 */
package app.search.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel3Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class Level3Adapter extends RecyclerView.Adapter<Level3ViewHolder> {
  public final SearchViewModel searchViewModel;
  /**
   * The three names are kept so that Level3ClickListener can pass the full filter path to
   * updateFilterSelection.
   */
  public String selectedLevel0Name;
  public String selectedLevel1Name;
  public String selectedLevel2Name;
  public ArrayList<SearchFilterLevel3Model> items;

  public Level3Adapter(
    SearchViewModel searchViewModel,
    String selectedLevel0Name,
    String selectedLevel1Name,
    String selectedLevel2Name,
    int position
  ) {
    super();
    this.searchViewModel = searchViewModel;
    this.selectedLevel0Name = selectedLevel0Name;
    this.selectedLevel1Name = selectedLevel1Name;
    this.selectedLevel2Name = selectedLevel2Name;
    // This empty list is replaced below by the list that getLevel3List returns.
    items = new ArrayList<>();

    // Walk the filter tree down to the level-3 items of the selected level-2 filter.
    SearchFilterModel filterModel = this.searchViewModel.getFilters().getValue();
    LinkedHashMap<String, SearchFilterLevel0Model> level0Models;
    SearchFilterLevel0Model level0Model;
    LinkedHashMap<String, SearchFilterLevel1Model> level1Models;
    SearchFilterLevel1Model level1Model;
    List<SearchFilterLevel2Model> level2List;
    SearchFilterLevel2Model level2Model;
    ArrayList<SearchFilterLevel3Model> level3List;
    // Each assignment in the chain runs only when the step before it is non-null, and a missing
    // map, key or list leaves level3List null. The level-2 step goes by index, so position must
    // lie inside the level-2 list or get throws.
    if (filterModel != null && (level0Models = filterModel.getSearchFilterLevel0ModelList()) != null
      && (level0Model = level0Models.get(this.selectedLevel0Name)) != null
      && (level1Models = level0Model.getSearchFilterLevel1ModelList()) != null
      && (level1Model = level1Models.get(this.selectedLevel1Name)) != null
      && (level2List = level1Model.getLevel2List()) != null
      && (level2Model = level2List.get(position)) != null) {
      level3List = level2Model.getLevel3List();
    } else {
      level3List = null;
    }
    // A null at any step ends in a NullPointerException, so the adapter is never built with a null
    // item list.
    if (level3List == null) {
      throw new NullPointerException();
    }
    items = level3List;
  }

  @Override
  public void onBindViewHolder(
    Level3ViewHolder holder,
    int position
  ) {
    holder.checkBox.setChecked(items.get(position).isSelected());
    holder.nameView.setText(items.get(position).getFilterName());
    holder.countView.setText(items.get(position).getDocCount());

    // Each bind attaches a new listener that holds this adapter, the bind position and the holder.
    holder.itemView.setOnClickListener(new Level3ClickListener(this, position, holder));
  }

  @Override
  public Level3ViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType
  ) {
    View view =
      LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_item_search_filter_level_3, parent, false);
    return new Level3ViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
