/*
 * Pairs an ExpandableList with the listener that toggleGroup notifies of inserted or removed child
 * rows.
 */
package widget.expandable;

import app.expandable.adapter.listener.ExpandableListener;
import app.expandable.adapter.model.ExpandableList;

public class ExpandState {

    public ExpandableList expandableList;
    public ExpandableListener listener;

    public ExpandState(ExpandableList expandableList, ExpandableListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

}
