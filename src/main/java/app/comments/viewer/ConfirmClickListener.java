/*
 * Dialog button listener that deletes one comment by its request id through the owning fragment's
 * view model, then asks that same fragment to reload all of its comments.
 */
package app.comments.viewer;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AllCommentsFragment owner;
    public final String requestId;

    public ConfirmClickListener(AllCommentsFragment allCommentsFragment, String requestId) {
        this.owner = allCommentsFragment;
        this.requestId = requestId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.getViewModel().deleteComment(this.requestId);
        this.owner.loadAllComments();
    }
}
