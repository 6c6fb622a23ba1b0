/*
 * Binds the dashboard filter layout to a FilterDashboardViewModel. The model's adapter goes into
 * both lists. The apply text, clear text and close image forward clicks through ItemClickHandler
 * ids 3, 2 and 1 to the model's onOptionClicked, passing the clicked view. dirtyFlags is guarded
 * by the instance lock: setViewModel adds 0x1, invalidateAll sets 0x2, and executeBindings takes
 * and clears the word. Listeners are attached only for 0x2, while either bit resets the adapters.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ralletec.mobile.contentlive.R;

import app.filter.FilterAdapter;
import app.filter.FilterDashboardViewModel;
import app.ui.listener.ItemClickHandler;

public class DashboardFilterBindingImpl extends DashboardFilterBinding implements ItemClickHandler.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;
    /**
     * The root at position 0, taken from its binding tag.
     */
    public final LinearLayout rootLayout;
    /**
     * Position 4. It receives the same adapter as secondList.
     */
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    /**
     * Bit 0x1 marks a new model and 0x2 a full rebind. The value -1 lasts only until invalidateAll
     * in the constructor.
     */
    public long dirtyFlags = -1L;

    public DashboardFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root) {
        // 8 positions, 0 to 7. The highest, 7, is the filter text listed in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private DashboardFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // Positions 7 (the filter text) and 6 (the app bar) come from viewsWithIds. Positions 1 to
        // 5 come from binding tags.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[3],
                (TextView) bindings[2], (ImageView) bindings[1],
                (AppBarLayout) bindings[6]);
        // These tags overwrite the binding tags that mapBindings read. The apply and clear texts
        // carry their string resources and the close image carries the literal CLOSE, so each
        // clickable view has a distinct tag.
        this.applyText.setTag(applyText.getResources().getString(R.string.dashboard_filter_apply));
        this.clearText.setTag(clearText.getResources().getString(R.string.dashboard_filter_clear));
        this.closeImage.setTag("CLOSE");
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstList = (RecyclerView) bindings[4];
        this.firstList.setTag(null);
        this.secondList = (RecyclerView) bindings[5];
        this.secondList.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The ids decide only which switch case runs in onItemClick. All three cases make the same
        // call.
        this.thirdClickListener = new ItemClickHandler(this, 3);
        this.firstClickListener = new ItemClickHandler(this, 1);
        this.secondClickListener = new ItemClickHandler(this, 2);

        // Sets 0x2 so the first pass attaches the listeners and sets the adapters.
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the adapter and both lists in this pass come from the same
        // instance.
        FilterDashboardViewModel filterModel = this.viewModel;
        FilterAdapter adapter = null;

        // 0x3 covers both a new model and a full rebind. For example, after setViewModel alone the
        // flags are 0x1: the adapter is reread and set, while the listeners attached on the first
        // 0x2 pass stay in place.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no model the adapter stays null, which then clears both lists.
            adapter = ((filterModel) != null) ? filterModel.getAdapter() : null;

        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.applyText.setOnClickListener(thirdClickListener);
            this.clearText.setOnClickListener(secondClickListener);
            this.closeImage.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both lists receive the same adapter instance.
            this.firstList.setAdapter(adapter);
            this.secondList.setAdapter(adapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Assigning drops a pending 0x1. This is harmless, because 0x2 also passes the 0x3
            // mask and rereads the adapter.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the id setViewModel notifies.
        if (variableId != 4) {
            return false;
        }
        // Throws ClassCastException for a variable of another type. Null clears the model.
        setViewModel((FilterDashboardViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable can change.
        return false;
    }

    @Override
    public void setViewModel(FilterDashboardViewModel viewModel) {
        // The field is set before the bit, so the pass that follows reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int num, View view) {

        FilterDashboardViewModel filterModel;

        // All three ids make the same call, and only the view argument differs. A null model, or
        // an id outside 1 to 3, makes the click do nothing.
        switch (num) {
            case 2:
                filterModel = this.viewModel;
                if (filterModel != null) {
                    filterModel.onOptionClicked(view);
                }
                break;
            case 1:
                filterModel = this.viewModel;
                if (filterModel != null) {
                    filterModel.onOptionClicked(view);
                }
                break;
            case 3:
                filterModel = this.viewModel;
                if (filterModel != null) {
                    filterModel.onOptionClicked(view);
                }
                break;
        }
    }


    static {
        // Static blocks run at class initialization, before any constructor, so viewsWithIds is
        // filled before mapBindings uses it even though this block comes after the methods.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lyt_fragment_lounge_app_bar, 6);
        viewsWithIds.put(R.id.filterText, 7);
    }
}
