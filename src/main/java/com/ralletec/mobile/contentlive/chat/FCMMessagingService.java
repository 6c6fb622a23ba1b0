/*
 * Handles Firebase Cloud Messaging callbacks for chat. onMessageReceived takes the "message" entry
 * from the data map and hands it to processPayload. processPayload makes sure a chat session
 * exists, parses the text as a JSON object and shows a notification only while no room listener is
 * set. onNewToken forwards each refreshed token to ChatManager.
 */
package com.ralletec.mobile.contentlive.chat;

import android.util.Log;

import app.chat.ChatManager;
import app.chat.util.ChatUtilsKt;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.ralletec.mobile.contentlive.R;

import com.google.gson.internal.Streams;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {
    public static final String TAG = FCMMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.v(TAG, " push message");
        Log.v(TAG, remoteMessage.toString());

        // Any exception from processPayload, including JSON syntax errors or a payload that is not
        // an object, is caught and printed here, so a bad push is dropped.
        try {

            Map<String, String> data = remoteMessage.getData();
            String payload = data.get("message");

            if (payload == null) {
                return;
            }

            processPayload(payload);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void processPayload(String payload) {

        // With no room listener, a chat session is initialised first, titled with the
        // push_notification_title string.
        if (ChatManager.getInstance().roomListener == null) {
            ChatUtilsKt.initChatSession(getApplicationContext(), (ArrayList) null, getResources().getString(R.string.push_notification_title));
        }
        StringReader nonCachedValues = new StringReader(payload);
        JsonElement element;
        try {
            JsonReader jsonReader = new JsonReader(nonCachedValues);
            boolean lenient = jsonReader.isLenient();
            // Lenient mode accepts loosely formed JSON; the reader's previous setting is restored
            // in the finally block even when parsing fails.
            jsonReader.setLenient(true);
            try {
                element = Streams.parse(jsonReader);
            } catch (StackOverflowError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } catch (OutOfMemoryError e) {
                throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
            } finally {
                jsonReader.setLenient(lenient);
            }
            // A non-null value followed by more tokens, such as "{} {}", is rejected as a syntax
            // error.
            if (!element.isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // Throws IllegalStateException if the payload is an array or primitive, for example "[1]".
        JsonObject notificationData = element.getAsJsonObject();
        ChatManager chatManager = ChatManager.getInstance();
        // Only notify when no chat screen is consuming the message
        if (chatManager.roomListener == null) {
            chatManager.notificationHelper.show(notificationData);
        }
    }


    @Override
    public void onNewToken(String refresh_token) {
        super.onNewToken(refresh_token);

        ChatManager chatManager = ChatManager.getInstance();
        if (chatManager != null) {
            chatManager.saveFcmToken(refresh_token);
        }
    }
}
