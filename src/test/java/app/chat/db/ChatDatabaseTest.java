/*
 * Runs the chat DAOs of IMAppDatabase against a real in-memory Room database. A fresh database is
 * built for each test and installed as IMAppDatabase.instance. Messages keep their members in
 * chatMessageMember and rooms keep theirs in chatRoomDetailMember. The count() helper queries
 * those tables directly to show that replacing, deleting or clearing a parent row also drops its
 * member rows. Test rows are built with the message() and room() helpers and read back through the
 * DAOs.
 */
package app.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The chat's Room database, opened for real in memory, through its DAOs. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {
    private IMAppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets the synchronous DAO calls run on the test thread; without it
        // Room rejects queries made on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IMAppDatabase.class)
                .allowMainThreadQueries().build();
        IMAppDatabase.instance = db;
    }

    @After
    public void close() {
        db.close();
        // Cleared after closing, so the next test does not find a closed database as the shared
        // instance.
        IMAppDatabase.instance = null;
    }

    /**
     * Builds a message from alice with one member entry per id, in the order given. The text is
     * "hi " plus the id, which searchMessages matches on. The seen flag is left at its default,
     * which the unseen counts below treat as unseen.
     */
    private static IMChatMessage message(String msgId, String roomId, long timeToken, String... members) {
        IMChatMessage m = new IMChatMessage();
        m.msgId = msgId;
        m.roomId = roomId;
        m.timeToken = timeToken;
        m.msgSenderId = "alice";
        m.msgText = "hi " + msgId;
        m.msgMembers = new ArrayList<>();
        for (String userId : members) {
            IMChatMessage.IMMsgMember member = new IMChatMessage.IMMsgMember();
            member.msgUserId = userId;
            m.msgMembers.add(member);
        }
        return m;
    }

    /**
     * Returns the first column of the first row of a raw query. It assumes at least one row comes
     * back, which a count(*) query always gives.
     */
    private int count(String sql) {
        Cursor c = db.query(sql, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void messagesStoreReadBackAndCountUnseen() {
        ChatMessageDao dao = db.chatMessageDao();
        IMChatMessage first = message("m1", "r1", 30, "alice", "bob");
        // msgMetaData is used without being created, so a new IMChatMessage already holds a map;
        // this entry checks that the map round-trips through storage.
        first.msgMetaData.put("Start_Time", "00:01");
        dao.insert(first);
        dao.insert(message("m2", "r1", 10, "alice", "bob"));
        dao.insert(message("m3", "r2", 20, "alice"));

        IMChatMessage read = dao.getMessageById("m1");
        assertEquals("hi m1", read.msgText);
        assertEquals("00:01", read.msgMetaData.get("Start_Time"));
        assertEquals("bob", read.msgMembers.get(1).msgUserId);
        // No media column set: the info object stays null.
        assertNull(read.msgMultimediaInfo);
        // Five member rows in total: two for m1, two for m2 and one for m3.
        assertEquals(5, count("SELECT count(*) FROM chatMessageMember"));

        // Room messages in time order; the latest token and message of a room.
        List<IMChatMessage> room = dao.getRoomMessages("r1");
        // m2 (token 10) comes before m1 (token 30), so room messages are ordered by ascending
        // timeToken, not by insert order.
        assertEquals(Arrays.asList("m2", "m1"), Arrays.asList(room.get(0).msgId, room.get(1).msgId));
        assertEquals(30, dao.getLatestTimeToken("r1"));
        assertEquals("m1", dao.getLatestMessage("r1").msgId);

        // Unseen counts per room and overall, then marked seen by message and by room.
        assertEquals(2, dao.countUnseenMessages("r1"));
        // getAllMessages covers every room: m1 and m2 in r1 plus m3 in r2.
        assertEquals(3, dao.getAllMessages().size());
        dao.updateSeenStatus("m1", true);
        // Marking m1 seen leaves only m2 unseen in r1.
        assertEquals(1, dao.countUnseenMessages("r1"));
        dao.updateSeenByRoom("r1", true);
        assertEquals(0, dao.countUnseenMessages("r1"));
        // After r1 is marked seen by room, m3 in r2 is the only unread message left.
        assertEquals(1, dao.getUnreadMessages().size());

        // Re-inserting a stored message replaces the whole row, seen flag included.
        dao.insert(message("m1", "r1", 30, "alice", "bob"));
        assertFalse(dao.getMessageById("m1").isChatMsgSeen);
        // The replaced row takes its member rows with it, so they are not doubled.
        assertEquals(2, count("SELECT count(*) FROM chatMessageMember WHERE msgId = 'm1'"));
        // The caller supplies the % wildcards; only "hi m3" matches.
        assertEquals(1, dao.searchMessages("%m3%").size());
    }

    @Test
    public void deletingARoomsMessagesCascadesToTheirMembers() {
        // Runs work handed to the paused AsyncTask shadow inline, so the async delete below has
        // finished before the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ChatMessageDao dao = db.chatMessageDao();
        dao.insert(message("m1", "r1", 1, "alice", "bob"));
        dao.insert(message("m2", "r2", 2, "alice"));
        dao.deleteByRoomIdAsync("r1");
        assertNull(dao.getMessageById("m1"));
        // Only m2 and its single member row (alice) remain after r1 is deleted.
        assertEquals(1, count("SELECT count(*) FROM chatMessage"));
        assertEquals(1, count("SELECT count(*) FROM chatMessageMember"));
    }

    @Test
    public void receiptsStampTheSendersMemberEntry() {
        ChatMessageDao dao = db.chatMessageDao();
        dao.insert(message("m1", "r1", 1, "alice", "bob"));
        IMChatMessageStatus status = new IMChatMessageStatus();
        status.msgId = "m1";
        status.msgSenderId = "bob";
        status.msgStatus = "read";
        status.timeToken = 500;
        // A read receipt from bob with token 500 is stamped into bob's msgRead on m1.
        dao.updateMessageStatus(status);
        status.msgStatus = "typing";
        status.timeToken = 900;
        // A second update with status "typing" and token 900 changes neither msgRead nor
        // msgDelivered, as the asserts below show.
        dao.updateMessageStatus(status);

        IMChatMessage.IMMsgMember bob = dao.getMessageById("m1").msgMembers.get(1);
        assertEquals(500, bob.msgRead);
        assertEquals(0, bob.msgDelivered);
        // alice's entry at index 0 keeps 0, so the stamp goes only to the member whose msgUserId
        // matches msgSenderId.
        assertEquals(0, dao.getMessageById("m1").msgMembers.get(0).msgRead);
        // Also read straight from the table, to show the value was written to storage and not only
        // to the loaded object.
        assertEquals(500, count("SELECT msgRead FROM chatMessageMember WHERE msgUserId = 'bob'"));
    }

    @Test
    public void usersAreReplacedAndLookedUpById() {
        ChatUserDao dao = db.chatUserDao();
        IMChatUser bob = new IMChatUser();
        bob.userId = "bob";
        bob.userName = "Bob";
        bob.chatUserExtras = new HashMap<>();
        bob.chatUserExtras.put("role", "editor");
        IMChatUser carol = new IMChatUser();
        carol.userId = "carol";
        carol.isOnline = true;
        dao.insertAll(Arrays.asList(bob, carol));
        bob.userName = "Robert";
        // Inserting bob again under the same userId replaces his row instead of adding one, so
        // there are still two users.
        dao.insertAll(Arrays.asList(bob));

        assertEquals(2, dao.getAll().size());
        assertEquals("Robert", dao.findByUserId("bob").userName);
        // The extras map is stored and read back with its entry intact.
        assertEquals("editor", dao.findByUserId("bob").chatUserExtras.get("role"));
        assertTrue(dao.findByUserId("carol").isOnline);
        // An unknown id gives null rather than an exception.
        assertNull(dao.findByUserId("dave"));
        List<IMChatUser> users = dao.getUsers(new ArrayList<>(Arrays.asList("carol", "dave", "bob")));
        // The unknown id "dave" is skipped. The two users found come back as carol then bob, in
        // the order of the query list rather than the order they were inserted.
        assertEquals(Arrays.asList("carol", "bob"), Arrays.asList(users.get(0).userId, users.get(1).userId));
    }

    /**
     * Builds a room whose members keep the given order. roomMetaData is filled by callers without
     * being created here, so a new room already holds that map.
     */
    private static IMChatRoomDetail room(String roomId, String name, String... userIds) {
        IMChatRoomDetail room = new IMChatRoomDetail();
        room.roomId = roomId;
        room.roomName = name;
        room.roomMembers = new ArrayList<>();
        for (String userId : userIds) {
            IMChatRoomDetail.IMChatRoomMember member = new IMChatRoomDetail.IMChatRoomMember();
            member.userId = userId;
            room.roomMembers.add(member);
        }
        return room;
    }

    @Test
    public void roomsAreSavedUpdatedAndFoundByMember() {
        ChatRoomDao dao = db.chatRoomDao();
        IMChatRoomDetail first = room("r1", "Team", "alice", "bob");
        first.roomMetaData.put("contextName", "Episode 1");
        dao.saveRoom(first);
        dao.saveRoom(room("r2", "Other", "carol"));
        // Three member rows: two for r1 and one for r2.
        assertEquals(3, count("SELECT count(*) FROM chatRoomDetailMember"));

        // Saving a stored room updates it in place.
        IMChatRoomDetail renamed = room("r1", "Renamed", "alice", "bob");
        renamed.isChatRoomMuted = true;
        // Saving under an existing roomId updates that row, so there are still two rooms, not
        // three.
        dao.saveRoom(renamed);
        IMChatRoomDetail read = dao.getRoom("r1");
        assertEquals("Renamed", read.roomName);
        assertTrue(read.isChatRoomMuted);
        // Member order survives the update: bob is still second.
        assertEquals("bob", read.roomMembers.get(1).userId);
        assertEquals(2, dao.getAllRooms().size());

        // bob belongs only to r1, so r2 is the only room that excludes him.
        assertEquals(Arrays.asList("r1"), dao.getRoomIdsForUser("bob"));
        assertEquals(Arrays.asList("r2"), dao.getRoomIdsExcludingUser("bob"));

        // Each of these setters changes a single column in place; the rooms are read back below to
        // see the changes.
        dao.updateRoomMuted("r1", false);
        dao.updateRoomName("r1", "Final");
        dao.updateLastTypedText("r1", "draft");
        dao.updateRoomArchived("r2", true);
        read = dao.getRoom("r1");
        assertFalse(read.isChatRoomMuted);
        assertEquals("Final", read.roomName);
        assertEquals("draft", read.lastTypedText);
        assertTrue(dao.getRoom("r2").isArchived);
        // An id that was never saved reports false.
        assertFalse(dao.roomExists("r3"));

        // Deleting the rooms removes their member rows too; clearing empties every table.
        dao.deleteAll();
        assertEquals(0, count("SELECT count(*) FROM chatRoomDetailMember"));
        // A message with a member row is added so that clearAllTables has a member row to remove.
        db.chatMessageDao().insert(message("m1", "r1", 1, "alice"));
        db.clearAllTables();
        assertEquals(0, count("SELECT count(*) FROM chatMessageMember"));
    }
}
