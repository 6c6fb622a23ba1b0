/*
 * Shows the recipients of one stored message: onCreate looks the message up by the id in the
 * launching intent and hands it to a MsgInfoAdapter on a vertical list.
 */
package com.lorvolia.im.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.im.core.model.IMChatMessage;
import com.ralletec.mobile.contentlive.R;

import app.chat.ChatManager;
import app.chat.adapter.MsgInfoAdapter;

/**
 * A message's info ("CHAT MESSAGE ID"): each recipient with the time it was delivered and read.
 */
public class IMChatMessageInfoActivity extends IMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_msg_info);
        // The query runs synchronously inside onCreate, so the message is read before the list and
        // adapter are built.
        IMChatMessage message = ChatManager.getInstance().getDatabase().chatMessageDao()
                .getMessageById(getIntent().getStringExtra("CHAT MESSAGE ID"));
        RecyclerView recipients = findViewById(R.id.im_rv_chat_msg_info);
        recipients.setLayoutManager(new LinearLayoutManager(this));
        recipients.setAdapter(new MsgInfoAdapter(message));
    }
}
