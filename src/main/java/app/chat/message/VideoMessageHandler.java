/*
 * Moves the recipient side of a video bubble between three states: a download button, a progress
 * indicator, and a local file with a play icon. In each state only one of button, progress and
 * play icon is visible. Download taps go to VideoDownloadListener, and once the file is local both
 * the thumbnail and the play icon open it through MessageOpenListener.
 */
package app.chat.message;

import android.content.Context;
import android.view.View;

import app.chat.adapter.ChatMessageAdapter;
import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

public class VideoMessageHandler {

    public Context context;
    public ChatMessageAdapter adapter;

    public VideoMessageHandler(Context context, ChatMessageAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void updateVideoProgress(MessageViewHolder holder, IMChatMessage message, long downloaded, long total) {
        // Reads videoDuration from msgMultimediaInfo, so the message must carry one; bindVideo has
        // the same requirement.
        holder.recipientVideoDuration.setText(message.msgMultimediaInfo.videoDuration);
        holder.recipientVideoProgress.setVisibility(View.VISIBLE);
        holder.recipientVideoDownloadButton.setVisibility(View.GONE);
        holder.recipientVideoPlayIcon.setVisibility(View.GONE);

        // A total of 0 or less shows 0 instead of dividing; 512 of 2048 bytes shows 25.0.
        holder.recipientVideoProgress.setProgress(total > 0 ? (float) (100.0 * downloaded / total) : 0f);
    }

    public void bindVideo(MessageViewHolder holder, final IMChatMessage message) {

        holder.recipientVideoDownloadButton.setOnClickListener(new VideoDownloadListener(this, holder, message));
        holder.recipientVideoDuration.setText(message.msgMultimediaInfo.videoDuration);

        holder.recipientVideoDownloadButton.setVisibility(View.VISIBLE);
        holder.recipientVideoProgress.setVisibility(View.GONE);
        holder.recipientVideoPlayIcon.setVisibility(View.GONE);
    }

    public void bindFile(MessageViewHolder holder, final IMChatMessage message) {
        String path = ChatMediaUtils.getVideoFilePath(message.msgId);
        ChatMediaUtils.displayThumbnail(path, holder.recipientVideoThumb);

        holder.recipientVideoThumb.setOnClickListener(new MessageOpenListener(this, message));
        holder.recipientVideoPlayIcon.setOnClickListener(new MessageOpenListener(this, message));

        // Here the duration comes from the local file rather than from the message's metadata.
        holder.recipientVideoDuration.setText(ChatMediaUtils.getVideoDuration(path));

        holder.recipientVideoPlayIcon.setVisibility(View.VISIBLE);
        holder.recipientVideoDownloadButton.setVisibility(View.GONE);
        holder.recipientVideoProgress.setVisibility(View.GONE);
    }
}
