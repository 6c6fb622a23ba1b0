/*
 * Turns an approval-history response into flat Metadata rows for a MetadataAdapter. Each review
 * entry becomes a header row carrying the reviewer name, followed by five key/value rows for type,
 * reviewer, date, status and comment. The adapter receives the new list only when the history is
 * non-empty. A missing or empty history leaves the adapter showing its previous rows.
 */
package app.player.viewmodel;

import app.review.list.MetadataAdapter;

import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse;
import com.ralletec.mobile.contentlive.data.model.GetReviewHistoryItem;
import com.ralletec.mobile.contentlive.data.model.GetReviewHistoryResult;
import com.ralletec.mobile.contentlive.data.model.Metadata;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ApprovalHistoryViewModel extends ViewModel {
    public MetadataAdapter controller;
    public ArrayList<Metadata> metadataList;

    public final MetadataAdapter getController() {
        return this.controller;
    }

    /**
     * metadataList is replaced before the empty check, so after an empty history it no longer
     * matches what the adapter shows.
     */
    public final void setApprovalHistory(ApprovalHistoryResponse data) {
        this.metadataList = new ArrayList();
        GetReviewHistoryResult historyResult = data.getGetReviewHistoryResult();
        Collection history;
        if (historyResult != null) {
            history = historyResult.getGetReviewHistory();
        } else {
            history = null;
        }

        if (history != null && !history.isEmpty()) {
            GetReviewHistoryResult currentResult = data.getGetReviewHistoryResult();
            if (currentResult != null) {
                Iterable historyItems = currentResult.getGetReviewHistory();
                if (historyItems != null) {
                    Iterator iterator = historyItems.iterator();
                    while(iterator.hasNext()) {
                        GetReviewHistoryItem it = (GetReviewHistoryItem) iterator.next();
                        ArrayList<Metadata> list = metadataList;

                        // Header row for the entry. String.valueOf turns a null entry or a null
                        // field into the text "null".
                        list.add(new Metadata("", "", true, String.valueOf(it != null ? it.getReviewer() : null)));

                        // Five detail rows follow each header, so 2 history entries produce 12
                        // rows in all.
                        list.add(new Metadata("ReviewType", String.valueOf(it != null ? it.getReviewType() : null), false, ""));
                        list.add(new Metadata("Reviewer", String.valueOf(it != null ? it.getReviewer() : null), false, ""));
                        list.add(new Metadata("Reviewed On", String.valueOf(it != null ? it.getReviewedOn() : null), false, ""));
                        list.add(new Metadata("Status", String.valueOf(it != null ? it.getStatus() : null), false, ""));
                        list.add(new Metadata("Comment", String.valueOf(it != null ? it.getComment() : null), false, ""));
                    }
                }
            }

            MetadataAdapter adapter = this.controller;
            // The adapter gets the same list object and redraws once.
            adapter.metadataList = this.metadataList;
            adapter.notifyDataSetChanged();
        }
    }

    public ApprovalHistoryViewModel() {
        this.controller = new MetadataAdapter();
    }
}
