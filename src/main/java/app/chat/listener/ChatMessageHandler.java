package app.chat.listener;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.ChatManager;
import app.chat.db.ChatMessageDao;
import app.chat.db.ChatMessageDaoImpl;
import app.chat.util.ChatUtilsKt;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;
import com.lorvolia.im.core.model.IMChatUser;

/**
 * Routes channel JSON by its "msgType" member into the local database and listeners. The host must
 * be a ChatManager, because every path casts it.
 */
public class ChatMessageHandler {
  public ChatHost host;
  public IMAppDatabase database;
  public Gson gson;

  public IMChatUser currentUser;

  /**
   * ChatMessageHandler constructor
   *
   * @param host chat host
   * @param database local chat database
   * @param currentUser current chat user
   */
  public ChatMessageHandler(ChatHost host, IMAppDatabase database,
      IMChatUser currentUser) {
    this.host = host;
    this.database = database;
    this.currentUser = currentUser;
    this.gson = new Gson();
  }

  /**
   * Handles a {@link JsonObject} published to the channel
   *
   * @param jsonObject object to be handled
   */
  public void handlePublishedMessage(JsonObject jsonObject) {
    // Callers must supply msgType here. A missing member makes get return null, and getAsString
    // then throws.
    String msgType = jsonObject.get("msgType")
        .getAsString();

    // Type names match case-sensitively. Any other msgType, including CONTEXT, falls through with
    // no effect.
    if (msgType.equals("Admin")) {

      IMChatRoomDetail roomDetail =
          gson.fromJson(jsonObject, IMChatRoomDetail.class);
      // Only echoes of this user's own admin events are cached here. Admin events from others go
      // through handleReceivedMessage.
      if (isCurrentUser(roomDetail.adminId)) {
        // Save room detail to local room cache
        ((ChatManager) host).saveRoomDetail(roomDetail);
        // Get Message listener
        ChatPublishListener listener = ((ChatManager) host).roomListener;
        // Check and call listener
        if (null != listener) {
          listener.onChatRoomDetailPublished(roomDetail);
        }
      }
    } else if (msgType.equals("RoomNameUpdate")) {

      IMChatRoomDetailUpdate roomRename =
          gson.fromJson(jsonObject, IMChatRoomDetailUpdate.class);
      database.chatRoomDao()
          .updateRoomName(roomRename.roomId, roomRename.roomName);
    } else if (msgType.equals("Text") ||
        msgType.equals("IMAGE") ||
        msgType.equals("VIDEO")) {
      IMChatMessage chatMessage =
          gson.fromJson(jsonObject, IMChatMessage.class);
      // Forced true, so the sent flag bound below is always 1.
      chatMessage.isChatMsgSent = true;
      // Mark the message as sent in the local cache
      ChatMessageDao messageDao = database.chatMessageDao();
      String msgId = chatMessage.msgId;
      int isChatMsgSent = chatMessage.isChatMsgSent ? 1 : 0;
      long timeToken = chatMessage.timeToken;
      ChatMessageDaoImpl messageDaoImpl = (ChatMessageDaoImpl) messageDao;
      // An acquired statement must be released. The finally block returns it even when the update
      // throws.
      SupportSQLiteStatement statement = messageDaoImpl.__preparedStmtOfUpdateSent.acquire();
      // Indexes 1 to 3 must follow the placeholder order of updateSentStatement: sent flag, time
      // token, message id.
      statement.bindLong(1, isChatMsgSent);
      statement.bindLong(2, timeToken);
      if (msgId == null) {
        // bindString does not take null, so a missing msgId is bound as SQL NULL.
        statement.bindNull(3);
      } else {
        statement.bindString(3, msgId);
      }
      // setTransactionSuccessful runs only after the update returns. If the update throws,
      // endTransaction rolls the change back.
      messageDaoImpl.__db.beginTransaction();
      try {
        statement.executeUpdateDelete();
        messageDaoImpl.__db.setTransactionSuccessful();
      } finally {
        messageDaoImpl.__db.endTransaction();
        messageDaoImpl.__preparedStmtOfUpdateSent.release(statement);
      }
      // The listener is notified only after the sent flag has been committed.
      ChatPublishListener listener = ((ChatManager) host).roomListener;
      if (null != listener) {
        listener.onChatMessagePublished(chatMessage);
      }
    } else if (msgType.equals("Status")) {
      IMChatMessageStatus chatMessageReadStatus =
          gson.fromJson(jsonObject, IMChatMessageStatus.class);
      // Stored only when the current user sent the status for someone else's message. The reverse
      // case is handled in handleReceivedMessage.
      if (isCurrentUser(chatMessageReadStatus.msgSenderId)
          && !isCurrentUser(chatMessageReadStatus.msgOwnerId)) {
        // update status on the current sender messages
        database.chatMessageDao()
            .updateMessageStatus(chatMessageReadStatus);
      }
    }
  }

