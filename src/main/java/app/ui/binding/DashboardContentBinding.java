/*
 * Holds the views of one dashboard content card and binds no variables. The public constructor has
 * mapBindings collect 8 slots (root plus seven views found by id), and the private constructor
 * hands them by slot to DashboardContentBindingBase. The dirty-flag methods run the usual rebind
 * cycle, but executeBindings only clears the flags, so the card's image and text views are filled
 * by the code that owns the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletec.mobile.contentlive.R;

public class DashboardContentBinding extends DashboardContentBindingBase {

    /**
     * No included layouts in this card.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1 to 7 are assigned by view id; slot 0 is the root RelativeLayout. That makes 8 slots
     * in all.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_dashboard_single_content_image, 1);
        sViewsWithIds.put(R.id.txt_dashboard_single_content_type_label, 2);
        sViewsWithIds.put(R.id.img_dashboard_single_content_3_dots, 3);
        sViewsWithIds.put(R.id.txt_dashboard_single_content_edit_id, 4);
        sViewsWithIds.put(R.id.txt_dashboard_single_content_date, 5);
        sViewsWithIds.put(R.id.img_dashboard_single_content_upload_icon, 6);
        sViewsWithIds.put(R.id.txt_dashboard_single_upload_date, 7);
    }

    public DashboardContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 8 equals the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DashboardContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor: slot 3 (the three-dots image) comes
        // first, then slot 1 (the content image), slot 6, root slot 0, and the text views from
        // slots 5, 4, 2 and 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
        );
        // Clears the root layout's tag after mapping.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the first pending rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with flag 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * True until executeBindings clears every bit.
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
     * No variables exist in this layout, so every id is refused.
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
            // Only resets the flags; no view is written.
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
