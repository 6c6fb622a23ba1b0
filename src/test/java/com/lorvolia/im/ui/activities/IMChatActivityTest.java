/*
 * Drives IMChatActivity under Robolectric with the rooms stored by
 * IMChatThreadListActivityTest.storeRooms and a freshly initialised TransferHelper. The first test
 * checks that a blank message is neither stored nor cleared from the input. The second stores a
 * message with three members, long-presses it, copies it and opens its info screen to check the
 * listed read and delivery times. The third publishes a message to a StandInServer and calls the
 * pull-to-refresh listener, so the room's history is fetched, stored and shown.
 */
package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvolia.im.core.model.IMChatMessage;

import com.ralletec.mobile.contentlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.AppConfig;
import app.chat.ChatManager;
import app.chat.message.TransferHelper;
import app.util.AppUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

/**
 * The conversation refuses to send a blank message: nothing is stored and the text stays; a
 * selected message is copied and its info shows who read it; pulling to refresh syncs the room's
 * history from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatActivityTest {

    @Before
    public void storeRooms() {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        // Reuses the thread list test's setup; room-1 starts with two messages, the count the
        // blank-message test expects to stay the same.
        new IMChatThreadListActivityTest().storeRooms();
        AppConfig config = new AppConfig();
        config.accessKey = "access";
        config.secretKey = "secret";
        // The S3 host points at a loopback address, so no upload leaves the machine.
        config.s3Host = "http://127.0.0.1:9";
        // The instance is cleared so that initialize builds a helper for this test's application
        // and config.
        TransferHelper.instance = null;
        TransferHelper.initialize(RuntimeEnvironment.getApplication(), config);
    }

    @Test
    public void blankMessageIsNotSent() {
        // The activity reads the room to open from the CHAT ROOM ID extra.
        Intent intent = new Intent().putExtra("CHAT ROOM ID", "room-1");
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        EditText message = activity.findViewById(R.id.im_tv_auto_complete_chat);
        // Three spaces and nothing else make a blank message.
        message.setText("   ");

        activity.findViewById(R.id.im_btn_send_response_chat).performClick();

        assertEquals(2, ChatManager.getInstance().getDatabase().chatMessageDao().getRoomMessages("room-1").size());
        // The field still holds its spaces, which shows the send was refused before the input was
        // cleared.
        assertEquals("   ", message.getText().toString());
    }

    @Test
    public void selectedMessageIsCopiedAndItsInfoShowsWhoReadIt() {
        IMChatMessage mine = IMChatThreadListActivityTest.message("mine", "room-1", 30, true);
        mine.msgSenderId = "bob";
        mine.msgText = "see you at ten";
        // The three members cover each case on the info screen: alice delivered and read, carol
        // delivered but unread, and bob, the sender, with neither time.
        for (String userId : new String[]{"alice", "carol", "bob"}) {
            IMChatMessage.IMMsgMember member = new IMChatMessage.IMMsgMember();
            member.msgUserId = userId;
            // Zero marks a missing time; alice's read time comes 60000 ms, one minute, after the
            // shared delivery time.
            member.msgDelivered = userId.equals("bob") ? 0 : 1700000000000L;
            member.msgRead = userId.equals("alice") ? 1700000060000L : 0;
            mine.msgMembers.add(member);
        }
        ChatManager.getInstance().getDatabase().chatMessageDao().insert(mine);
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.im_rv_chat);
        // Measuring and laying the list out at 1080 by 1920 makes it create its visible rows, so
        // getChildAt(0) finds the message.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The long press selects the first row, which the copy button and the info button then act
        // on.
        list.getChildAt(0).performLongClick();
        activity.findViewById(R.id.im_iv_chat_msg_copy).performClick();
        activity.findViewById(R.id.im_iv_toolbar_chat_info).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you at ten", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Robolectric records the started intent instead of launching it, so the info activity is
        // built here from that same intent.
        Intent info = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatMessageInfoActivity.class.getName(), info.getComponent().getClassName());
        IMChatMessageInfoActivity infoActivity = Robolectric.buildActivity(IMChatMessageInfoActivity.class, info).setup().get();
        RecyclerView readers = infoActivity.findViewById(R.id.im_rv_chat_msg_info);
        readers.measure(0, 0);
        readers.layout(0, 0, 1080, 1920);
        // All three members get a row, including the sender who has no times.
        assertEquals(3, readers.getChildCount());
        // The first row shows alice's read time and the second shows carol's delivery time, both
        // through AppUtils.formatDateTime as the screen formats them.
        assertEquals(AppUtils.formatDateTime(1700000060000L), text(readers.getChildAt(0), R.id.im_tv_chat_msg_info_read_time));
        assertEquals(AppUtils.formatDateTime(1700000000000L), text(readers.getChildAt(1), R.id.im_tv_chat_msg_info_deliver_time));
        // An unread member shows an empty read time rather than a formatted zero.
        assertEquals("", text(readers.getChildAt(1), R.id.im_tv_chat_msg_info_read_time));
    }

    /**
     * Returns the text of the view with the given id inside a row; it throws ClassCastException if
     * that view is not a TextView.
     */
    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pullToRefreshStoresAndShowsTheHistoryFromTheServer() throws Exception {
        StandInServer server = new StandInServer(0).start();
        System.setProperty("contentlive.server", server.baseUrl());
        try {
            // room-3 with alice is saved locally so the activity can open it.
            ChatManager.getInstance().getDatabase().chatRoomDao().saveRoom(IMChatThreadListActivityTest.room("room-3", "alice"));
            // Alice's message as the relay stored it (pn_gcm.data.message), sent while bob was away.
            HttpURLConnection publish = (HttpURLConnection) new URL(server.baseUrl() + "/publish/pub/sub/0/room-3/0?uuid=alice").openConnection();
            publish.setRequestMethod("POST");
            publish.setDoOutput(true);
            try (OutputStream out = publish.getOutputStream()) {
                out.write(("{\"pn_gcm\":{\"data\":{\"message\":{\"origin\":\"CHAT\",\"msgType\":\"Text\",\"msgId\":\"h-1\","
                        + "\"roomId\":\"room-3\",\"msgSenderId\":\"alice\",\"msgText\":\"while you were away\","
                        + "\"msgMembers\":[{\"msgUserId\":\"bob\",\"msgDelivered\":0,\"msgRead\":0}]}}}}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, publish.getResponseCode());
            IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, new Intent().putExtra("CHAT ROOM ID", "room-3")).setup().get();
            // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
            // reflection lets onRefresh be called directly, as a finished pull would, with no
            // gesture simulated.
            java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
            pull.setAccessible(true);

            ((SwipeRefreshLayout.OnRefreshListener) pull.get(activity.findViewById(R.id.pullToRefresh))).onRefresh();

            IMChatMessage stored = null;
            // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round
            // so work posted back to it runs. If the message never arrives, stored stays null and
            // the next line fails with NullPointerException.
            for (int i = 0; i < 200 && stored == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                stored = ChatManager.getInstance().getDatabase().chatMessageDao().getMessageById("h-1");
            }
            assertEquals("while you were away", stored.msgText);
            assertEquals("alice", stored.msgSenderId);
            // The published JSON had no timeToken, so a positive one was set when the message came
            // back through the history sync.
            assertTrue(stored.timeToken > 0);
            assertEquals("bob", stored.msgMembers.get(0).msgUserId);
            // The adapter's list must contain the stored message under IMChatMessage's equality,
            // which shows the refresh also updated the screen.
            assertTrue(activity.mIMChatMessageAdapter.messages.contains(stored));
        } finally {
            // Clearing the property and stopping the server in finally keeps a failed run from
            // leaving later tests pointed at a stopped server.
            System.clearProperty("contentlive.server");
            server.stop();
        }
    }
}
