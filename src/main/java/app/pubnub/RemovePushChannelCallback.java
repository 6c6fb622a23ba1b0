/*
 * Completion callback for removing push notifications from channels; it stores nothing from the
 * manager, and onResponse ignores the result and the status.
 */
package app.pubnub;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

public class RemovePushChannelCallback extends PNCallback<PNPushRemoveChannelResult> {
    public RemovePushChannelCallback(PubNubManager pubNubManager) {

    }

    @Override
    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {

    }
}
