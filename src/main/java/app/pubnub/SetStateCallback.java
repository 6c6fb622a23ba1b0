/*
 * Callback type for a presence set-state request; the constructor keeps nothing and onResponse
 * takes no action.
 */
package app.pubnub;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.presence.PNSetStateResult;

public class SetStateCallback extends PNCallback<PNSetStateResult> {

    public SetStateCallback(PubNubManager pubNubManager) {

    }

    @Override
    public void onResponse(PNSetStateResult result, PNStatus status) {

    }
}
