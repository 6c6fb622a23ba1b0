package app.filter;

import com.ralletec.mobile.contentlive.data.model.FilterSelection;

import e.p.t;
import e.p.z;

import i.i.b.e_2;

/**
 * Per-row state that is filled again from a FilterSelection each time the adapter binds the row.
 */
public final class FilterItemViewModel extends z {
    public final t<String> text;
    public final t<Boolean> selected;

    public final void bind(FilterSelection filterString) {
        // A null selection throws NullPointerException, and nothing is updated.
        if ( filterString != null) {
            t<String> text = this.text;
            if (text != null) {
                text.b(filterString.getFilterText());
            }

            this.selected.b(filterString.getFilterSelected());
        } else {
            e_2.a("filterString");
            throw null;
        }
    }
    public final t<Boolean> getSelected() {
        return this.selected;
    }

    public final t<String> getText() {
        return this.text;
    }

    public FilterItemViewModel() {
        super();
        this.text = new t<>();
        this.selected = new t<>();
    }
}
