/*
 * Abstract expandable adapter for a two-level search filter list. getItemViewType maps each flat
 * position to a code, using its ExpandablePosition type and its SearchFilterLevel1Model: codes 4
 * to 6 for group rows and 8 or 9 for child rows. onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it from the model and wires click handlers back into the adapter. It
 * casts this to FilterExpandableAdapter for the context and handlers, so it works only inside that
 * subclass. Subclasses decide through isGroup and isChild which codes count as group or child
 * rows.
 */
package widget.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.expandable.adapter.model.ExpandableGroup;
import app.expandable.adapter.model.ExpandablePosition;
import app.expandable.adapter.viewholder.ChildViewHolder;
import app.expandable.adapter.viewholder.GroupViewHolder;
import app.search.filter.DateViewHolder;
import app.search.filter.FilterExpandableAdapter;
import app.search.filter.Level1ViewHolder;
import app.search.filter.Level2CheckViewHolder;
import app.search.filter.Level2CountViewHolder;
import app.search.filter.Level2EditViewHolder;
import app.search.filter.Level2TextViewHolder;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;

import java.util.List;
import java.util.Objects;

public abstract class SearchFilterAdapter<
        GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerAdapter<GVH, CVH>
{

    /**
     * Decides which view type codes onCreateViewHolder and onBindViewHolder treat as child rows.
     */
    public abstract boolean isChild(int viewType);

    public abstract boolean isGroup(int viewType);

    public SearchFilterAdapter (List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            FilterExpandableAdapter filterAdapter = (FilterExpandableAdapter) this;
            GroupViewHolder groupVH;
            // Code 5 is a group with a checkbox and 6 a group with a date range; any other group
            // code, such as 4 from getItemViewType, gets the plain level 1 row.
            if (viewType == 5) {
                groupVH = new Level2CheckViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_1_2_type_1, parent, false));
            } else if (viewType == 6) {
                groupVH = new DateViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_1_2_type_7, parent, false));
            } else {
                groupVH = new Level1ViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_1_1, parent, false));
            }
            groupVH.listener = this;
            return groupVH;
        }
        // Codes that are neither group nor child fail here, before the child code checks.
        if (!isChild(viewType)) {
            throw new IllegalArgumentException("viewType is not valid");
        }
        FilterExpandableAdapter filterAdapter = (FilterExpandableAdapter) this;
        ChildViewHolder childVH;
        // Child codes 7, 8 and 9 pick the edit, text and count rows; any other child code throws.
        if (viewType == 7) {
            childVH = new Level2EditViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_2_1, parent, false));
        } else if (viewType == 8) {
            childVH = new Level2TextViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_2_2, parent, false));
        } else if (viewType == 9) {
            childVH = new Level2CountViewHolder(LayoutInflater.from(filterAdapter.context).inflate(R.layout.row_item_search_filter_level_2_3, parent, false));
        } else {
            throw new IllegalArgumentException("Invalid viewType");
        }
        return childVH;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        // Resolves the flat position to its group index, child index and row type.
        ExpandablePosition expandablePosition = expandableList.getExpandablePosition(flatPosition);
        Object expandableGroup = expandableList.groups.get(expandablePosition.groupIndex);
        int type = expandablePosition.type;
        // Row types other than 1 and 2 pass through unchanged as the view type.
        if (type != 1) {
            if (type != 2) {
                return type;
            }
            // group rows: 4 with level 2 items, otherwise 6 for filter type 7 and 5 for the rest
            SearchFilterLevel1Model modelL1 = (SearchFilterLevel1Model) expandableGroup;
            // For example, a group whose level 2 list is empty and whose type is 7 yields 6, which
            // onCreateViewHolder turns into a DateViewHolder.
            return modelL1.getLevel2List() != null && !Objects.requireNonNull(modelL1.getLevel2List()).isEmpty() ? 4
                    : modelL1.getType() == 7 ? 6 : 5;
        }
        // child rows: 8 with level 3 items, otherwise 9
        SearchFilterLevel1Model modelL1 = (SearchFilterLevel1Model) expandableGroup;
        // childIndex indexes the group's level 2 list, and that entry's level 3 list decides the
        // code; for example, an entry with an empty level 3 list yields 9, a count row with a
        // checkbox. A null level 2 list also yields 9.
        return modelL1.getLevel2List() != null
                && !Objects.requireNonNull(modelL1.getLevel2List()).get(expandablePosition.childIndex).getLevel3List()
                .isEmpty() ? 8 : 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Resolved once here; the group found from it serves both branches.
        ExpandablePosition posotions = expandableList.getExpandablePosition(position);
        ExpandableGroup expandableGroup = expandableList.groups.get(posotions.groupIndex);
        // isGroup and isChild choose the branch, and the code chooses the holder cast, which must
        // match what onCreateViewHolder built for the same code.
        if (isGroup(getItemViewType(position))) {
            GroupViewHolder groupVH = (GroupViewHolder) holder;
            FilterExpandableAdapter filterAdapter = (FilterExpandableAdapter) this;
            int viewType = filterAdapter.getItemViewType(position);
            // Checkbox group row: the checked state, name and document count come from the level 1
            // model, and a tap on the whole row goes to onLevel1Selected.
            if (viewType == 5){

                CheckBox checkBox = ((Level2CheckViewHolder) groupVH).checkBox;
                checkBox.setChecked(((SearchFilterLevel1Model) expandableGroup).isSelected());
                ((Level2CheckViewHolder) groupVH).nameView.setText(((SearchFilterLevel1Model) expandableGroup).getFilterName());

                ((Level2CheckViewHolder) groupVH).countView.setText(((SearchFilterLevel1Model) expandableGroup).getDocCount());
                ((Level2CheckViewHolder) groupVH).itemView.setOnClickListener(v -> filterAdapter.onLevel1Selected(expandableGroup, groupVH, v));
            }
            else if (viewType == 6){
                ((DateViewHolder) groupVH).fromDateView.setText(((SearchFilterLevel1Model) expandableGroup).getStartDate());
                ((DateViewHolder) groupVH).toDateView.setText(((SearchFilterLevel1Model) expandableGroup).getEndDate());

                // The to-date field and the clear button show only while the group is selected;
                // the from-date field stays visible.
                int visibility;
                if (((SearchFilterLevel1Model) expandableGroup).isSelected() ){
                    visibility = View.VISIBLE;
                }else {
                    visibility = View.GONE;
                }
                ((DateViewHolder) groupVH).toDateWrapper.setVisibility(visibility);
                ((DateViewHolder) groupVH).clearDatesButton.setVisibility(visibility);
                ((DateViewHolder) groupVH).fromDateWrapper.setOnClickListener(v -> filterAdapter.showFromDatePicker(groupVH,expandableGroup,v));
                ((DateViewHolder) groupVH).toDateWrapper.setOnClickListener(v -> filterAdapter.showToDatePicker(groupVH,expandableGroup,v));
                ((DateViewHolder) groupVH).clearDatesButton.setOnClickListener(v -> filterAdapter.clearDates(groupVH,expandableGroup,v));
            }
            else {
                // Plain group row: selected groups get the highlight color and others light grey,
                // then the filter name is set.
                TextView textView ;
                if (((SearchFilterLevel1Model) expandableGroup).isSelected()){
                    textView = ((Level1ViewHolder) groupVH).nameView;
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(filterAdapter.context, R.color.yellow_highlight_text_color));
                }else {
                    textView = ((Level1ViewHolder) groupVH).nameView;
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(filterAdapter.context, R.color.light_grey_text_color));
                }
                textView=((Level1ViewHolder) groupVH).nameView;
                textView.setText(((SearchFilterLevel1Model) expandableGroup).getFilterName());
            }

        } else if (isChild(getItemViewType(position))) {
            ChildViewHolder childVH = (ChildViewHolder) holder;
            int childIndex = posotions.childIndex;
            FilterExpandableAdapter filterAdapter = (FilterExpandableAdapter) this;

            // Child rows read their level 2 entry by childIndex; requireNonNull throws if the
            // group's level 2 list is null.
            SearchFilterLevel2Model level2Model = Objects.requireNonNull(((SearchFilterLevel1Model) expandableGroup).getLevel2List()).get(childIndex);
            int viewType = filterAdapter.getItemViewType(position);
            // Code 7 only sets the edit text from the filter name and adds no click handler.
            if (viewType == 7){
                ((Level2EditViewHolder) childVH).editText.setText(level2Model.getFilterName());
            }else if (viewType == 9){

                // Count row: same pattern as the checkbox group row, but a tap calls
                // onLevel2Selected with both the group and the entry.
                CheckBox checkBox = ((Level2CountViewHolder) childVH).checkBox;
                checkBox.setChecked(level2Model.isSelected());

                ((Level2CountViewHolder) childVH).nameView.setText(level2Model.getFilterName());

                ((Level2CountViewHolder) childVH).countView.setText(level2Model.getDocCount());

                ((Level2CountViewHolder) childVH).itemView.setOnClickListener(v -> filterAdapter.onLevel2Selected(expandableGroup,level2Model,childVH,v));

            }else{
                // Text row for code 8, which goes to entries with level 3 items: the color follows
                // the selection flag, and a tap opens the level 3 filters for this child index.
                TextView textView = ((Level2TextViewHolder) childVH).textView;
                if (level2Model.isSelected()){
                    ((Level2TextViewHolder) childVH).textView.setTextColor(androidx.core.content.ContextCompat.getColor(filterAdapter.context,R.color.yellow_highlight_text_color));
                }else{
                    ((Level2TextViewHolder) childVH).textView.setTextColor(androidx.core.content.ContextCompat.getColor(filterAdapter.context,R.color.light_grey_text_color));
                }
                textView=((Level2TextViewHolder) childVH).textView;
                textView.setText(level2Model.getFilterName());

                ((Level2TextViewHolder) childVH).itemView.setOnClickListener(v -> filterAdapter.showLevel3Filters(expandableGroup,level2Model,childIndex,v));
            }

        }
    }
}
