/*
 * Shows a ContentHeaderViewModel's header name in titleText and keeps it current. executeBindings
 * registers the model's header-name LiveData in local slot 0 and writes its value to the text. A
 * later value change comes back through onFieldChange, sets 0x1 and causes another pass.
 * setViewModel adds 0x2 and invalidateAll sets 0x4, and each of the three bits leads to the same
 * reread and text update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.player.viewmodel.ContentHeaderViewModel;

public class SingleTextBindingImpl extends SingleTextBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        // With no ids mapped, mapBindings finds both views, at positions 0 and 1, through their
        // binding tags alone.
        viewsWithIds = null;
    }

    public final LinearLayout container;
    /**
     * Starts as -1 so every bit is dirty before the first pass. The constructor's call to invalidateAll() then
     * replaces it with 0x4.
     */
    public long dirtyFlags = -1L;

    public SingleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root) {
        // 2 positions: the container at 0 and the title at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private SingleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // localFieldCount 1 provides the single LiveData slot used by executeBindings.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.titleText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the registration and the value in this pass use one model.
        ContentHeaderViewModel viewModel = this.viewModel;
        String stringValue = null;

        // Any of the three bits rereads the title. With a null model, title stays null, slot 0 is
        // unregistered and the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {


            {
                LiveData title = null;
                if (viewModel != null) {
                    title = viewModel.getHeaderNameLiveData();
                }
                // Slot 0 here is the localFieldId handled by case 0 in the onFieldChange()
                // below, which sets bit 0x1.
                updateLiveDataRegistration(0, title);

                if (title != null) {
                    // A value that is not a String throws ClassCastException here.
                    stringValue = (String) title.getValue();
                }
            }
        }
        // Uses the same mask as the read, so the text is written in exactly the passes that reread
        // it.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops pending bits, which is harmless because every bit leads to the same
            // work.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the id setViewModel notifies.
        if (variableId != 1) {
            return false;
        }
        // Throws ClassCastException for a variable of another type. Null clears the model.
        setViewModel((ContentHeaderViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header-name LiveData. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData titleData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeTitleData(fieldId);
        }
        return false;
    }

    public final boolean onChangeTitleData(int fieldId) {
        // For fieldId 0, this sets 0x1 and returns true, so the library schedules a pass that
        // rewrites the title.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ContentHeaderViewModel viewModel) {
        // The field is written before the bit, so the next pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
