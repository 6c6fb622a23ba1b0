/*
 * Checks the two ChatUtilsKt helpers that wrap and unwrap chat push payloads. buildApsPayload
 * builds an aps object with an alert body that labels media messages, an alert title set to the
 * current user's name, and the message itself. extractPnMessage pulls the message out of a
 * pn_gcm.data envelope. The first test sets ChatManager's current user before building, because
 * the title comes from that shared singleton.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import app.chat.util.ChatUtilsKt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvolia.im.core.model.IMChatUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push envelope that PubNubManager publishes and the listeners unwrap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPayloadTest {

    @Test
    public void apsAlertLabelsMediaAndIsTitledWithTheSender() {
        IMChatUser me = new IMChatUser();
        me.userName = "Bob";
        // The alert title is read from this user, so it has to be set before buildApsPayload runs.
        ChatManager.getInstance().currentUser = me;
        JsonObject video = JsonParser.parseString(
                "{\"msgType\":\"VIDEO\",\"msgText\":\"x\",\"msgMultimediaInfo\":{\"videoDuration\":\"0:12\"}}").getAsJsonObject();
        JsonObject text = JsonParser.parseString("{\"msgType\":\"Text\",\"msgText\":\"hi\"}").getAsJsonObject();

        // A VIDEO message's body comes from its videoDuration, so "0:12" becomes "Video (0:12)"
        // and the msgText "x" is ignored.
        JsonObject aps = ChatUtilsKt.buildApsPayload(video).getAsJsonObject("aps");
        assertEquals("Video (0:12)", aps.getAsJsonObject("alert").get("body").getAsString());
        assertEquals("Bob", aps.getAsJsonObject("alert").get("title").getAsString());
        // assertSame shows that the very message object passed in is placed under aps.message, not
        // a copy of it.
        assertSame(video, aps.get("message"));
        // A Text message's body is its msgText, unchanged.
        assertEquals("hi", ChatUtilsKt.buildApsPayload(text).getAsJsonObject("aps").getAsJsonObject("alert").get("body").getAsString());
    }

    @Test
    public void pushMessageIsUnwrappedOrNullWhenTheEnvelopeIsMissing() {
        JsonObject wrapped = JsonParser.parseString("{\"pn_gcm\":{\"data\":{\"message\":{\"msgId\":\"m\"}}}}").getAsJsonObject();

        assertEquals("m", ChatUtilsKt.extractPnMessage(wrapped).get("msgId").getAsString());
        // An object without the pn_gcm.data.message path gives null, not the object itself.
        assertNull(ChatUtilsKt.extractPnMessage(JsonParser.parseString("{\"msgId\":\"m\"}").getAsJsonObject()));
    }
}
