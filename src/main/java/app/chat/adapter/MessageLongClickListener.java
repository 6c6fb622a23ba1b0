/*
 * A long press switches the adapter into selection mode and toggles the pressed row. After that,
 * plain taps handled by MessageClickListener keep toggling rows.
 */
package app.chat.adapter;

import android.view.View;

import com.lorvolia.im.ui.activities.IMChatActivity;

public class MessageLongClickListener implements View.OnLongClickListener {

    public final ChatMessageAdapter adapter;
    public final View itemView;
    public final int position;

    public MessageLongClickListener(ChatMessageAdapter adapter, View itemView, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.selectionMode = true;
        ChatMessageAdapter.toggleSelection(adapter, itemView, position);
        ((IMChatActivity) adapter.context).hideAttachmentOptions();
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
