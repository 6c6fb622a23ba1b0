/*
 * Holds a dashboard row made of a title and a nested RecyclerView listing that row's content; both
 * views are looked up once, when the holder is created.
 */
package app.dashboard.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

/**
 * View holder for dashboard content lists
 */
public class DashboardContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Content title
     */
    public TextView titleView;

    /**
     * Content list
     */
    public RecyclerView contentList;

    /**
     * @param view
     */
    public DashboardContentViewHolder(View view) {

        super(view);

        // These ids must exist in the inflated row layout; otherwise findViewById returns null and
        // the fields stay null.
        titleView = view.findViewById(R.id.txt_dashboard_content_rcl_title);

        contentList = view.findViewById(R.id.rcl_dashboard_content_rcl);

    }
}
