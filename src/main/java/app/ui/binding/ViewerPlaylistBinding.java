/*
 * Abstract binding base for the viewer playlist layout. It passes the component, root and field
 * count to ViewDataBinding and leaves setViewModel, which takes a MetadataViewModel, to
 * subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.MetadataViewModel;

public abstract class ViewerPlaylistBinding extends ViewDataBinding {

    public ViewerPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(MetadataViewModel viewmodel);
}
