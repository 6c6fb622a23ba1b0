/*
 * Renders a chat conversation in a RecyclerView from a list of IMChatMessage objects. Each message
 * is drawn as a sender or recipient row of type text, image, video or context, with a day header
 * whenever a message falls on a different calendar day from the one before it. Every row uses one
 * inflated layout that holds all variants: onBindViewHolder hides the variant containers, then
 * shows and fills the one that matches who sent the message and its msgType. Image and video rows
 * are tied to S3 TransferUtility transfers through transferIds, whose keys are matched against
 * message ids; the constructor seeds that map, and onTransferProgress and onTransferStateChanged
 * push live updates to visible rows through the four upload and download handlers. Selection lives
 * in selectionStates, a list kept parallel to messages, which binding, click handling and
 * getSelectedMsgId all read.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.R;
import app.chat.ChatManager;
import app.chat.message.ChatMediaUtils;
import app.chat.message.ImageMessageHandler;
import app.chat.message.ImageUploadHandler;
import app.chat.message.TransferHelper;
import app.chat.message.VideoMessageHandler;
import app.chat.message.VideoUploadHandler;
import app.chat.util.ChatUtilsKt;
import app.util.LogMessageBuilder;
import app.util.AppUtils;
import app.util.Marker;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter over a shared, mutable message list. Callers must set roomDetail before any recipient
 * row or image click is handled, because setSenderName and setImageClickListener dereference it
 * and nothing in this class assigns it.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {
    public Context context;
    public RecyclerView recyclerView;
    public IMChatUser chatUser;
    /**
     * Holds the caller's list itself, not a copy, so outside changes show up here. selectionStates
     * must be grown with ensureSelectionSize after any addition.
     */
    public ArrayList<IMChatMessage> messages;
    /**
     * One entry per message at the same index: 1 means selected, 0 means not selected. It is only
     * grown (ensureSelectionSize) or rebuilt (clearSelection), never shrunk, so it can be longer
     * than messages but must never be shorter at a bound position.
     */
    public ArrayList<Integer> selectionStates;
    public IMChatRoomDetail roomDetail;
    /**
     * Id of a message to tint on bind. It is compared with equalsIgnoreCase, so a null value
     * matches no message.
     */
    public final String highlightMsgId;
    /**
     * selectionMode decides whether a tap on an image toggles selection or opens the media;
     * toggleSelection turns it off once nothing is selected. hasContextMessage is set whenever a
     * context row is bound and is never cleared in this class.
     */
    public boolean selectionMode, hasContextMessage;
    /**
     * Created on the constructing thread's looper; scrollToLatest posts its delayed media scroll
     * here.
     */
    public final Handler handler = new Handler();
    /**
     * Maps a transfer key to its TransferUtility id. The keys are looked up as message ids
     * (hasTransfer, and indexOfMessage on observer keys), so a row counts as having a transfer
     * only when the transfer was keyed by that row's msgId.
     */
    public HashMap<String, Integer> transferIds;
    /**
     * Sender image and video rows whose id is in this set skip all transfer handling when bound,
     * until their transfer is in transferIds (then its state is shown; the upload is not restarted).
     */
    public HashSet<String> pendingIds;
    /**
     * Shared Glide options for context thumbnails: center crop, then rounded corners, built once
     * in the constructor.
     */
    public com.bumptech.glide.request.RequestOptions requestOptions;

    public ImageUploadHandler imageUploadHandler;
    public VideoUploadHandler videoUploadHandler;
    public ImageMessageHandler imageDownloadHandler;
    public VideoMessageHandler videoDownloadHandler;

    /**
     * The pin parameter is not used here. The order matters: messages is assigned before
     * ensureSelectionSize sizes selectionStates, and transferIds is filled before the handlers are
     * built, so the first bind already sees earlier transfers.
     */
    public ChatMessageAdapter(Context context, RecyclerView recyclerView, IMChatUser chatUser, ArrayList<IMChatMessage> messages, String highlightMsgId, Marker pin) {
        this.messages = new ArrayList<>();
        this.selectionStates = new ArrayList<>();
        this.transferIds = new HashMap<>();
        this.pendingIds = new HashSet<>();

        this.context = context;
        this.recyclerView = recyclerView;
        this.messages = messages;
        this.chatUser = chatUser;
        this.highlightMsgId = highlightMsgId;
        // Item count changes do not resize the list, and up to 30 off-screen rows are kept bound.
        // Those rows are not rebound when they scroll back, which is why transfer callbacks update
        // holders directly.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(30);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        ensureSelectionSize();

        // Seeds transferIds from every upload and download TransferUtility still tracks. Rows for
        // messages with an existing transfer then show its state on bind instead of starting a new
        // upload.
        List<TransferObserver> uploads = TransferHelper.getInstance().transferUtility.getTransfersWithType(TransferType.UPLOAD);
        List<TransferObserver> downloads = TransferHelper.getInstance().transferUtility.getTransfersWithType(TransferType.DOWNLOAD);

        // If an upload and a download share a key, the download loop runs second and its id wins.
        for (TransferObserver upload : uploads) {
            transferIds.put(upload.getKey(), upload.getId());
        }

        for (TransferObserver download : downloads) {
            transferIds.put(download.getKey(), download.getId());
        }

        this.imageUploadHandler = new ImageUploadHandler(context, this);
        this.videoUploadHandler = new VideoUploadHandler(context, this);
        this.imageDownloadHandler = new ImageMessageHandler(context, this);
        this.videoDownloadHandler = new VideoMessageHandler(context, this);
        this.requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Transformations run in array order, so the image is center-cropped first and the cropped
        // result then gets rounded corners of radius 16.
        requestOptions = requestOptions
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16)});

    }
    /**
     * Holds references to every variant in the shared layout. A recycled holder may still show the
     * variant from its last bind, so onBindViewHolder must reset visibility before it fills a row.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public TextView dateText;

        public View senderTextContainer;
        public TextView senderTextMessage;
        public TextView senderTextTime;
        public ImageView senderTextStatus;

        public View senderContextContainer;
        public TextView senderContextMessage;
        public TextView senderContextMessageTime;
        public TextView senderContextTime;
        public ImageView senderContextStatus;
        public ImageView senderContextImage;

        public View senderImageContainer;
        public TextView senderImageTime;
        public ImageView senderImageThumb;
        public ImageView senderImageStatus;
        public Button senderImageUploadButton;
        public CircularProgressBar senderImageProgress;

        public View senderVideoContainer;
        public TextView senderVideoTime;
        public TextView senderVideoDuration;
        public ImageView senderVideoThumb;
        public ImageView senderVideoStatus;
        public ImageView senderVideoPlayIcon;
        public Button senderVideoUploadButton;
        public CircularProgressBar senderVideoProgress;

        public View recipientTextContainer;
        public TextView recipientTextMessage;
        public TextView recipientTextTime;
        public TextView  recipientOwnerName;

        public View recipientContextContainer;
        public TextView recipientContextMessage;
        public TextView recipientContextMessageTime;
        public TextView recipientContextTime;
        public TextView  recipientContextOwnerName;
        public ImageView recipientContextImage;

        public View recipientImageContainer;
        public TextView recipientImageTime;
        public TextView recipientImageOwnerName;


        public ImageView recipientImageThumb;
        public Button recipientImageDownloadButton;
        public CircularProgressBar recipientImageProgress;

        public View recipientVideoContainer;
        public TextView recipientVideoTime;
        public TextView recipientVideoOwnerName;
        public TextView recipientVideoDuration;

        public ImageView recipientVideoThumb;
        public ImageView recipientVideoPlayIcon;
        public Button recipientVideoDownloadButton;
        public CircularProgressBar recipientVideoProgress;

        public MessageViewHolder(View v) {
            super(v);
            itemView = v;

            // Message date
            dateText = v.findViewById(R.id.msg_date);

            // Sender; text message
            senderTextContainer = v.findViewById(R.id.im_include_sender_text_msg);
            senderTextMessage = v.findViewById(R.id.im_tv_sender_text_msg_text);
            senderTextTime = v.findViewById(R.id.im_tv_sender_text_msg_time);
            senderTextStatus = v.findViewById(R.id.im_iv_sender_text_msg_status);

            //Sender: context message
            senderContextContainer = v.findViewById(R.id.im_include_sender_context_msg);
            senderContextMessage =  v.findViewById(R.id.im_tv_sender_context_msg_text);
            senderContextMessageTime = v.findViewById(R.id.im_tv_sender_context_msg_text_time);
            senderContextImage = v.findViewById(R.id.im_iv_sender_context_msg_image);
            senderContextTime = v.findViewById(R.id.im_tv_sender_context_msg_time);
            senderContextStatus =  v.findViewById(R.id.im_iv_sender_context_msg_status);

            // Sender; image message
            senderImageContainer = v.findViewById(R.id.im_include_sender_image_msg);
            senderImageTime = v.findViewById(R.id.im_tv_sender_image_msg_time);
            senderImageThumb = v.findViewById(R.id.im_iv_sender_image_msg_thumb);
            senderImageStatus = v.findViewById(R.id.im_iv_sender_image_msg_status);
            senderImageUploadButton = v.findViewById(R.id.im_btn_sender_image_msg_upload);
            senderImageProgress = v.findViewById(R.id.im_cpb_sender_image_msg_progress);

            // Sender; video message
            senderVideoContainer = v.findViewById(R.id.im_include_sender_video_msg);
            senderVideoTime = v.findViewById(R.id.im_tv_sender_video_msg_time);
            senderVideoDuration = v.findViewById(R.id.im_tv_sender_video_msg_video_duration);
            senderVideoThumb = v.findViewById(R.id.im_iv_sender_video_msg_thumb);
            senderVideoStatus = v.findViewById(R.id.im_iv_sender_video_msg_status);
            senderVideoPlayIcon = v.findViewById(R.id.im_iv_sender_video_msg_play_icon);
            senderVideoUploadButton = v.findViewById(R.id.im_btn_sender_video_msg_upload);
            senderVideoProgress = v.findViewById(R.id.im_cpb_sender_video_msg_progress);

            // Recipient; text message
            recipientTextContainer = v.findViewById(R.id.im_include_recipient_text_msg);
            recipientTextMessage = v.findViewById(R.id.im_tv_recipient_text_msg_text);
            recipientTextTime = v.findViewById(R.id.im_tv_recipient_text_msg_time);
            recipientOwnerName = v.findViewById(R.id.im_tv_recipient_text_msg_owner_name);

            //Recipient: context message
            recipientContextContainer = v.findViewById(R.id.im_include_recipient_context_msg);
            recipientContextMessage = v.findViewById(R.id.im_tv_recipient_context_msg_text);
            recipientContextMessageTime = v.findViewById(R.id.im_tv_recipient_context_msg_text_time);
            recipientContextTime = v.findViewById(R.id.im_tv_recipient_context_msg_time);
            recipientContextOwnerName = v.findViewById(R.id.im_tv_recipient_context_msg_owner_name);
            recipientContextImage = v.findViewById(R.id.im_iv_recipient_context_msg_image);

            // Recipient; image message
            recipientImageContainer = v.findViewById(R.id.im_include_recipient_image_msg);
            recipientImageTime = v.findViewById(R.id.im_tv_recipient_image_msg_time);
            recipientImageOwnerName = v.findViewById(R.id.im_tv_recipient_image_msg_owner_name);
            recipientImageThumb = v.findViewById(R.id.im_iv_recipient_image_msg_thumb);
            recipientImageDownloadButton = v.findViewById(R.id.im_btn_recipient_image_msg_download);
            recipientImageProgress = v.findViewById(R.id.im_cpb_recipient_image_msg_progress);

            // Recipient; video message
            recipientVideoContainer = v.findViewById(R.id.im_include_recipient_video_msg);
            recipientVideoTime = v.findViewById(R.id.im_tv_recipient_video_msg_time);
            recipientVideoOwnerName = v.findViewById(R.id.im_tv_recipient_video_msg_owner_name);
            recipientVideoDuration = v.findViewById(R.id.im_tv_recipient_video_msg_video_duration);
            recipientVideoThumb = v.findViewById(R.id.im_iv_recipient_video_msg_thumb);
            recipientVideoPlayIcon = v.findViewById(R.id.im_iv_recipient_video_msg_play_icon);
            recipientVideoDownloadButton = v.findViewById(R.id.im_btn_recipient_video_msg_download);
            recipientVideoProgress = v.findViewById(R.id.im_cpb_recipient_video_msg_progress);
        }
    }

    /**
     * viewType is ignored: sender and recipient rows inflate the same layout and differ only in
     * which containers are made visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_chat_message, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * Returns 0 when the message was sent by chatUser (user ids compared ignoring case) and 1
     * otherwise. msgSenderId must be non-null, since equalsIgnoreCase is called on it.
     */
    @Override
    public int getItemViewType(int position) {

        if (messages.get(position).msgSenderId.equalsIgnoreCase(chatUser.userId)) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Binding order: reset containers, decide the date header, fill the variant for the view type
     * and msgType, apply highlight or selection tint, then attach click listeners that capture
     * this bind's position. msgType is matched case-sensitively against "Text", "IMAGE", "VIDEO"
     * and "CONTEXT"; any other value leaves every variant hidden except the date header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // The context containers are not reset here; each text, image and video branch hides its
        // own side's context container instead.
        messageHolder.senderTextContainer.setVisibility(View.GONE);
        messageHolder.senderImageContainer.setVisibility(View.GONE);
        messageHolder.senderVideoContainer.setVisibility(View.GONE);

        messageHolder.recipientTextContainer.setVisibility(View.GONE);
        messageHolder.recipientImageContainer.setVisibility(View.GONE);
        messageHolder.recipientVideoContainer.setVisibility(View.GONE);

        final int viewType = getItemViewType(position);

        // For the first row the previous time is 0, which is the epoch. That makes sameDay false
        // for any message not dated on the epoch's local day, so the first row always gets a
        // header.
        long previousMessageTimeToken;
        if (position >= 1) {
            previousMessageTimeToken = messages.get(position - 1).timeToken;
        }else{
            previousMessageTimeToken = 0;
        }

        Calendar messageTime = Calendar.getInstance();
        Calendar previousMessageTime = Calendar.getInstance();

        messageTime.setTimeInMillis(messages.get(position).timeToken);
        previousMessageTime.setTimeInMillis(previousMessageTimeToken);

        // Compares local calendar year and day-of-year, not a 24-hour span. For example, 23:50 and
        // 00:10 on the next day count as different days and trigger a header. Only the previous
        // row is checked, so headers follow list order, and the raw timeToken is used without the
        // timeOffset that bindTime adds.
        boolean sameDay = messageTime.get(Calendar.YEAR) ==  previousMessageTime.get(Calendar.YEAR) &&
                messageTime.get(Calendar.DAY_OF_YEAR) == previousMessageTime.get(Calendar.DAY_OF_YEAR);

        if (!sameDay){

            // Checks run in order: "Yesterday" for the day before today, then a dd-MM-yyyy date
            // for any day other than today, else "Today". A message dated in the future therefore
            // gets a formatted date.
            Calendar currentTime = Calendar.getInstance();
            Calendar yesterdayTime = Calendar.getInstance();
            yesterdayTime.add(Calendar.DAY_OF_YEAR, -1);

            // check day
            if (messageTime.get(Calendar.YEAR) == yesterdayTime.get(Calendar.YEAR) &&
                    messageTime.get(Calendar.DAY_OF_YEAR) == yesterdayTime.get(Calendar.DAY_OF_YEAR)) {
                messageHolder.dateText.setVisibility(View.VISIBLE);
                messageHolder.dateText.setText("Yesterday");
            }else if (messageTime.get(Calendar.YEAR) != currentTime.get(Calendar.YEAR) ||
                    messageTime.get(Calendar.DAY_OF_YEAR) != currentTime.get(Calendar.DAY_OF_YEAR)){
             
                messageHolder.dateText.setVisibility(View.VISIBLE);
                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
                messageHolder.dateText.setText(s.format(messageTime.getTime()));

            }else{
                messageHolder.dateText.setVisibility(View.VISIBLE);
                messageHolder.dateText.setText("Today");
            }

        }else {
            messageHolder.dateText.setVisibility(View.GONE);
        }

        switch (viewType) {

            case 0:
                // Sender text row: fills text, time and delivery status. The tint set here is
                // recomputed after the branch by the highlight check.
                if (messages.get(position).msgType.equals("Text")) {
                    messageHolder.senderTextContainer.setVisibility(View.VISIBLE);
                    messageHolder.senderContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    messageHolder.senderTextMessage.setText(chatMessage.msgText);
                    bindTime(messageHolder.senderTextTime, chatMessage);
                    ChatUtilsKt.setMessageStatusIcon(messageHolder.senderTextStatus, chatUser.userId, messages.get(position));
                    setSelectedBackground(messageHolder.itemView, position);
                } else if (messages.get(position).msgType.equals("IMAGE")) {
                    // Sender image row: the thumbnail and click listener are set on every bind,
                    // but transfer handling runs only when the id is not pending or its transfer
                    // is already known (see pendingIds).
                    messageHolder.senderImageContainer.setVisibility(View.VISIBLE);
                    messageHolder.senderContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    String staticUrl = ChatMediaUtils.buildImageUrl(context, chatMessage);
                    ChatMediaUtils.loadImage(context, staticUrl, messageHolder.senderImageThumb);
                    setImageClickListener(position,  messageHolder.itemView, messageHolder.senderImageThumb);
                    // If the transfer is known, its current state is shown: IN_PROGRESS shows
                    // bytes done against the total, COMPLETED hides the progress, and any other
                    // state (such as failed, paused or canceled) offers resend. If there is no
                    // known transfer, uploadImage is called. transferIds is therefore what stops
                    // later binds from starting the upload again.
                    if (!isPending(chatMessage.msgId) || hasTransfer(chatMessage.msgId)){
                        if (hasTransfer(chatMessage.msgId)){
                            TransferUtility transferUtility = TransferHelper.getInstance().transferUtility;
                            // The observer is found by msgId, relying on the transfer key being
                            // the message id. It is dereferenced at once, so it must exist
                            // whenever hasTransfer is true.
                            TransferObserver transferObserver = LogMessageBuilder.findTransferObserver(this, chatMessage.msgId, transferUtility);
                            if (transferObserver.getState().equals(TransferState.IN_PROGRESS)){
                                imageUploadHandler.updateUploadProgress(messageHolder, transferObserver.getBytesTransferred(), transferObserver.getBytesTotal());
                            }else if (!transferObserver.getState().equals(TransferState.COMPLETED)){
                                imageUploadHandler.bindResend(messageHolder, chatMessage);
                            }else if (transferObserver.getState().equals(TransferState.COMPLETED)){
                                imageUploadHandler.hideUploadProgress(messageHolder);
                            }

                        } else {
                            imageUploadHandler.uploadImage(messageHolder, chatMessage);
                        }
                    }

                    bindTime(messageHolder.senderImageTime, chatMessage);
                    ChatUtilsKt.setMessageStatusIcon(messageHolder.senderImageStatus, chatUser.userId, messages.get(position));
                    setSelectedBackground(messageHolder.itemView, position);

                } else if (messages.get(position).msgType.equals("VIDEO")) {
                    // Sender video row: the same transfer rules as images, except that the
                    // thumbnail, duration text and open listeners are also skipped while the row
                    // is pending without a known transfer.
                    messageHolder.senderVideoContainer.setVisibility(View.VISIBLE);
                    messageHolder.senderContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    // Pending videos whose transfer is not in transferIds yet skip the thumbnail,
                    // duration, open listeners and transfer handling alike.
                    if (!isPending(chatMessage.msgId) || hasTransfer(chatMessage.msgId)){
                        String staticUrl = ChatMediaUtils.buildVideoUrl(context, chatMessage);
                        ChatMediaUtils.showVideoThumbnail(staticUrl, messageHolder.senderVideoThumb);
                        messageHolder.senderVideoDuration.setText(ChatMediaUtils.getVideoDuration(staticUrl));
                        videoUploadHandler.bindOpenListener(messageHolder.senderVideoThumb, chatMessage);
                        videoUploadHandler.bindOpenListener(messageHolder.senderVideoPlayIcon, chatMessage);
                        if (hasTransfer(chatMessage.msgId)){
                            TransferUtility transferUtility = TransferHelper.getInstance().transferUtility;
                            TransferObserver transferObserver = LogMessageBuilder.findTransferObserver(this, chatMessage.msgId, transferUtility);
                            if (transferObserver.getState().equals(TransferState.IN_PROGRESS)){
                                videoUploadHandler.updateVideoUploadProgress(messageHolder, transferObserver.getBytesTransferred(), transferObserver.getBytesTotal());
                            }else if (!transferObserver.getState().equals(TransferState.COMPLETED)){
                                videoUploadHandler.bindVideoResend(messageHolder, chatMessage);
                            } else if (transferObserver.getState().equals(TransferState.COMPLETED)){
                                videoUploadHandler.hideVideoUploadProgress(messageHolder);
                            }
                        }else{
                            videoUploadHandler.uploadVideo(messageHolder, chatMessage);
                        }
                    }

                    bindTime(messageHolder.senderVideoTime, chatMessage);
                    ChatUtilsKt.setMessageStatusIcon(messageHolder.senderVideoStatus, chatUser.userId, messages.get(position));
                    setSelectedBackground(messageHolder.itemView, position);

                    // A View keeps a single click listener, so this one replaces any click
                    // listener set on the thumbnail earlier in this bind.
                    messageHolder.senderVideoThumb.setOnClickListener(new ChatRoomClickListener(this, chatMessage.msgId));

                }else if(messages.get(position).msgType.equals("CONTEXT")){
                    // Sender context row: shows the text, a "start - end" range taken from
                    // metadata, and an optional thumbnail. A missing Start_Time or End_Time key
                    // appears as the text "null", because string concatenation turns a null value
                    // into that word.
                    messageHolder.senderContextContainer.setVisibility(View.VISIBLE);

                    IMChatMessage  chatMessage = messages.get(position);
                    String url = messages.get(position).msgMetaData.get("Thumbnail_Url");
                    messageHolder.senderContextMessage.setText(chatMessage.msgText);
                    messageHolder.senderContextMessageTime.setText(messages.get(position).msgMetaData.get("Start_Time") + " - " +messages.get(position).msgMetaData.get("End_Time") );
                    if (url != null && !url.isEmpty()) {
                    String contextThumb= url.replace("http://", "https://");
                    com.bumptech.glide.RequestManager l = com.bumptech.glide.Glide.with(messageHolder.itemView.getContext());
                    com.bumptech.glide.load.model.GlideUrl thumb = new com.bumptech.glide.load.model.GlideUrl(contextThumb, buildHeaders());
                    com.bumptech.glide.RequestBuilder request = l.asBitmap();
                    request.load((Object)  thumb);
                    ((com.bumptech.glide.RequestBuilder) request.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                        .apply(requestOptions)
                        .into( messageHolder.senderContextImage);

                    }
                    bindTime(messageHolder.senderContextTime, chatMessage);
                    hasContextMessage = true;
                    ChatUtilsKt.setMessageStatusIcon(messageHolder.senderContextStatus, chatUser.userId, messages.get(position));
                    setSelectedBackground(messageHolder.itemView, position);
                }

                // Runs after every variant, so the highlight color replaces the tint set in the
                // branch, but only while the row is unselected. A selected highlighted row shows
                // the normal selection tint.
                if (messages.get(position).msgId.equalsIgnoreCase(highlightMsgId) && selectionStates.get(position) == 0){
                    messageHolder.itemView.setBackgroundColor(Color.parseColor("#214F4B"));
                } else {
                    setSelectedBackground(messageHolder.itemView, position);
                }
                break;

            case 1:

                // Recipient text row: same as the sender text row, but shows the sender name for
                // group rooms instead of a status icon.
                if (messages.get(position).msgType.equals("Text")) {
                    messageHolder.recipientTextContainer.setVisibility(View.VISIBLE);
                    messageHolder.recipientContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    messageHolder.recipientTextMessage.setText(chatMessage.msgText);
                    bindTime(messageHolder.recipientTextTime, chatMessage);
                    setSenderName(messageHolder.recipientOwnerName, chatMessage.msgSenderId);
                    setSelectedBackground(messageHolder.itemView, position);
                } else if (messages.get(position).msgType.equals("IMAGE")) {
                    // Recipient image row. IN_PROGRESS shows the media preview and download
                    // progress, COMPLETED hands off to loadThumbnail, and any other state, or no
                    // known transfer, shows the preview with a download binding through bindImage.
                    messageHolder.recipientImageContainer.setVisibility(View.VISIBLE);
                    messageHolder.recipientContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    if (hasTransfer(chatMessage.msgId)){
                        TransferUtility transferUtility = TransferHelper.getInstance().transferUtility;
                        TransferObserver transferObserver = LogMessageBuilder.findTransferObserver(this, chatMessage.msgId, transferUtility);

                        if (transferObserver.getState().equals(TransferState.IN_PROGRESS)){
                            ChatMediaUtils.loadMedia(context, messageHolder.recipientImageThumb, chatMessage, true);
                            imageDownloadHandler.updateDownloadProgress(messageHolder, transferObserver.getBytesTransferred(), transferObserver.getBytesTotal());
                        }else if (transferObserver.getState().equals(TransferState.COMPLETED)){
                            imageDownloadHandler.loadThumbnail(messageHolder, chatMessage, position);
                        }else{
                            ChatMediaUtils.loadMedia(context, messageHolder.recipientImageThumb, chatMessage, true);
                            imageDownloadHandler.bindImage(messageHolder, chatMessage);
                        }

                    }else{
                        ChatMediaUtils.loadMedia(context, messageHolder.recipientImageThumb, chatMessage, true);
                        imageDownloadHandler.bindImage(messageHolder, chatMessage);
                    }

                    bindTime(messageHolder.recipientImageTime, chatMessage);
                    setSenderName(messageHolder.recipientImageOwnerName, chatMessage.msgSenderId);
                    setSelectedBackground(messageHolder.itemView, position);

                } else if (messages.get(position).msgType.equals("VIDEO")) {
                    // Recipient video row. It follows the same state split as recipient images,
                    // using updateVideoProgress, bindFile for a completed download, and bindVideo
                    // otherwise. Thumbnails are loaded with the last argument false, where images
                    // pass true.
                    messageHolder.recipientVideoContainer.setVisibility(View.VISIBLE);
                    messageHolder.recipientContextContainer.setVisibility(View.GONE);
                    IMChatMessage chatMessage = messages.get(position);
                    if (hasTransfer(chatMessage.msgId)){
                        TransferUtility transferUtility = TransferHelper.getInstance().transferUtility;
                        TransferObserver transferObserver = LogMessageBuilder.findTransferObserver(this, chatMessage.msgId, transferUtility);
                        if (transferObserver.getState().equals(TransferState.IN_PROGRESS)){
                            ChatMediaUtils.loadMedia(context, messageHolder.recipientVideoThumb, chatMessage, false);
                            videoDownloadHandler.updateVideoProgress(messageHolder, chatMessage, transferObserver.getBytesTransferred() , transferObserver.getBytesTotal());
                        }else if (transferObserver.getState().equals(TransferState.COMPLETED)){
                            if (transferObserver.getState().equals(TransferState.COMPLETED)) {
                                videoDownloadHandler.bindFile(messageHolder, chatMessage);
                            }
                        }else{
                            ChatMediaUtils.loadMedia(context, messageHolder.recipientVideoThumb, chatMessage, false);
                            videoDownloadHandler.bindVideo(messageHolder, chatMessage);
                        }
                    }else{
                        ChatMediaUtils.loadMedia(context, messageHolder.recipientVideoThumb, chatMessage, false);
                        videoDownloadHandler.bindVideo(messageHolder, chatMessage);
                    }

                    bindTime(messageHolder.recipientVideoTime, chatMessage);
                    setSenderName(messageHolder.recipientVideoOwnerName, chatMessage.msgSenderId);
                    setSelectedBackground(messageHolder.itemView, position);

                }else if(messages.get(position).msgType.equals("CONTEXT")){
                    // Recipient context row: mirrors the sender context row and adds the sender
                    // name. The metadata range text is built from the same keys.
                    messageHolder.recipientContextContainer.setVisibility(View.VISIBLE);
                    String url = messages.get(position).msgMetaData.get("Thumbnail_Url");

                    IMChatMessage chatMessage = messages.get(position);
                    messageHolder.recipientContextMessageTime.setText(messages.get(position).msgMetaData.get("Start_Time") + " - " +messages.get(position).msgMetaData.get("End_Time") );

                if (url != null && !url.isEmpty()) {
                    String contextThumb= url.replace("http://", "https://");
                    com.bumptech.glide.RequestManager l = com.bumptech.glide.Glide.with(messageHolder.itemView.getContext());
                    com.bumptech.glide.load.model.GlideUrl thumb = new com.bumptech.glide.load.model.GlideUrl(contextThumb, buildHeaders());
                    com.bumptech.glide.RequestBuilder request = l.asBitmap();
                    request.load((Object)  thumb);
                    ((com.bumptech.glide.RequestBuilder) request.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                    .apply(requestOptions)
                    .into( messageHolder.recipientContextImage);

                    }


                    messageHolder.recipientContextMessage. setText(chatMessage.msgText);
                    bindTime(messageHolder.recipientContextTime, chatMessage);
                    setSenderName(messageHolder.recipientContextOwnerName, chatMessage.msgSenderId);
                    hasContextMessage = true;
                    setSelectedBackground(messageHolder.itemView, position);

                }

                // Same highlight rule as for sender rows: the fixed highlight color only while the
                // row is unselected, otherwise the selection tint.
                if (messages.get(position).msgId.equalsIgnoreCase(highlightMsgId) && selectionStates.get(position) == 0){
                    messageHolder.itemView.setBackgroundColor(Color.parseColor("#214F4B"));
                } else {
                    setSelectedBackground(messageHolder.itemView, position);
                }

                break;
        }

        // New listeners are attached on every bind so that they capture the current position. They
        // are stale if items are inserted before this row and the row is not rebound.
        messageHolder.itemView.setOnLongClickListener(new MessageLongClickListener(this, messageHolder.itemView, position));
        messageHolder.itemView.setOnClickListener(new MessageClickListener(this, messageHolder.itemView, position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Ids are just positions, so they change whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * In a room whose roomType is "oneToOne" (case ignored) the name is hidden. In any other room
     * it is shown and looked up in the local database by sender id; the lookup result is
     * dereferenced, so the sender must exist in chatUserDao.
     */
    public final void setSenderName(final TextView textView, String senderId) {
        if (roomDetail.roomType.equalsIgnoreCase("oneToOne")){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(senderId).userName);
        }
    }

    /**
     * Reads selectionStates at the same index, so selectionStates must cover position;
     * ensureSelectionSize keeps that true after messages are added.
     */
    public final void setSelectedBackground(View itemView, int position){
        if (selectionStates.get(position) == 1) {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.im_anakiwa_40_alpha));
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Captures position and cell when the listener is set. context must be an IMChatActivity,
     * because the attachment options are hidden through a cast before each tap is handled.
     */
    public void setImageClickListener(final int position, final View cell, ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IMChatActivity)context).hideAttachmentOptions();
                // In selection mode a tap toggles this row, like a long-press flow would.
                // Otherwise it asks ChatMediaUtils to download the media for this room and
                // message.
                if (selectionMode) {
                    toggleSelection(ChatMessageAdapter.this, cell, position);
                } else {
                    ChatMediaUtils.downloadMedia(context, roomDetail.roomId, messages.get(position).msgId);
                }
            }
        });
    }

    //method to handle item selection and deselection
    public static void toggleSelection(ChatMessageAdapter adapter, View cell, int position) {
        // Flips the entry between 0 and 1 and paints the cell to match, without calling notify, so
        // only this visible cell is repainted.
        if (adapter.selectionStates.get(position) == 0) {
            cell.setBackgroundColor(adapter.context.getResources().getColor(R.color.im_anakiwa_40_alpha));
            adapter.selectionStates.set(position, 1);
        } else {
            cell.setBackgroundColor(Color.TRANSPARENT);
            adapter.selectionStates.set(position, 0);
        }

        // The action bar option stays shown while at least one row is selected. Deselecting the
        // last row also leaves selection mode.
        boolean hasSelectedMessages = adapter.selectionStates.contains(1);
        IMChatActivity activity =  ((IMChatActivity)adapter.context);
        if (hasSelectedMessages){
            activity.showOrHideActionBarOption(true);
        }else{
            activity.showOrHideActionBarOption(false);
            adapter.selectionMode = false;
        }

        //reset selection message items menus
        boolean hasOnlySelectedMessage = true;
        int userMsgCount = 0;
        for (int i = 0; i < adapter.selectionStates.size(); i++) {

            boolean messageSelected = adapter.selectionStates.get(i) == 1;
            if ((messageSelected && adapter.messages.get(i).msgSenderId.equals(adapter.chatUser.userId)) && ++userMsgCount > 1
                    || (messageSelected  && !adapter.messages.get(i).msgSenderId.equals(adapter.chatUser.userId))) {
                hasOnlySelectedMessage = false;
                break;
            }

        }

        ((IMChatActivity)adapter.context).toggleOptionMenuItems(hasOnlySelectedMessage);
    }

    /**
     * Returns metadata values in a fixed order that callers must read by index. When the map has
     * more than 12 entries, the list has 13 values with Rev_Req_Id at index 2. Otherwise it has
     * 12, and Frame_Rate moves up to index 2. Upload_Date_Time fills two consecutive slots, and a
     * missing key adds null.
     */
    public final ArrayList<String> getMetaDataValues(IMChatMessage message){
        ArrayList<String> metaData = new ArrayList<>();
        if (message.msgMetaData.size() > 12) {
            metaData.add(message.msgMetaData.get("Dm_Guild"));
            metaData.add(message.msgMetaData.get("Video_Url"));
            metaData.add(message.msgMetaData.get("Rev_Req_Id"));
        }else{
            metaData.add(message.msgMetaData.get("Dm_Guild"));
            metaData.add(message.msgMetaData.get("Video_Url"));
        }
        metaData.add(message.msgMetaData.get("Frame_Rate"));
        metaData.add(message.msgMetaData.get("Display_Name"));
        metaData.add(message.msgMetaData.get("Thumbnail_Url"));
        metaData.add(message.msgMetaData.get("Duration"));
        metaData.add(message.msgMetaData.get("Upload_Date_Time"));
        metaData.add(message.msgMetaData.get("Upload_Date_Time"));
        metaData.add(message.msgMetaData.get("Som"));
        metaData.add(message.msgMetaData.get("Content_Type"));
        metaData.add(message.msgMetaData.get("Start_Time"));
        metaData.add(message.msgMetaData.get("End_Time"));
        return metaData;

    }

    /**
     * Displays the message time shifted by the ChatManager timeOffset. The date header logic works
     * on the unshifted timeToken.
     */
    public final void bindTime(TextView sentTime, IMChatMessage message){
        sentTime.setText(AppUtils.formatTime(message.timeToken + ChatManager.getInstance().timeOffset));
    }

    /**
     * Headers attached to every context-thumbnail request through GlideUrl: a referer and a fixed
     * User-Agent. LazyHeaders are built fresh on each call.
     */
    public com.bumptech.glide.load.model.Headers buildHeaders(){
        com.bumptech.glide.load.model.LazyHeaders.Builder builder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
        builder.addHeader("referer", "contentlive.streaming.example");
        builder.addHeader("User-Agent", "iPad");
        return builder.build();
    }

    /**
     * Does nothing for lists of 0 or 1 messages, so a single message never triggers a scroll here.
     */
    public void scrollToEnd() {
        if (messages.size() > 1) {
            recyclerView.getLayoutManager().scrollToPosition(messages.size()-1);
        }
    }

    /**
     * Image, video and audio messages (type matched ignoring case) are scrolled to after 1000 ms
     * with a smooth scroll. The item count is re-read when the delayed task runs, so messages
     * added in that second move the target to the end. Other types jump at once.
     */
    public final void scrollToLatest(IMChatMessage chat){

        boolean isMediaMessage = chat.msgType.equalsIgnoreCase("IMAGE") ||
                chat.msgType.equalsIgnoreCase("VIDEO") ||
                chat.msgType.equalsIgnoreCase("AUDIO");

        // media messages are scrolled to after a delay
        if (isMediaMessage){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against an empty list at run time. Without it, the target position
                    // would be -1.
                    if (getItemCount() > 0){
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, getItemCount() - 1);
                    }
                }
            }, 1000);
        }else {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }

    }

    /**
     * Rebuilds selectionStates as zeros with exactly one per message, which also trims any excess
     * entries, then redraws every row to clear the tints.
     */
    public void clearSelection(){
        selectionStates.clear();
        for (int i = 0; i < messages.size(); i++) {
            selectionStates.add(0);
        }
        selectionMode = false;
        notifyDataSetChanged();
    }

    /**
     * Duplicates by msgId are ignored. A new message is appended, the selection list is grown to
     * match, a scroll is started, and then the insertion is reported at the last index.
     * ensureSelectionSize must come before any bind of the new row, or setSelectedBackground would
     * read past the end of selectionStates.
     */
    public void addMessage(IMChatMessage chat) {
        int index = indexOfMessage(chat.msgId);
        if (index == -1) {
            messages.add(chat);
            ensureSelectionSize();
            scrollToLatest(chat);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Appends 0 for each message index beyond the current selection size. For example, 5 messages
     * and 3 states adds two zeros. A list that is already long enough is left unchanged.
     */
    public final void ensureSelectionSize() {
        for (int i = 0; i < messages.size(); i++) {
            if (i> selectionStates.size() -1){
                selectionStates.add(0);
            }
        }
    }

    /**
     * Records a transfer by its TransferUtility id under the transfer's key. After this,
     * hasTransfer is true for the matching message, and binds show transfer state instead of
     * starting an upload.
     */
    public void registerTransfer(int id){
        TransferObserver transferObserver = TransferHelper.getInstance().transferUtility.getTransferById(id);
        transferIds.put(transferObserver.getKey(), transferObserver.getId());
    }

    /**
     * Builds a probe message carrying only msgId and uses ArrayList.indexOf, which calls equals. A
     * match is found only if IMChatMessage.equals treats messages with the same msgId as equal.
     * Returns -1 when no message matches.
     */
    public final int indexOfMessage(String msgId) {
        IMChatMessage chatMessage = new IMChatMessage();
        chatMessage.msgId = msgId;

        return messages.indexOf(chatMessage);
    }

    /**
     * Maps the transfer to its row through the transfer key and updates only a row that is
     * currently laid out. Off-screen rows get no update here and read the observer's state on
     * their next bind. Progress is applied only while the observer reports IN_PROGRESS.
     */
    public void onTransferProgress(String transferType, String fileType, int transferId, long current, long total) {
        TransferObserver transferObserver = TransferHelper.getInstance().transferUtility.getTransferById(transferId);
        int position = indexOfMessage(transferObserver.getKey());
        if (position >= 0) {
            IMChatMessage message = messages.get(position);
            MessageViewHolder holder = (MessageViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) return;

            if (transferObserver.getState().equals(TransferState.IN_PROGRESS)){
                // transferType and fileType are matched against fixed strings. Any other value is
                // ignored without an error.
                if (transferType.equals("TRANSFER TYPE UPLOAD")){
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageUploadHandler.updateUploadProgress(holder, current, total);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoUploadHandler.updateVideoUploadProgress(holder, current, total);
                    }
                }else if (transferType.equals("TRANSFER TYPE DOWNLOAD")){
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageDownloadHandler.updateDownloadProgress(holder, current, total);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoDownloadHandler.updateVideoProgress(holder, message, current, total);
                    }
                }
            }
        }
    }

    /**
     * Handles only two states on a visible row: COMPLETED, which hides upload progress or shows
     * the downloaded file, and CANCELED, which offers resend or a fresh download. All other states
     * leave the row unchanged.
     */
    public void onTransferStateChanged(String transferType, String fileType, int transferId) {
        TransferObserver transferObserver = TransferHelper.getInstance().transferUtility.getTransferById(transferId);
        int position = indexOfMessage(transferObserver.getKey());
        if (position >= 0) {
            IMChatMessage message = messages.get(position);
            MessageViewHolder holder = (MessageViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) return;


            if (transferObserver.getState().equals(TransferState.COMPLETED)) {

                if (transferType.equals("TRANSFER TYPE UPLOAD")) {
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageUploadHandler.hideUploadProgress(holder);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoUploadHandler.hideVideoUploadProgress(holder);
                    }
                } else if (transferType.equals("TRANSFER TYPE DOWNLOAD")) {
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageDownloadHandler.loadThumbnail(holder, message, position);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoDownloadHandler.bindFile(holder, message);
                    }
                }

                // Storing the key makes later binds of this row take the has-transfer path and
                // show the completed state. Because of the holder check above, this runs only
                // while the row is on screen.
                transferIds.put(transferObserver.getKey(), transferId);
            } else if (transferObserver.getState().equals(TransferState.CANCELED)) {
                if (transferType.equals("TRANSFER TYPE UPLOAD")) {
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageUploadHandler.bindResend(holder, message);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoUploadHandler.bindVideoResend(holder, message);
                    }
                } else if (transferType.equals("TRANSFER TYPE DOWNLOAD")) {
                    if (fileType.equals("FILE TYPE IMAGE")){
                        imageDownloadHandler.bindImage(holder, message);
                    }else if (fileType.equals("FILE TYPE VIDEO")){
                        videoDownloadHandler.bindVideo(holder, message);
                    }
                }
            }
        }
    }

    /**
     * True while the message id is held in pendingIds. Binding then skips sender transfer handling
     * until a transfer for that id is known.
     */
    public boolean isPending(String id){
        return pendingIds.contains(id);
    }

    /**
     * True when transferIds has a transfer keyed by this id, whether it was seeded in the
     * constructor, registered, or recorded on completion.
     */
    public boolean hasTransfer(String id){
        return transferIds.containsKey(id);
    }

    /**
     * Returns the msgId of the first selected message in list order, or an empty string when
     * nothing is selected. Any further selections are ignored.
     */
    public String getSelectedMsgId(){
        String selectedMsgId = "";
        for (int i = 0; i < selectionStates.size(); i++) {
            if (selectionStates.get(i) == 1) {
                IMChatMessage message = messages.get(i);
                return message.msgId;
            }
        }
        return selectedMsgId;
    }
}
