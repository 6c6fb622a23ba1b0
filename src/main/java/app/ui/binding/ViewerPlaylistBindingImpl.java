/*
 * Binds the viewer playlist layout without any data. mapBindings finds the root by its binding tag
 * and the list by its id, and the constructor registers the binding on the root and schedules a
 * first pass. No variable or observable field is bound, so each pass only clears the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

import app.player.viewmodel.MetadataViewModel;

public class ViewerPlaylistBindingImpl extends ViewerPlaylistBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The list comes from this id. Position 0, the root, comes from its binding tag.
        viewsWithIds.put(R.id.rv_viewer_playlist, 1);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ViewerPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root) {
        // 2 positions: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private ViewerPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        // localFieldCount 0 means no LiveData or observable slots.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Replaces the initial -1 with 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on data, so clearing the bits is the whole pass, and afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings() keeps reporting true until executeBindings() clears this bit.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variable.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to report.
        return false;
    }

    @Override
    public void setViewModel(MetadataViewModel viewModel) {

    }
}
