/*
 * Starts downloading a received image when its download button is tapped, then swaps the button
 * for the progress indicator that ImageMessageHandler.updateDownloadProgress can later fill.
 */
package app.chat.message;

import android.view.View;

import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.ui.activities.IMChatActivity;

public class ImageDownloadListener implements View.OnClickListener {
    public final IMChatMessage message;
    public final MessageViewHolder viewHolder;
    public final ImageMessageHandler holder;

    public ImageDownloadListener(ImageMessageHandler holder, MessageViewHolder viewHolder, IMChatMessage message) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The handler's context is cast to IMChatActivity, so the cast throws if the handler was
        // built with any other context; without storage permission the tap does nothing.
        IMChatActivity activity = (IMChatActivity) holder.context;
        if (ChatMediaUtils.hasStoragePermission(activity)) {
            // The target file is the image directory plus the message id with a .jpg suffix, e.g.
            // id 42 saves to <image dir>/42.jpg.
            ChatMediaUtils.startTransfer(holder.context,
                    message,
                    ChatMediaUtils.getImageDirectory() + "/" + message.msgId + ".jpg",
                    "FILE TYPE IMAGE",
                    "TRANSFER TYPE DOWNLOAD");

            viewHolder.recipientImageProgress.setVisibility(View.VISIBLE);
            viewHolder.recipientImageDownloadButton.setVisibility(View.GONE);
        }
    }
}
