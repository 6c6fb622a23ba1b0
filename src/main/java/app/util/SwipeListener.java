package app.util;

import com.daimajia.swipe.SwipeLayout;

public class SwipeListener implements SwipeLayout.l_2 {

    public PositionCallback callback;
    public int position;

    /**
     * Receiver for position changes and completed swipes.
     */
    public interface PositionCallback {
        public void onPositionChanged(int position);
        public void onSwiped();
    }

    /**
     * Keeps the row position and the callback to report to.
     */
    public SwipeListener(int position, PositionCallback callback) {
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void a(SwipeLayout layout) {

    }

    @Override
    public void a(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void b(SwipeLayout layout) {

    }

    @Override
    public void a(SwipeLayout layout, float xvel, float yvel) {

    }

    @Override
    public void c(SwipeLayout layout) {

    }

}
