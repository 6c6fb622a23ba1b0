/*
 * Abstract binding base for the filter dialog layout. Its constructor takes the dialog's views in
 * a fixed order, and its model type is CommentHandler. The constructor passes the binding
 * component, root and local field count to ViewDataBinding, and subclasses supply setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.CommentHandler;

public abstract class FilterDialogBinding extends ViewDataBinding {

    public FilterDialogBinding(Object bindingComponent, View root, int localFieldCount,
                               CheckBox selectAllBox,
                               EditText filterSearchView,
                               Guideline guideline,
                               ImageView imageClose,
                               ImageView imageSearch,
                               ImageView imageClear,
                               ImageView imageBack,
                               RecyclerView rv_filter_list,
                               TextView textClearFilter,
                               TextView textApplyFilter,
                               View horizontal_line1,
                               View horizontal_line2) {
        // super must be the first statement. ViewDataBinding keeps the root and sizes its observer
        // slots from localFieldCount.
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Abstract so each implementation decides how a new CommentHandler marks the binding dirty and
     * requests a rebind.
     */
    public abstract void setViewModel(CommentHandler viewModel);
}
