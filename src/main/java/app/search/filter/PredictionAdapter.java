/*
 * Shows the view model's search predictions as rows of text built through HtmlExtensions.
 * refreshPredictions copies the prediction list out of the current predictions value and notifies
 * the change. Each bound row gets a PredictionClickListener built from this adapter and its
 * holder. That gives the listener access to predictionListener and the view model through the
 * adapter's fields.
 */
package app.search.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchSuggestionListener;
import app.search.SearchViewModel;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.PredictionItem;
import com.ralletec.mobile.contentlive.data.model.SearchPredictionsModel;

import common.util.text.html.HtmlExtensions;

import java.util.ArrayList;

public final class PredictionAdapter extends RecyclerView.Adapter<PredictionViewHolder> {
  public final Context context;
  public final SearchSuggestionListener predictionListener;
  public final SearchViewModel searchViewModel;
  /**
   * This list is reused in place: refreshPredictions clears and refills it, and getItemCount
   * reports its size.
   */
  public ArrayList<PredictionItem> predictions;

  public PredictionAdapter(
    Context context,
    SearchSuggestionListener predictionListener,
    SearchViewModel searchViewModel
  ) {
    super();
    this.context = context;
    this.predictionListener = predictionListener;
    this.searchViewModel = searchViewModel;
    predictions = new ArrayList<>();
  }

  @Override
  public void onBindViewHolder(
    PredictionViewHolder holder,
    int position
  ) {
    TextView labelView = holder.predictionText;
    // predictionText comes from the holder and is checked for null; without it, the row gets only
    // its click listener.
    if (labelView != null) {
      // The label and the type label are joined with " | " before going to asHtml with flag 0, so
      // a label "a" and a type "b" give "a | b".
      labelView.setText(
        HtmlExtensions.asHtml(
          predictions.get(position).getPredictionLabel() +
            " | " +
            predictions.get(position).getPredictionTypeLabel(),
          0
        )
      );
    }

    // A fresh listener is attached on each bind, so a recycled holder never keeps the listener
    // from its earlier position.
    holder.itemView.setOnClickListener(new PredictionClickListener(this, holder));
  }

  public final void refreshPredictions() {
    // The list is cleared first. When the view model holds no predictions value, it stays empty,
    // and the change is notified either way.
    predictions.clear();

    SearchPredictionsModel model = searchViewModel.getPredictions().getValue();
    if (model != null) {
      predictions.addAll(model.getPredictionList());
    }
    notifyDataSetChanged();
  }

  @Override
  public PredictionViewHolder onCreateViewHolder(
    ViewGroup parent,
    int viewType
  ) {
    View view =
      LayoutInflater.from(context)
        .inflate(R.layout.row_item_search_prediction, parent, false);
    return new PredictionViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return predictions.size();
  }
}
