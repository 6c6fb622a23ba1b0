/*
 * mapBindings fills 12 slots, including slot 4 with the binding of the layout included inside the
 * app bar at slot 1. Dirty bits select the work in executeBindings: 0x1 when the included binding
 * reports a change, 0x2 when setHandler runs, and 0x4 on a full invalidate. Every pass ends by
 * running the included binding's own pending bindings. Both invalidateAll and hasPendingBindings
 * extend to the included binding, so a full refresh or a pending check covers both layouts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dashboard.content.MessageAdapter;
import com.ralletec.mobile.contentlive.R;

/**
 * Binds the viewer screen. It hands the handler to the included menu, sets the message list
 * adapter from the handler and sends chat button clicks to onTabClicked.
 */
public class ViewerScreenBinding extends ViewerScreenBindingBase implements app.ui.listener.ItemClickHandler.ItemClickCallback {

    /**
     * Describes the one included layout and where its binding lands in the slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 12 slots. Index 1 names the view holding the include, the app bar, and
        // indexes[1] = {4} puts the included binding in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.layouts[1] = new String[] {"include_viewer_screen_button"};
        sIncludes.indexes[1] = new int[] {4};
        sIncludes.layoutIds[1] = new int[] {com.ralletec.mobile.contentlive.R.layout.include_viewer_screen_button};
        // Views found by id take slots 5 to 11. Slots 0 to 4 are the root, app bar, RecyclerView,
        // fab and the included binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_fragment_viewer_wrapper, 5);
        sViewsWithIds.put(R.id.rl_viewer_fragment_program_details, 6);
        sViewsWithIds.put(R.id.tv_program_name, 7);
        sViewsWithIds.put(R.id.rl_review_status, 8);
        sViewsWithIds.put(R.id.sp_program_status, 9);
        sViewsWithIds.put(R.id.tb_program_playlistshow, 10);
        sViewsWithIds.put(R.id.fl_fragment_meta_data_container_viewer, 11);
    }
    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mboundView1;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public ViewerScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 12 slots, indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ViewerScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1: field 0 is the included includeLayout binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (app.ui.binding.ViewerMenuBindingBase) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.ToggleButton) bindings[10]
            , (android.widget.TextView) bindings[7]
        );
        // The "CHAT" tag travels with the clicked view into onTabClicked. The menu items call the
        // same method with their own tags.
        this.fab.setTag("CHAT");
        // Clears the tags of the root, app bar and RecyclerView; the fab keeps its CHAT tag.
        this.rootLayout.setTag(null);
        // The app bar from slot 1 is not a base parameter, so it is kept here.
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvViewerPlaylist.setTag(null);
        // Registers this binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The one callback for the fab; onItemClick ignores its id because it is the only one.
        mCallback2 = new app.ui.listener.ItemClickHandler(this, 1);
        // Sets flag 0x4, so the first pass attaches the fab listener, sets the adapter and passes
        // the handler down.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and the 0x4 tests, so a full invalidate runs every
                // step of executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its flag 0x2 is set and its four item
        // listeners are reattached in its next pass.
        includeLayout.invalidateAll();
        requestRebind();
    }


    /**
     * True if either this binding or the included one has bits set.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    public boolean setVariable(int variableId, @Nullable Object variable)  {
          boolean variableSet = true;
        // 11 is also the id setHandler notifies and the id the menu binding uses. A
        // non-ViewerScreenHandler value throws ClassCastException.
        if (11 == variableId) {
            setHandler((app.player.viewmodel.ViewerScreenHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 (includeLayout) is observed. Any other field id reports no change.
                return onFieldChangeViewerButtons(fieldId);
        }
        return false;
    }
    public final boolean onFieldChangeViewerButtons(int fieldId) {
        switch (fieldId) {
            // any property of the included binding changed
            case 0: {
                synchronized(this) {
                        // Sets flag 0x1, but executeBindings tests only 0x2 and 0x4. A menu change
                        // alone leads only to the executeBindingsOn(includeLayout) call.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock; changes made during the pass set bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once, so the adapter and the handler passed to the menu come from
        // the same object.
        app.player.viewmodel.ViewerScreenHandler handler = mHandler;
        MessageAdapter androidxRecyclerViewRecyclerViewAdapterHandlerGetMessageAdapter = null;

        // 0x6 matches a handler change (0x2) or a full invalidate (0x4). For example, setHandler
        // alone gives 0x2: 0x2 & 0x6 = 0x2, so this step runs, while 0x2 & 0x4 = 0 skips the fab
        // step. A menu change alone (0x1) gives 0x1 & 0x6 = 0, skipping both.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null handler the adapter stays null, and setAdapter(null) below leaves
                // the list without an adapter.
                if (handler != null) {
                    // read handler.getPlaylistAdapter()
                    androidxRecyclerViewRecyclerViewAdapterHandlerGetMessageAdapter = handler.getPlaylistAdapter();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidate; the listener reads mHandler at click time, so a
            // new handler needs no reattach.
            this.fab.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the handler down before executeBindingsOn, so the menu's flags and handler
            // are updated in time for its pass at the end of this one.
            this.includeLayout.setHandler(handler);
            this.rvViewerPlaylist.setAdapter(androidxRecyclerViewRecyclerViewAdapterHandlerGetMessageAdapter);
        }
        // Runs the included binding's pending work on every pass, even when none of this binding's
        // own steps ran.
        executeBindingsOn(includeLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        app.player.viewmodel.ViewerScreenHandler handler = mHandler;
        // handler != null
        boolean mHandlerJavaLangObjectNull = false;

        // A click with no handler set is ignored.
        mHandlerJavaLangObjectNull = (handler) != (null);
        if (mHandlerJavaLangObjectNull) {



            handler.onTabClicked(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeLayout
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/

	@Override
	public void setHandler(@Nullable app.player.viewmodel.ViewerScreenHandler Handler) {
		// Stored first, so a fab click already reaches the new handler.
		this.mHandler = Handler;
          			synchronized(this) {
          				// Bit 0x2 makes the next pass refresh the adapter and the menu's handler.
          				mDirtyFlags |= 0x2L;
          			}
          			// Notifies observers that variable 11 changed.
          			notifyPropertyChanged(11);
          			// Schedules the pass that applies the 0x2 work.
          			super.requestRebind();
    }

}
