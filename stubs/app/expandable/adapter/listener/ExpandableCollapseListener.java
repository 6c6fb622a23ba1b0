package app.expandable.adapter.listener;

/**
 * Stand-in for thoughtbot's ExpandableRecyclerView: what a group row's click toggles
 * (widget.expandable.ExpandableRecyclerAdapter implements it).
 */
public interface ExpandableCollapseListener {
}
