package app.chat.db;

import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatRoomDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for chat rooms.
 */
public abstract class ChatRoomDao {

    /**
     * Save room.
     *
     * @param room the room
     */
    public void saveRoom(IMChatRoomDetail room) {
        // Members are stamped with the room id so their rows link to the room. roomMembers must be
        // non-null.
        for (IMChatRoomDetail.IMChatRoomMember member : room.roomMembers) {
            member.roomId = room.roomId;
        }
        // Existing rooms go through the update adapters, new ones through the insert adapters. The
        // existence check and the writes run in separate transactions, and so do the room and
        // member writes.
        if (roomExists(room.roomId)) {
            // Update the room..
            IMChatRoomDetail[] rooms = {room};
            ChatRoomDaoImpl daoImpl = (ChatRoomDaoImpl) this;
            daoImpl.database.beginTransaction();
            try {
                daoImpl.updateAdapter.handleMultiple(rooms);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            ChatRoomMemberDaoImpl memberDao = (ChatRoomMemberDaoImpl) IMAppDatabase.instance.chatRoomMemberDao();
            memberDao.database.beginTransaction();
            try {
                memberDao.updateAdapter.handleMultiple(room.roomMembers);
                memberDao.database.setTransactionSuccessful();
            } finally {
                memberDao.database.endTransaction();
            }
        } else {
            IMChatRoomDetail[] rooms = {room};
            ChatRoomDaoImpl daoImpl = (ChatRoomDaoImpl) this;
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertAdapter.insert(rooms);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            ChatRoomMemberDaoImpl memberDao = (ChatRoomMemberDaoImpl) IMAppDatabase.instance.chatRoomMemberDao();
            memberDao.database.beginTransaction();
            try {
                memberDao.insertAdapter.insert(room.roomMembers);
                memberDao.database.setTransactionSuccessful();
            } finally {
                memberDao.database.endTransaction();
            }
        }

    }

    /**
     * Room exists.
     *
     * @param roomId the room id
     * @return true, if the room is stored
     */
    public boolean roomExists(String roomId) {
        // Loads the whole room; any stored row counts as existing.
        return getRoom(roomId) != null;
    }

    /**
     * Gets the room.
     *
     * @param roomId the room id
     * @return the room, or null if it is not stored
     */
    public abstract IMChatRoomDetail getRoom(String roomId);

    /**
     * Gets all rooms.
     *
     * @return all rooms
     */
    public abstract List<IMChatRoomDetail> getAllRooms();

    /**
     * Get Room ids where specified user is one of the participants.
     *
     * @param userId User-id of the room-participant.
     * @return the ids of the rooms the user takes part in
     */
    @SuppressWarnings({"ConstantConditions"})
    public ArrayList<String> getRoomIdsForUser(String userId) {
        // Member carrying only the user id, matched against each room's members with contains().
        IMChatRoomDetail.IMChatRoomMember deterministicMember = new IMChatRoomDetail.IMChatRoomMember();
        deterministicMember.userId = userId;
        ArrayList<String> userRoomIdsList = new ArrayList<>();
        try {

            ArrayList<IMChatRoomDetail> allRooms = new ArrayList<>();
            allRooms.addAll(getAllRooms());

            for (IMChatRoomDetail roomDetail : allRooms) {
                // A room with a null member list has no participants and is skipped.
                if (roomDetail.roomMembers != null && roomDetail.roomMembers.contains(deterministicMember)) {
                    userRoomIdsList.add(roomDetail.roomId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userRoomIdsList;
    }

    /**
     * Get Room ids where specified user is not among the participants.
     * For example for the conversation with user-id X, you can get all the conversationIds in which user "X"
     * is not participating.
     *
     * @param userId User-id which is not present among the conversationIds.
     * @return List of conversationIds in which conversation party "userId" is not part of.
     */
    public ArrayList<String> getRoomIdsExcludingUser(String userId) {
        ArrayList<String> finalUserRoomIdList = new ArrayList<>();
        // Membership comes from its own getAllRooms() read, separate from the one below. A room
        // added between the two reads is kept in the result.
        ArrayList<String> userRoomIdsList = getRoomIdsForUser(userId);
        try {
            ArrayList<IMChatRoomDetail> allRooms = new ArrayList<>();
            allRooms.addAll(getAllRooms());

            for (IMChatRoomDetail roomDetail : allRooms) {
                finalUserRoomIdList.add(roomDetail.roomId);
            }

            // Now we need to remove the conversations in which user is present.
            finalUserRoomIdList.removeAll(userRoomIdsList);
        } catch (Exception e) {
            // On failure the trace is printed and the list built so far is returned. If removeAll
            // was not reached, that list can include rooms the user is in.
            e.printStackTrace();
        }

        return finalUserRoomIdList;
    }


    /**
     * Update room name.
     *
     * @param roomId   Room id of which we have to change the name.
     * @param roomName New name for room.
     */
    /**
     * Flags a room deleted (or not); the room row stays.
     */
    public void setDeleted(String roomId, boolean deleted) {
        IMChatRoomDetail room = getRoom(roomId);
        if (room != null) {
            room.isChatRoomDeleted = deleted;
            saveRoom(room);
        }
    }

    public abstract void updateRoomName(String roomId, String roomName);

    public abstract void updateRoomArchived(String roomId, boolean archived);

    public abstract void updateRoomMuted(String roomId, boolean muted);

    public abstract void updateLastTypedText(String roomId, String lastTypedText);

    /**
     * Delete all.
     */
    public abstract void deleteAll();
}
