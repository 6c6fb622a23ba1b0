/*
 * Implements ScrollerCompatBase by delegating each overridden call to one OverScroller built from
 * the given Context.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

// Scroller backed by an OverScroller.
@TargetApi(9)
public class ScrollerCompat extends ScrollerCompatBase {
  /**
   * Created once in the constructor and read directly by subclasses.
   */
  public final OverScroller scroller;

  public ScrollerCompat(Context context) {
    this.scroller = new OverScroller(context);
  }

  @Override
  public boolean computeScrollOffset() {
    // True while a fling is still running; calling it advances the position that getCurrX and
    // getCurrY then report.
    return this.scroller.computeScrollOffset();
  }

  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
    // overX and overY are how far OverScroller may run past the min and max bounds.
    this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
  }

  @Override
  public void forceFinished(boolean finished) {
    this.scroller.forceFinished(finished);
  }

  @Override
  public int getCurrX() {
    return this.scroller.getCurrX();
  }

  @Override
  public int getCurrY() {
    return this.scroller.getCurrY();
  }

  @Override
  public boolean isFinished() {
    return this.scroller.isFinished();
  }
}
