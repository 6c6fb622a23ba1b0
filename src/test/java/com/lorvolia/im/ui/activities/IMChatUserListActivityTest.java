package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A new chat from the contacts: the users picked open the conversation with them.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatUserListActivityTest {

    /** The contacts, laid out: a new chat, or started by the chat for a result (adding users to a room, request code 100). */
    private static IMChatUserListActivity contacts(boolean forResult) {
        IMChatUserListActivity activity = Robolectric.buildActivity(IMChatUserListActivity.class).setup().get();
        if (forResult) Shadows.shadowOf(activity).setCallingActivity(new ComponentName(activity, IMChatActivity.class));
        RecyclerView users = activity.findViewById(R.id.im_rv_user_list);
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void pickedContactsOpenTheChat() {
        new IMChatThreadListActivityTest().storeRooms();
        IMChatUserListActivity activity = contacts(false);
        RecyclerView users = activity.findViewById(R.id.im_rv_user_list);
        // The current user is not listed.
        assertEquals(2, users.getChildCount());

        users.getChildAt(0).performClick();
        users.getChildAt(1).performClick();
        activity.onOptionsItemSelected(activity.doneItem);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList("alice", "carol")), started.getStringArrayListExtra("ADD USER ID LIST"));
    }

    @Test
    public void aGroupNameIsAskedOnlyWhenTheChatReadsIt() {
        new IMChatThreadListActivityTest().storeRooms();
        for (boolean forResult : new boolean[]{false, true}) {
            IMChatUserListActivity activity = contacts(forResult);
            RecyclerView users = activity.findViewById(R.id.im_rv_user_list);
            users.getChildAt(0).performClick();
            users.getChildAt(1).performClick();
            EditText name = activity.findViewById(R.id.im_et_group_name);
            assertEquals(forResult ? View.VISIBLE : View.GONE, name.getVisibility());
        }
        // one user added to the room: no name asked, and none handed back, so the chat keeps the room's own
        IMChatUserListActivity activity = contacts(true);
        ((RecyclerView) activity.findViewById(R.id.im_rv_user_list)).getChildAt(0).performClick();
        activity.onOptionsItemSelected(activity.doneItem);
        assertFalse(Shadows.shadowOf(activity).getResultIntent().hasExtra("CHAT ROOM NAME"));
    }
}
