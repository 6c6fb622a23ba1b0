/*
 * Passes one list row's SwipeLayout events to a PositionCallback. When a closed row starts to
 * open, onSwiped fires, and the row's position is reported once it is fully open. All other swipe
 * events are ignored.
 */
package app.util;

import com.daimajia.swipe.SwipeLayout;

public class SwipeListener implements SwipeLayout.SwipeListener {

    public PositionCallback callback;
    /**
     * Set at construction and reported on open; a reused row must update it or it reports the old
     * position.
     */
    public int position;

    /**
     * onSwiped marks a closed row starting to open; onPositionChanged names the row that is now
     * fully open.
     */
    public interface PositionCallback {
        public void onPositionChanged(int position);
        public void onSwiped();
    }

    public SwipeListener(int position, PositionCallback callback) {
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        // Opening one row closes any row left open before; a row already open that the finger drags on stays
        if (layout.getOpenStatus() != SwipeLayout.Status.Open) callback.onSwiped();
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onOpen(SwipeLayout layout) {
        callback.onPositionChanged(position);
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

}
