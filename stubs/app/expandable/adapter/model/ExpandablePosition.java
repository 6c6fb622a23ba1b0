package app.expandable.adapter.model;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView: one row of the flat list, a group row
 * (type 2, childIndex -1) or a child row (type 1) of the group at groupIndex.
 */
public class ExpandablePosition {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public int type;
    public int groupIndex;
    public int childIndex;
    public int flatListPosition;

    public ExpandablePosition(int type, int groupIndex, int childIndex, int flatListPosition) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.flatListPosition = flatListPosition;
    }
}
