package app.chat.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import app.chat.ChatManager;
import app.chat.DrawableRes;
import app.chat.ResIds;
import app.chat.util.ChatUtilsKt;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatActivity;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Every chat notification uses id 1001, so each post replaces the previous one and a cancel
 * removes it.
 */
public class NotificationHelper {
    /**
     * Shows the pending messages for a pushed message's room (FCMMessagingService).
     */
    public void show(JsonObject message) {
        Context context = ChatManager.getInstance().context;
        showNotification(context, message.get("roomId").getAsString(), context.getString(com.ralletec.mobile.contentlive.R.string.push_notification_title));
    }

    public static void showNotification(Context context, String pending_room_id, String title) {
        ArrayList<IMChatMessage> pendingMessages = new ArrayList<IMChatMessage>(ChatManager.getInstance().getDatabase().chatMessageDao().getUnreadMessages());
        // Messages in rooms A, A and B give 2.
        int numberOfUniqueRoomMessages = countUniqueRooms(pendingMessages);

        // the room of the current message counts as well when it is not stored yet
        boolean found = ChatManager.getInstance().getDatabase().chatRoomDao().getRoom(pending_room_id) != null;
        int totalRooms = numberOfUniqueRoomMessages;
        if (!found) {
            totalRooms++;
        }

        Intent iresult;
        // a single room without pending messages opens the list of chats
        if (totalRooms == 1 && pendingMessages.size() == 0) {
            iresult = createThreadListIntent(context);
        }// a single room with pending messages opens that chat
        else if (totalRooms == 1 && pendingMessages.size() > 0) {
            // To reach here the current room must already be stored and all pending messages must
            // share one room. The first message's roomId is therefore that room.
            iresult = createChatIntent(context, pendingMessages.get(0).roomId);
        }
        // multiple rooms open the list of chats
        else if (totalRooms > 1) {
            iresult = createThreadListIntent(context);
        } else {
            // Reached only when totalRooms is 0: there are no pending messages and the current
            // room is stored. The shown notification is removed and nothing new is posted.
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1001);
            return;
        }

        ArrayList<String> messageState = buildMessageLines(pendingMessages);
        // The title line sits above at most five message lines.
        messageState.add(0, title);
        postNotification(context, iresult, pendingMessages.size(), totalRooms, messageState);
    }

    public static ArrayList<String> buildMessageLines(ArrayList<IMChatMessage> pendingMessages) {
        ArrayList<String> messageState = new ArrayList<String>();
        IMChatUser currentUser = ChatManager.getInstance().currentUser;
        String first = "", second = "", text_chat = "";
        for (IMChatMessage message : pendingMessages) {
            String roomName;

            // room names are messed up so always build and display them
            roomName = ChatUtilsKt.getRoomDisplayName(currentUser, ChatManager.getInstance().getDatabase().chatRoomDao().getRoom(message.roomId));
            // Messages whose sender is not stored add no line, but they still count in the size
            // passed to postNotification.
            if (ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(message.msgSenderId) != null) {
                IMChatUser sender = ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(message.msgSenderId);

                first = sender.userName + "@ " + roomName;
                second = ": ";

                // Types are compared ignoring case. An unknown type still shows the sender and
                // room, with empty text.
                if (message.msgType.equalsIgnoreCase("Text")) {
                    text_chat = message.msgText;
                } else if (message.msgType.equalsIgnoreCase("IMAGE")) {
                    text_chat = "IMAGE";
                } else if (message.msgType.equalsIgnoreCase("VIDEO")) {
                    text_chat = "VIDEO";
                } else if (message.msgType.equalsIgnoreCase("AUDIO")) {
                    text_chat = "AUDIO";
                } else {
                    text_chat = "";
                }

                messageState.add(first + second + text_chat);
            }

            // Stops at five message lines, so with the title the inbox holds at most six.
            if (messageState.size() == 5) break;
        }
        return messageState;
    }

    public static void postNotification(Context context, Intent iresult, int size, int totalRooms, ArrayList<String> messageState) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(context.getResources().getString(ResIds.im_chat_message));
        // The summary joins size, the im_message_from text, totalRooms and the im_chats text.
        // Seven messages across three rooms puts 7 and 3 in those places.
        inboxStyle.setSummaryText(size + " " + context.getResources().getString(ResIds.im_message_from) + " " + totalRooms + context.getResources().getString(ResIds.im_chats));

        // add for the inbox style
        for (String message : messageState) {
            inboxStyle.addLine(message);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the tap target follows the latest post.
        PendingIntent resultPendingIntent_cancel_eta =
                PendingIntent.getActivity(context, 0,
                        iresult,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        Log.d("TAG", "PLEASE PRINT ME");
        NotificationCompat.Builder s;
        // Channels are required from API 26. Creating an existing channel id again keeps the
        // importance and settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            s = new NotificationCompat.Builder(context, (String) null);
            s.setSmallIcon(DrawableRes.im_ic_push_notification);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "my_channel_02";
            NotificationChannel mChannel2 = new NotificationChannel(
                    channelId,
                    "Audio player notification",
                    NotificationManager.IMPORTANCE_LOW);
            mChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel2);
            s.setChannelId(channelId); // Channel ID
        } else {
            s = new NotificationCompat.Builder(context, (String) null);
            s.setSmallIcon(DrawableRes.im_ic_push_notification);
        }
        s.setContentTitle(ChatManager.getInstance().currentUser.userName);
        s.setContentText("" + context.getResources().getString(ResIds.im_chat_message));
        s.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        s.setContentIntent(resultPendingIntent_cancel_eta);
        s.setAutoCancel(true);
        s.setStyle(inboxStyle);
        int sdkVersion = Build.VERSION.SDK_INT;
        s.setVisibility(1);
        long[] v = {};
        s.setVibrate(v);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1001, s.build());
    }

    public static Intent createThreadListIntent(Context context) {
        // intent that opens the list of chats
        Intent iIndividualthreadMessage = new Intent(context, IMChatThreadListActivity.class);
        int notificationId = 1001;
        Bundle individualthreadBundle = new Bundle();
        individualthreadBundle.putInt("CHAT PUSH NOTIFICATION ID", notificationId);

        iIndividualthreadMessage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return iIndividualthreadMessage;
    }

    public static Intent createChatIntent(Context context, String roomId) {
        // intent that opens the chat of the given room
        Intent iIndividualthreadMessage = new Intent(context, IMChatActivity.class);
        Bundle individualthreadBundle = new Bundle();
        individualthreadBundle.putString("CHAT ROOM ID", roomId);

        // Add Bundle to intent
        iIndividualthreadMessage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        iIndividualthreadMessage.putExtras(individualthreadBundle);
        return iIndividualthreadMessage;
    }

    public static int countUniqueRooms(ArrayList<IMChatMessage> pending) {
        HashSet<String> unique = new HashSet<String>();
        for (IMChatMessage message : pending) {
            // All messages with a null roomId count together as one room.
            unique.add(message.roomId);
        }
        return unique.size();
    }

    /**
     * Removes whatever showNotification posted, since both use id 1001.
     */
    public static void cancelNotification(Context context) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1001);
    }
}
