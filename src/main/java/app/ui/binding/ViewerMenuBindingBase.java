/*
 * Declares the viewer menu's views and the bindable ViewerScreenHandler field that
 * ViewerMenuBinding's click callbacks read. The views are four item layouts, each with an icon and
 * a label, inside a LinearLayout. The constructor passes the binding basics to ViewDataBinding and
 * then stores all thirteen view arguments. setHandler is left to the subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.player.viewmodel.ViewerScreenHandler;

/**
 * ViewerScreenBindingBase types its includeLayout as this class, so ViewerScreenBinding reaches
 * the menu's setHandler, invalidateAll and hasPendingBindings through it.
 */
public abstract class ViewerMenuBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imgAllComments;
    @NonNull
    public final android.widget.ImageView imgApprovalHistory;
    @NonNull
    public final android.widget.ImageView imgMetadata;
    @NonNull
    public final android.widget.ImageView imgSnpComments;
    /**
     * Root of the menu (slot 0); its tag is cleared after construction.
     */
    @NonNull
    public final android.widget.LinearLayout llAssetButtonView;
    /**
     * This and the other three RelativeLayout items are the clickable parts: each gets a tag
     * naming it and an ItemClickHandler listener in the subclass.
     */
    @NonNull
    public final android.widget.RelativeLayout rlAllCommentViewerScreen;
    @NonNull
    public final android.widget.RelativeLayout rlApprovalHistoryViewerScreen;
    @NonNull
    public final android.widget.RelativeLayout rlMetadataViewerScreen;
    @NonNull
    public final android.widget.RelativeLayout snpCommentLayout;
    /**
     * The label TextViews and icon ImageViews are kept for callers; no binding step writes to
     * them.
     */
    @NonNull
    public final android.widget.TextView tvLabelAllComments;
    @NonNull
    public final android.widget.TextView tvLabelApprovalHistory;
    @NonNull
    public final android.widget.TextView tvLabelMetaData;
    @NonNull
    public final android.widget.TextView tvLabelSnapShotComments;
    // variables
    @Bindable
    public ViewerScreenHandler mHandler;

    public ViewerMenuBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.ImageView imgAllComments
        , android.widget.ImageView imgApprovalHistory
        , android.widget.ImageView imgMetadata
        , android.widget.ImageView imgSnpComments
        , android.widget.LinearLayout llAssetButtonView
        , android.widget.RelativeLayout rlAllCommentViewerScreen
        , android.widget.RelativeLayout rlApprovalHistoryViewerScreen
        , android.widget.RelativeLayout rlMetadataViewerScreen
        , android.widget.RelativeLayout snpCommentLayout
        , android.widget.TextView tvLabelAllComments
        , android.widget.TextView tvLabelApprovalHistory
        , android.widget.TextView tvLabelMetaData
        , android.widget.TextView tvLabelSnapShotComments
        ) {
        // Runs first; the subclass passes 0 observed fields.
        super(bindingComponent, root, localFieldCount);
        this.imgAllComments = imgAllComments;
        this.imgApprovalHistory = imgApprovalHistory;
        this.imgMetadata = imgMetadata;
        this.imgSnpComments = imgSnpComments;
        this.llAssetButtonView = llAssetButtonView;
        this.rlAllCommentViewerScreen = rlAllCommentViewerScreen;
        this.rlApprovalHistoryViewerScreen = rlApprovalHistoryViewerScreen;
        this.rlMetadataViewerScreen = rlMetadataViewerScreen;
        this.snpCommentLayout = snpCommentLayout;
        this.tvLabelAllComments = tvLabelAllComments;
        this.tvLabelApprovalHistory = tvLabelApprovalHistory;
        this.tvLabelMetaData = tvLabelMetaData;
        this.tvLabelSnapShotComments = tvLabelSnapShotComments;
    }
    //setters
    public abstract void setHandler(@Nullable ViewerScreenHandler Handler);
}
