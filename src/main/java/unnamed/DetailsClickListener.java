package unnamed;

import android.view.View;

import app.details.adapter.DetailsAdapter;

import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;

import i.i.b.e_2;

/**
 * One class serves several click sites; kind picks the branch that handles the click.
 */
public final class DetailsClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;
  public final Object listener;
  public final Object item;

  /**
   * onClick casts target to DetailsAdapter.ViewHolder, listener to ItemClickListener and item to
   * DetailsItemMap, so other types throw ClassCastException on click.
   */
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
      DetailsAdapter.ItemClickListener clickListener = (DetailsAdapter.ItemClickListener) this.listener;
      e_2.a(it, "it");
      // The position is read when the click happens, not when the listener was built.
      clickListener.onItemClick(it, (DetailsItemMap) this.item, ((DetailsAdapter.ViewHolder) this.target).getItemPosition());
      return;
    }
    case 1: {
      DetailsAdapter.ItemClickListener clickListener2 = (DetailsAdapter.ItemClickListener) this.listener;
      e_2.a(it, "it");
      clickListener2.onItemClick(it, (DetailsItemMap) this.item, ((DetailsAdapter.ViewHolder) this.target).getItemPosition());
      return;
    }
    case 2: {
      DetailsAdapter.ItemClickListener clickListener3 = (DetailsAdapter.ItemClickListener) this.listener;
      e_2.a(it, "it");
      clickListener3.onItemClick(it, (DetailsItemMap) this.item, ((DetailsAdapter.ViewHolder) this.target).getItemPosition());
      return;
    }
    case 3: {
      DetailsAdapter.ItemClickListener clickListener4 = (DetailsAdapter.ItemClickListener) this.listener;
      e_2.a(it, "it");
      clickListener4.onItemClick(it, (DetailsItemMap) this.item, ((DetailsAdapter.ViewHolder) this.target).getItemPosition());
      return;
    }
    case 4: {
      DetailsAdapter.ItemClickListener clickListener5 = (DetailsAdapter.ItemClickListener) this.listener;
      e_2.a(it, "it");
      clickListener5.onItemClick(it, (DetailsItemMap) this.item, ((DetailsAdapter.ViewHolder) this.target).getItemPosition());
      return;
    }
    // Any kind outside 0 to 4 throws NullPointerException.
    default: { throw null; }
  }
}
}
