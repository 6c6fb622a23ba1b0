/*
 * Declares the views and model slot through which a fragment reaches the all-comments layout. The
 * constructor hands the binding component, root view and local field count to ViewDataBinding and
 * then keeps six of the passed views in public final fields. The current AllCommentsViewModel is
 * held in the public viewModel field, and subclasses implement setViewModel.
 */
package app.ui.binding;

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

public abstract class AllCommentsFragmentBinding extends ViewDataBinding {
    public final CheckBox cbAllCommentSelected;
    public final ConstraintLayout clAllCommentsFragmentLayout;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final Spinner spFragmentAllComment;
    public final TextView tvAllCommentNoComments;

    /**
     * Implementations pass the views in the order they cast them from their bindings array.
     * Arguments of the same type, such as imageLeft and imageRight, would still compile if
     * swapped, but handlers would then attach to the wrong view.
     */
    public AllCommentsFragmentBinding(Object dataBindingComponent,
                                      View root,
                                      int localFieldCount,
                                      CheckBox selectAllBox,
                                      ConstraintLayout contentLayout,
                                      Guideline guideline,
                                      ImageView imageLeft,
                                      ImageView imageRight,
                                      RelativeLayout rl_fragment_all_comment,
                                      RecyclerView rv_all_comments_list,
                                      Spinner sortSpinner,
                                      TextView emptyText,
                                      View view2) {
        super(dataBindingComponent, root, localFieldCount);
        this.cbAllCommentSelected = selectAllBox;
        this.clAllCommentsFragmentLayout = contentLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.spFragmentAllComment = sortSpinner;
        this.tvAllCommentNoComments = emptyText;
    }

    /**
     * Left abstract so each implementation decides how a new model marks itself dirty and requests
     * a rebind.
     */
    public abstract void setViewModel(AllCommentsViewModel viewModel);

    /**
     * Non-final and null until a model is set. Click handling reads it at click time, so a click
     * that arrives before a model is set does nothing.
     */
    public AllCommentsViewModel viewModel;
}
