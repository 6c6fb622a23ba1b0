package app.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity.ChatThreadItem;

import app.chat.ChatManager;
import app.chat.ColorRes;
import app.chat.DrawableRes;
import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;
import app.chat.ResIds;
import app.chat.message.ChatDataSource;
import app.chat.util.ChatUtilsKt;
import app.util.AppUtils;
import app.util.SwipeListener;

import java.util.ArrayList;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class ChatThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeListener.PositionCallback, Filterable {

    public int openPosition = -1;
    public Context context;

    public IMChatUser currentUser = new IMChatUser();

    public ArrayList<ChatThreadItem> allItems = new ArrayList<ChatThreadItem>(); // items in the adapter
    public ArrayList<ChatThreadItem> filteredItems = new ArrayList<ChatThreadItem>();
    public ArrayList<String> labels;
    public String searchText = "";

    public ChatDataSource dataSource;
    public ChatThreadFilter chatFilter = new ChatThreadFilter();
    public RecyclerView recyclerView;

    public boolean refreshPending = false;

    public ChatThreadAdapter(Context context, RecyclerView recyclerView, IMChatUser currentUser) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.currentUser = currentUser;
    }

    public void updateItems(ArrayList<ChatThreadItem> newItems, boolean refreshList) {
        refreshPending = refreshList;
        allItems.clear();
        filteredItems.clear();
        allItems.addAll(newItems);
        filteredItems.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return chatFilter;
    }

    public class ChatThreadFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            ArrayList<ChatThreadItem> filterResults = new ArrayList<ChatThreadItem>();
            searchText = constraint.toString().toLowerCase().trim();

            if (searchText.length() < 3) {
                // Set rest of items as filtered
                filteredItems = allItems;
                filterResults.addAll(filteredItems);

            } else {
                filterResults = buildSearchResults(searchText);
            }

            FilterResults results = new FilterResults();
            results.values = filterResults;
            results.count = filterResults.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filteredItems = (ArrayList<ChatThreadItem>) filterResults.values;
            notifyDataSetChanged();

            if (filteredItems != null && filteredItems.isEmpty()) {
                ((IMChatThreadListActivity) context).showNoChatHistoryMsg();
            } else {
                ((IMChatThreadListActivity) context).hideNoChatHistoryMsg();
            }

        }
    }

    public final ArrayList<ChatThreadItem> buildSearchResults(String searchKey) {

        ArrayList<ChatThreadItem> generalRooms = new ArrayList<ChatThreadItem>();
        ArrayList<ChatThreadItem> messages = new ArrayList<ChatThreadItem>();
        ArrayList<ChatThreadItem> contextRooms = new ArrayList<ChatThreadItem>();
        ArrayList<ChatThreadItem> resultsList = new ArrayList<ChatThreadItem>();


        // General group or oneToOne name
        for (ChatThreadItem item : allItems) {
            if (item.chatRoomDetail != null) {
                if (item.chatRoomDetail.roomName.toLowerCase().contains(searchKey.toLowerCase())) {
                    generalRooms.add(item);
                }
            }
        }
        if (generalRooms.size() > 0) {
            ChatThreadItem item = new ChatThreadItem();
            item.type = 0;
            item.headerName = context.getResources().getString(ResIds.im_name);
            generalRooms.add(0, item);
        }
        resultsList.addAll(generalRooms);


        // Message exists inside the chat thread
        String rooms = "";
        for (ChatThreadItem item : allItems) {
            if (item.chatRoomDetail != null) {
                rooms += item.chatRoomDetail.roomId + ",";
            }
        }
        ArrayList<IMChatMessage> chatMessages =
                new ArrayList<>(ChatManager.getInstance().getDatabase().chatMessageDao().searchMessages("%" + searchKey + "%"));
        for (IMChatMessage message : chatMessages) {
            if (rooms.contains(message.roomId + ",")) {
                ChatThreadItem item = new ChatThreadItem();
                item.type = 1;
                item.headerName = context.getResources().getString(ResIds.im_messages);
                item.chatRoomDetail = ChatManager.getInstance().getDatabase().chatRoomDao().getRoom(message.roomId);
                item.chatMessage = message;
                messages.add(item);
            }
        }
        if (messages.size() > 0) {
            ChatThreadItem item = new ChatThreadItem();
            item.type = 0;
            item.headerName = context.getResources().getString(ResIds.im_messages);
            messages.add(0, item);
        }
        resultsList.addAll(messages);


        // Context name
        for (ChatThreadItem item : allItems) {
            if (item.chatRoomDetail != null && item.chatRoomDetail.roomMetaData != null &&
                    item.chatRoomDetail.roomMetaData.get("contextName") != null &&
                    item.chatRoomDetail.roomMetaData.get("contextName").toLowerCase().contains(searchKey.toLowerCase())) {
                contextRooms.add(item);
            }
        }
        if (contextRooms.size() > 0) {
            ChatThreadItem item = new ChatThreadItem();
            item.type = 0;
            item.headerName = context.getResources().getString(ResIds.im_context_name);
            contextRooms.add(0, item);
        }
        resultsList.addAll(contextRooms);

        return resultsList;
    }

    public final boolean isSearchActive() {
        if (!AppUtils.isBlank(searchText) && searchText.length() >= 3) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;

        LayoutInflater inflater;
        inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (viewType) {
            case 0:
                itemView = inflater.inflate(
                        LayoutRes.im_item_chat_thread_list_header, parent, false);

                viewHolder = new ChatHeaderViewHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(
                        LayoutRes.im_item_chat_thread_list, parent, false);

                viewHolder = new ChatThreadViewHolder(itemView);
                break;
        }
        return viewHolder;
    } // End onCreateViewHolder(...)

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatThreadItem item = filteredItems.get(position);
        final ChatThreadItem chatHistoryItem = filteredItems.get(position);

        switch (item.type) {
            case 0: {
                ChatHeaderViewHolder chatHeaderViewHolder = (ChatHeaderViewHolder) holder;
                chatHeaderViewHolder.headerText.setText(item.headerName);
                break;
            }
            case 1:
                ChatThreadViewHolder chatHistoryViewHolder = (ChatThreadViewHolder) holder;

                // Reset the views before the data bind
                chatHistoryViewHolder.contextMetadataText.setText("");
                chatHistoryViewHolder.contextMetadataText.setVisibility(GONE);
                chatHistoryViewHolder.notificationCountText.setText("");
                chatHistoryViewHolder.notificationCountText.setVisibility(GONE);
                chatHistoryViewHolder.userNameText.setText("");
                chatHistoryViewHolder.contextText.setText("");
                chatHistoryViewHolder.dateText.setText("");
                chatHistoryViewHolder.messageText.setText("");
                chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                chatHistoryViewHolder.muteIcon.setVisibility(GONE);
                chatHistoryViewHolder.profileImage.setVisibility(VISIBLE);
                chatHistoryViewHolder.profileImage.setImageDrawable(null);
                chatHistoryViewHolder.profileInitialsText.setVisibility(GONE);
                chatHistoryViewHolder.profileInitialsText.setText("");
                chatHistoryViewHolder.statusIcon.setImageResource(0);

                if (!AppUtils.isBlank(item.typingStatus)) {
                    chatHistoryViewHolder.messageText.setTextColor(context.getResources().getColor((ColorRes.im_mountain_meadow_approx)));
                    // Hide status
                    chatHistoryViewHolder.statusIcon.setVisibility(GONE);
                    chatHistoryViewHolder.messageText.setText(item.typingStatus);
                    chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    chatHistoryViewHolder.messageText.setCompoundDrawablePadding(5);
                } else {
                    String senderName = "";

                    if (item.chatMessage != null) {

                        // Checks added to verify if the current user in the last message
                        if (currentUser != null && !item.chatMessage.msgSenderId.equalsIgnoreCase(currentUser.userId)) {
                            // Do not add sender name if it is a one to one chat
                            if (!item.chatRoomDetail.roomType.equalsIgnoreCase("oneToOne")) {
                                senderName = ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(item.chatMessage.msgSenderId).userName != null ?
                                        ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(item.chatMessage.msgSenderId).userName + ": " : "";
                            }
                        }
                        if (item.chatMessage.msgType.equalsIgnoreCase("IMAGE")) {
                            chatHistoryViewHolder.messageText.setTextColor(context.getResources().getColor((ColorRes.im_silver_chalice_approx)));
                            chatHistoryViewHolder.messageText.setText(senderName
                                    + context.getResources().getString(ResIds.im_photo));
                            chatHistoryViewHolder.messageText.setCompoundDrawablePadding(5);
                            chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_chat_msg_photo, 0, 0, 0);
                        } else if (item.chatMessage.msgType.equalsIgnoreCase("VIDEO")) {
                            chatHistoryViewHolder.messageText.setTextColor(context.getResources().getColor((ColorRes.im_silver_chalice_approx)));
                            chatHistoryViewHolder.messageText.setText(senderName
                                    + context.getResources().getString(ResIds.im_video));
                            chatHistoryViewHolder.messageText.setCompoundDrawablePadding(5);
                            chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_chat_msg_photo, 0, 0, 0);
                        } else {
                            /*
                            * If the search action is triggered, then highlight the searched part
                            * If does does not match the searched part move further
                            */
                            if (isSearchActive()) {
                                CharSequence displayText = TextUtils.concat(senderName,
                                        ChatUtilsKt.highlightMatch(searchText, item.chatMessage.msgText));
                                chatHistoryViewHolder.messageText.setText(displayText);
                            } else {
                                // check for message null.
                                if (item.chatMessage.msgText != null)
                                    chatHistoryViewHolder.messageText.setText(senderName + item.chatMessage.msgText);
                            }
                            chatHistoryViewHolder.messageText.setTextColor(context.getResources().getColor((ColorRes.im_silver_chalice_approx)));
                            chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            chatHistoryViewHolder.messageText.setCompoundDrawablePadding(5);
                        }

                        updateMessageStatus(chatHistoryViewHolder, item);
                    }
                }

                // Set the last message time i.e. chat message timestamp
                if (item.chatMessage != null) {
                    long timeStamp = item.chatMessage.timeToken + ChatManager.getInstance().timeOffset;
                    chatHistoryViewHolder.dateText.setText(AppUtils.formatTime(timeStamp));
                    if (item.chatRoomDetail.roomMetaData.get("contextName") != null && item.chatRoomDetail.roomMetaData.get("contextName").length() > 0 && !item.chatRoomDetail.roomMetaData.get("contextName").equalsIgnoreCase("null")) {
                        chatHistoryViewHolder.contextText.setVisibility(VISIBLE);
                        chatHistoryViewHolder.contextText.setText(item.chatRoomDetail.roomMetaData.get("contextName"));
                    } else {
                        chatHistoryViewHolder.contextText.setVisibility(GONE);
                    }
                } else if (item.chatRoomDetail != null) {
                    // set timestamp as room last updated
                    long timeStamp = item.chatRoomDetail.timeToken + ChatManager.getInstance().timeOffset;
                    chatHistoryViewHolder.dateText.setText(AppUtils.formatTime(timeStamp));

                    if (item.chatRoomDetail.roomMetaData.get("contextName") != null && item.chatRoomDetail.roomMetaData.get("contextName").length() > 0 && !item.chatRoomDetail.roomMetaData.get("contextName").equalsIgnoreCase("null")) {
                        chatHistoryViewHolder.contextText.setVisibility(VISIBLE);
                        chatHistoryViewHolder.contextText.setText(item.chatRoomDetail.roomMetaData.get("contextName"));
                    } else {
                        chatHistoryViewHolder.contextText.setVisibility(GONE);
                    }

                }

                if (item.chatRoomDetail != null) {
                    if (item.chatRoomDetail.roomType.equalsIgnoreCase("group")) {

                        Drawable[] backgrounds = {
                                context.getResources().getDrawable(DrawableRes.im_bg_contact_item1),
                                context.getResources().getDrawable(DrawableRes.im_bg_contact_item2),
                                context.getResources().getDrawable(DrawableRes.im_bg_contact_item3)
                        };
                        Drawable background = backgrounds[position % backgrounds.length];
                        chatHistoryViewHolder.profileImage.setImageDrawable(background);

                    } else if (currentUser != null) {
                        IMChatUser otherUser = ChatUtilsKt.getOtherMember(currentUser.userId, item.chatRoomDetail);

                        ChatUtilsKt.loadUserAvatar(otherUser,
                                chatHistoryViewHolder.profileImage, chatHistoryViewHolder.profileInitialsText);
                    }

                    String roomName = ChatUtilsKt.getRoomDisplayName(currentUser, item.chatRoomDetail);

                    /*
                     If search is the active, recreate the roomName with the highlighted search string and
                     display it on the string
                    */
                    if (isSearchActive()) {
                        chatHistoryViewHolder.userNameText.setText(ChatUtilsKt.highlightMatch(searchText, roomName));
                        chatHistoryViewHolder.contextText.setText(ChatUtilsKt.highlightMatch(searchText,item.chatRoomDetail.roomMetaData.get("contextName")));
                    } else {
                        chatHistoryViewHolder.userNameText.setText(ChatUtilsKt.highlightMatch(searchText, roomName));
                    }
                }

                if (item.chatRoomDetail != null) {
                    long unreadMessageCount = 0;
                    if (refreshPending || (AppUtils.getFlagMap() != null &&
                            AppUtils.getFlagMap().get(item.chatRoomDetail.roomId) != null &&
                            !AppUtils.getFlagMap().get(item.chatRoomDetail.roomId))) {

                        long unreadCount = 0;
                        long totalCount = 0;
                        for (int index = 0; index < item.chatRoomDetail.roomMembers.size(); index++) {
                            if (item.chatRoomDetail.roomMembers.get(index).getUserId()
                                    .equalsIgnoreCase(currentUser.userId)) {
                                if (item.chatRoomDetail.roomMembers.get(index).getTotalCount() != null
                                        && item.chatRoomDetail.roomMembers.get(index).getReadCount() != null) {
                                    unreadCount = item.chatRoomDetail.roomMembers.get(index).getReadCount();
                                    totalCount = item.chatRoomDetail.roomMembers.get(index).getTotalCount();
                                    chatHistoryViewHolder.messageText.setText(item.chatRoomDetail.roomMembers.get(index).lastMessage);
                                    break;
                                }
                            }
                        }
                        unreadMessageCount = totalCount - unreadCount;

                        chatHistoryViewHolder.messageText.setTextColor(context.getResources().getColor((ColorRes.im_silver_chalice_approx)));
                        chatHistoryViewHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        chatHistoryViewHolder.messageText.setCompoundDrawablePadding(5);
                    } else {
                        unreadMessageCount = ChatManager.getInstance().getDatabase().chatMessageDao().countUnseenMessages(item.chatRoomDetail.roomId);
                    }
                    if (unreadMessageCount > 0) {
                        chatHistoryViewHolder.notificationCountText.setVisibility(VISIBLE);
                        chatHistoryViewHolder.notificationCountText.setText(String.valueOf(unreadMessageCount));
                    } else {
                        chatHistoryViewHolder.notificationCountText.setVisibility(GONE);
                    }
                    refreshPending = false;
                }

                if (item.chatRoomDetail != null) {

                    if (item.chatRoomDetail.isChatRoomMuted) {
                        showUnmuteOption(chatHistoryViewHolder);
                    } else {
                        showMuteOption(chatHistoryViewHolder);
                    }
                }

                if (item.chatRoomDetail != null) {
                    chatHistoryViewHolder.muteButton.setOnClickListener(new MuteToggleClickListener(this, item, chatHistoryViewHolder));
                }
                chatHistoryViewHolder.deleteButton.setOnClickListener(new DeleteChatThreadClickListener(this, position));
                final SwipeLayout swipeLayout = chatHistoryViewHolder.swipeLayout;
                chatHistoryViewHolder.rootView.setOnClickListener(new ChatThreadItemClickListener(this, swipeLayout, chatHistoryItem));
                chatHistoryViewHolder.swipeLayout.addSwipeListener(new SwipeListener(position, this));
                /*
                    Disable right swipe for items recreated for search
                */
                int searchLength = searchText.length();
                chatHistoryViewHolder.swipeLayout.setRightSwipeEnabled(searchLength < 3);

                // Adjust the margin for the last item if it is last
                int margin = 0;
                if (position+1 == getItemCount()) {
                    int marginDp = 80; // 80dp margin bottom
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    margin = (int) (marginDp * density);
                }
                setBottomMargin(chatHistoryViewHolder.rootView, margin);
                break;
        }
    }

    public static void setBottomMargin(View view, int marginBottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginBottom);
            view.requestLayout();
        }
    }

    public static class ChatThreadViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public SwipeLayout swipeLayout;
        public TextView userNameText;
        public TextView contextText;
        public TextView contextMetadataText;
        public ImageView statusIcon;
        public TextView messageText;
        public TextView dateText;
        public TextView notificationCountText;
        public ImageView muteIcon;
        public ImageView profileImage;
        public TextView profileInitialsText;

        public RelativeLayout deleteButton;
        public RelativeLayout muteButton;

        public TextView muteText;

        public ChatThreadViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            swipeLayout = itemView.findViewById(ResourceIds.im_sl_chat_history_layout);

            userNameText = itemView.findViewById(ResourceIds.im_tv_chat_history_user_or_group_name);
            contextText = itemView.findViewById(ResourceIds.im_tv_chat_history_chat_context);
            contextMetadataText = itemView.findViewById(ResourceIds.im_tv_chat_history_chat_context_metadata);

            statusIcon = itemView.findViewById(ResourceIds.im_iv_chat_history_message_status);

            messageText = itemView.findViewById(ResourceIds.im_tv_chat_history_message);
            dateText = itemView.findViewById(ResourceIds.im_tv_chat_history_date);

            muteText = itemView.findViewById(ResourceIds.im_tv_chat_history_mute);

            notificationCountText = itemView.findViewById(ResourceIds.im_tv_chat_notification_count);
            profileImage = itemView.findViewById(ResourceIds.im_iv_item_chat_history_user_profile);
            profileInitialsText = itemView.findViewById(ResourceIds.im_tv_item_chat_history_user_profile);
            muteIcon = itemView.findViewById(ResourceIds.im_iv_chat_notification_mute);

            deleteButton = itemView.findViewById(ResourceIds.im_rl_chat_history_delete);
            muteButton = itemView.findViewById(ResourceIds.im_rl_chat_history_mute);

            LinearLayout leftContainer = itemView.findViewById(ResourceIds.im_ll_chat_history_msg);
        }

    }

    public static class ChatHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public ChatHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(ResourceIds.im_tv_chat_history_header);
        }

    }

    @Override
    public int getItemCount() {
        return (null != filteredItems ? filteredItems.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return filteredItems.get(position).type;
    }

    @Override
    public void onSwiped() {
        if (openPosition != -1) {
            for (int i = 0; i <= recyclerView.getChildCount(); i++) {
                View existingChild = recyclerView.getChildAt(i);
                if (existingChild != null) {
                    ChatThreadViewHolder chatListViewHolder =
                            (ChatThreadViewHolder) recyclerView.getChildViewHolder(existingChild);
                    chatListViewHolder.swipeLayout.close(true);
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int currentPosition) {
        openPosition = currentPosition;
    }

    public final void showMuteOption(ChatThreadViewHolder chatThreadViewHolder) {
        chatThreadViewHolder.muteIcon.setVisibility(GONE);
        chatThreadViewHolder.muteText.setText(ResIds.im_mute);
        Drawable drawable = context.getResources().getDrawable(DrawableRes.im_ic_swipe_mute);
        chatThreadViewHolder.muteText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public final void showUnmuteOption(ChatThreadViewHolder chatThreadViewHolder) {
        chatThreadViewHolder.muteIcon.setVisibility(VISIBLE);
        chatThreadViewHolder.muteText.setText(ResIds.im_unmute);
        Drawable drawable = context.getResources().getDrawable(DrawableRes.im_ic_swipe_unmute);
        chatThreadViewHolder.muteText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public void setTypingStatus(String roomId, String userId, boolean isTyping) {

        IMChatRoomDetail.IMChatRoomMember member = new IMChatRoomDetail.IMChatRoomMember();
        member.userId = currentUser.userId;

        for (ChatThreadItem item : filteredItems) {
            if (item.chatRoomDetail != null && item.chatRoomDetail.roomId.equals(roomId)) {
                if (item.chatRoomDetail.roomMembers.contains(member)) {
                    if (isTyping) {
                        item.typingStatus = ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(userId).userName + " " +
                                context.getResources().getString(ResIds.im_chat_typing_status);
                    } else {
                        item.typingStatus = "";
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void updateMessageStatus(ChatThreadViewHolder holder, ChatThreadItem item) {
        if (currentUser != null && item.chatMessage.msgSenderId.equals(currentUser.userId)) {
            ChatUtilsKt.setMessageStatusIcon(holder.statusIcon, currentUser.userId, item.chatMessage);
        } else {
            holder.statusIcon.setVisibility(GONE);
        }
    }

}
