/*
 * Declares the base for the dashboard content card binding. Its constructor receives all eight
 * card views from DashboardContentBinding, passes the binding basics to ViewDataBinding and keeps
 * only the root layout as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardContentBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public DashboardContentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView imgDashboardSingleContent3Dots
        , android.widget.ImageView imgDashboardSingleContentImage
        , android.widget.ImageView imgDashboardSingleContentUploadIcon
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView txtDashboardSingleContentDate
        , android.widget.TextView txtDashboardSingleContentEditId
        , android.widget.TextView txtDashboardSingleContentTypeLabel
        , android.widget.TextView txtDashboardSingleUploadDate
        ) {
        // The binding must be set up in ViewDataBinding before the field assignment.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
