/*
 * Handles the sender side of an image bubble: a retry button, upload progress, and the upload
 * itself. uploadImage records the message id in the adapter's pendingIds, reads the local file,
 * shrinks it to a small base64 JPEG preview stored on the message, and hands the file to
 * ChatMediaUtils.startTransfer. Retry taps come back here through ImageResendListener, which calls
 * uploadImage again with the same holder.
 */
package app.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.Drawables;
import app.chat.adapter.ChatMessageAdapter;
import app.chat.adapter.ChatMessageAdapter.MessageViewHolder;

import com.lorvolia.im.core.model.IMChatMessage;

import java.io.ByteArrayOutputStream;

public class ImageUploadHandler {

    public Context context;
    public ChatMessageAdapter adapter;

    public ImageUploadHandler(Context context, ChatMessageAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void hideUploadProgress(MessageViewHolder holder) {
        holder.senderImageUploadButton.setVisibility(View.GONE);
        holder.senderImageProgress.setVisibility(View.GONE);
    }

    public void updateUploadProgress(MessageViewHolder holder, long count, long total) {
        holder.senderImageUploadButton.setVisibility(View.GONE);
        holder.senderImageProgress.setVisibility(View.VISIBLE);

        // Same percentage arithmetic as the download side, e.g. 750 of 3000 bytes sets 25.0.
        holder.senderImageProgress.setProgress((float) (100.0 * count / total));
    }

    public void bindResend(MessageViewHolder holder, final IMChatMessage message) {
        holder.senderImageUploadButton.setOnClickListener(new ImageResendListener(this, holder, message));

        holder.senderImageUploadButton.setVisibility(View.VISIBLE);
        holder.senderImageProgress.setVisibility(View.GONE);
    }

    public final void uploadImage(final MessageViewHolder holder, final IMChatMessage message) {
        // The id is added before the path check, so it is recorded even when the file is missing
        // and the not-found image is shown.
        adapter.pendingIds.add(message.msgId);

        String path = ChatMediaUtils.getImagePath(context, message);
        if (path != null) {

            ImageView img = holder.senderImageThumb;
            Context context = this.context;
            String filePath = ChatMediaUtils.getImagePath(context, message);

            // The preview fields below are written into msgMultimediaInfo, so a message without
            // one gets a fresh object first.
            if (message.msgMultimediaInfo == null) {
                message.msgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
            }
            IMChatMessage.IMMultimediaInfo multimediaInfo = message.msgMultimediaInfo;

            String encodeImage = null;
            Bitmap bm = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            // A file that cannot be decoded shows the not-found image and returns before any
            // transfer starts, leaving the id in pendingIds.
            if (bm == null) {
                holder.senderImageThumb.setImageDrawable(ContextCompat.getDrawable(context, Drawables.img_image_not_found));
                return;
            }
            int iBWidth = bm.getWidth();
            int iBHeight = bm.getHeight();
            // Scale down so the longer side is 320 px, keeping the aspect ratio
            if (iBWidth > 320 || iBHeight > 320) {
                int newwidth, newheight;
                // A 1280x720 image takes the width branch: factor 720/1280 = 0.5625, giving
                // 320x180; a 600x800 image takes the height branch and gives 240x320. Images with
                // neither side above 320 keep their size.
                if (bm.getHeight() > bm.getWidth()) {
                    float resizefactor = ((float) bm.getWidth() / bm.getHeight());
                    newheight = 320;
                    newwidth = (int) (newheight * resizefactor);
                } else if (bm.getWidth() > bm.getHeight()) {
                    float resizefactor = ((float) bm.getHeight() / bm.getWidth());
                    newwidth = 320;
                    newheight = (int) (newwidth * resizefactor);
                } else if (bm.getHeight() == bm.getWidth()) {
                    newwidth = 320;
                    newheight = 320;
                } else {
                    newwidth = -1;
                    newheight = -1;
                }
                // Filtering is off, so scaling samples pixels without smoothing.
                bm = Bitmap.createScaledBitmap(bm, newwidth, newheight, false);
            }
            // Lower the JPEG quality until the thumbnail is below 5000 bytes
            long lImageSize = 5000;
            // Quality drops by 5 before each pass, so the tries are 34, 29, 24, 19, 14 and 9,
            // stopping at the first result under 5000 bytes; after the pass at 9 the loop ends
            // even if the result is larger. The first pass always runs, so bArray is set before
            // encoding.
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

            multimediaInfo.imageOrVideoThumb = encodeImage;
            // Height and width are the thumbnail view's measured size stored as decimal strings,
            // not the bitmap's size; they are 0 if the view has not been measured yet.
            message.msgMultimediaInfo.imageHeight = "" + img.getMeasuredHeight();
            message.msgMultimediaInfo.imageWidth = "" + img.getMeasuredWidth();
            message.msgMultimediaInfo.videoDuration = "";

            // The original file is uploaded; only the preview was shrunk.
            ChatMediaUtils.startTransfer(context, message, filePath, "FILE TYPE IMAGE", "TRANSFER TYPE UPLOAD");
            holder.senderImageUploadButton.setVisibility(View.GONE);

            holder.senderImageProgress.setVisibility(View.VISIBLE);
        } else {
            holder.senderImageThumb.setImageDrawable(ContextCompat.getDrawable(context, Drawables.img_image_not_found));
        }
    }
}
