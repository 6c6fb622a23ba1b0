/*
 * Checks that toggling rows of the expandable adapter changes its row count and reports inserted
 * and removed ranges to a RecyclerView observer at the right flat positions; an earlier group is
 * expanded after a later one, so the later group's rows shift.
 */
package widget.expandable;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.model.ExpandableGroup;
import app.expandable.adapter.viewholder.ChildViewHolder;
import app.expandable.adapter.viewholder.GroupViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandableRecyclerAdapterTest {

    /**
     * Never attached to a RecyclerView, so its holder methods are never called.
     */
    static class Adapter extends ExpandableRecyclerAdapter<GroupViewHolder, ChildViewHolder> {
        Adapter(List<? extends ExpandableGroup> groups) { super(groups); }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return null; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    }

    @Test
    public void groupsExpandAndCollapseWithTheirChildRows() {
        Adapter adapter = new Adapter(Arrays.asList(
                new ExpandableGroup<>("Genre", Arrays.asList("Drama", "Comedy")),
                new ExpandableGroup<>("Channel", Arrays.asList("One", "Two", "Three"))));
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { events.add("+" + start + "," + count); }
            @Override public void onItemRangeRemoved(int start, int count) { events.add("-" + start + "," + count); }
        });
        assertEquals(2, adapter.getItemCount());

        // Row 1 is the Channel group row; its 3 children go in at rows 2 to 4, giving "+2,3".
        adapter.toggleGroup(1);              // the second group's row: expand it
        assertEquals(5, adapter.getItemCount());
        // Genre's 2 children go in at rows 1 and 2 ("+1,2"), pushing Channel to row 3 and its
        // children to rows 4 to 6.
        adapter.toggleGroup(0);              // expand the first one; the second's rows move down
        assertEquals(7, adapter.getItemCount());
        assertEquals(1, adapter.expandableList.getExpandablePosition(4).groupIndex);
        assertEquals(0, adapter.expandableList.getExpandablePosition(4).childIndex);
        // Row 4 is Channel's first child, so toggling it removes rows 4 to 6 ("-4,3"), leaving 4
        // rows.
        adapter.toggleGroup(4);              // a child row of the second group collapses that group
        assertEquals(4, adapter.getItemCount());
        assertEquals(Arrays.asList("+2,3", "+1,2", "-4,3"), events);
    }
}
