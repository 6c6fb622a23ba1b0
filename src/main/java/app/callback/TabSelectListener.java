package app.callback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback upon tab selection
 */
public interface TabSelectListener {

    void onTabSelected(RecyclerView.ViewHolder viewHolder);
}
