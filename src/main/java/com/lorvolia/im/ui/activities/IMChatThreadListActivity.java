/*
 * Lists the chat threads stored in the database and keeps the list current while visible. onResume
 * registers the activity as ChatManager's event listener and reloads; onPause clears that
 * registration only if it still points here. Every chat event except typing triggers a full reload
 * on the UI thread, while typing updates go straight to the adapter. The search box filters the
 * adapter, and the new-chat button opens the user list.
 */
package com.lorvolia.im.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;
import com.ralletec.mobile.contentlive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.chat.ChatManager;
import app.chat.adapter.ChatThreadAdapter;
import app.chat.listener.ChatEventListener;
import app.chat.message.ChatDataSource;

/**
 * The list of chat threads: the rooms stored in the chat database, newest first, each with its
 * last message and unread count. Labels handed in under "Forward_Message" (a comment shared from
 * the viewer) wait in the adapter until a thread is picked.
 */
public class IMChatThreadListActivity extends IMBaseActivity implements ChatDataSource, ChatEventListener {

    /**
     * A row of the list: type 0 is a header (headerName), type 1 a room with its last message.
     */
    public static class ChatThreadItem {
        /**
         * Rows default to room rows; loadChatThreads builds only these, never headers.
         */
        public int type = 1;
        public String headerName = "";
        public IMChatRoomDetail chatRoomDetail;
        public IMChatMessage chatMessage;
        public String typingStatus;
    }

    public ChatThreadAdapter adapter;
    public RecyclerView recyclerView;
    public TextView noChatHistoryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_thread_list);
        recyclerView = findViewById(R.id.im_rv_chat_history);
        noChatHistoryText = findViewById(R.id.im_tv_no_chat_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatThreadAdapter(this, recyclerView, ChatManager.getInstance().currentUser);
        adapter.dataSource = this;
        // Null when nothing was forwarded; clearIntent later drops the same extra from the intent.
        adapter.labels = getIntent().getStringArrayListExtra("Forward_Message");
        recyclerView.setAdapter(adapter);
        ((EditText) findViewById(R.id.im_ed_search_chat)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change reruns the adapter's filter with the full current text.
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.im_fl_start_new_chat_thread).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(IMChatThreadListActivity.this, IMChatUserListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so events reach the list that is in front.
        ChatManager.getInstance().eventListener = this;
        loadChatThreads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The check keeps a listener that another screen registered after this one from being
        // cleared.
        if (ChatManager.getInstance().eventListener == this) {
            ChatManager.getInstance().eventListener = null;
        }
    }

    /**
     * Reads the rooms that are not deleted and their latest messages from the database.
     */
    public void loadChatThreads() {
        ArrayList<ChatThreadItem> items = new ArrayList<>();
        for (IMChatRoomDetail room : ChatManager.getInstance().getDatabase().chatRoomDao().getAllRooms()) {
            if (room.isChatRoomDeleted) {
                continue;
            }
            ChatThreadItem item = new ChatThreadItem();
            item.chatRoomDetail = room;
            // One query per room; if no message comes back, lastTime falls back to the room's own
            // time token.
            item.chatMessage = ChatManager.getInstance().getDatabase().chatMessageDao().getLatestMessage(room.roomId);
            items.add(item);
        }
        Collections.sort(items, new Comparator<ChatThreadItem>() {
            public int compare(ChatThreadItem a, ChatThreadItem b) {
                // Arguments are swapped so larger time tokens sort first: a thread at 200 comes
                // before one at 100.
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        adapter.updateItems(items, false);
        // The empty notice shows when no room is stored or every stored room is deleted.
        if (items.isEmpty()) {
            showNoChatHistoryMsg();
        } else {
            hideNoChatHistoryMsg();
        }
    }

    private static long lastTime(ChatThreadItem item) {
        // A room with no latest message sorts by the time token of its details, e.g. an empty room
        // stamped 150 sorts between messages at 200 and 100.
        return item.chatMessage != null ? item.chatMessage.timeToken : item.chatRoomDetail.timeToken;
    }

    public void showNoChatHistoryMsg() {
        noChatHistoryText.setVisibility(View.VISIBLE);
    }

    public void hideNoChatHistoryMsg() {
        noChatHistoryText.setVisibility(View.GONE);
    }

    @Override
    public void clearIntent() {
        getIntent().removeExtra("Forward_Message");
    }

    @Override
    public void onChatMessageReceived(IMChatMessage chatMessage) {
        // Events may arrive off the UI thread, so the reload is posted to it; the message argument
        // is not used, which lets the other handlers pass null.
        runOnUiThread(new Runnable() {
            public void run() {
                loadChatThreads();
            }
        });
    }

    @Override
    public void onChatMessageStatusReceived(IMChatMessageStatus chatMessageStatus) {
        // Receipts, room updates, renames and device time changes all reuse this same full reload.
        onChatMessageReceived(null);
    }

    @Override
    public void onChatRoomDetailReceived(IMChatRoomDetail chatRoomDetail) {
        onChatMessageReceived(null);
    }

    @Override
    public void onChatRoomNameUpdateMessageReceived(IMChatRoomDetailUpdate chatRoomDetailUpdate) {
        onChatMessageReceived(null);
    }

    @Override
    public void onChatTypingStatusReceived(final String roomId, final String userId, final Boolean isTyping) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Typing changes only touch the adapter and do not reload from the database.
                adapter.setTypingStatus(roomId, userId, isTyping);
            }
        });
    }

    @Override
    public void onDeviceTimeUpdated() {
        onChatMessageReceived(null);
    }
}
