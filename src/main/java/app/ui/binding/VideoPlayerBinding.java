/*
 * Binds the player screen. mapBindings fills four slots (container, fullscreen and back images,
 * player view). The constructor tags the two buttons and creates one click callback per button,
 * and the first executeBindings attaches them. Both clicks reach onItemClick, which passes the
 * clicked view to the current PlayerViewModel's onPlayerButtonClick, so the handler tells the
 * buttons apart by the BACK and FULLSCREEN tags. setHandler only swaps the handler field, which
 * the callbacks read at click time.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralletec.mobile.contentlive.R;

/**
 * Implements ItemClickCallback so that the ItemClickHandler listeners created in the constructor
 * can call onItemClick with their id.
 */
public class VideoPlayerBinding extends VideoPlayerBindingBase implements app.ui.listener.ItemClickHandler.ItemClickCallback {

    /**
     * No included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Only the player view is found by id, at slot 3. The constructor reads the back button from
     * slot 2, the fullscreen button from slot 1 and the container from slot 0, which this table
     * does not list.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerview, 3);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback0 (id 1) is set on the fullscreen button and mCallback1 (id 2) on the back button;
     * both are created once in the constructor.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback0;

    public VideoPlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // 4 slots: 0 container, 1 fullscreen, 2 back, 3 player view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order is back, fullscreen, player, container, so the slots are read
        // as 2, 1, 3, 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.lorvolia.player.ClearPlayerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
        );
        // Both buttons lead to the same handler method, so these tags travel with the clicked view
        // to identify it.
        this.backButton.setTag("BACK");
        this.fullscreenButton.setTag("FULLSCREEN");
        // Only the container's tag is cleared; the two buttons keep the tags just set.
        this.container.setTag(null);
        // Registers this binding on the root view under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids 2 and 1 given here are the cases onItemClick switches on.
        mCallback1 = new app.ui.listener.ItemClickHandler(this, 2);
        mCallback0 = new app.ui.listener.ItemClickHandler(this, 1);
        // Sets flag 0x2, so the next executeBindings attaches both listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending 0x1 from setHandler is dropped; executeBindings
                // never tests 0x1, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    /**
     * True while any bit is set, including 0x1 from setHandler.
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
        // 12 is the same id setHandler passes to notifyPropertyChanged. A value that is not a
        // PlayerViewModel throws ClassCastException, null is stored as is, and any other id
        // returns false.
        if (12 == variableId) {
            setHandler((app.player.viewmodel.PlayerViewModel) variable);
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
        // The flags are copied and cleared under the lock, then used outside it, so a setHandler
        // during this pass marks a new pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2, set by invalidateAll, reattaches listeners. After setHandler alone the flags
        // are 0x1, and 0x1 & 0x2 is 0, so no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {
        			this.backButton.setOnClickListener(mCallback1);
        			this.fullscreenButton.setOnClickListener(mCallback0);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        // Case 2 comes from the back button and case 1 from the fullscreen button; both make the
        // same call.
        switch(id) {
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.PlayerViewModel mHandler = this.mHandler;

                // With no handler set, the click is dropped.
                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onPlayerButtonClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean mHandlerJavaLangObjectNull = false;
                // handler
                app.player.viewmodel.PlayerViewModel mHandler = this.mHandler;

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {




                    mHandler.onPlayerButtonClick(callbackArg_0);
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
	public void setHandler(@Nullable app.player.viewmodel.PlayerViewModel Handler) {
		// Stored first, so a click after this line already reaches the new handler, without
		// waiting for a rebind.
		this.mHandler = Handler;
          			synchronized(this) {
          				// Bit 0x1 marks the handler change; executeBindings clears it without
          				// acting on it.
          				mDirtyFlags |= 0x1L;
          			}
          			// Tells property observers of this binding that variable 12 changed.
          			notifyPropertyChanged(12);
          			// Schedules a rebind pass, which here only resets the flags.
          			super.requestRebind();
    }

}
