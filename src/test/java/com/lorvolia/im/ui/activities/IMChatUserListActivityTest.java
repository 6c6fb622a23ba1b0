package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

    @Test
    public void pickedContactsOpenTheChat() {
        new IMChatThreadListActivityTest().storeRooms();
        IMChatUserListActivity activity = Robolectric.buildActivity(IMChatUserListActivity.class).setup().get();
        RecyclerView users = activity.findViewById(R.id.im_rv_user_list);
        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        // The current user is not listed.
        assertEquals(2, users.getChildCount());

        users.getChildAt(0).performClick();
        users.getChildAt(1).performClick();
        activity.onOptionsItemSelected(activity.doneItem);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList("alice", "carol")), started.getStringArrayListExtra("ADD USER ID LIST"));
    }
}
