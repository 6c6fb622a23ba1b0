/*
 * Lists the prediction categories held by the search view model as a RecyclerView of checkable
 * rows. refreshCategories copies the category list out of the current predictions value. Binding
 * ticks a row when its name is among the view model's chosen prediction categories. Each view
 * holder receives the view model and the one selectionState LiveData, so all rows share a single
 * selection signal.
 */
package app.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.SearchPredictionsModel;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
  public final Context context;
  public final SearchViewModel searchViewModel;
  /**
   * This list is reused in place: refreshCategories clears and refills it, and getItemCount
   * reports its size.
   */
  public ArrayList<String> categories;
  public MutableLiveData<Boolean> selectionState;

  public CategoryAdapter(
    Context context,
    SearchViewModel searchViewModel
  ) {
    super();
    this.context = context;
    this.searchViewModel = searchViewModel;
    categories = new ArrayList<>();
    selectionState = new MutableLiveData<>();
  }

  @Override
  public void onBindViewHolder(
    CategoryViewHolder holder,
    int position
  ) {
    holder.categoryName.setText(categories.get(position));
    // The tick is read back from the text set just above, so a row is checked only when its exact
    // category string is in the view model's categories.
    holder.checkBox.setChecked(
      searchViewModel.getPredictionCategories()
        .contains(holder.categoryName.getText().toString())
    );
  }

  public final void refreshCategories() {
    // This follows the same rule as the prediction list: it is cleared, refilled only when a
    // predictions value exists, and notified either way.
    categories.clear();

    SearchPredictionsModel model = searchViewModel.getPredictions().getValue();
    if (model != null) {
      categories.addAll(model.getPredictionCategoryList());
    }
    notifyDataSetChanged();
  }

  @Override
  public CategoryViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType
  ) {
    View view =
      LayoutInflater.from(context)
        .inflate(R.layout.item_search_prediction_category, parent, false);
    return new CategoryViewHolder(
      view,
      searchViewModel,
      selectionState
    );
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }
}
