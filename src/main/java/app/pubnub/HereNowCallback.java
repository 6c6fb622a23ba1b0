/*
 * Handles a here-now presence reply by walking each channel's occupants and passing every occupant
 * other than the signed-in user to the manager's message handler. If the reply's channel map holds
 * the fixed key tested in the loop, each such occupant is reported as a status with a null event.
 * Otherwise, an occupant that carries state has it passed on as a typing update for its channel.
 * Exceptions are printed and swallowed.
 */
package app.pubnub;

import com.google.gson.JsonObject;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.presence.PNHereNowChannelData;
import com.pubnub.api.models.consumer.presence.PNHereNowOccupantData;
import com.pubnub.api.models.consumer.presence.PNHereNowResult;

import java.util.List;
import java.util.Map;

public class HereNowCallback extends PNCallback<PNHereNowResult> {

    public final PubNubManager manager;

    public HereNowCallback(PubNubManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(PNHereNowResult result, PNStatus status) {
        try {
            Map<String, PNHereNowChannelData> channels = result.getChannels();
            for (Map.Entry<String, PNHereNowChannelData> entry : channels.entrySet()) {
                PNHereNowChannelData channelObject = entry.getValue();
                // A null channel entry returns at once, so any channels after it are not visited.
                if (channelObject == null) {
                    return;
                }
                List<PNHereNowOccupantData> uuids = channelObject.getOccupants();
                for (PNHereNowOccupantData uuid : uuids) {
                    if (!PubNubManager.isCurrentUser(manager, uuid.getUuid())) {
                        if (channels.containsKey("com-pft-contentlive-2-0")) {
                            manager.messageHandler.dispatchUserStatus(null, uuid.getUuid());

                        } else if (uuid.getState() != null) {
                            JsonObject stateObj = uuid.getState().getAsJsonObject();
                            manager.messageHandler.dispatchTyping(channelObject.getChannelName(), uuid.getUuid(), stateObj);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
