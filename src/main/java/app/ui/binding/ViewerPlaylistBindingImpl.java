package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

import app.player.viewmodel.MetadataViewModel;

public class ViewerPlaylistBindingImpl extends ViewerPlaylistBinding  {

    public static final ViewDataBinding.e_2 includedLayouts;
    public static final SparseIntArray
            viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The list is at position 1 and the root at 0, giving the two slots requested below.
        viewsWithIds.put(R.id.rv_viewer_playlist, 1);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public ViewerPlaylistBindingImpl(e.l.e_2 bindingComponent,
                                     View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    // Receives the views mapped from the layout, indexed by their binding position
    private ViewerPlaylistBindingImpl(e.l.e_2 bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(e.l.j.a.dataBinding, this);

        e();
    }

    /**
     * Only clears the flags. No view is driven by an expression here.
     */
    @Override
    public void a() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e() {
        synchronized(this) {
                // d() keeps reporting true until a() clears this bit.
                dirtyFlags = 0x2L;
        }
        f();
    }

    @Override
    public boolean a( int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(MetadataViewModel viewModel) {

    }
}
