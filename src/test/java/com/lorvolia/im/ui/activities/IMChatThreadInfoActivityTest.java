/*
 * Opens the info screen of a stored group room that has three participants, then removes the last
 * participant with that row's delete control and renames the group. After back is pressed, it
 * checks the result the screen hands to the chat: RESULT_OK, the remaining member ids in order,
 * and the new name.
 */
package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.ralletec.mobile.contentlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.ChatManager;

/**
 * A group's info: the admin renames it and removes a member; going back hands both to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatThreadInfoActivityTest {

    @Test
    public void renameAndRemoveAMemberGoBackToTheChat() {
        // Runs the thread list test's setup so the chat database holds its rooms before this group
        // is saved next to them.
        new IMChatThreadListActivityTest().storeRooms();
        // The helper's room already holds bob and alice, as the assertions below show; carol is
        // added as the third member.
        IMChatRoomDetail group = IMChatThreadListActivityTest.room("group-1", "alice");
        group.roomType = "group";
        group.roomName = "Team";
        IMChatRoomDetail.IMChatRoomMember carol = new IMChatRoomDetail.IMChatRoomMember();
        carol.userId = "carol";
        group.roomMembers.add(carol);
        ChatManager.getInstance().getDatabase().chatRoomDao().saveRoom(group);

        Intent intent = new Intent().putExtra("CHAT ROOM ID", "group-1");
        IMChatThreadInfoActivity activity = Robolectric.buildActivity(IMChatThreadInfoActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.im_tv_number_of_participant);
        assertEquals("3 participants", count.getText().toString());
        RecyclerView participants = activity.findViewById(R.id.im_rv_participant);
        participants.measure(0, 0);
        // Laying the list out creates its three rows, so getChildAt(2) reaches carol's row.
        participants.layout(0, 0, 1080, 1920);
        // The admin comes first; the last row is removed.
        assertEquals("bob", activity.adapter.participants.get(0).userId);
        participants.getChildAt(2).findViewById(R.id.im_rl_chat_thread_info_recipient_delete).performClick();
        // The count drops from 3 to 2 right after the click, before back is pressed.
        assertEquals("2 participants", count.getText().toString());
        ((EditText) activity.findViewById(R.id.im_et_group_name)).setText("Reviewers");

        // The result is read from the shadow, since the activity was built directly and has no
        // caller to receive it.
        activity.onBackPressed();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Removing carol leaves bob then alice, in the list's order with the admin first.
        assertEquals(new ArrayList<>(Arrays.asList("bob", "alice")),
                shadow.getResultIntent().getStringArrayListExtra("ADD USER ID LIST"));
        // The name is the edit field's text as it stood when back was pressed.
        assertEquals("Reviewers", shadow.getResultIntent().getStringExtra("CHAT ROOM NAME"));
    }
}
