/*
 * Opens the media for the adapter's current room when a view is clicked. It passes the room id and
 * the context value fixed at construction to ChatMediaUtils.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.message.ChatMediaUtils;

public class ChatRoomClickListener implements View.OnClickListener {

    public final ChatMessageAdapter adapter;
    public final String contextValue;

    public ChatRoomClickListener(ChatMessageAdapter adapter, String contextValue) {
        this.adapter = adapter;
        this.contextValue = contextValue;
    }

    @Override
    public void onClick(View view) {
        ChatMediaUtils.openRoomMedia(adapter.context, adapter.roomDetail.roomId, contextValue);
    }
}
