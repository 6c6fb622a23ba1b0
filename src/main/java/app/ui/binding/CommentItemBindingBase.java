/*
 * Declares the public view fields of a comment row, which CommentItemBinding fills from its slot
 * array. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding, then stores the views it keeps as final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds views only; the dirty-flag cycle and the variable handling live in CommentItemBinding.
 */
public abstract class CommentItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.CheckBox selectionCheckBox;
    /**
     * Root of the row, taken from slot 0; CommentItemBinding clears its tag after construction.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    @Nullable
    public final android.widget.ImageView crossIcon;
    @Nullable
    public final android.widget.ImageView pencilIcon;
    @NonNull
    public final android.widget.TextView bodyText;
    @Nullable
    public final android.widget.TextView deleteText;
    /**
     * Together with titleText and bodyText, these are the row's text fields; nothing in the
     * binding cycle writes to them, so callers fill them.
     */
    @NonNull
    public final android.widget.TextView durationText;
    /**
     * editText and deleteText sit next to the pencil and cross icons in the same row.
     */
    @NonNull
    public final android.widget.TextView editText;
    @NonNull
    public final android.widget.TextView titleText;

    public CommentItemBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.CheckBox selectionCheckBox
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View viewBordeLine
        , android.view.View divider2
        , android.view.View divider3
        , android.widget.ImageView crossIcon
        , android.widget.ImageView pencilIcon
        , android.widget.TextView bodyText
        , android.widget.TextView deleteText
        , android.widget.TextView durationText
        , android.widget.TextView editText
        , android.widget.TextView titleText
        ) {
        // ViewDataBinding must be constructed before any field is set. localFieldCount is 0 from
        // CommentItemBinding, since this row observes nothing.
        super(bindingComponent, root, localFieldCount);
        // Each kept view is assigned exactly once here, as the fields are final.
        this.selectionCheckBox = selectionCheckBox;
        this.rootLayout = rootLayout;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.crossIcon = crossIcon;
        this.pencilIcon = pencilIcon;
        this.bodyText = bodyText;
        this.deleteText = deleteText;
        this.durationText = durationText;
        this.editText = editText;
        this.titleText = titleText;
    }
}
