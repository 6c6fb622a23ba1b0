/*
 * Binds the approval-history layout. mapBindings collects the root, the text and the list by
 * position, and the constructor registers the binding on the root and schedules a first pass. The
 * dirty-bit methods take part in ViewDataBinding's rebind cycle, but no model value reaches any
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.ApprovalHistoryViewModel;

import com.ralletec.mobile.contentlive.R;

public class ApprovalHistoryBindingImpl extends ApprovalHistoryBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Positions 1 and 2 come from these ids. Position 0, the root, comes from its binding tag.
        viewsWithIds.put(R.id.tv_approval_history_no_history, 1);
        viewsWithIds.put(R.id.rv_approval_history_list, 2);
    }

    public final RelativeLayout root;
    public long dirtyFlags = -1L;

    public ApprovalHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root) {
        // 3 is the array size for positions 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private ApprovalHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // The list sits at position 2 and the text at position 1. They are passed list first to
        // match the base constructor.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2],(TextView) bindings[1]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Lets the library look this binding up again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Replaces the initial -1 with 0x2 and requests the first pass.
        invalidateAll();
    }

    /**
     * Only clears the flags. No view is updated, so the bits set by invalidateAll() are consumed without any
     * effect.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction, and after each invalidateAll, until executeBindings
        // clears the flags.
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
                // Until executeBindings() runs, hasPendingBindings() reports true because of this bit.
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
        // No observable is registered (localFieldCount 0), so there is never a change to report.
        return false;
    }

    @Override
    public void setViewModel(app.player.viewmodel.ApprovalHistoryViewModel viewModel) {
    }
}
