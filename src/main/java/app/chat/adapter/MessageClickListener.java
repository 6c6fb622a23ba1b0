/*
 * Handles a click on a message row, hiding the attachment options first. In selection mode the
 * click toggles the row's selection. Otherwise a message of type "CONTEXT" launches an activity by
 * action string, with the message's metadata values as "Forward_Message".
 */
package app.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.lorvolia.im.ui.activities.IMChatActivity;

public class MessageClickListener implements View.OnClickListener {

    public final ChatMessageAdapter adapter;
    public final View itemView;
    public final int position;

    public MessageClickListener(ChatMessageAdapter adapter, View itemView, int position) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((IMChatActivity) adapter.context).hideAttachmentOptions();
        if (adapter.selectionMode) {
            ChatMessageAdapter.toggleSelection(adapter, itemView, position);
        } else {
            // hasContextMessage is checked first, so the message lookup and type comparison run
            // only when the adapter holds context messages.
            if (adapter.hasContextMessage && adapter.messages.get(position).msgType.equals("CONTEXT")) {
                Intent ani = new Intent("com.ralletec.mobile.contentlive.FromChatActivity");
                ani.putStringArrayListExtra("Forward_Message", adapter.getMetaDataValues(adapter.messages.get(position)));
                adapter.context.startActivity(ani);
            }
        }
    }

}
