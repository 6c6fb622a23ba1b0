/*
 * Opens a downloaded video's local file, found by room id and message id, when tapped, but only
 * after the storage permission check passes; the handler's context must be an IMChatActivity for
 * the cast to succeed.
 */
package app.chat.message;

import android.content.Context;
import android.view.View;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.ui.activities.IMChatActivity;

public class MessageOpenListener implements View.OnClickListener {
    public final IMChatMessage message;
    public final VideoMessageHandler holder;

    public MessageOpenListener(VideoMessageHandler holder, IMChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        IMChatActivity activity = (IMChatActivity) holder.context;
        if (ChatMediaUtils.hasStoragePermission(activity)) {
            Context context = holder.context;
            ChatMediaUtils.openFile(context, message.roomId, message.msgId);
        }
    }
}
