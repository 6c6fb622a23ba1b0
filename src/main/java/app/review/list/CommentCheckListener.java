/*
 * Reacts to a row's checkbox in CommentsAdapter. It records the new checked state on the
 * DetailsItemMap at the holder's position. While checked or while the adapter's hasSelection flag
 * is set, it only clears that flag when the row is the last one. It calls callback.onLoading when
 * a row is unchecked and the flag is clear.
 */
package app.review.list;

import android.widget.CompoundButton;

import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;

import java.util.ArrayList;

public final class CommentCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ArrayList<DetailsItemMap> mCommentsArrayList = this.holder.adapter.mCommentsArrayList;
        mCommentsArrayList.get(this.holder.getAdapterPosition()).setSelected(isChecked);
        if (isChecked || this.holder.adapter.hasSelection) {
            // The flag is cleared only when the change comes from the last row; for example, with
            // 5 items that is position 4.
            if (this.holder.getAdapterPosition() == this.holder.adapter.getItemCount() - 1) {
                this.holder.adapter.hasSelection = false;
            }
            return;
        }
        this.callback.onLoading();
    }

    public final CommentsAdapter.CommentViewHolder holder;

    public final CommentsAdapter.CommentSelectionListener callback;

    public CommentCheckListener(CommentsAdapter.CommentViewHolder holder,
            CommentsAdapter.CommentSelectionListener callback) {
        super();
        this.holder = holder;
        this.callback = callback;
    }
}
