/*
 * Handles taps on a search row's more/hide label as an accordion. The label text tells whether
 * this row's metadata panel is open. An open panel is collapsed, and a closed one is opened only
 * after every other tracked row is collapsed, so among tracked rows only this one stays expanded.
 */
package app.search.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletec.mobile.contentlive.R;

import kotlin.jvm.internal.Intrinsics;

public final class MetadataToggleListener implements View.OnClickListener {
    public final SearchItemViewHolder holder;
    public final SearchResultsAdapter adapter;

    public MetadataToggleListener(SearchResultsAdapter searchResultsAdapter, SearchItemViewHolder searchItemViewHolder) {
        this.adapter = searchResultsAdapter;
        this.holder = searchItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TextView toggleView = this.holder.hideShowInfo;
        // State is read from the label, not the layout: a label equal to the hide string means
        // expanded, while a null label view or any other text takes the expand branch.
        if (Intrinsics.areEqual(toggleView != null ? toggleView.getText() : null, this.adapter.context.getResources().getString(R.string.hide_search_metadata))) {
            LinearLayout moreInfoLayout = this.holder.moreInfoLayout;
            if (moreInfoLayout != null) {
                moreInfoLayout.setVisibility(View.GONE);
            }
            TextView hideShowInfo = this.holder.hideShowInfo;
            if (hideShowInfo != null) {
                hideShowInfo.setText(this.adapter.context.getResources().getString(R.string.more_search_metadata));
            }
        } else {
            // Collapse every other row before expanding this one
            for (SearchItemViewHolder searchItemViewHolder : this.adapter.holders) {
                // holders is filled in onBindViewHolder and trimmed in the adapter's onViewRecycled; rows
                // outside it are reset when rebound.
                LinearLayout moreInfoLayout2 = searchItemViewHolder.moreInfoLayout;
                if (moreInfoLayout2 != null) {
                    moreInfoLayout2.setVisibility(View.GONE);
                }
                TextView hideShowInfo2 = searchItemViewHolder.hideShowInfo;
                if (hideShowInfo2 != null) {
                    hideShowInfo2.setText(this.adapter.context.getResources().getString(R.string.more_search_metadata));
                }
            }
            // This row is also in holders and was collapsed by the loop, so expanding must come
            // after it; reversing the order would leave every row closed.
            LinearLayout moreInfoLayout3 = this.holder.moreInfoLayout;
            if (moreInfoLayout3 != null) {
                moreInfoLayout3.setVisibility(View.VISIBLE);
            }
            TextView hideShowInfo3 = this.holder.hideShowInfo;
            if (hideShowInfo3 != null) {
                hideShowInfo3.setText(this.adapter.context.getResources().getString(R.string.hide_search_metadata));
            }
        }
    }
}
