package app.pubnub;

import app.chat.util.ChatUtilsKt;

import b.g.d.t;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

/**
 * Holds the whole push-wrapped payload, so extractPnMessage receives the wrapper, not the bare
 * message.
 */
public class PublishCallback extends PNCallback<PNPublishResult> {
    public final PubNubManager manager;
    public final t payload;

    public PublishCallback(PubNubManager manager, t payload) {
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public void onResponse(PNPublishResult result, PNStatus status) {
        if (result != null && !status.isError()) {
            manager.messageHandler.processPublished(ChatUtilsKt.extractPnMessage(payload));
        }
    }
}
