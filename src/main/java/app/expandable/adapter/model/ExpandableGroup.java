package app.expandable.adapter.model;

import java.util.List;

/**
 * A group of an expandable list: its title and its child items.
 */
public class ExpandableGroup<T> {

    public String title;
    public List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    // A group without an item list has no children.
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
