/*
 * Shows a ContentHeaderViewModel's key name in titleText and its key value in subtitleText, and
 * keeps each current through its own LiveData slot: slot 0 holds the key value and slot 1 the key
 * name. executeBindings takes and clears dirtyFlags under the instance lock. It then handles each
 * text only when that text's own bit, the new-model bit or the full-rebind bit is set. As a
 * result, a change to one LiveData rereads and rewrites only that one text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.player.viewmodel.ContentHeaderViewModel;

public class TwoTextBindingImpl extends TwoTextBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public final LinearLayout container;
    public long dirtyFlags = -1L;

    public TwoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                              View root) {
        // 3 positions: the container at 0, the title at 1 and the subtitle at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private TwoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // localFieldCount 2 provides slots 0 and 1 for the two LiveData values.
        super(bindingComponent, root, 2, (TextView) bindings[1], (TextView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Sets 0x8 so the first pass registers both LiveData values and writes both texts.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so both slots in this pass come from the same model.
        ContentHeaderViewModel viewModel = this.viewModel;
        String subtitleStringValue = null;
        LiveData subtitleTitle = null;
        String titleStringValue = null;

        // bit 0: subtitle data, bit 1: title data, bit 2: view model, bit 3: full rebind
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. For example, a name change alone sets 0x2, and 0x2 & 0xd is
            // 0, so the subtitle is neither reread nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.subtitle
                if (viewModel != null) {
                    subtitleTitle = viewModel.getKeyValueLiveData();
                }
                // Slot 0 corresponds to case 0 in onFieldChange, which sets 0x1. A null model
                // removes the registration.
                updateLiveDataRegistration(0, subtitleTitle);

                if (subtitleTitle != null) {
                    // A value that is not a String throws ClassCastException here.
                    subtitleStringValue = (String) subtitleTitle.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, so a subtitle change alone (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.title
                LiveData TitleTitle = null;
                if (viewModel != null) {
                    TitleTitle = viewModel.getKeyNameLiveData();
                }
                // Slot 1 corresponds to case 1 in onFieldChange, which sets 0x2.
                updateLiveDataRegistration(1, TitleTitle);

                if (TitleTitle != null) {
                    titleStringValue = (String) TitleTitle.getValue();
                }
            }
        }
        // The write masks match the read masks, so a text is set only in a pass where its value
        // was read. Otherwise its local would still be null and the write would blank the text.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleStringValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleStringValue);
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
            // Assigning drops pending bits, which is harmless because 0x8 passes both masks.
            dirtyFlags = 0x8L;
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
        // The slot numbers are the ones used by the updateLiveDataRegistration calls in
        // executeBindings. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData subtitleData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeSubtitleTitle(fieldId);
            case 1:
                androidx.lifecycle.MutableLiveData titleData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeTitleTitle(fieldId);
        }
        return false;
    }

    public final boolean onChangeSubtitleTitle(int fieldId) {
        // For fieldId 0, this marks the subtitle dirty and returns true so the library schedules a
        // pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitleTitle(int fieldId) {
        // For fieldId 0, this marks the title dirty and returns true so the library schedules a
        // pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
