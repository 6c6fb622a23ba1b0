/*
 * Binds the lounge layout to a DashboardViewModel. The model's tabs adapter goes into secondList,
 * and the model's date-label LiveData is observed in slot 0 with its value shown in emptyText. A
 * click on contentLayout calls publishDate on the model. dirtyFlags holds three bits under the
 * instance lock: 0x1 for a date-label change from onFieldChange, 0x2 for a new model from
 * setViewModel, and 0x4 for a full rebind from invalidateAll. executeBindings takes and clears
 * these bits, then touches only the views that the bits it took concern.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ralletec.mobile.contentlive.R;

import app.dashboard.DashboardViewModel;
import app.dashboard.content.TabsAdapter;
import app.ui.listener.ItemClickHandler;

public class LoungeFragmentBindingImpl extends LoungeFragmentBinding  implements ItemClickHandler.ItemClickCallback {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Positions 0 to 3 are not listed. They come from binding tags, which the constructor
        // clears where it keeps the view.
        viewsWithIds.put(R.id.lyt_fragment_lounge_app_bar, 4);
        viewsWithIds.put(R.id.img_dashboard_calendar_icon, 5);
        viewsWithIds.put(R.id.img_dashboard_filter_icon, 6);
        viewsWithIds.put(R.id.cl_reload_contents, 7);
        viewsWithIds.put(R.id.bt_reload_content, 8);
        viewsWithIds.put(R.id.textView2, 9);
        viewsWithIds.put(R.id.imageView, 10);
        viewsWithIds.put(R.id.rcl_dashboard_contents, 11);
    }

    /**
     * Attached to contentLayout on a full rebind.
     */
    public final View.OnClickListener clickListener;
    public final CoordinatorLayout rootLayout;
    public final LinearLayout contentLayout;
    /**
     * The value -1 lasts only until the constructor's invalidateAll sets 0x4.
     */
    public long dirtyFlags = -1L;

    public LoungeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root) {
        // 12 positions, 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private LoungeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        // bindings[11] becomes firstList, bindings[1] becomes secondList and bindings[3] becomes
        // emptyText. localFieldCount 1 covers the date-label slot.
        super(bindingComponent, root, 1
                , (Button) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[10]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (AppBarLayout) bindings[4]
                , (RecyclerView) bindings[11],
                (RecyclerView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[3]);
        // Position 0 is the root, taken from its binding tag.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.secondList.setTag(null);
        this.emptyText.setTag(null);
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Id 1 is the only click id. onItemClick ignores the id and always calls
        // publishDate.
        this.clickListener = new ItemClickHandler(LoungeFragmentBindingImpl.this, 1);
        // Sets 0x4 so the first pass reads the adapter, registers the label and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the adapter and the label in this pass come from the same
        // instance.
        DashboardViewModel viewModel = this.viewModel;
        TabsAdapter tabsAdapter = null;
        String stringValue = null;

        // Example: a date-label change alone sets 0x1. Then 0x1 & 0x7 is nonzero, so the label is
        // reread and shown, while 0x1 & 0x6 and 0x1 & 0x4 are zero, so the adapter and the
        // listener stay unchanged.
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 is a new view model (0x2) or a full rebind (0x4). A date-label change (0x1)
            // alone does not re-read the tabs adapter.
            if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.tabsAdapter
                tabsAdapter = ((viewModel) != null) ? viewModel.getTabAdapter() : null;
            }


            // The label is registered again on every pass, so a new model's LiveData replaces the
            // old one in slot 0. A null model removes the registration.
            LiveData msg = null;
            if (viewModel != null) {
                msg = viewModel.getDateLabel();
            }
            // LiveData changes reach onFieldChange only once a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(0, msg);

            // read viewModel.dateLabel.value
            if (msg != null) {
                // A value that is not a String throws ClassCastException here.
                stringValue = (String) msg.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind. The handler reads viewModel at click time, so a
            // later model still gets the clicks.
            this.contentLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null tabsAdapter clears the list's adapter.
            this.secondList.setAdapter(tabsAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // emptyText shows the date label. With no model or no label it is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, stringValue);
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
            // Assigning drops pending bits, which is harmless because 0x4 passes every mask in
            // executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 10 is the id setViewModel notifies.
        if (variableId != 10) {
            return false;
        }
        // Throws ClassCastException for a variable of another type. Null clears the model.
        setViewModel((DashboardViewModel) variable);
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the date label registered in executeBindings. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData messageData = (androidx.lifecycle.MutableLiveData) object;
                // For fieldId 0 this marks 0x1 and returns true, which makes the library request a
                // rebind.
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        // The field is written before the bit, so the following pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property id 10, the same id that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int num, View bindingId) {
        {

            // The field is read once into a local. With no model the click does nothing.
            DashboardViewModel viewModel = this.viewModel;
            boolean isVisible = (viewModel != null);
            if (isVisible) {


                viewModel.publishDate();
            }
        }
    }
}
