/*
 * Passes the annotations of the first comment group in a GetCommentsResult to an
 * AnnotationCommentsAdapter, which it creates with itself as the click listener.
 */
package app.player.viewmodel;

import app.review.list.AnnotationCommentsAdapter;

import com.ralletec.mobile.contentlive.data.model.AnnotationItem;
import com.ralletec.mobile.contentlive.data.model.CommentsItem;
import com.ralletec.mobile.contentlive.data.model.GetCommentsResult;

import androidx.lifecycle.ViewModel;

import java.util.Collection;
import java.util.List;

public final class CommentHandler extends ViewModel implements AnnotationCommentsAdapter.OnCommentClickListener {
    public AnnotationCommentsAdapter presenter = new AnnotationCommentsAdapter(this);

    public final AnnotationCommentsAdapter getPresenter() {
        return this.presenter;
    }

    /**
     * Null data or an empty comments list leaves the adapter unchanged. Only group 0 is used: with
     * 3 groups, the annotations of the other two are ignored. A null first group sends null to the
     * adapter.
     */
    public final void handleComments(GetCommentsResult data) {
        List<AnnotationItem> annotations = null;
        Collection comments;
        if (data != null) {
            comments = data.getComments();
        } else {
            comments = null;
        }

        if (comments != null && !comments.isEmpty()) {
            AnnotationCommentsAdapter adapter = this.presenter;
            if (data != null) {
                List<CommentsItem> commentItems = data.getComments();
                if (commentItems != null) {
                    CommentsItem item = commentItems.get(0);
                    if (item != null) {
                        annotations = item.getAnnotation();
                    }
                }
            }

            adapter.setComments(annotations);
        }

    }
}
