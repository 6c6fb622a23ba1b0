/*
 * Lists the members of one message with avatar, name, delivery time and read time. The row count
 * comes straight from the message's member list. For each row, the member's user is looked up in
 * the local database by id and the avatar is loaded into the image and initials views. Both
 * timestamps are formatted, and a zero timestamp leaves its text empty.
 */
package app.chat.adapter;

import static app.chat.util.ChatUtilsKt.loadUserAvatar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatManager;
import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;
import app.util.AppUtils;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatUser;

public class MsgInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The message whose msgMembers back the rows. It and its member list must be set before the
     * adapter is attached, because getItemCount reads them directly.
     */
    public IMChatMessage message = null;

    public MsgInfoAdapter(IMChatMessage message) {
        this.message = message;
    }

    @Override
    public int getItemCount() {
        return message.msgMembers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while leaving the RecyclerView to add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.im_item_chat_msg_info, parent, false);
        return new MsgInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgInfoViewHolder msgInfoHolder = (MsgInfoViewHolder) holder;
        IMChatMessage.IMMsgMember msgMember = message.msgMembers.get(position);

        // This lookup runs on every bind. The same user object supplies the avatar, the initials
        // fallback and the name text below.
        IMChatUser user = ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(msgMember.msgUserId);
        loadUserAvatar(user, msgInfoHolder.recipientImage, msgInfoHolder.recipientName);

        msgInfoHolder.userNameView.setText(user.userName);

        // Zero means no timestamp, so the read time text is cleared.
        if (0L != msgMember.msgRead) {
            msgInfoHolder.readTime.setText(AppUtils.formatDateTime(msgMember.msgRead));
        } else {
            msgInfoHolder.readTime.setText("");
        }

        // Delivery time follows the same rule: zero clears the text.
        if (0L != msgMember.msgDelivered) {
            msgInfoHolder.deliverTime.setText(AppUtils.formatDateTime(msgMember.msgDelivered));
        } else {
            msgInfoHolder.deliverTime.setText("");
        }
    }

    /**
     * Caches the five views of one member row, looked up once per inflated row.
     */
    public static class MsgInfoViewHolder extends RecyclerView.ViewHolder {
        public ImageView recipientImage;
        public TextView recipientName;
        public TextView readTime;
        public TextView deliverTime;
        public TextView userNameView;

        public MsgInfoViewHolder(View view) {
            super(view);

            recipientImage = (ImageView) view.findViewById(ResourceIds.im_iv_chat_msg_info_recipient);
            recipientName = (TextView) view.findViewById(ResourceIds.im_tv_chat_msg_info_recipient);
            readTime = (TextView) view.findViewById(ResourceIds.im_tv_chat_msg_info_read_time);
            deliverTime = (TextView) view.findViewById(ResourceIds.im_tv_chat_msg_info_deliver_time);
            userNameView = (TextView) view.findViewById(ResourceIds.im_tv_chat_msg_info_user_name);
        }
    }
}
