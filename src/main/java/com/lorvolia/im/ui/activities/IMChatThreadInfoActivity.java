/*
 * Shows and edits one room, loaded from the chat database by the id in the launching intent.
 * onCreate fills the name field, enables it only for group rooms, and shows the add-participant
 * row only to the group's admin. A ThreadUserAdapter holds the participants; the contact list's
 * result refills it, and back packs its ids and the trimmed name into an OK result.
 */
package com.lorvolia.im.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.ralletec.mobile.contentlive.R;

import java.util.ArrayList;

import app.chat.ChatManager;
import app.chat.adapter.ThreadUserAdapter;
import app.chat.util.ChatUtilsKt;

/**
 * A room's info ("CHAT ROOM ID"): its name, which the user may change, and its participants, whom
 * the admin may remove (swipe) or add to (the contact list, request code 100). Going back hands the
 * remaining participants' ids ("ADD USER ID LIST") and the name ("CHAT ROOM NAME") to the chat.
 */
public class IMChatThreadInfoActivity extends IMBaseActivity {

    public IMChatRoomDetail roomDetail;
    public ThreadUserAdapter adapter;
    public TextView participantCountText;
    public EditText groupNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_thread_info);
        roomDetail = ChatManager.getInstance().getDatabase().chatRoomDao()
                .getRoom(getIntent().getStringExtra("CHAT ROOM ID"));
        IMChatUser currentUser = ChatManager.getInstance().currentUser;
        participantCountText = findViewById(R.id.im_tv_number_of_participant);
        groupNameText = findViewById(R.id.im_et_group_name);
        groupNameText.setText(roomDetail.roomName);
        // The check ignores case, so "Group" also counts as a group room; any other or null type
        // disables renaming.
        boolean group = "group".equalsIgnoreCase(roomDetail.roomType);
        groupNameText.setEnabled(group);
        View addParticipant = findViewById(R.id.im_rl_add_participant);
        // adminId is only read for group rooms, because && stops at a false first operand.
        addParticipant.setVisibility(group && roomDetail.adminId.equals(currentUser.userId) ? View.VISIBLE : View.GONE);
        addParticipant.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // adapter is assigned later in onCreate, but this runs only on a click, after
                // onCreate has finished.
                ChatUtilsKt.openChatUserList(IMChatThreadInfoActivity.this, roomDetail, adapter.getUserIds(),
                        roomDetail.roomMetaData.get("contextId"), roomDetail.roomMetaData.get("contextName"));
            }
        });
        RecyclerView participants = findViewById(R.id.im_rv_participant);
        participants.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThreadUserAdapter(this, participants, currentUser, roomDetail);
        participants.setAdapter(adapter);
        adapter.setParticipants(ChatManager.getInstance().getDatabase().chatUserDao()
                .getUsers(ChatUtilsKt.getRoomMemberIds(roomDetail)));
    }

    public void updateParticipantCount(int count) {
        participantCountText.setText(count + " " + getString(R.string.im_participants));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry an intent are used; their id list goes to
        // setParticipants as the stored members did in onCreate.
        if (requestCode == 100 && data != null) {
            adapter.setParticipants(ChatManager.getInstance().getDatabase().chatUserDao()
                    .getUsers(data.getStringArrayListExtra("ADD USER ID LIST")));
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        ArrayList<String> userIds = adapter.getUserIds();
        data.putStringArrayListExtra("ADD USER ID LIST", userIds);
        data.putExtra("CHAT ROOM NAME", groupNameText.getText().toString().trim());
        // The result is set before super.onBackPressed finishes the activity, so a back press
        // always returns RESULT_OK with both extras.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
