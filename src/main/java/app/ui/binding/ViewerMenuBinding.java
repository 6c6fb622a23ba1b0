/*
 * mapBindings fills 13 slots: the LinearLayout root at 0, the four clickable item layouts at 1 to
 * 4, and their icons and labels at 5 to 12. The constructor builds four callbacks with ids 1 to 4,
 * and invalidateAll sets flag 0x2 so that the first executeBindings attaches them. Because
 * onItemClick reads the handler field at click time, setHandler only flags and schedules a rebind.
 * ViewerScreenBinding holds this binding as its includeLayout and passes its own handler down to
 * it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletec.mobile.contentlive.R;

/**
 * Binds the viewer menu. Each item layout gets a tag and a click callback that passes the clicked
 * layout to the handler's onTabClicked.
 */
public class ViewerMenuBinding extends ViewerMenuBindingBase implements app.ui.listener.ItemClickHandler.ItemClickCallback {

    /**
     * No nested includes inside the menu.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Icons and labels take slots 5 to 12 by id; the four item layouts take slots 1 to 4, which
     * this table does not list.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_meta_data_viewer_screen, 5);
        sViewsWithIds.put(R.id.tv_meta_data_viewer_screen, 6);
        sViewsWithIds.put(R.id.iv_all_comment_viewer_screen, 7);
        sViewsWithIds.put(R.id.tv_all_comment_viewer_screen, 8);
        sViewsWithIds.put(R.id.iv_sanp_comment_viewer_screen, 9);
        sViewsWithIds.put(R.id.tv_snp_comment_viewer_screen, 10);
        sViewsWithIds.put(R.id.iv_approval_history_viewer_screen, 11);
        sViewsWithIds.put(R.id.tv_approval_history_viewer_screen, 12);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback3 (id 2) goes on the all-comments item and mCallback5 (id 4) on the approval
     * history item.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    /**
     * mCallback4 (id 3) goes on the snp comment item.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback2 (id 1) goes on the metadata item.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public ViewerMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 13 slots, indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ViewerMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's order. The icons come first (7, 11, 5, 9), then
        // root 0, then the item layouts (2 all comments, 4 approval history, 1 metadata, 3 snp
        // comment), then the labels (8, 12, 6, 10). Each icon and label matches its item.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
        );
        // Clears the root's tag; the item layouts are given their own tags next.
        this.llAssetButtonView.setTag(null);
        // All four items call the same onTabClicked, so these tags are what tells the handler which
        // item was clicked.
        this.rlAllCommentViewerScreen.setTag("ALL_COMMENT");
        this.rlApprovalHistoryViewerScreen.setTag("APPROVAL_HISTORY");
        this.rlMetadataViewerScreen.setTag("METADATA");
        this.snpCommentLayout.setTag("SANP_COMMENT");
        // Registers this binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each id here appears as a case in onItemClick: 4 approval history, 2 all comments, 3 snp
        // comment, 1 metadata.
        mCallback5 = new app.ui.listener.ItemClickHandler(this, 4);
        mCallback3 = new app.ui.listener.ItemClickHandler(this, 2);
        mCallback4 = new app.ui.listener.ItemClickHandler(this, 3);
        mCallback2 = new app.ui.listener.ItemClickHandler(this, 1);
        // Sets flag 0x2 so the first pass attaches the four listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment, so a pending 0x1 is discarded; executeBindings never reads it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * Also consulted by ViewerScreenBinding.hasPendingBindings through includeLayout.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public boolean setVariable(int variableId, @Nullable Object variable)  {
          boolean variableSet = true;
        // 11 matches notifyPropertyChanged(11) in setHandler; ViewerScreenBinding uses the same id
        // for its own handler. A non-ViewerScreenHandler value throws ClassCastException.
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
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, then works from the copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full invalidate bit 0x2 rebinds listeners. A handler change (0x1) needs no view
        // update, since the callbacks read mHandler when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
        			// The pairing follows the ids: all comments gets id 2, approval history id 4,
        			// metadata id 1 and snp comment id 3.
        			this.rlAllCommentViewerScreen.setOnClickListener(mCallback3);
        			this.rlApprovalHistoryViewerScreen.setOnClickListener(mCallback5);
        			this.rlMetadataViewerScreen.setOnClickListener(mCallback2);
        			this.snpCommentLayout.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        // All four cases make the same call with the clicked layout; the tags set in the
        // constructor identify which item it was.
        switch(id) {
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.ViewerScreenHandler mHandler = this.mHandler;

                // No handler set means the click is ignored.
                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onTabClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.ViewerScreenHandler mHandler = this.mHandler;

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onTabClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.ViewerScreenHandler mHandler = this.mHandler;

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onTabClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.ViewerScreenHandler mHandler = this.mHandler;

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onTabClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/

	@Override
	public void setHandler(@Nullable app.player.viewmodel.ViewerScreenHandler Handler) {
		// Stored before the flag, so clicks use the new handler at once.
		this.mHandler = Handler;
          			synchronized(this) {
          				// Bit 0x1 marks the handler change; executeBindings never tests it.
          				mDirtyFlags |= 0x1L;
          			}
          			// Notifies observers that variable 11 changed.
          			notifyPropertyChanged(11);
          			// Schedules a rebind pass; when this is ViewerScreenBinding's includeLayout,
          			// the parent's executeBindingsOn also runs that pass.
          			super.requestRebind();
    }

}
