package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ViewerScreenHandler;

/**
 * Holds the four menu items (metadata, all comments, snp comment, approval history), each a
 * layout, an icon and a text, plus the handler that takes their clicks.
 */
public abstract class ViewerMenuBindingBase extends ViewDataBinding {
    // views
    @Nullable
    public final android.widget.ImageView allCommentIcon;
    @Nullable
    public final android.widget.ImageView approvalHistoryIcon;
    @NonNull
    public final android.widget.ImageView metadataIcon;
    @Nullable
    public final android.widget.ImageView snpCommentIcon;
    @Nullable
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout allCommentLayout;
    @NonNull
    public final android.widget.RelativeLayout approvalHistoryLayout;
    @NonNull
    public final android.widget.RelativeLayout metadataLayout;
    @NonNull
    public final android.widget.RelativeLayout snpCommentLayout;
    @Nullable
    public final android.widget.TextView allCommentText;
    @NonNull
    public final android.widget.TextView approvalHistoryText;
    @NonNull
    public final android.widget.TextView metadataText;
    @Nullable
    public final android.widget.TextView snpCommentText;
    // variables
    @Bindable
    public ViewerScreenHandler mHandler;

    /**
     * Arguments are grouped by view type, not by item. The subclass supplies them from its
     * bindings array in exactly this order. Many share a type, so swapping two would bind the
     * wrong view without any error.
     */
    public ViewerMenuBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView allCommentIcon
        , android.widget.ImageView approvalHistoryIcon
        , android.widget.ImageView metadataIcon
        , android.widget.ImageView snpCommentIcon
        , android.widget.LinearLayout rootLayout
        , android.widget.RelativeLayout allCommentLayout
        , android.widget.RelativeLayout approvalHistoryLayout
        , android.widget.RelativeLayout metadataLayout
        , android.widget.RelativeLayout snpCommentLayout
        , android.widget.TextView allCommentText
        , android.widget.TextView approvalHistoryText
        , android.widget.TextView metadataText
        , android.widget.TextView snpCommentText
        ) {
        // ViewerMenuBinding passes 0: it observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.allCommentIcon = allCommentIcon;
        this.approvalHistoryIcon = approvalHistoryIcon;
        this.metadataIcon = metadataIcon;
        this.snpCommentIcon = snpCommentIcon;
        this.rootLayout = rootLayout;
        this.allCommentLayout = allCommentLayout;
        this.approvalHistoryLayout = approvalHistoryLayout;
        this.metadataLayout = metadataLayout;
        this.snpCommentLayout = snpCommentLayout;
        this.allCommentText = allCommentText;
        this.approvalHistoryText = approvalHistoryText;
        this.metadataText = metadataText;
        this.snpCommentText = snpCommentText;
    }
    //setters
    public abstract void setHandler(@Nullable ViewerScreenHandler Handler);
}
