/*
 * Re-runs the image upload for one message when its upload button is tapped, passing back the same
 * view holder so ImageUploadHandler can switch that bubble to its progress indicator.
 */
package app.chat.message;

import android.view.View;

import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

public class ImageResendListener implements View.OnClickListener {
    public final ImageUploadHandler holder;
    public final MessageViewHolder viewHolder;
    public final IMChatMessage message;

    public ImageResendListener(ImageUploadHandler holder, MessageViewHolder viewHolder, IMChatMessage message) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.uploadImage(viewHolder, message);
    }
}
