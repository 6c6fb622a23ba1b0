package app.scroll;

/**
 * The scroller operations the app drives; subclasses back them with a platform scroller.
 */
public abstract class ScrollerCompatBase {

    /**
     * Advances the scroll; true while a scroll or fling is still running.
     */
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
