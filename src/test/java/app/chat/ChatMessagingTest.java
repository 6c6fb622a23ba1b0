/*
 * Tests the chat core against a local StandInServer that serves as both the PubNub relay and the
 * object store. User bob is the app itself: startSession sets it up with a saved room-1 shared
 * with alice and a Recorder as its event listener. User alice is a separate PubNub client that
 * publishes into channels and reads their history. Everything is sent wrapped as
 * pn_gcm.data.message. Results the app receives on the main thread advance only when waitFor or
 * waitForStored idle the main looper. Two tests switch the device to alice by deleting the chat
 * database and resetting the singletons.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatActivity;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;
import com.lorvolia.im.ui.activities.IMChatUserListActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

/**
 * The chat session against the stand-in server's PubNub relay and object store: user "bob" runs the
 * app's chat core, user "alice" is a second PubNub client on the same relay.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {
    StandInServer relay;
    PubNub alice;
    Context context;
    /**
     * Written by the Recorder's callbacks and polled by the test thread. A copy-on-write list lets
     * those reads iterate while entries are being added.
     */
    final List<IMChatMessage> received = new CopyOnWriteArrayList<>();
    final List<String> statuses = new CopyOnWriteArrayList<>();

    @Before
    public void startSession() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        // The relay's address is built from the port it reports after starting. The app finds the
        // server through the contentlive.server property.
        relay = new StandInServer(0).start();
        String server = "127.0.0.1:" + relay.port();
        System.setProperty("contentlive.server", "http://" + server);
        // The app's PubNub and S3 clients take their keys from AppState. Alice's client below uses
        // the same publish and subscribe keys, so both reach the same relay channels.
        AppState.publishKey = "pub-key";
        AppState.subscribeKey = "sub-key";
        AppState.s3AccessKey = "access";
        AppState.s3SecretKey = "secret";
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first test's app for the JVM's life; each test's app has its own
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        start.AppStart.startProviders();
        // Bob becomes the session user, and every chat singleton is nulled before
        // ChatManager.getInstance().init, so init builds them anew for this test's application.
        SessionPrefs.getInstance(context).setUserId("bob");
        SessionPrefs.getInstance(context).setUserName("Bob");

        ChatManager.instance = null;
        PubNubManager.instance = null;
        IMAppDatabase.instance = null;
        TransferHelper.instance = null;
        ChatManager.getInstance().init(context);
        // room-1 is saved before any message arrives. A message to a room that is not in the
        // database, such as room-2 below, is ignored.
        IMAppDatabase.instance.chatRoomDao().saveRoom(room("room-1", "alice", "bob"));
        // From here on, the app's events go to the Recorder, which fills received and statuses.
        ChatManager.getInstance().eventListener = new Recorder();

        ChatUtilsKt.initChatSession(context, users("alice", "bob"), "Review");

        // Alice's client reaches the relay over plain HTTP as uuid alice.
        PNConfiguration config = new PNConfiguration();
        config.setUuid("alice");
        config.setPublishKey("pub-key");
        config.setSubscribeKey("sub-key");
        config.setOrigin(server);
        config.setSecure(false);
        alice = new PubNub(config);
        // As on PubNub, a subscriber gets only what is published after its subscription has started, and bob's
        // client starts it on its own thread: alice sends him a message the app ignores (no msgType) until one arrives.
        java.util.concurrent.atomic.AtomicBoolean subscribed = new java.util.concurrent.atomic.AtomicBoolean();
        // This extra listener on bob's client sets the flag for any message, including one the app
        // itself ignores.
        PubNubManager.getInstance().pubnub.addListener(new app.pubnub.PresenceListener(PubNubManager.getInstance()) {
            @Override
            public void message(PubNub pubnub, com.pubnub.api.models.consumer.pubsub.PNMessageResult result) {
                subscribed.set(true);
            }
        });
        // Each poll publishes again while the flag is unset, so an empty message sent before the
        // subscription began is simply sent once more.
        waitFor(() -> {
            if (!subscribed.get()) publish("bob", new JsonObject());
            return subscribed.get();
        });
    }

    @After
    public void stop() {
        // Both clients are shut down before the relay stops.
        if (alice != null) alice.destroy();
        PubNubManager.getInstance().pubnub.destroy();
        relay.stop();
        System.clearProperty("contentlive.server");
    }

    @Test
    public void messageFromAnotherUserIsStoredNotifiedAndHandedOn() throws Exception {
        publishAsAlice("room-1", "m-1", "hello bob");

        // waitForStored returns once the message is in the database and the listener has had at
        // least one message.
        IMChatMessage stored = waitForStored("m-1");
        assertEquals("hello bob", stored.msgText);
        assertEquals("alice", stored.msgSenderId);
        assertEquals(1, received.size());
        assertEquals("m-1", received.get(0).msgId);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification finds notification 1001 only if the app posted it for the incoming
        // message.
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1001));
    }

    @Test
    public void messageToARoomTheUserIsNotInIsIgnored() throws Exception {
        // m-2 goes to room-2, which bob's database does not hold, and is published before m-3.
        // Once m-3 is stored, m-2 is expected to be absent and the listener to have had only one
        // message.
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
        // The spaces around the text check that it is trimmed before sending; the field is
        // expected to be empty after the click.
        text.setText(" see you at ten ");

        activity.findViewById(R.id.im_btn_send_response_chat).performClick();

        assertEquals("", text.getText().toString());
        // The message is stored as soon as it is sent. Its id is then matched against the entry
        // that reached the room's history.
        IMChatMessage stored = IMAppDatabase.instance.chatMessageDao().getRoomMessages("room-1").get(0);
        assertEquals("see you at ten", stored.msgText);
        waitFor(() -> !alice.history().channel("room-1").sync().getMessages().isEmpty());
        List<PNHistoryItemResult> history = alice.history().channel("room-1").sync().getMessages();
        // extractPnMessage unwraps the pn_gcm.data.message nesting down to the message itself.
        JsonObject sent = ChatUtilsKt.extractPnMessage(history.get(0).getEntry().getAsJsonObject());
        assertEquals(stored.msgId, sent.get("msgId").getAsString());
        assertEquals("see you at ten", sent.get("msgText").getAsString());
    }

    @Test
    public void pictureSentGoesUpToTheStoreIsPublishedAndComesBackDown() throws Exception {
        File picture = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 bitmap compressed to JPEG gives a real image file to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The extension mapping lets the type image/jpeg be found for the .jpg file.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();

        // The picked file arrives through onActivityResult, the path a picker's result takes into
        // the conversation.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        // The list is laid out so that its rows are bound, as they would be on a screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Alice finds it in the room's history once the upload is done.
        waitFor(() -> !alice.history().channel("room-1").sync().getMessages().isEmpty());
        List<PNHistoryItemResult> history = alice.history().channel("room-1").sync().getMessages();
        // The newest history entry is parsed back into an IMChatMessage. The IMAGE type and a
        // thumbnail show what was published.
        IMChatMessage sent = new Gson().fromJson(ChatUtilsKt.extractPnMessage(
                history.get(history.size() - 1).getEntry().getAsJsonObject()), IMChatMessage.class);
        assertEquals("IMAGE", sent.msgType);
        assertNotNull(sent.msgMultimediaInfo.imageOrVideoThumb);
        // Opened again, the conversation shows the picture as sent and does not send it twice.
        activity.finish();
        RecyclerView again = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get().findViewById(R.id.im_rv_chat);
        again.measure(0, 0);
        again.layout(0, 0, 1080, 1920);
        // The half-second pause and idle leave room for any second send to reach the relay before
        // the history is counted.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alice.history().channel("room-1").sync().getMessages().size());

        // Downloading by room and message id must write the same bytes to the path that
        // getImageFilePath gives for that id.
        ChatMediaUtils.downloadMedia(context, "room-1", sent.msgId);
        File received = new File(ChatMediaUtils.getImageFilePath(sent.msgId));
        waitFor(() -> received.length() >= picture.length());
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(received.toPath())));
    }

    @Test
    public void pictureReceivedOpensInTheConversationOnceDownloaded() throws Exception {
        File picture = new File(context.getCacheDir(), "from-alice.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Alice's client puts her picture in the object store, then publishes its message.
        AmazonS3Client store = new AmazonS3Client(new BasicAWSCredentials("access", "secret"));
        store.setS3ClientOptions(TransferHelper.getInstance().config.clientOptions);
        store.setEndpoint(TransferHelper.getInstance().config.s3Host);
        store.putObject(ChatMediaUtils.BUCKET, "p-1", picture);
        // The message id matches the stored key, and bob is added as its one member.
        IMChatMessage message = message("room-1", "p-1", "alice", "");
        message.msgType = "IMAGE";
        message.msgMembers.add(new IMChatMessage.IMMsgMember());
        message.msgMembers.get(0).msgUserId = "bob";
        publish("room-1", message);
        waitForStored("p-1");
        // Storage permission is granted before the conversation opens, ahead of the download it
        // triggers.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // With the list laid out, its first child is the row of the received picture.
        View row = list.getChildAt(0);

        row.findViewById(R.id.im_btn_recipient_image_msg_download).performClick();

        File received = new File(ChatMediaUtils.getImageFilePath("p-1"));
        // Done once the downloaded file has the original's length and the row's progress bar is
        // gone. After that, the download button is expected to be gone and the bytes to be equal.
        waitFor(() -> received.length() == picture.length()
                && row.findViewById(R.id.im_cpb_recipient_image_msg_progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, row.findViewById(R.id.im_btn_recipient_image_msg_download).getVisibility());
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(received.toPath())));
    }

    @Test
    public void aSentVideoTappedOpensTheRoomsMediaInThePagerAtThatVideo() throws Exception {
        File picture = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(context.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The two mappings let both files get their types from their extensions.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        // The picture is sent first and the video second, so the video sits at adapter position 1.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.im_iv_sender_video_msg_thumb).performClick();

        // Tapping the video thumbnail opens a dialog whose pager holds the room's media. Idling
        // lets its pages be created.
        androidx.viewpager.widget.ViewPager pager = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.im_vp_image_slider);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getChildCount());
        View shown = null, other = null;
        // The page on screen is the one whose left edge equals the pager's scroll position; the
        // other page is the picture.
        for (int i = 0; i < 2; i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i); else other = pager.getChildAt(i);
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.im_iv_multimedia_slider_video_icon).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.im_iv_multimedia_slider_video_icon).getVisibility());
        assertNotNull(((android.widget.ImageView) other.findViewById(R.id.im_iv_multimedia_slider)).getDrawable());
        shown.findViewById(R.id.im_iv_multimedia_slider).performClick();
        Intent play = Shadows.shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " video/* clip.mp4", play.getAction() + " " + play.getType() + " " + play.getData().getLastPathSegment());
    }

    @Test
    public void aVideoPickedFromTheGalleryShowsNoUploadButtonOnceSent() throws Exception {
        File video = new File(context.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        ((EditText) activity.findViewById(R.id.im_tv_auto_complete_chat)).setText("hi");
        activity.findViewById(R.id.im_btn_send_response_chat).performClick();
        activity.findViewById(R.id.im_btn_upload_chat).performClick();
        activity.findViewById(R.id.tvOpenGallery).performClick();
        // The gallery intent the activity started is answered with the video, the way a picker
        // would return it.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Uploaded, it is published to the room, and its row is bound again.
        waitFor(() -> alice.history().channel("room-1").sync().getMessages().size() == 2);
        // Idling runs the main-thread work queued by the publish. The second layout makes the list
        // show the rebound row before its views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.im_btn_sender_video_msg_upload).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.im_iv_sender_video_msg_play_icon).getVisibility());
    }

    @Test
    public void textSentFromTheConversationShowsInTheOtherUsersThreadList() throws Exception {
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        ((EditText) chat.findViewById(R.id.im_tv_auto_complete_chat)).setText("lunch at one?");
        chat.findViewById(R.id.im_btn_send_response_chat).performClick();
        waitFor(() -> !alice.history().channel("room-1").sync().getMessages().isEmpty());

        // Alice signs in on this device: a chat session of her own, which loads her rooms' history.
        PubNubManager.getInstance().pubnub.destroy();
        IMAppDatabase.instance.close();
        context.deleteDatabase("IMChat");
        SessionPrefs.getInstance(context).setUserId("alice");
        SessionPrefs.getInstance(context).setUserName("Alice");
        ChatManager.instance = null;
        PubNubManager.instance = null;
        IMAppDatabase.instance = null;
        ChatManager.getInstance().init(context);
        // The deleted database no longer holds room-1, so it is saved again, this time with bob
        // listed first and so as admin.
        IMAppDatabase.instance.chatRoomDao().saveRoom(room("room-1", "bob", "alice"));
        ChatUtilsKt.initChatSession(context, users("alice", "bob"), "Review");
        // Loads alice's history from the relay. The wait ends once room-1 has a latest message,
        // which is bob's text.
        PubNubManager.getInstance().loadHistory("alice", true);
        waitFor(() -> IMAppDatabase.instance.chatMessageDao().getLatestMessage("room-1") != null);

        RecyclerView threads = Robolectric.buildActivity(IMChatThreadListActivity.class).setup().get().findViewById(R.id.im_rv_chat_history);
        threads.measure(0, 0);
        threads.layout(0, 0, 1080, 1920);
        // Her thread row names Bob, previews his text and shows a count of 1.
        assertEquals("Bob", text(threads.getChildAt(0), R.id.im_tv_chat_history_user_or_group_name));
        assertEquals("lunch at one?", text(threads.getChildAt(0), R.id.im_tv_chat_history_message));
        assertEquals("1", text(threads.getChildAt(0), R.id.im_tv_chat_notification_count));
    }

    @Test
    public void groupMadeFromTheContactListReachesEachMember() throws Exception {
        // Carol joins the saved users. Picking two contacts then gives a group of three with bob.
        ChatManager.getInstance().saveUsers(users("carol"));
        IMChatUserListActivity contacts = Robolectric.buildActivity(IMChatUserListActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.im_rv_user_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping two rows selects two contacts. The done item starts a conversation, which is
        // then built from that started intent.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        contacts.onOptionsItemSelected(contacts.doneItem);

        Robolectric.buildActivity(IMChatActivity.class, Shadows.shadowOf(contacts).getNextStartedActivity()).setup();

        // The group's room detail goes to each member's own channel. Alice's first entry must be a
        // group with bob as admin and three members, and carol's channel must receive one message.
        waitFor(() -> !alice.history().channel("alice").sync().getMessages().isEmpty());
        IMChatRoomDetail group = new Gson().fromJson(ChatUtilsKt.extractPnMessage(
                alice.history().channel("alice").sync().getMessages().get(0).getEntry().getAsJsonObject()), IMChatRoomDetail.class);
        assertEquals("group", group.roomType);
        assertEquals("bob", group.adminId);
        assertEquals(3, group.roomMembers.size());
        waitFor(() -> alice.history().channel("carol").sync().getMessages().size() == 1);
    }

    @Test
    public void aMemberTheAdminAddsIsStoredAndAnnouncedAsAdded() throws Exception {
        ChatManager.getInstance().saveUsers(users("carol"));
        // Alice's m-7 is stored first, before the room update arrives.
        publishAsAlice("room-1", "m-7", "welcome");
        waitFor(() -> IMAppDatabase.instance.chatMessageDao().getMessageById("m-7") != null);
        IMChatRoomDetail update = room("room-1", "alice", "bob", "carol");
        update.msgType = "Admin";
        update.roomName = "Team";
        // The room update, with carol added and the name Team, goes to bob's own channel as an
        // Admin message.
        publish("bob", update);

        waitFor(() -> IMAppDatabase.instance.chatRoomDao().getRoom("room-1").roomMembers.size() == 3);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence[] lines = Shadows.shadowOf(notifications).getNotification(1001).extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES);
        // The app stores the three members and posts a notification line built from display names.
        // users turned "carol" into "Carol".
        assertEquals("Alice added Carol to Team", lines[0].toString());
    }

    @Test
    public void typingStateAndReceiptsGoThroughTheRelay() throws Exception {
        // Bob's own m-5, with alice as its only member, is stored so that her read receipt has a
        // message to update.
        IMChatMessage mine = message("room-1", "m-5", "bob", "lunch?");
        mine.msgMembers.add(new IMChatMessage.IMMsgMember());
        mine.msgMembers.get(0).msgUserId = "alice";
        IMAppDatabase.instance.chatMessageDao().insert(mine);

        // The same one-field object is compared with bob's presence state and then set as alice's
        // own state.
        JsonObject typing = new JsonObject();
        typing.addProperty("isTyping", true);
        ChatManager.getInstance().sendTypingState("room-1", true);
        // Bob's typing state is alice's to see.
        waitFor(() -> alice.hereNow().channels(Arrays.asList("room-1")).includeState(true).sync().getChannels().get("room-1")
                .getOccupants().stream().anyMatch(o -> o.getUuid().equals("bob") && typing.equals(o.getState())));
        alice.setPresenceState().channels(Arrays.asList("room-1")).state(typing).sync();
        IMChatMessageStatus read = new IMChatMessageStatus();
        read.msgType = "Status";
        read.msgStatus = "read";
        read.msgId = "m-5";
        read.roomId = "room-1";
        read.msgSenderId = "alice";
        read.msgOwnerId = "bob";
        // The read status carries a time token that the stored m-5 must record as alice's read
        // time.
        read.timeToken = 1700000060000L;
        publish("room-1", read);
        publishAsAlice("room-1", "m-6", "are you there");

        // The Recorder writes "room user isTyping" for typing changes and "msgId status" for
        // receipts. Both entries, plus m-6, must have arrived.
        waitFor(() -> statuses.size() >= 2 && !received.isEmpty());
        assertTrue(statuses.contains("room-1 alice true"));
        assertTrue(statuses.contains("m-5 read"));
        assertEquals(1700000060000L, IMAppDatabase.instance.chatMessageDao().getMessageById("m-5").msgMembers.get(0).msgRead);
        // Bob's delivered receipt for her message reaches the room.
        waitFor(() -> alice.history().channel("room-1").sync().getMessages().size() >= 3);
        IMChatMessageStatus delivered = new Gson().fromJson(ChatUtilsKt.extractPnMessage(
                alice.history().channel("room-1").sync().getMessages().get(2).getEntry().getAsJsonObject()), IMChatMessageStatus.class);
        assertEquals("m-6 bob delivered", delivered.msgId + " " + delivered.msgSenderId + " " + delivered.msgStatus);
    }

    /**
     * Builds a plain Text message from the CHAT origin with an empty, mutable member list that the
     * tests fill.
     */
    static IMChatMessage message(String roomId, String msgId, String senderId, String text) {
        IMChatMessage message = new IMChatMessage();
        message.origin = "CHAT";
        message.msgType = "Text";
        message.msgId = msgId;
        message.roomId = roomId;
        message.msgSenderId = senderId;
        message.msgText = text;
        message.msgMembers = new ArrayList<>();
        return message;
    }

    void publishAsAlice(String roomId, String msgId, String text) throws Exception {
        publish(roomId, message(roomId, msgId, "alice", text));
    }

    /**
     * Wraps any object as pn_gcm.data.message, the form the app reads, and publishes it
     * synchronously from alice's client by POST.
     */
    void publish(String roomId, Object message) throws Exception {
        JsonObject data = new JsonObject();
        data.add("message", new Gson().toJsonTree(message));
        JsonObject gcm = new JsonObject();
        gcm.add("data", data);
        JsonObject payload = new JsonObject();
        payload.add("pn_gcm", gcm);
        alice.publish().channel(roomId).message(payload).usePOST(true).sync();
    }

    void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 50 ms each, about ten seconds, idling the main looper every time.
        // The final assertion fails if the condition never became true.
        for (int i = 0; i < 200 && !done.call(); i++) {
            // The client's network results come back on the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    IMChatMessage waitForStored(String msgId) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            IMChatMessage stored = IMAppDatabase.instance.chatMessageDao().getMessageById(msgId);
            // A stored row is not enough on its own: the listener must also have received a
            // message, so that the tests can check both.
            if (stored != null && !received.isEmpty()) {
                return stored;
            }
            // The client's network results come back on the main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("message " + msgId + " never arrived");
    }

    static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    static IMChatRoomDetail room(String roomId, String... members) {
        IMChatRoomDetail room = new IMChatRoomDetail();
        room.roomId = roomId;
        room.roomType = "oneToOne";
        // The first member listed becomes the admin, so room("room-1", "bob", "alice") makes bob
        // the admin.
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
            // The display name is the id with its first letter capitalised, so "carol" becomes
            // "Carol". An empty id would make substring throw.
            user.userName = id.substring(0, 1).toUpperCase() + id.substring(1);
            users.add(user);
        }
        return users;
    }

    /**
     * Records each message and turns receipts and typing changes into strings the tests match.
     * Room detail, name update and device time events are ignored.
     */
    class Recorder implements ChatEventListener {
        public void onChatMessageReceived(IMChatMessage chatMessage) {
            received.add(chatMessage);
        }

        public void onChatMessageStatusReceived(IMChatMessageStatus chatMessageStatus) {
            // A receipt becomes "msgId status", such as "m-5 read".
            statuses.add(chatMessageStatus.msgId + " " + chatMessageStatus.msgStatus);
        }

        public void onChatRoomDetailReceived(IMChatRoomDetail chatRoomDetail) {
        }

        public void onChatRoomNameUpdateMessageReceived(IMChatRoomDetailUpdate chatRoomDetailUpdate) {
        }

        public void onChatTypingStatusReceived(String roomId, String userId, Boolean isTyping) {
            // A typing change becomes a string such as "room-1 alice true".
            statuses.add(roomId + " " + userId + " " + isTyping);
        }

        public void onDeviceTimeUpdated() {
        }
    }
}
