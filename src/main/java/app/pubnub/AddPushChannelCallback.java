/*
 * Completion callback for adding push notifications to channels; it keeps no reference to the
 * manager and ignores both the result and the status.
 */
package app.pubnub;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;

public class AddPushChannelCallback extends PNCallback<PNPushAddChannelResult> {
    public AddPushChannelCallback(PubNubManager pubNubManager) {

    }

    @Override
    public void onResponse(PNPushAddChannelResult result, PNStatus status) {

    }
}
