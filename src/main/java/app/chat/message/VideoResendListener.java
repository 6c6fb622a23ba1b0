/*
 * Re-runs the video upload for one message when its upload button is tapped, handing the same view
 * holder back so VideoUploadHandler can show that bubble's progress indicator.
 */
package app.chat.message;

import android.view.View;

import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

public class VideoResendListener implements View.OnClickListener {
    public final VideoUploadHandler holder;
    public final MessageViewHolder viewHolder;
    public final IMChatMessage message;

    public VideoResendListener(VideoUploadHandler holder, MessageViewHolder viewHolder, IMChatMessage message) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.uploadVideo(viewHolder, message);
    }
}
