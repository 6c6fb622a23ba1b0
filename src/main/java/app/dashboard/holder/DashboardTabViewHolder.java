package app.dashboard.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TabSelectListener;
import app.session.NetworkReceiver;

import com.ralletec.mobile.contentlive.R;

/**
 * View holder for dashboard tabs
 * <p>
 */
public class DashboardTabViewHolder extends RecyclerView.ViewHolder {

    /**
     * Content title
     */
    public TextView titleView;

    /**
     * Selected/underline view below the title
     */
    public View underlineView;

    /**
     * Tab select callback
     */
    public TabSelectListener tabListener;

    /**
     * Binds tab title views and handles tab selection
     *
     * @param view
     * @param listener
     */
    public DashboardTabViewHolder(View view, TabSelectListener listener) {

        super(view);

        tabListener = listener;

        titleView = view.findViewById(R.id.txt_dashboard_tab_name);

        underlineView = view.findViewById(R.id.view_dashboard_tab_underline);

        view.setOnClickListener(view1 -> {
            if(new NetworkReceiver().checkOnline(itemView.getContext())) {
                tabListener.onTabSelected(DashboardTabViewHolder.this);
            } else {
                itemView.getContext();
            }

        });
    }

}
