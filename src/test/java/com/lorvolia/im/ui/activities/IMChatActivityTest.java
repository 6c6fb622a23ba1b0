package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ralletec.mobile.contentlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.AppConfig;
import app.chat.ChatManager;
import app.chat.message.TransferHelper;

/**
 * The conversation refuses to send a blank message: nothing is stored and the text stays.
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
}
