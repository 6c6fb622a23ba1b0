/*
 * Receives results delivered through an Android ResultReceiver and forwards each result code and
 * Bundle as a player event to a registered listener.
 */
package app.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.comments.viewer.VideoViewerFragment;

public final class ResultDispatcher extends ResultReceiver {

    public ResultListener listener;

    public ResultDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * This method is called when a result is delivered
     */
    @Override
    public void onReceiveResult(final int resultCode, Bundle resultData) {
        // Nothing happens when no listener is set. Any listener assigned must be a
        // VideoViewerFragment, because it is cast to one before forwarding.
        if (listener != null) {
            ((VideoViewerFragment) listener).onPlayerEvent(resultCode, resultData);
        }
    }


    public interface ResultListener {
    }
}
