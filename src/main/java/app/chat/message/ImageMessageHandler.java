/*
 * Drives the recipient side of an image bubble through three view states: a download button, a
 * progress indicator while the file arrives, and the loaded thumbnail with neither control once
 * the file is local. Taps on the button reach ImageDownloadListener, which reads this handler's
 * context to start the transfer.
 */
package app.chat.message;

import android.content.Context;
import android.view.View;

import app.chat.adapter.ChatMessageAdapter;
import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

public class ImageMessageHandler {
    public Context context;
    public ChatMessageAdapter adapter;

    public ImageMessageHandler(Context context, ChatMessageAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void updateDownloadProgress(MessageViewHolder holder, long downloaded, long total) {
        holder.recipientImageProgress.setVisibility(View.VISIBLE);
        holder.recipientImageDownloadButton.setVisibility(View.GONE);
        // The percentage is computed in double before the float cast, so 300 of 1200 bytes gives
        // 25.0, where long division would give 0.
        holder.recipientImageProgress.setProgress((float) (100.0 * downloaded / total));
    }

    public void bindImage(MessageViewHolder holder, final IMChatMessage message) {
        holder.recipientImageDownloadButton.setOnClickListener(new ImageDownloadListener(this, holder, message));

        holder.recipientImageDownloadButton.setVisibility(View.VISIBLE);
        holder.recipientImageProgress.setVisibility(View.GONE);
    }

    public void loadThumbnail(MessageViewHolder holder, final IMChatMessage message, int position) {
        String path = ChatMediaUtils.getImageFilePath(message.msgId);
        ChatMediaUtils.loadImageThumbnail(context, path, holder.recipientImageThumb);
        // The adapter attaches the tap handling for the thumbnail at this list position.
        adapter.setImageClickListener(position, holder.itemView, holder.recipientImageThumb);

        holder.recipientImageDownloadButton.setVisibility(View.GONE);
        holder.recipientImageProgress.setVisibility(View.GONE);
    }
}
