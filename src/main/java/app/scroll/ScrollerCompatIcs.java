/*
 * Variant of ScrollerCompat for API 14 whose computeScrollOffset also delegates to the inherited
 * OverScroller.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerCompatIcs extends ScrollerCompat {
  public ScrollerCompatIcs(Context context) {
    super(context);
  }

  @Override
  public boolean computeScrollOffset() {
    return this.scroller.computeScrollOffset();
  }
}
