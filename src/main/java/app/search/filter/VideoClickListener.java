/*
 * Handles a tap on a search result's info area: it logs an analytics event with the stored user
 * name, then opens the player at the position the row was bound at.
 */
package app.search.filter;

import android.os.Bundle;
import android.view.View;

import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.application.CLApplication;

public final class VideoClickListener implements View.OnClickListener {
    public final int position;
    public final SearchItemViewHolder holder;
    public final SearchResultsAdapter adapter;

    public VideoClickListener(SearchResultsAdapter searchResultsAdapter, SearchItemViewHolder searchItemViewHolder, int position) {
        this.adapter = searchResultsAdapter;
        this.holder = searchItemViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        View itemView = this.holder.itemView;
        // The event is logged before openPlayer, so it is recorded even if navigation fails
        // afterwards.
        SessionPrefs instance = SessionPrefs.getInstance(itemView.getContext());
        bundle.putString("User_Name", instance.getUserName());
        CLApplication.analytics.logEvent("Video_Opened_From_Search", bundle);
        this.adapter.openPlayer(this.position);
    }
}
