/*
 * Toggles a chat room between muted and unmuted when clicked. The holder switches to the opposite
 * action before the in-memory flag flips, so a muted room becomes unmuted and now offers the mute
 * option. The new flag is then written to the room table by room id.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.ChatManager;

import com.lorvolia.im.ui.activities.IMChatThreadListActivity;

public class MuteToggleClickListener
        implements View.OnClickListener {
  public final ChatThreadAdapter adapter;
  public final ChatThreadAdapter.ChatThreadViewHolder holder;
  public final IMChatThreadListActivity.ChatThreadItem item;

  public MuteToggleClickListener(final ChatThreadAdapter adapter,
                                 final IMChatThreadListActivity.ChatThreadItem item,
                                 final ChatThreadAdapter.ChatThreadViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (item.chatRoomDetail.isChatRoomMuted) {
      adapter.showMuteOption(holder);
      item.chatRoomDetail.isChatRoomMuted = false;
    } else {
      adapter.showUnmuteOption(holder);
      item.chatRoomDetail.isChatRoomMuted = true;
    }

    ChatManager.getInstance().getDatabase().chatRoomDao()
            .updateRoomMuted(item.chatRoomDetail.roomId, item.chatRoomDetail.isChatRoomMuted);
  }
}
