/*
 * Holds the views of one comment row and binds no variables. The public constructor has
 * mapBindings collect the row's views into a 12-slot array, and the private constructor passes
 * them by slot to CommentItemBindingBase. The binding cycle (invalidateAll, hasPendingBindings,
 * executeBindings) only sets and clears the dirty flags. Callers set text, checkbox state and
 * clicks directly on the exposed view fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletec.mobile.contentlive.R;

public class CommentItemBinding extends CommentItemBindingBase {


    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 11 come from this table and
     * slot 0 is the root, giving the 12 slots passed to mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_comments_title, 1);
        sViewsWithIds.put(R.id.cb_comments_selection, 2);
        sViewsWithIds.put(R.id.tv_comments_duration, 3);
        sViewsWithIds.put(R.id.tv_comments_body, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.divider2, 6);
        sViewsWithIds.put(R.id.divider3, 7);
        sViewsWithIds.put(R.id.tv_comments_edit, 8);
        sViewsWithIds.put(R.id.tv_comments_delete, 9);
        sViewsWithIds.put(R.id.iv_comments_pencil, 10);
        sViewsWithIds.put(R.id.iv_comment_cross, 11);
    }

    public CommentItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // mapBindings walks the root's view tree and returns an Object array of 12 slots, filled
        // as sViewsWithIds directs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, in the base constructor's
        // parameter order. For example, slot 2 (cb_comments_selection) becomes the CheckBox and
        // slot 0 becomes the root ConstraintLayout. Pairing a slot with the wrong type fails with
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
        );
        // Clears the root layout's tag once mapBindings has used it to place the view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key, so a lookup
        // from the root view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after every field is assigned and marks the first rebind as pending.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the all-ones starting value with just flag 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * Reports true while any flag bit is set. Only executeBindings clears them.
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
     * The layout declares no variables, so every id is reported as not set and the argument is
     * ignored.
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
            // There is nothing to push into the views, so a rebind pass only resets the flags,
            // which makes hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): null
    flag mapping end*/

}