  /**
   * Parses a {@link JsonObject} from channel and converts it into {@link
   * IMChatMessage}, {@link IMChatRoomDetailUpdate}, {@link IMChatMessageStatus} or {@link
   * IMChatRoomDetail}. Room name updates, status updates and room details are sent to
   * onChatRoomNameUpdateMessageReceived(), onChatMessageStatusReceived() or
   * onChatRoomDetailReceived(); chat messages are stored and handed to the chat manager
   *
   * @param jsonObject object from channel
   */
  public void handleReceivedMessage(JsonObject jsonObject) {
    // An object without msgType is ignored entirely.
    if (null != jsonObject.get("msgType")) {
      String msgType = jsonObject.get("msgType")
          .getAsString();
      if (msgType.equals("Admin")) {
        IMChatRoomDetail roomDetail =
            gson.fromJson(jsonObject, IMChatRoomDetail.class);
        // The current user's own admin echoes are skipped here.
        if (!isCurrentUser(roomDetail.adminId)) {
          ChatPublishListener roomListener = ((ChatManager) host).roomListener;
          if (null != roomListener) {
            // Details for the open room go to the room listener, and members-changed is notified
            // only when useLocalCache is false. Any other room always notifies and goes to
            // eventListener.
            if (null != ((ChatManager) host).currentRoomId &&
                ((ChatManager) host).currentRoomId.equals(roomDetail.roomId)) {
              if (!((ChatManager) host).useLocalCache) {
                ChatUtilsKt.notifyRoomMembersChanged(
                    ((ChatManager) host).context, roomDetail);
              }

              // Save room detail to local room cache
              ((ChatManager) host).saveRoomDetail(roomDetail);

              ((ChatManager) host).roomListener.onChatRoomDetailReceived(roomDetail);
            } else {
              ChatUtilsKt.notifyRoomMembersChanged(((ChatManager) host).context,
                  roomDetail);

              // Save room detail to local room cache
              ((ChatManager) host).saveRoomDetail(roomDetail);

              ChatEventListener listener = ((ChatManager) host).eventListener;

              // Check and call listener
              if (null != listener) {
                listener.onChatRoomDetailReceived(roomDetail);
              }
            }
          } else {
            ChatUtilsKt.notifyRoomMembersChanged(((ChatManager) host).context,
                roomDetail);

            // Save room detail to local room cache
            ((ChatManager) host).saveRoomDetail(roomDetail);

            ChatEventListener listener = ((ChatManager) host).eventListener;

            // Check and call listener
            if (null != listener) {
              listener.onChatRoomDetailReceived(roomDetail);
            }
          }
        }
      } else if (msgType.equals("RoomNameUpdate")) {
        IMChatRoomDetailUpdate roomRename =
            gson.fromJson(jsonObject, IMChatRoomDetailUpdate.class);

        // Update database with room name
        database.chatRoomDao()
            .updateRoomName(roomRename.roomId, roomRename.roomName);

        // The room listener wins only when it exists and the rename is for the open room.
        // Otherwise eventListener gets it. If both are null, only the database changes.
        ChatEventListener roomListener = ((ChatManager) host).roomListener;
        ChatEventListener listener = ((ChatManager) host).eventListener;

        if (null != roomListener) {
          if (null != ((ChatManager) host).currentRoomId &&
              ((ChatManager) host).currentRoomId.equals(roomRename.roomId)) {
            listener = roomListener;
          }
        }

        // Send room name to the listener
        if (null != listener) {
          listener.onChatRoomNameUpdateMessageReceived(roomRename);
        }
      } else if (msgType.equals("Text") ||
          msgType.equals("IMAGE") ||
          msgType.equals("VIDEO") ||
          msgType.equals("CONTEXT")) {

        IMChatMessage chatMessage =
            gson.fromJson(jsonObject, IMChatMessage.class);

        // Messages from others flag the room unread, are stored, then reach the manager. The
        // current user's own messages are only stored.
        if (!isCurrentUser(chatMessage.msgSenderId)) {
          // Mark room as unread
          database.chatRoomDao()
              .updateRoomArchived(chatMessage.roomId, false);

          // Add message to the local cache
          database.chatMessageDao()
              .insert(chatMessage);
          ((ChatManager) host).onMessageReceived(chatMessage);
        } else {
          // Add message to the local cache
          ChatManager.getInstance()
              .getDatabase()
              .chatMessageDao()
              .insert(chatMessage);
        }
      } else if (msgType.equals("Status")) {
        IMChatMessageStatus chatMessageReadStatus =
            gson.fromJson(jsonObject, IMChatMessageStatus.class);

        // Check status for opponent chat user
        if (!isCurrentUser(chatMessageReadStatus.msgSenderId) &&
            isCurrentUser(chatMessageReadStatus.msgOwnerId)) {
          database.chatMessageDao()
              .updateMessageStatus(chatMessageReadStatus);

          ChatEventListener roomListener = ((ChatManager) host).roomListener;
          ChatEventListener listener = ((ChatManager) host).eventListener;

          if (null != roomListener) {
            if (null != ((ChatManager) host).currentRoomId &&
                ((ChatManager) host).currentRoomId.equals(chatMessageReadStatus.roomId)) {
              listener = roomListener;
            }
          }

          // Send status updates for name and status
          if (null != listener) {
            listener.onChatMessageStatusReceived(chatMessageReadStatus);
          }
        } else if (isCurrentUser(chatMessageReadStatus.msgSenderId) &&
            !isCurrentUser(chatMessageReadStatus.msgOwnerId)) {
          // update status on the current sender messages
          database.chatMessageDao()
              .updateMessageStatus(chatMessageReadStatus);
        }
      }
    }
  }

