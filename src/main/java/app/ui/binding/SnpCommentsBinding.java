/*
 * Maps the views of a comments panel into a 13-slot array and passes them to FilterDialogBinding's
 * constructor in the order that constructor takes them. It keeps only the root ConstraintLayout as
 * its own field. No variables are bound: setVariable refuses every id and executeBindings only
 * clears the dirty flags, so the panel's list, input and buttons are driven from outside.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.viewmodel.CommentHandler;
import com.ralletec.mobile.contentlive.R;

/**
 * All views except the root are stored by FilterDialogBinding; this class adds the root field and
 * the rebind cycle.
 */
public class SnpCommentsBinding extends FilterDialogBinding  {

    /**
     * No included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1 to 12 come from these view ids; slot 0 is the root, making the 13 slots passed to
     * mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.tv_snp_comment_add, 2);
        sViewsWithIds.put(R.id.iv_snp_comments_user_image, 3);
        sViewsWithIds.put(R.id.tv_snp_comments_click_add_comments, 4);
        sViewsWithIds.put(R.id.et_snp_comments_click_add_comments, 5);
        sViewsWithIds.put(R.id.view2, 6);
        sViewsWithIds.put(R.id.iv_snp_comments_mail, 7);
        sViewsWithIds.put(R.id.iv_comments_download, 8);
        sViewsWithIds.put(R.id.iv_snp_comments_trash, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.cb_snp_comment_selected, 11);
        sViewsWithIds.put(R.id.rv_snp_comments_list, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SnpCommentsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
          ) {
        // 13 is the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SnpCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows FilterDialogBinding's parameters, not the slot numbers. For example,
        // slot 11 (the checkbox) goes first, slot 5 (the EditText) second and slot 12 (the
        // RecyclerView) eighth. A wrong slot here fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[6]
            );
        // The root from slot 0 is not a FilterDialogBinding parameter, so it is kept here instead.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has placed it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the first rebind as pending once the fields are set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops the all-ones starting value, leaving only 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * Any set bit counts as pending until executeBindings runs.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * No variable ids are known here, so all are refused and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
          return false;
        }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): null
    flag mapping end*/

	@Override
	public void setViewModel(@Nullable CommentHandler viewModel) {

	}

}
