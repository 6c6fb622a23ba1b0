package app.expandable.adapter.model;

import java.util.List;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView (its published build is on the old support
 * library): the groups and which of them are expanded, mapped to and from flat list positions.
 * Written from the callers in widget.expandable.
 */
public class ExpandableList {

    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroups;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroups = new boolean[groups.size()];
    }

    // A collapsed group shows its own row; an expanded one its children too.
    public int getVisibleItemCount(int groupIndex) {
        return expandedGroups[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public ExpandablePosition getExpandablePosition(int flatPosition) {
        int row = flatPosition;
        for (int group = 0; group < groups.size(); group++) {
            if (row == 0) {
                return new ExpandablePosition(ExpandablePosition.GROUP, group, -1, flatPosition);
            }
            int count = getVisibleItemCount(group);
            if (row < count) {
                return new ExpandablePosition(ExpandablePosition.CHILD, group, row - 1, flatPosition);
            }
            row -= count;
        }
        throw new IllegalArgumentException("no row at " + flatPosition);
    }

    public int getFlatGroupPosition(ExpandablePosition position) {
        int flat = 0;
        for (int group = 0; group < position.groupIndex; group++) {
            flat += getVisibleItemCount(group);
        }
        return flat;
    }
}
