package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;

import app.chat.AppConfig;
import app.chat.ChatManager;
import app.chat.message.TransferHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

/**
 * The conversation refuses to send a blank message: nothing is stored and the text stays; pulling
 * to refresh syncs the room's history from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMChatActivityTest {

    @Before
    public void storeRooms() {
        new IMChatThreadListActivityTest().storeRooms();
        AppConfig config = new AppConfig();
        config.accessKey = "access";
        config.secretKey = "secret";
        config.s3Host = "http://127.0.0.1:9";
        TransferHelper.instance = null;
        TransferHelper.initialize(RuntimeEnvironment.getApplication(), config);
    }

    @Test
    public void blankMessageIsNotSent() {
        Intent intent = new Intent().putExtra("CHAT ROOM ID", "room-1");
        IMChatActivity activity = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        EditText message = activity.findViewById(R.id.im_tv_auto_complete_chat);
        message.setText("   ");

        activity.findViewById(R.id.im_btn_send_response_chat).performClick();

        assertEquals(2, ChatManager.getInstance().getDatabase().chatMessageDao().getUnsentMessages("room-1").size());
        assertEquals("   ", message.getText().toString());
    }

    @Test
    public void pullToRefreshStoresAndShowsTheHistoryFromTheServer() throws Exception {
        StandInServer server = new StandInServer(0).start();
        System.setProperty("contentlive.server", server.baseUrl());
        try {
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
            java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
            pull.setAccessible(true);

            ((SwipeRefreshLayout.OnRefreshListener) pull.get(activity.findViewById(R.id.pullToRefresh))).onRefresh();

            IMChatMessage stored = null;
            for (int i = 0; i < 200 && stored == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                stored = ChatManager.getInstance().getDatabase().chatMessageDao().getMessageById("h-1");
            }
            assertEquals("while you were away", stored.msgText);
            assertEquals("alice", stored.msgSenderId);
            assertTrue(stored.timeToken > 0);
            assertEquals("bob", stored.msgMembers.get(0).msgUserId);
            assertTrue(activity.mIMChatMessageAdapter.messages.contains(stored));
        } finally {
            System.clearProperty("contentlive.server");
            server.stop();
        }
    }
}