  /**
   * Handles the user status messages received from channel
   *
   * @param userStatus presence event: join, leave or timeout
   * @param userVerifier id of the user whose status changed
   */
  public void dispatchUserStatus(String userStatus, String userVerifier) {
    // Stays true when userStatus is null, so a null status reports online. Unrecognised statuses
    // return without any call.
    Boolean dispatchStatus = true;
    UserStatusListener listener;
    if (null != userStatus) {
      if (userStatus.equalsIgnoreCase("join")) {
        dispatchStatus = true;
        listener = ((ChatManager) host).presenceListener;
        if (null == listener) return;
      } else if (userStatus.equalsIgnoreCase("leave")
          || userStatus.equalsIgnoreCase("timeout")) {
        dispatchStatus = false;
        listener = ((ChatManager) host).presenceListener;
        if (null == listener) return;
      } else {
        return;
      }
    } else {
      listener = ((ChatManager) host).presenceListener;
      if (null == listener) return;
    }
    listener.onUserStatusReceived(userVerifier, dispatchStatus);
  }

  /**
   * Handles the chat user typing status connection
   *
   * @param userTyping chat user typing status
   */
  public void dispatchTyping(String roomId, String userId, JsonObject userTyping) {
    ChatEventListener roomListener = ((ChatManager) host).roomListener;
    ChatEventListener listener = ((ChatManager) host).eventListener;

    // A missing isTyping member makes get return null, and this call then throws.
    boolean isTyping = userTyping.get("isTyping")
        .getAsBoolean();

    if (null != roomListener) {
      if (null != ((ChatManager) host).currentRoomId &&
          ((ChatManager) host).currentRoomId.equals(roomId)) {
        listener = roomListener;
      }
    }

    if (null != listener) {
      listener.onChatTypingStatusReceived(roomId, userId, isTyping);
    }
  }

  /**
   * Checks whether the given id is the current user's id
   *
   * @param userOrSecKey message's author id or user id
   * @return {@code true} if the id belongs to the current chat user, {@code false}
   * otherwise
   */
  public final boolean isCurrentUser(String userOrSecKey) {
    // currentUser and its userId must be non-null. A null argument yields false.
    return currentUser.userId.equals(userOrSecKey);
  }
}
