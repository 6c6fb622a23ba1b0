package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.ApprovalHistoryViewModel;

import com.ralletec.mobile.contentlive.R;

/**
 * Binding for the approval history layout. No view here is driven by an expression; only the views
 * are mapped.
 */
public class ApprovalHistoryBindingImpl extends ApprovalHistoryBinding  {

    public static final ViewDataBinding.e_2 includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The empty text is at position 1 and the list at position 2. Position 0 is the root and
        // has no id entry.
        viewsWithIds.put(R.id.tv_approval_history_no_history, 1);
        viewsWithIds.put(R.id.rv_approval_history_list, 2);
    }

    public final RelativeLayout root;
    public long dirtyFlags = -1L;

    public ApprovalHistoryBindingImpl(e.l.e_2 bindingComponent,
                                      View root) {
        // Three slots: the root, the empty text and the list.
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private ApprovalHistoryBindingImpl(e.l.e_2 bindingComponent,
                                       View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2],(TextView) bindings[1]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(e.l.j.a.dataBinding, this);

        e();
    }

    /**
     * Only clears the flags. No view is updated, so the bits set by e() are consumed without any
     * effect.
     */
    @Override
    public void a() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e() {
        synchronized(this) {
                // Until a() runs, d() reports true because of this bit.
                dirtyFlags = 0x2L;
        }
        f();
    }

    @Override
    public boolean a( int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(app.player.viewmodel.ApprovalHistoryViewModel viewModel) {
    }
}
