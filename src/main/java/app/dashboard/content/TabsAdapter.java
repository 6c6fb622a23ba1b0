/*
 * Shows a horizontal row of tab titles from tabTitles and marks the tab whose index equals
 * selectedTab. The selected tab gets white text and a highlighted underline, and the others get
 * grey text with a transparent underline. Each view holder receives tabListener, so tab clicks go
 * to that listener. Changing selectedTab only shows after the tabs are rebound.
 */
package app.dashboard.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.holder.DashboardTabViewHolder;
import app.callback.TabSelectListener;

import com.ralletec.mobile.contentlive.R;

import java.util.ArrayList;

public class TabsAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to 0, so the first tab is marked until a caller changes it and rebinds.
     */
    public int selectedTab;
    public TabSelectListener tabListener;
    public ArrayList<String> tabTitles;

    public TabsAdapter(TabSelectListener listener) {
        tabListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while tabTitles is null.
        return tabTitles != null ? tabTitles.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DashboardTabViewHolder rowHolder = (DashboardTabViewHolder) holder;

        // Both branches set the text color and underline every time, so a reused holder never
        // keeps the previous tab's highlight.
        if (position == selectedTab) {
            rowHolder.titleView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.white_text_color));
            rowHolder.underlineView.setBackgroundColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.tab_underline_highlight_color));
        } else {
            rowHolder.titleView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.dark_grey_text_color));
            rowHolder.underlineView.setBackgroundColor(ContextCompat.getColor(rowHolder.itemView.getContext(), android.R.color.transparent));
        }


        rowHolder.titleView.setText(tabTitles.get(position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_dashboard_tabs, parent, false);
        return new DashboardTabViewHolder(view, tabListener);
    }
}
