package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.chat.listener.ChatEventListener;
import app.chat.message.ChatMediaUtils;
import app.chat.message.TransferHelper;
import app.chat.util.ChatUtilsKt;
import app.pubnub.PubNubManager;
import app.session.AppState;
import app.session.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatActivity;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.ralletec.mobile.contentlive.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/**
 * The chat session against the stand-in server's PubNub relay and object store: user "bob" runs the
 * app's chat core, user "alice" is a second PubNub client on the same relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessagingTest {
    StandInServer relay;
    PubNub alice;
    Context context;
    final List<IMChatMessage> received = new CopyOnWriteArrayList<>();

    @Before
    public void startSession() throws Exception {
        relay = new StandInServer(0).start();
        String server = "127.0.0.1:" + relay.port();
        System.setProperty("contentlive.server", "http://" + server);
        AppState.publishKey = "pub-key";
        AppState.subscribeKey = "sub-key";
        AppState.s3AccessKey = "access";
        AppState.s3SecretKey = "secret";
        context = RuntimeEnvironment.getApplication();
        start.AppStart.startProviders();
        SessionPrefs.getInstance(context).setUserId("bob");
        SessionPrefs.getInstance(context).setUserName("Bob");

        ChatManager.instance = null;
        PubNubManager.instance = null;
        IMAppDatabase.instance = null;
        TransferHelper.instance = null;
        ChatManager.getInstance().init(context);
        IMAppDatabase.instance.chatRoomDao().saveRoom(room("room-1", "alice", "bob"));
        ChatManager.getInstance().eventListener = new Recorder();

        ChatUtilsKt.initChatSession(context, users("alice", "bob"), "Review");

        PNConfiguration config = new PNConfiguration();
        config.setUuid("alice");
        config.setPublishKey("pub-key");
        config.setSubscribeKey("sub-key");
        config.setOrigin(server);
        config.setSecure(false);
        alice = new PubNub(config);
    }

    @After
    public void stop() {
        if (alice != null) alice.destroy();
        PubNubManager.getInstance().pubnub.destroy();
        relay.stop();
        System.clearProperty("contentlive.server");
    }

    @Test
    public void messageFromAnotherUserIsStoredNotifiedAndHandedOn() throws Exception {
        publishAsAlice("room-1", "m-1", "hello bob");

        IMChatMessage stored = waitForStored("m-1");
        assertEquals("hello bob", stored.msgText);
        assertEquals("alice", stored.msgSenderId);
        assertEquals(1, received.size());
        assertEquals("m-1", received.get(0).msgId);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1001));
    }

    @Test
    public void messageToARoomTheUserIsNotInIsIgnored() throws Exception {
        publishAsAlice("room-2", "m-2", "not for bob");
        publishAsAlice("room-1", "m-3", "for bob");

        waitForStored("m-3");
        assertNull(IMAppDatabase.instance.chatMessageDao().getMessageById("m-2"));
        assertEquals(1, received.size());
    }

    @Test
    public void textSentFromTheConversationIsStoredAndReachesTheRoom() throws Exception {
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        EditText text = activity.findViewById(R.id.im_tv_auto_complete_chat);
        text.setText(" see you at ten ");

        activity.findViewById(R.id.im_btn_send_response_chat).performClick();

        assertEquals("", text.getText().toString());
        IMChatMessage stored = IMAppDatabase.instance.chatMessageDao().getUnsentMessages("room-1").get(0);
        assertEquals("see you at ten", stored.msgText);
        List<PNHistoryItemResult> history = alice.history().channel("room-1").sync().getMessages();
        for (int i = 0; i < 200 && history.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            history = alice.history().channel("room-1").sync().getMessages();
        }
        JsonObject sent = ChatUtilsKt.extractPnMessage(history.get(0).getEntry().getAsJsonObject());
        assertEquals(stored.msgId, sent.get("msgId").getAsString());
        assertEquals("see you at ten", sent.get("msgText").getAsString());
    }

    @Test
    public void pictureSentGoesUpToTheStoreIsPublishedAndComesBackDown() throws Exception {
        File picture = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();

        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Alice finds it in the room's history once the upload is done.
        IMChatMessage sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (PNHistoryItemResult item : alice.history().channel("room-1").sync().getMessages()) {
                sent = new Gson().fromJson(ChatUtilsKt.extractPnMessage(item.getEntry().getAsJsonObject()), IMChatMessage.class);
            }
        }
        assertEquals("IMAGE", sent.msgType);
        assertNotNull(sent.msgMultimediaInfo.imageOrVideoThumb);
        // Opened again, the conversation shows the picture as sent and does not send it twice.
        activity.finish();
        RecyclerView again = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get().findViewById(R.id.im_rv_chat);
        again.measure(0, 0);
        again.layout(0, 0, 1080, 1920);
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alice.history().channel("room-1").sync().getMessages().size());

        ChatMediaUtils.downloadMedia(context, "room-1", sent.msgId);
        File received = new File(ChatMediaUtils.getImageFilePath(sent.msgId));
        for (int i = 0; i < 200 && received.length() < picture.length(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(received.toPath())));
    }

    void publishAsAlice(String roomId, String msgId, String text) throws Exception {
        IMChatMessage message = new IMChatMessage();
        message.origin = "CHAT";
        message.msgType = "Text";
        message.msgId = msgId;
        message.roomId = roomId;
        message.msgSenderId = "alice";
        message.msgText = text;
        message.msgMembers = new ArrayList<>();
        JsonObject data = new JsonObject();
        data.add("message", new Gson().toJsonTree(message));
        JsonObject gcm = new JsonObject();
        gcm.add("data", data);
        JsonObject payload = new JsonObject();
        payload.add("pn_gcm", gcm);
        alice.publish().channel(roomId).message(payload).usePOST(true).sync();
    }

    IMChatMessage waitForStored(String msgId) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            IMChatMessage stored = IMAppDatabase.instance.chatMessageDao().getMessageById(msgId);
            if (stored != null && !received.isEmpty()) {
                return stored;
            }
            // The client's network results come back on the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("message " + msgId + " never arrived");
    }

    static IMChatRoomDetail room(String roomId, String... members) {
        IMChatRoomDetail room = new IMChatRoomDetail();
        room.roomId = roomId;
        room.roomType = "oneToOne";
        room.adminId = members[0];
        room.roomMembers = new ArrayList<>();
        for (String userId : members) {
            IMChatRoomDetail.IMChatRoomMember member = new IMChatRoomDetail.IMChatRoomMember();
            member.userId = userId;
            room.roomMembers.add(member);
        }
        return room;
    }

    static ArrayList<IMChatUser> users(String... ids) {
        ArrayList<IMChatUser> users = new ArrayList<>();
        for (String id : ids) {
            IMChatUser user = new IMChatUser();
            user.userId = id;
            user.userName = id.substring(0, 1).toUpperCase() + id.substring(1);
            users.add(user);
        }
        return users;
    }

    class Recorder implements ChatEventListener {
        public void onChatMessageReceived(IMChatMessage chatMessage) {
            received.add(chatMessage);
        }

        public void onChatMessageStatusReceived(IMChatMessageStatus chatMessageStatus) {
        }

        public void onChatRoomDetailReceived(IMChatRoomDetail chatRoomDetail) {
        }

        public void onChatRoomNameUpdateMessageReceived(IMChatRoomDetailUpdate chatRoomDetailUpdate) {
        }

        public void onChatTypingStatusReceived(String roomId, String userId, Boolean isTyping) {
        }

        public void onDeviceTimeUpdated() {
        }
    }
}
