/*
 * Shows the users chosen in a user picker as rows with an avatar, a name and a close control. It
 * shares state with the UserListAdapter held in selection. Each close control gets a
 * RemoveUserClickListener, which unselects the user there and removes it here. Callers fill users
 * directly and must notify the adapter.
 */
package app.chat.adapter;

import static app.chat.util.ChatUtilsKt.loadUserAvatar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;

import com.lorvolia.im.core.model.IMChatUser;

import java.util.ArrayList;

public class SelectedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The chosen users in display order. Indexes here match the row positions handed to the close
     * listeners.
     */
    public ArrayList<IMChatUser> users = new ArrayList<>();

    public UserListAdapter selection;

    public SelectedUserAdapter(Context context, UserListAdapter selection) {
        this.context = context;
        this.selection = selection;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and the
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(context).inflate(LayoutRes.im_item_selected_user, null);
        return new SelectedUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedUserViewHolder selectedUsersHolder = (SelectedUserViewHolder) holder;
        selectedUsersHolder.imageView.setTag(position);

        IMChatUser user = users.get(position);
        loadUserAvatar(user, selectedUsersHolder.imageView, selectedUsersHolder.initialsView);
        selectedUsersHolder.nameView.setText(users.get(position).userName);
        // A new listener on each bind captures the current position. After a removal, the rows
        // must be rebound, as notifyDataSetChanged does, to keep positions in step.
        selectedUsersHolder.closeView.setOnClickListener(new RemoveUserClickListener(this, position));
    }

    public static class SelectedUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView initialsView;
        public ImageView closeView;
        public TextView nameView;

        public SelectedUserViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(ResourceIds.im_iv_selected_user_img);
            initialsView = (TextView) view.findViewById(ResourceIds.im_tv_selected_user_img);
            closeView = (ImageView) view.findViewById(ResourceIds.im_iv_selected_user_close_bg);
            nameView = (TextView) view.findViewById(ResourceIds.im_tv_selected_user_name);
        }
    }
}
