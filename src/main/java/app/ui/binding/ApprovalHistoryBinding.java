/*
 * Abstract binding base for the approval-history layout. It hands the component, root and field
 * count to ViewDataBinding and keeps the history list and the empty-state text as public views.
 * setViewModel is left to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.ApprovalHistoryViewModel;

public abstract class ApprovalHistoryBinding extends ViewDataBinding {
    public final RecyclerView historyList;
    public final TextView emptyText;
    /**
     * The list comes before the text, and implementations must pass them in this order.
     */
    public ApprovalHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView historyList, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyList = historyList;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(ApprovalHistoryViewModel viewmodel);
}
