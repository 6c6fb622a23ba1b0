package app.expandable.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView: the holder of a child row, on AndroidX's
 * RecyclerView.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
