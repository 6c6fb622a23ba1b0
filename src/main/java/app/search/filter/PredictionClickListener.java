/*
 * Turns a tap on a prediction row into a search. The prediction's label is converted from HTML to
 * plain text and passed, with its index types and page 0, to the adapter's suggestion listener.
 */
package app.search.filter;

import android.os.Build;
import android.text.Html;
import android.view.View;

import app.search.SearchSuggestionListener;

public final class PredictionClickListener implements View.OnClickListener {
    public final PredictionViewHolder holder;
    public final PredictionAdapter adapter;

    public PredictionClickListener(PredictionAdapter predictionAdapter, PredictionViewHolder predictionViewHolder) {
        this.adapter = predictionAdapter;
        this.holder = predictionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PredictionAdapter predictionAdapter = this.adapter;
        SearchSuggestionListener searchSuggestionListener = predictionAdapter.predictionListener;
        if (searchSuggestionListener != null) {
            // The position is read from the holder at click time, so it follows the row's current
            // place in the adapter's predictions list.
            String label = String.valueOf(((com.ralletec.mobile.contentlive.data.model.PredictionItem) predictionAdapter.predictions.get(this.holder.getAdapterPosition())).getPredictionLabel());
            // From API level 24 the flags overload is used with 0, the legacy mode, and older
            // versions use the single-argument form. Both drop the markup, so a label like
            // <b>ne</b>ws becomes news.
            String text = (Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(label, 0) : Html.fromHtml(label)).toString();
            String indextypes = ((com.ralletec.mobile.contentlive.data.model.PredictionItem) this.adapter.predictions.get(this.holder.getAdapterPosition())).getIndextypes();
            // A prediction without index types throws instead of reaching the listener.
            if (indextypes == null) {
                throw new NullPointerException();
            }
            searchSuggestionListener.onSuggestionSelected(text, indextypes, 0);
        }
    }
}
