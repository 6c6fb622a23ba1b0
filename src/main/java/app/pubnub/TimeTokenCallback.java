/*
 * Receives the PubNub server time and hands its timetoken to updateTimeOffset on the message
 * handler's host, which is cast to ChatManager. Any exception raised while reading the result or
 * casting the host is printed and swallowed.
 */
package app.pubnub;

import app.chat.ChatManager;
import app.chat.listener.ChatMessageHandler;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.PNTimeResult;

public class TimeTokenCallback extends PNCallback<PNTimeResult> {

    public final PubNubManager manager;

    public TimeTokenCallback(PubNubManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(PNTimeResult result, PNStatus status) {
        try {
            ChatMessageHandler handler = manager.messageHandler;
            long timetoken = result.getTimetoken();
            ((ChatManager) handler.host).updateTimeOffset(timetoken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
