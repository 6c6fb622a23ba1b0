/*
 * Robolectric tests of the chat thread list. storeRooms resets the chat singletons and stores
 * three users, two one-to-one rooms and three messages through ChatManager's database, and each
 * test then builds IMChatThreadListActivity, which reads them back. The tests check the row order
 * and unread badges, the swipe row's mute and delete buttons, and the empty-history text.
 */
package com.lorvolia.im.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.ralletec.mobile.contentlive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.chat.ChatManager;

/**
 * The thread list reads the rooms from the chat database: newest first, each with its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatThreadListActivityTest {

    /**
     * Clearing ChatManager.instance and IMAppDatabase.instance before init lets getInstance set
     * them up again for this test's application, so no earlier test's data carries over.
     */
    @Before
    public void storeRooms() {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        ChatManager.instance = null;
        IMAppDatabase.instance = null;
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        ArrayList<IMChatUser> users = new ArrayList<>();
        for (String id : new String[]{"alice", "bob", "carol"}) {
            IMChatUser user = new IMChatUser();
            user.userId = id;
            // "alice" becomes "Alice", and the rows are checked for this capitalised form.
            user.userName = id.substring(0, 1).toUpperCase() + id.substring(1);
            users.add(user);
        }
        ChatManager.getInstance().saveUsers(users);
        // bob, the member both rooms share, is the current user, and each row is checked for the
        // other member's name.
        ChatManager.getInstance().currentUser = users.get(1);
        IMAppDatabase db = ChatManager.getInstance().getDatabase();
        db.chatRoomDao().saveRoom(room("room-1", "alice"));
        db.chatRoomDao().saveRoom(room("room-2", "carol"));
        // room-1 gets two unseen messages (time 10 and 20) and room-2 one seen message at 30. So
        // room-2 holds the newest message and comes first with its badge hidden, and room-1 comes
        // second showing "hello m-2" with a count of 2.
        db.chatMessageDao().insert(message("m-1", "room-1", 10, false));
        db.chatMessageDao().insert(message("m-2", "room-1", 20, false));
        db.chatMessageDao().insert(message("m-3", "room-2", 30, true));
    }

    @Test
    public void showsRoomsNewestFirstWithUnreadCounts() {
        IMChatThreadListActivity activity = Robolectric.buildActivity(IMChatThreadListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.im_rv_chat_history);
        // measure(0, 0) passes UNSPECIFIED specs. The layout into a fixed 1080 by 1920 box makes
        // the RecyclerView create its rows, so getChildCount counts them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.im_tv_no_chat_history).getVisibility());
        assertEquals("Carol", text(list.getChildAt(0), R.id.im_tv_chat_history_user_or_group_name));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.im_tv_chat_notification_count).getVisibility());
        assertEquals("Alice", text(list.getChildAt(1), R.id.im_tv_chat_history_user_or_group_name));
        assertEquals("hello m-2", text(list.getChildAt(1), R.id.im_tv_chat_history_message));
        assertEquals("2", text(list.getChildAt(1), R.id.im_tv_chat_notification_count));
    }

    @Test
    public void aSwipedThreadShowsMuteAndDeleteWhichActOnIt() {
        IMChatThreadListActivity activity = Robolectric.buildActivity(IMChatThreadListActivity.class).setup().get();
        // Runs the work the activity posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.im_rv_chat_history);
        View window = activity.getWindow().getDecorView();
        IMAppDatabase db = ChatManager.getInstance().getDatabase();

        // Child 1 is room-1 (Alice) and child 0 is room-2 (Carol), the order the first test
        // checks.
        start.AppStart.swipe(window, list.getChildAt(1)); // the finger goes on past the open row: it stays open
        assertEquals(SwipeLayout.Status.Open, ((SwipeLayout) list.getChildAt(1)).getOpenStatus());
        list.getChildAt(1).findViewById(R.id.im_rl_chat_history_mute).performClick();
        assertEquals(true, db.chatRoomDao().getRoom("room-1").isChatRoomMuted);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.im_iv_chat_notification_mute).getVisibility());

        start.AppStart.swipe(window, list.getChildAt(0)); // a second row opens too
        assertEquals(SwipeLayout.Status.Open, ((SwipeLayout) list.getChildAt(0)).getOpenStatus());
        list.getChildAt(0).findViewById(R.id.im_rl_chat_history_delete).performClick();
        // Delete sets the room's deleted flag and keeps the record, and the adapter drops the row,
        // so 2 rooms become 1.
        assertEquals(true, db.chatRoomDao().getRoom("room-2").isChatRoomDeleted);
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void withNoRoomsTheEmptyHistoryTextShows() {
        // Both rooms are flagged deleted before the activity is built, so it has none to list.
        ChatManager.getInstance().getDatabase().chatRoomDao().setDeleted("room-1", true);
        ChatManager.getInstance().getDatabase().chatRoomDao().setDeleted("room-2", true);
        IMChatThreadListActivity activity = Robolectric.buildActivity(IMChatThreadListActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.im_tv_no_chat_history).getVisibility());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a one-to-one room administered by bob, with the other user and then bob as members.
     */
    static IMChatRoomDetail room(String roomId, String other) {
        IMChatRoomDetail room = new IMChatRoomDetail();
        room.roomId = roomId;
        room.roomType = "oneToOne";
        room.adminId = "bob";
        room.roomMembers = new ArrayList<>();
        for (String userId : new String[]{other, "bob"}) {
            IMChatRoomDetail.IMChatRoomMember member = new IMChatRoomDetail.IMChatRoomMember();
            member.userId = userId;
            room.roomMembers.add(member);
        }
        return room;
    }

    static IMChatMessage message(String msgId, String roomId, long timeToken, boolean seen) {
        IMChatMessage message = new IMChatMessage();
        message.msgId = msgId;
        message.roomId = roomId;
        message.msgType = "TEXT";
        // The sender follows the room: room-1's messages come from alice and any other room's from
        // carol. The text is "hello " plus the id, for example "hello m-2".
        message.msgSenderId = roomId.equals("room-1") ? "alice" : "carol";
        message.msgText = "hello " + msgId;
        message.timeToken = timeToken;
        message.isChatMsgSeen = seen;
        message.isChatMsgSent = true;
        message.msgMembers = new ArrayList<>();
        return message;
    }
}
