/*
 * Starts downloading a received video when its download button is tapped and swaps the button for
 * the progress indicator that VideoMessageHandler.updateVideoProgress can later fill.
 */
package app.chat.message;

import android.view.View;

import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.ui.activities.IMChatActivity;

public class VideoDownloadListener implements View.OnClickListener {
    public final VideoMessageHandler holder;
    public final MessageViewHolder viewHolder;
    public final IMChatMessage message;

    public VideoDownloadListener(VideoMessageHandler holder, MessageViewHolder viewHolder, IMChatMessage message) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Casting the handler's context requires it to be an IMChatActivity; without storage
        // permission the tap does nothing.
        IMChatActivity activity = (IMChatActivity) holder.context;
        if (ChatMediaUtils.hasStoragePermission(activity)) {
            // Saves to the video directory as the message id plus .mp4, e.g. id 42 becomes <video
            // dir>/42.mp4.
            ChatMediaUtils.startTransfer(holder.context,
                    message,
                    ChatMediaUtils.getVideoDirectory() + "/" + message.msgId + ".mp4",
                    "FILE TYPE VIDEO",
                    "TRANSFER TYPE DOWNLOAD");

            viewHolder.recipientVideoProgress.setVisibility(View.VISIBLE);
            viewHolder.recipientVideoDownloadButton.setVisibility(View.GONE);
        }
    }
}
