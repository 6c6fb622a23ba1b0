/*
 * Handles the sender side of a video bubble: a retry button, upload progress, and the upload
 * itself. uploadVideo records the message id in the adapter's pendingIds, builds a small base64
 * JPEG preview from a frame of the video, stores it with the duration on the message, and passes
 * the file to ChatMediaUtils.startTransfer. Retry taps return here through VideoResendListener.
 */
package app.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.Drawables;
import app.chat.adapter.ChatMessageAdapter;
import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

import java.io.ByteArrayOutputStream;

public class VideoUploadHandler {
    public Context context;
    public ChatMessageAdapter adapter;

    public VideoUploadHandler(Context context, ChatMessageAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Leaves only the play icon visible, the opposite of bindVideoResend, which shows only the
     * upload button.
     */
    public void hideVideoUploadProgress(MessageViewHolder holder) {
        holder.senderVideoPlayIcon.setVisibility(View.VISIBLE);
        holder.senderVideoUploadButton.setVisibility(View.GONE);
        holder.senderVideoProgress.setVisibility(View.GONE);
    }

    public void updateVideoUploadProgress(MessageViewHolder holder, long downloaded, long total) {
        holder.senderVideoProgress.setVisibility(View.VISIBLE);
        holder.senderVideoPlayIcon.setVisibility(View.GONE);
        holder.senderVideoUploadButton.setVisibility(View.GONE);

        // Percentage arithmetic as elsewhere: 1 of 4 MB gives 25.0.
        holder.senderVideoProgress.setProgress((float) (100.0 * downloaded / total));
    }

    public void bindVideoResend(MessageViewHolder holder, final IMChatMessage message) {
        holder.senderVideoUploadButton.setOnClickListener(new VideoResendListener(this, holder, message));

        holder.senderVideoUploadButton.setVisibility(View.VISIBLE);
        holder.senderVideoPlayIcon.setVisibility(View.GONE);
        holder.senderVideoProgress.setVisibility(View.GONE);
    }

    public final void uploadVideo(MessageViewHolder holder, IMChatMessage message) {
        // The id is recorded before the path is checked, so a missing file still leaves it in
        // pendingIds.
        adapter.pendingIds.add(message.msgId);

        String path = ChatMediaUtils.getVideoPath(context, message);
        if (path != null) {

            String filePath = ChatMediaUtils.getVideoPath(context, message);
            if (message.msgMultimediaInfo == null) {
                message.msgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
            }
            IMChatMessage.IMMultimediaInfo multimediaInfo = message.msgMultimediaInfo;

            String encodeImage = null;

            if (filePath != null) {
                // The frame preview is cropped and scaled to 180x180 before compression.
                Bitmap bm = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND), 180, 180, 2);
                if (bm != null) {
                    // Lower the JPEG quality until the thumbnail is below 5000 bytes
                    long lImageSize = 5000;
                    // Same loop as for images: quality tries 34, 29, 24, 19, 14 and 9, stopping at
                    // the first result under 5000 bytes or after the pass at 9.
                    int iQuality = 39;
                    byte[] bArray = null;
                    while (lImageSize >= 5000 && iQuality > 11) {
                        iQuality -= 5;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, iQuality, baos);
                        bArray = baos.toByteArray();
                        lImageSize = bArray.length;
                        Log.d("b.j.a.k.c.b", "Size: " + lImageSize);
                    }
                    encodeImage = android.util.Base64.encodeToString(bArray, android.util.Base64.DEFAULT);
                }
                // If no preview bitmap was produced, encodeImage is still null, so the message's
                // preview is set to null but the upload still starts.
                multimediaInfo.imageOrVideoThumb = encodeImage;
                // Videos store empty image dimensions; the duration is read from the local file.
                message.msgMultimediaInfo.imageHeight = "";
                message.msgMultimediaInfo.imageWidth = "";
                message.msgMultimediaInfo.videoDuration = ChatMediaUtils.getVideoDuration(filePath);

                ChatMediaUtils.startTransfer(context, message, filePath, "FILE TYPE VIDEO", "TRANSFER TYPE UPLOAD");
            }

            holder.senderVideoProgress.setVisibility(View.VISIBLE);
            holder.senderVideoUploadButton.setVisibility(View.GONE);
            holder.senderVideoPlayIcon.setVisibility(View.GONE);
        } else {
            holder.senderVideoThumb.setImageDrawable(ContextCompat.getDrawable(context, Drawables.img_image_not_found));
        }
    }

    /**
     * Unlike MessageOpenListener, this listener opens the file without a storage permission check
     * and uses the handler's context without casting it.
     */
    public final void bindOpenListener(ImageView view, final IMChatMessage message) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = VideoUploadHandler.this.context;
                ChatMediaUtils.openFile(context, message.roomId, message.msgId);
            }
        });
    }
}
