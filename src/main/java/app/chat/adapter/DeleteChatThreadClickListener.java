/*
 * Deletes a chat thread from the list when its delete control is clicked. It cancels
 * notifications, marks the room deleted, and queues asynchronous deletion of the room's messages.
 * It then removes the entry at the stored position from both item lists and refreshes the adapter.
 * Once either list is empty, the activity shows the empty-history message.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.ChatManager;
import app.chat.notification.NotificationHelper;

import com.lorvolia.im.ui.activities.IMChatThreadListActivity;

public class DeleteChatThreadClickListener implements View.OnClickListener {

    public final ChatThreadAdapter adapter;
    public final int position;

    public DeleteChatThreadClickListener(ChatThreadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NotificationHelper.cancelNotification(adapter.context);
        String roomId = adapter.allItems.get(position).chatRoomDetail.roomId;

        ChatManager.getInstance().getDatabase().chatRoomDao().setDeleted(roomId, true);
        ChatManager.getInstance().getDatabase().chatMessageDao().deleteByRoomIdAsync(roomId);

        adapter.allItems.remove(position);
        adapter.filteredItems.remove(position);
        adapter.notifyDataSetChanged();

        if (adapter.allItems.size() == 0 || adapter.filteredItems.size() == 0)
            ((IMChatThreadListActivity) adapter.context).showNoChatHistoryMsg();
    }
}
