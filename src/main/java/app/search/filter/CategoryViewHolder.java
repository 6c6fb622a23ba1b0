/*
 * Binds one category row of the search filter. Tapping anywhere on the row toggles its checkbox,
 * adds or removes the category name in the view model's prediction categories, and then changes a
 * boolean LiveData that observers use as a change signal.
 */
package app.search.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;

import com.ralletec.mobile.contentlive.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;
    public final CheckBox checkBox;
    /**
     * The click handler reads this field at click time, so replacing it redirects later signals to
     * the new LiveData.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> categorySelectionChange;

    public CategoryViewHolder(View view, SearchViewModel searchViewModel, androidx.lifecycle.MutableLiveData<Boolean> categorySelectionChange) {
        super(view);
        this.categorySelectionChange = categorySelectionChange;
        this.checkBox = (CheckBox) view.findViewById(R.id.cb_search_category);
        this.categoryName = (TextView) view.findViewById(R.id.tv_search_category_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                CategoryViewHolder.this.checkBox.toggle();
                // The category is keyed by the label's current text, so the text bound into
                // categoryName must match the entries kept in the view model.
                if (CategoryViewHolder.this.checkBox.isChecked()) {
                    searchViewModel.getPredictionCategories().add(CategoryViewHolder.this.categoryName.getText().toString());
                } else {
                    searchViewModel.getPredictionCategories().remove(CategoryViewHolder.this.categoryName.getText().toString());
                }
                // Flip the flag so observers are notified of every selection change
                if (CategoryViewHolder.this.categorySelectionChange.getValue() != null) {
                    androidx.lifecycle.MutableLiveData<Boolean> selectionChange = CategoryViewHolder.this.categorySelectionChange;
                    Boolean bool = (Boolean) CategoryViewHolder.this.categorySelectionChange.getValue();
                    selectionChange.setValue(Boolean.valueOf(bool.booleanValue() ^ true));
                    return;
                }
                // With no value yet, the signal starts at true, so successive taps give true,
                // false, true.
                CategoryViewHolder.this.categorySelectionChange.setValue(Boolean.valueOf(true));
            }
        });
    }
}
