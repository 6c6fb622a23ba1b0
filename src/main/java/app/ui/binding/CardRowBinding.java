/*
 * Binds a FilterItemViewModel to a card row with one title TextView: the selected LiveData picks
 * the title's text colour and background drawable, and the text LiveData supplies its string.
 * Setters and LiveData callbacks only OR bits into dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the object lock and touches only the
 * view properties whose bits are set. Bit 0x1 means selected changed, 0x2 text changed, 0x4 a new
 * view model and 0x8 a full invalidation.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ralletec.mobile.contentlive.R;

import app.filter.FilterItemViewModel;

public class CardRowBinding extends AbstractTextBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Null, so no views are looked up by id and the bindings array holds only the two slots the
     * constructor reads, the root card and the title.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    public final CardView rootCard;

    /**
     * Every read and write after construction takes the lock on this binding.
     */
    public long dirtyFlags;

    static {
        VIEWS_WITH_IDS = null;
    }

    public CardRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps two binding slots from the inflated root, then hands the array to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    // Views are mapped once and handed to the base constructor by index
    private CardRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[1]);
        // All bits stay set until invalidateAll narrows them to 0x8 and schedules the first bind.
        this.dirtyFlags = -1L;
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.titleView.setTag(null);
        // Registers this binding on the root view so it can be looked up again from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FilterItemViewModel viewModel = this.viewModel;
        String titleS = null;
        Drawable titleViewAndroidBackgroundRes = null;
        int titleViewColor = 0;
        if ((0xfL & flags) != 0L) {
            // 0xd is selected changed, new view model or full invalidation. Example: setViewModel
            // sets 0x4, which hits both 0xd and 0xe, so colour, background and text are all
            // refreshed; a selected change sets only 0x1, which misses 0xe, so the text is left
            // alone.
            if ((flags & 0xdL) != 0L) {
                LiveData<Boolean> selected;
                if (viewModel != null) {
                    selected = viewModel.getSelected();
                } else {
                    selected = null;
                }
                // Observes this LiveData in slot 0 so its changes come back through onFieldChange
                // with localFieldId 0; passing null drops the previous observer, as when the view
                // model is cleared.
                updateLiveDataRegistration(0, selected);
                boolean viewModelSelected1 = false;
                Boolean aBoolean = selected != null ? selected.getValue() : null;
                // A null view model, LiveData or value all fall back to false, giving the
                // unselected look.
                if (aBoolean != null) {
                    viewModelSelected1 = aBoolean;
                }
                if ((flags & 0xdL) != 0L) {
                    if (viewModelSelected1) {
                        flags |= 0x20L | 0x80L;
                    } else {
                        flags |= 0x10L | 0x40L;
                    }
                }
                // selected items get light text on a light background, others grey text on dark
                titleViewColor = ViewDataBinding.getColorFromResource(this.titleView, viewModelSelected1 ? R.color.white_text_color : R.color.light_grey_text_color);
                titleViewAndroidBackgroundRes = this.titleView.getContext().getDrawable(viewModelSelected1 ? R.drawable.background_blue_gray_light_color
                        : R.drawable.background_blue_gray_dark_color);
            }
            if ((flags & 0xeL) != 0L) {
                LiveData<String> text;
                if (viewModel != null) {
                    text = viewModel.getText();
                } else {
                    text = null;
                }
                // Slot 1 routes text changes back through onFieldChange case 1.
                updateLiveDataRegistration(1, text);
                // With no view model or LiveData, titleS stays null and setText receives null.
                if (text != null) {
                    titleS = text.getValue();
                }
            }
        }
        // Colour and background are applied only when a selected-related bit is set, so the zero
        // defaults above never reach the view on a text-only change.
        if ((0xdL & flags) != 0L) {
            TextView titleView2 = this.titleView;
            titleView2.setBackground(titleViewAndroidBackgroundRes);
            this.titleView.setTextColor(titleViewColor);
        }
        if ((flags & 0xeL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleS);
        }
    }

    @Override
    public void setViewModel(FilterItemViewModel viewModel) {
        // Marks 0x4 so both the selected and text groups rerun, then notifies property 2 and
        // schedules executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id setViewModel notifies.
        if (variableId != 2) {
            return false;
        }
        // The cast throws ClassCastException if the variable is not a FilterItemViewModel.
        setViewModel((FilterItemViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the selected LiveData and slot 1 the text LiveData, as registered in
                // executeBindings.
                return onChangeViewModelChecked(fieldId);
            case 1:
                return onChangeViewModelTitle(fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelChecked(int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts as a change; returning true asks the framework to rebind,
            // false ignores the notification.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone is enough because it falls inside both 0xd and
            // 0xe.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
