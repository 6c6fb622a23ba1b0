/*
 * Handles a click on a comment row by passing the clicked view, the stored DetailsItemMap and the
 * holder's current adapter position to a CommentSelectionListener. The constructor stores a kind
 * code plus three untyped references, and onClick casts them, so a wrong type fails with
 * ClassCastException only at click time. Kinds 0 to 4 run the same code.
 */
package unnamed;

import android.view.View;

import app.review.list.CommentsAdapter;

import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;

import kotlin.jvm.internal.Intrinsics;

public final class DetailsClickListener implements View.OnClickListener {
  /**
   * Picks the switch branch; only values 0 to 4 are handled.
   */
  public final int kind;
  /**
   * Must be a CommentsAdapter.CommentViewHolder; its position is read at click time, not when the
   * listener is built.
   */
  public final Object target;
  public final Object listener;
  /**
   * Passed through unchanged as a DetailsItemMap.
   */
  public final Object item;

  public DetailsClickListener(int kind, Object target, Object listener, Object item) {
    this.kind = kind;
    this.target = target;
    this.listener = listener;
    this.item = item;
  }

// Shared click handler; every kind forwards the click with the item and its position.
@Override public final void onClick(View it) {
  switch (this.kind) {
    case 0: {
      CommentsAdapter.CommentSelectionListener clickListener = (CommentsAdapter.CommentSelectionListener) this.listener;
      // Throws before the listener is called if the clicked view is null.
      Intrinsics.checkNotNullParameter(it, "it");
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder's position is
      // not yet known, and that value is forwarded as is.
      clickListener.onItemClick(it, (DetailsItemMap) this.item, ((CommentsAdapter.CommentViewHolder) this.target).getAdapterPosition());
      return;
    }
    case 1: {
      CommentsAdapter.CommentSelectionListener clickListener2 = (CommentsAdapter.CommentSelectionListener) this.listener;
      Intrinsics.checkNotNullParameter(it, "it");
      clickListener2.onItemClick(it, (DetailsItemMap) this.item, ((CommentsAdapter.CommentViewHolder) this.target).getAdapterPosition());
      return;
    }
    case 2: {
      CommentsAdapter.CommentSelectionListener clickListener3 = (CommentsAdapter.CommentSelectionListener) this.listener;
      Intrinsics.checkNotNullParameter(it, "it");
      clickListener3.onItemClick(it, (DetailsItemMap) this.item, ((CommentsAdapter.CommentViewHolder) this.target).getAdapterPosition());
      return;
    }
    case 3: {
      CommentsAdapter.CommentSelectionListener clickListener4 = (CommentsAdapter.CommentSelectionListener) this.listener;
      Intrinsics.checkNotNullParameter(it, "it");
      clickListener4.onItemClick(it, (DetailsItemMap) this.item, ((CommentsAdapter.CommentViewHolder) this.target).getAdapterPosition());
      return;
    }
    case 4: {
      CommentsAdapter.CommentSelectionListener clickListener5 = (CommentsAdapter.CommentSelectionListener) this.listener;
      Intrinsics.checkNotNullParameter(it, "it");
      clickListener5.onItemClick(it, (DetailsItemMap) this.item, ((CommentsAdapter.CommentViewHolder) this.target).getAdapterPosition());
      return;
    }
    // Throwing null raises a NullPointerException for any kind outside 0 to 4.
    default: { throw null; }
  }
}
}
