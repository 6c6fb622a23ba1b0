/*
 * Connects the all-comments layout to an AllCommentsViewModel. It maps the inflated views by
 * binding position and wires the left and right images to click handlers that forward to the
 * model. A click travels from the view through an ItemClickHandler carrying id 1 or 2 into
 * onItemClick, which picks the model method by that id. Pending work is kept in a dirty-bit word
 * under the instance lock: invalidateAll and setViewModel set bits and request a rebind, and
 * executeBindings takes and clears those bits before it touches any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.AllCommentsViewModel;
import app.ui.listener.ItemClickHandler;

import com.ralletec.mobile.contentlive.R;

public class AllCommentsFragmentBindingImpl extends AllCommentsFragmentBinding implements ItemClickHandler.ItemClickCallback {

    /**
     * Null because the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps layout ids to positions in the array that mapBindings returns.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Positions 0 to 2 are not listed here. mapBindings fills them from the views carrying
        // binding tags, which is why the constructor later clears the tags of the root and both
        // images.
        viewsWithIds.put(R.id.tv_all_comment_no_comments, 3);
        viewsWithIds.put(R.id.cl_all_comments_fragment_layout, 4);
        viewsWithIds.put(R.id.view2, 5);
        viewsWithIds.put(R.id.guideline, 6);
        viewsWithIds.put(R.id.cb_all_comment_selected, 7);
        viewsWithIds.put(R.id.rv_all_comments_list, 8);
        viewsWithIds.put(R.id.rl_fragment_all_comment, 9);
        viewsWithIds.put(R.id.sp_fragment_all_comment, 10);
    }
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public final RelativeLayout root;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind. The value -1 lasts only until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public AllCommentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                          View root) {
        // 11 is the size of the bindings array, covering positions 0 through 10, where 10 is the
        // highest position in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private AllCommentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                           View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0
                ,
                (CheckBox) bindings[7],
                (ConstraintLayout) bindings[4],
                (Guideline) bindings[6],
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (RelativeLayout) bindings[9],
                (RecyclerView) bindings[8],
                (Spinner) bindings[10],
                (TextView) bindings[3]
                , (View) bindings[5]
        );
        // The binding tags have already been read by mapBindings, so they are cleared from these
        // views.
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Storing this binding under the dataBinding tag lets the library find it again from the
        // root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // executeBindings gives id 1 to imageRight and id 2 to imageLeft. The right image
        // therefore calls publishSelectedComments and the left image calls
        // publishSelectedCommentsList.
        this.firstClickListener = new ItemClickHandler(AllCommentsFragmentBindingImpl.this, 1);
        this.secondClickListener = new ItemClickHandler(AllCommentsFragmentBindingImpl.this, 2);

        // Replaces the initial -1 with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under one lock, so a bit set by another thread during
        // the view updates is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only bit 0x2, which invalidateAll() sets, attaches the listeners; setViewModel's 0x1 does not. The
        // listeners read viewModel at click time, so a model set later still receives the clicks.
        if ((dirtyFlags & 0x2L) != 0) {
            imageLeft.setOnClickListener(secondClickListener);
            imageRight.setOnClickListener(firstClickListener);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. The result stays true from
        // construction until the first pass.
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
            // This is an assignment, not an OR, so a pending 0x1 is dropped. Nothing is lost,
            // because executeBindings acts only on 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 is the id setViewModel notifies.
        if (variableId != 13) {
            return false;
        }
        // Throws ClassCastException if the variable is not an AllCommentsViewModel. A null
        // variable passes and clears the model.
        setViewModel((AllCommentsViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is registered and no field change is ever
        // reported.
        return false;
    }

    @Override
    public void setViewModel(AllCommentsViewModel viewModel) {
        // The field is written before the dirty bit, so the rebind and any later click see the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 13, the same id that setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int num, View bindingId) {
        // num is the id given to the ItemClickHandler. Ids other than 1 and 2 fall through and do
        // nothing.
        switch (num) {
            case 2: {

                // The field is read once into a local, so the null check and the call use the same
                // model even if setViewModel runs in between.
                AllCommentsViewModel viewModel = this.viewModel;
                boolean isVisible = (viewModel != null);
                if (isVisible) {


                    viewModel.publishSelectedCommentsList();
                }
                break;
            }
            case 1: {

                AllCommentsViewModel viewModel = this.viewModel;
                boolean isVisible = (viewModel != null);
                if (isVisible) {


                    viewModel.publishSelectedComments();
                }
                break;
            }
        }
    }
}
