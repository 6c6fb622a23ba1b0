/*
 * Backs one filter row in data binding, exposing its text and selected state as LiveData. The
 * adapter calls bind on every row bind, so a recycled row takes the new item's values.
 */
package app.filter;

import com.ralletec.mobile.contentlive.data.model.FilterSelection;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItemViewModel extends ViewModel {
    public final MutableLiveData<String> text;
    public final MutableLiveData<Boolean> selected;

    /**
     * Both values are set with setValue, so this must run on the main thread, as onBindViewHolder
     * does. A null selection throws.
     */
    public final void bind(FilterSelection filterString) {
        if ( filterString != null) {
            MutableLiveData<String> text = this.text;
            if (text != null) {
                text.setValue(filterString.getFilterText());
            }

            // Reads the item's flag at bind time, so a toggle from onFilterClick shows only after
            // the adapter rebinds the row.
            this.selected.setValue(filterString.getFilterSelected());
        } else {
            Intrinsics.throwJavaNpe("filterString");
            throw null;
        }
    }
    public final MutableLiveData<Boolean> getSelected() {
        return this.selected;
    }

    public final MutableLiveData<String> getText() {
        return this.text;
    }

    public FilterItemViewModel() {
        super();
        this.text = new MutableLiveData<>();
        this.selected = new MutableLiveData<>();
    }
}
