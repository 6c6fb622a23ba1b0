/*
 * Holds the text view of one prediction row, looked up once when the holder is created so that
 * binding does not search the view tree again.
 */
package app.search.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

public final class PredictionViewHolder extends RecyclerView.ViewHolder {
    public TextView predictionText;

    public PredictionViewHolder(View view) {
        super(view);
        this.predictionText = (TextView) view.findViewById(R.id.tv_item_search_prediction);
    }
}
