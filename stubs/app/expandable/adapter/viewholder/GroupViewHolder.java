package app.expandable.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.listener.ExpandableCollapseListener;
import widget.expandable.ExpandableRecyclerAdapter;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView: the holder of a group row, on AndroidX's
 * RecyclerView. A click on the row expands or collapses its group through the adapter set as
 * listener (rows that set their own click listener replace this).
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ExpandableCollapseListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            ((ExpandableRecyclerAdapter) listener).toggleGroup(getAdapterPosition());
        }
    }
}
