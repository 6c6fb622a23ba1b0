/*
 * Turns taps and date picks in the expandable filter list under one level-0 filter into
 * updateFilterSelection calls on the view model, each carrying levelZeroName and the level-1
 * group's name. Check boxes are flipped locally after each call. A date group works in two steps:
 * picking a from-date shows the to-date field and the clear button, and clearDates hides them
 * again. A level-2 filter can also open a separate level-3 list through the fragment held as
 * callback.
 */
package app.search.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;
import search.fragment.SearchFilterFragment;

import widget.expandable.SearchFilterAdapter;
import app.expandable.adapter.viewholder.ChildViewHolder;
import app.expandable.adapter.viewholder.GroupViewHolder;

import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;

import java.util.Calendar;
import java.util.List;

public class FilterExpandableAdapter extends SearchFilterAdapter<GroupViewHolder, ChildViewHolder> {
  public Context context;
  public SearchViewModel searchViewModel;
  public String levelZeroName;
  public FilterCallback callback;

  public void clearDates(
    GroupViewHolder holder,
    app.expandable.adapter.model.ExpandableGroup group,
    View view
  ) {
    // The holder must be a DateViewHolder and the group a SearchFilterLevel1Model, or these casts
    // fail.
    DateViewHolder dateHolder = (DateViewHolder) holder;
    dateHolder.fromDateView.setText("");
    dateHolder.toDateView.setText("");

    dateHolder.toDateWrapper.setVisibility(View.GONE);
    dateHolder.clearDatesButton.setVisibility(View.GONE);

    // Both date arguments are empty strings here, while the level-1 and level-2 selection calls
    // pass null for them.
    searchViewModel.updateFilterSelection(
      levelZeroName,
      ((SearchFilterLevel1Model) group).getFilterName(),
      null,
      null,
      "",
      ""
    );
  }

  public void onLevel2Selected(
    app.expandable.adapter.model.ExpandableGroup group,
    SearchFilterLevel2Model selectedLevel2,
    ChildViewHolder holder,
    View view
  ) {
    searchViewModel.updateFilterSelection(
      levelZeroName,
      ((SearchFilterLevel1Model) group).getFilterName(),
      selectedLevel2.getFilterName(),
      null,
      null,
      null
    );

    // The box is flipped locally instead of being re-bound, so the row shows the new state at
    // once.
    CheckBox checkBox = ((Level2CountViewHolder) holder).checkBox;
    checkBox.setChecked(!checkBox.isChecked());
  }

  public void showLevel3Filters(
    app.expandable.adapter.model.ExpandableGroup group,
    SearchFilterLevel2Model selectedLevel2,
    int position,
    View view
  ) {
    String level1Name = ((SearchFilterLevel1Model) group).getFilterName();
    String level2Name = selectedLevel2.getFilterName();
    // callback must be a SearchFilterFragment; its level3Wrapper is shown and its level3List gets
    // a new Level3Adapter built from the fragment's own viewModel and this level-2 position.
    SearchFilterFragment fragment = (SearchFilterFragment) callback;

    RelativeLayout level3View = fragment.level3Wrapper;
    level3View.setVisibility(View.VISIBLE);

    RecyclerView level3List = fragment.level3List;
    level3List.setAdapter(
      new Level3Adapter(fragment.viewModel, levelZeroName, level1Name, level2Name, position)
    );
  }

  public void onLevel1Selected(
    app.expandable.adapter.model.ExpandableGroup group,
    GroupViewHolder holder,
    View view
  ) {
    searchViewModel.updateFilterSelection(
      levelZeroName,
      ((SearchFilterLevel1Model) group).getFilterName(),
      null,
      null,
      null,
      null
    );

    // Level-1 rows handled here must be bound as Level2CheckViewHolder for this cast to hold.
    CheckBox checkBox = ((Level2CheckViewHolder) holder).checkBox;
    checkBox.setChecked(!checkBox.isChecked());
  }

