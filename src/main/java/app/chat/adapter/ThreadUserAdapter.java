/*
 * Lists a chat room's participants on its info screen, each with avatar, name, online badge and
 * admin label. Each row is a swipe layout whose right swipe reveals a delete button. That swipe is
 * enabled only in group rooms, when the current user is admin and the row is not the admin.
 * SwipeListener reports the opened position through onPositionChanged, and onSwiped closes open
 * rows. setParticipants puts the admin first and pushes the count to the host, which must be an
 * IMChatThreadInfoActivity.
 */
package app.chat.adapter;

import static app.chat.util.ChatUtilsKt.loadUserAvatar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatThreadInfoActivity;

import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;
import app.util.SwipeListener;

import java.util.ArrayList;

public class ThreadUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeListener.PositionCallback {

    public Context context;
    public RecyclerView recyclerView;
    /**
     * Minus one means no row has reported an open swipe, and onSwiped does nothing while it holds
     * that value.
     */
    public int swipeOpenPosition = -1;
    public ArrayList<IMChatUser> participants = new ArrayList<>();

    /**
     * Replaced by the constructor argument. Its userId decides whether this viewer may swipe to
     * remove participants.
     */
    public IMChatUser currentUser = new IMChatUser();
    public IMChatRoomDetail roomDetail;

    public ThreadUserAdapter(Context context, RecyclerView recyclerView,
                             IMChatUser currentUser, IMChatRoomDetail roomDetail) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.currentUser = currentUser;
        this.roomDetail = roomDetail;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.im_item_chat_thread_info_user, null);
        return new ThreadUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThreadUserViewHolder threadUsersHolder = (ThreadUserViewHolder) holder;

        // Rows are recycled, so name, image and initials are reset before loadUserAvatar fills
        // them. That way nothing from a previously bound participant stays in a view it leaves
        // untouched.
        threadUsersHolder.userNameView.setText("");
        threadUsersHolder.profileImage.setVisibility(View.VISIBLE);
        threadUsersHolder.profileImage.setImageDrawable(null);
        threadUsersHolder.profileInitials.setVisibility(View.GONE);
        threadUsersHolder.profileInitials.setText("");

        String displayName = participants.get(position).userName;
        threadUsersHolder.userNameView.setText(displayName);

        loadUserAvatar(participants.get(position), threadUsersHolder.profileImage,
                threadUsersHolder.profileInitials);

        IMChatUser user = participants.get(position);
        threadUsersHolder.onlineBadge.setVisibility(user.isOnline ? View.VISIBLE : View.GONE);

        if (participants.get(position).userId.equals(roomDetail.adminId))
            threadUsersHolder.adminView.setVisibility(View.VISIBLE);
        else
            threadUsersHolder.adminView.setVisibility(View.GONE);

        // The old listener is removed before a new one is added, so a recycled row neither stacks
        // listeners nor keeps reporting its former position.
        threadUsersHolder.swipeLayout.removeSwipeListener(threadUsersHolder.swipeListener);
        threadUsersHolder.swipeListener = new SwipeListener(position, this);
        threadUsersHolder.swipeLayout.addSwipeListener(threadUsersHolder.swipeListener);

        // For example, in a room whose type is "group" (any case) and whose adminId equals
        // currentUser.userId, every row except the admin's own can swipe to delete. For any other
        // room type, or for a non-admin viewer, no row can.
        if (roomDetail.roomType.equalsIgnoreCase("group") &&
                roomDetail.adminId.equals(currentUser.userId)
                && !roomDetail.adminId.equals(participants.get(position).userId)) {
            threadUsersHolder.swipeLayout.setRightSwipeEnabled(true);
        } else {
            threadUsersHolder.swipeLayout.setRightSwipeEnabled(false);
        }

        // Captures this bind's position, which the listener checks against the list size before
        // removing.
        threadUsersHolder.deleteButton.setOnClickListener(new RemoveParticipantClickListener(this, position));
    }

    @Override
    public void onSwiped() {
        /**
         * Close all the opened swipes
         */
        if (swipeOpenPosition != -1) {
            // Walks the attached child views by index. getChildAt returns null past the last
            // attached child, which the check skips, and each found row's swipe layout is closed.
            for (int i = 0; i <= participants.size(); i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    ((ThreadUserViewHolder) viewHolder).swipeLayout.close();
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        /**
         * Store the position of the opened item
         */
        swipeOpenPosition = position;
    }

    /**
     * Sets the online flag on the first participant whose userId matches ignoring case, then
     * refreshes that row. With no match, index stays 0 and the first row is refreshed unchanged.
     */
    public void setOnline(String userId, boolean isOnline) {
        int index = 0;
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).userId.equalsIgnoreCase(userId)) {
                participants.get(i).isOnline = isOnline;
                index = i;
                break;
            }
        }

        notifyItemChanged(index);
    }

    public void setParticipants(ArrayList<IMChatUser> users) {
        participants.clear();

        // For example, users [A, B, Admin, C] become [Admin, A, B, C]: the admin is inserted at
        // index 0 and the others keep their order.
        for (IMChatUser user : users) {
            if (user.userId.equals(roomDetail.adminId))
                participants.add(0, user);
            else
                participants.add(user);
        }
        notifyDataSetChanged();
        ((IMChatThreadInfoActivity) context).updateParticipantCount(participants.size());
    }

    /**
     * Returns the participant ids in list order, which puts the admin first after setParticipants.
     */
    public ArrayList<String> getUserIds() {
        ArrayList<String> users = new ArrayList<>();
        for (IMChatUser user : participants) {
            users.add(user.userId);
        }

        return users;
    }

    /**
     * Holds one row's views. Image, initials and badge are looked up inside profileLayout, and
     * swipeListener is assigned on each bind.
     */
    public static class ThreadUserViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;
        public SwipeListener swipeListener;
        public RelativeLayout deleteButton;
        public FrameLayout profileLayout;
        public ImageView profileImage;
        public TextView profileInitials;
        public TextView userNameView;
        public TextView adminView;
        public ImageView onlineBadge;

        public ThreadUserViewHolder(View view) {
            super(view);

            swipeLayout = (SwipeLayout) view.findViewById(ResourceIds.im_sl_chat_info_recipient_layout);
            profileLayout = (FrameLayout) view.findViewById(ResourceIds.im_fl_chat_thread_info_user_profile_layout);
            profileImage = (ImageView) profileLayout.findViewById(ResourceIds.im_iv_chat_thread_info_user_profile_img);
            profileInitials = (TextView) profileLayout.findViewById(ResourceIds.im_tv_chat_thread_info_user_profile_img);
            onlineBadge = (ImageView) profileLayout.findViewById(ResourceIds.im_iv_user_profile_online_bg);
            userNameView = (TextView) view.findViewById(ResourceIds.im_tv_chat_thread_user_name);
            adminView = (TextView) view.findViewById(ResourceIds.im_tv_chat_thread_admin_user);
            deleteButton = (RelativeLayout) view.findViewById(ResourceIds.im_rl_chat_thread_info_recipient_delete);
        }
    }
}
