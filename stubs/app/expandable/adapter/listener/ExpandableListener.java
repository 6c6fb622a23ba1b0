package app.expandable.adapter.listener;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView: told when a group's children come or go
 * (widget.expandable.ExpandableRecyclerAdapter implements it).
 */
public interface ExpandableListener {
}
