package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import app.search.SearchStateListener;
import search.fragment.SearchFilterFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * owner must be a SearchFilterFragment for every kind.
 */
public final class LevelClickListener implements View.OnClickListener {
  public final int kind;
  public final Object owner;

  public LevelClickListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

// Kind 0 hides the level-3 view; kinds 1 and 2 report the state to the host.
@Override public final void onClick(View it) {
  switch (this.kind) {
    case 0: {
      SearchFilterFragment f = (SearchFilterFragment) this.owner;
      RelativeLayout levelView = f.level3Wrapper;
      // A null level3Wrapper ends in an UninitializedPropertyAccessException.
      if (levelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rlLevel3View");
        throw null;
      }
      // GONE, so the view also takes no layout space.
      levelView.setVisibility(View.GONE);
      return;
    }
    case 1: {
      SearchStateListener host = ((SearchFilterFragment) this.owner).host;
      // With no host attached, the click is dropped.
      if (host != null) host.onStateChanged(false);
      return;
    }
    case 2: {
      SearchStateListener host = ((SearchFilterFragment) this.owner).host;
      if (host != null) host.onStateChanged(true);
      return;
    }
    // Kinds other than 0 to 2 throw NullPointerException.
    default: { throw null; }
  }
}
}
