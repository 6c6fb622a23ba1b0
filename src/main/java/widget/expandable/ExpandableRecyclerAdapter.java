/*
 * Base RecyclerView adapter for groups that expand to show child rows. An ExpandableList holds the
 * groups and a per-group expanded flag, and the row count sums each group's visible count.
 * toggleGroup flips a flag and reports the changed child range through the listener in state,
 * which the constructor sets to this adapter. A childListener, when set, is toggled first with the
 * same index.
 */
package widget.expandable;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.listener.ExpandableCollapseListener;
import app.expandable.adapter.listener.ExpandableListener;
import app.expandable.adapter.model.ExpandableGroup;
import app.expandable.adapter.model.ExpandableList;
import app.expandable.adapter.model.ExpandablePosition;
import app.expandable.adapter.viewholder.ChildViewHolder;
import app.expandable.adapter.viewholder.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder> extends RecyclerView.Adapter implements ExpandableListener, ExpandableCollapseListener {

    public ExpandableList expandableList;
    public ExpandState state;

    public ExpandableCollapseListener childListener;

    public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
        state = new ExpandState(expandableList, this);
    }

    @Override
    public int getItemCount() {
        ExpandableList list = expandableList;
        int count = 0;
        for (int i = 0; i < list.groups.size(); i++) {
            count += list.getVisibleItemCount(i);
        }
        return count;
    }

    public void onChildrenInserted(int startIndex, int itemCount) {
        // An empty range sends no notification, so groups without children change nothing.
        if (itemCount > 0) {
            notifyItemRangeInserted(startIndex, itemCount);
        }
    }

    public void onChildrenRemoved(int startIndex, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(startIndex, itemCount);
        }
    }

    // flips the expanded state of the group at the flat position; returns the previous state
    public boolean toggleGroup(int index) {
        // The index is a flat position in this adapter and is passed unchanged to the child
        // adapter.
        if (childListener != null) {
            ((ExpandableRecyclerAdapter)childListener).toggleGroup(index);
        }
        ExpandState state = this.state;
        ExpandablePosition position = state.expandableList.getExpandablePosition(index);
        ExpandableList list = state.expandableList;
        boolean[] expandedGroups = list.expandedGroups;
        int groupIndex = position.groupIndex;
        boolean expanded = expandedGroups[groupIndex];
        if (expanded) {
            expandedGroups[groupIndex] = false;
            ExpandableListener listener = state.listener;
            if (listener != null) {
                // Children sit right after their group row, so the range starts one past the
                // group's flat position; for example, a group at flat position 3 with 4 items
                // removes positions 4 to 7.
                int startIndex = list.getFlatGroupPosition(position) + 1;
                int itemCount = state.expandableList.groups.get(position.groupIndex).getItemCount();
                ((ExpandableRecyclerAdapter) listener).onChildrenRemoved(startIndex, itemCount);
            }
        } else {
            expandedGroups[groupIndex] = true;
            ExpandableListener listener = state.listener;
            if (listener != null) {
                int startIndex = list.getFlatGroupPosition(position) + 1;
                int itemCount = state.expandableList.groups.get(position.groupIndex).getItemCount();
                ((ExpandableRecyclerAdapter) listener).onChildrenInserted(startIndex, itemCount);
            }
        }
        // Returns the state before the flip: true means the group was expanded and is now
        // collapsed.
        return expanded;
    }
}