  public FilterExpandableAdapter(
    Context context,
    SearchViewModel searchViewModel,
    List<? extends app.expandable.adapter.model.ExpandableGroup> groups,
    String levelZeroName,
    FilterCallback callback
  ) {
    super(groups);
    this.context = context;
    this.searchViewModel = searchViewModel;
    this.levelZeroName = levelZeroName;
    this.callback = callback;
  }

  // Formats a picked date as dd/MM/yyyy; monthOfYear is zero-based.
  public final String formatDate(
    int year,
    int monthOfYear,
    int dayOfMonth
  ) {
    // Day padding: 7 becomes "07", while 15 stays "15".
    String formattedDayOfMonth = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);

    // formattedMonth starts as the padded day plus a slash, with a zero added when the one-based
    // month is below 10; monthOfYear 2 and dayOfMonth 7 give "07/03/" followed by the year.
    String formattedMonth = monthOfYear + 1 < 10 ? formattedDayOfMonth + "/0" : formattedDayOfMonth + "/";

    formattedMonth += (monthOfYear + 1);
    formattedMonth += "/" + year;

    return formattedMonth;
  }

  public void showFromDatePicker(
    GroupViewHolder holder,
    app.expandable.adapter.model.ExpandableGroup group,
    View view
  ) {
    // The picker opens on today's year, zero-based month and day.
    int currentYear = Calendar.getInstance()
      .get(Calendar.YEAR);
    int currentMonth = Calendar.getInstance()
      .get(Calendar.MONTH);
    int currentDay = Calendar.getInstance()
      .get(Calendar.DAY_OF_MONTH);

    new DatePickerDialog(
      context, (datePicker, year, month, dayOfMonth) -> {
      DateViewHolder dateHolder = (DateViewHolder) holder;
      dateHolder.fromDateView.setText(formatDate(year, month, dayOfMonth));

      // Once a from-date is picked, the to-date field and the clear button are shown, so the
      // to-date picker can be reached.
      dateHolder.toDateWrapper.setVisibility(View.VISIBLE);
      dateHolder.clearDatesButton.setVisibility(View.VISIBLE);

      // Only filter once both ends of the range are set.
      if (!dateHolder.toDateView.getText().toString().isEmpty()) {
        searchViewModel.updateFilterSelection(
          levelZeroName,
          ((SearchFilterLevel1Model) group).getFilterName(),
          null,
          null,
          dateHolder.fromDateView.getText().toString(),
          dateHolder.toDateView.getText().toString()
        );
      }
    }, currentYear, currentMonth, currentDay
    ).show();
  }

  public void showToDatePicker(
    GroupViewHolder holder,
    app.expandable.adapter.model.ExpandableGroup group,
    View view
  ) {
    int currentYear = Calendar.getInstance()
      .get(Calendar.YEAR);
    int currentMonth = Calendar.getInstance()
      .get(Calendar.MONTH);
    int currentDay = Calendar.getInstance()
      .get(Calendar.DAY_OF_MONTH);

    new DatePickerDialog(
      context, (datePicker, year, month, dayOfMonth) -> {
      DateViewHolder dateHolder = (DateViewHolder) holder;
      dateHolder.toDateView.setText(formatDate(year, month, dayOfMonth));

      // The selection is sent at once with whatever from-date text is shown, which may be empty.
      searchViewModel.updateFilterSelection(
        levelZeroName,
        ((SearchFilterLevel1Model) group).getFilterName(),
        null,
        null,
        dateHolder.fromDateView.getText().toString(),
        dateHolder.toDateView.getText().toString()
      );
    }, currentYear, currentMonth, currentDay
    ).show();
  }

  @Override
  public boolean isChild(int viewType) {
    // View types 7, 8 and 9 count as children and 3 to 6 as groups; any other type is neither.
    return viewType == 7 || viewType == 8 || viewType == 9;
  }

  @Override
  public boolean isGroup(int viewType) {
    return viewType == 3 || viewType == 4 || viewType == 5 || viewType == 6;
  }

  /**
   * This marker type has no methods; showLevel3Filters casts the stored callback to
   * SearchFilterFragment.
   */
  public interface FilterCallback {}
}
