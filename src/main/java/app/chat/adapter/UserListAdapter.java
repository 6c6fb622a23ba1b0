package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatManager;
import app.chat.DrawableRes;
import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;
import app.chat.util.ChatUtilsKt;

import com.lorvolia.im.core.model.IMChatUser;
import com.lorvolia.im.ui.activities.IMChatUserListActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Backs a chat-user picker: it holds every stored chat user except the current one, shows a
 * searchable subset as rows with checkboxes, and keeps a second horizontal list of picked users in
 * step with the checkboxes.
 */
public class UserListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The rows on screen. This starts as the same list object as allUsers, and each filter pass
     * replaces it with a new list that holds the same SelectableUser objects.
     */
    public ArrayList<SelectableUser> displayedUsers;
    public Context context;
    /**
     * The full, name-sorted set of pickable users. getSelectedUsers reads selection state from
     * here, so picks hidden by the current filter still count.
     */
    public ArrayList<SelectableUser> allUsers;
    public IMChatUser currentUser = new IMChatUser();

    public UserFilter filter;
    /**
     * Ids of users who arrive already chosen; the constructor marks these users selected and
     * locked so they cannot be unticked.
     */
    public ArrayList<String> selectedUserIds;
    public SelectedUserAdapter selectedAdapter;
    /**
     * The horizontal strip that shows selectedAdapter, not this adapter's own rows.
     */
    public RecyclerView recyclerView;

    /**
     * Returns users who are ticked and not locked, so only picks made in this screen count. For
     * example, with A locked, B ticked and C unticked, the result is [B].
     */
    public final ArrayList<SelectableUser> getSelectedUsers() {
        ArrayList<SelectableUser> selected = new ArrayList<>();
        for (int i = 0; i < allUsers.size(); i++) {
            if (allUsers.get(i).selected && !allUsers.get(i).locked) {
                selected.add(allUsers.get(i));
            }
        }

        return selected;
    }

    /**
     * Caches the child views of one im_item_chat_user_list row so that binding does not repeat the
     * lookups.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rowLayout;
        public CheckBox selectionCheckBox;
        public ImageView userImage;
        public TextView userImageText;
        public TextView userNameText;
        public Button addGroupButton;
        public View rootView;
        public ImageView onlineIndicator;
        public TextView groupImage;


        public UserViewHolder(View v) {
            super(v);
            this.rootView = v;
            rowLayout = v.findViewById(ResourceIds.im_rl_contact_list_item);
            userImage = v.findViewById(ResourceIds.im_iv_user_image);
            userImageText = v.findViewById(ResourceIds.im_tv_user_image);
            userNameText = v.findViewById(ResourceIds.im_tv_user_name_contact_list_item);
            TextView userStatus = v.findViewById(ResourceIds.im_tv_user_profile_or_group_username);
            groupImage = v.findViewById(ResourceIds.im_tv_group_image);
            selectionCheckBox = v.findViewById(ResourceIds.im_cb_user_selection);
            addGroupButton = v.findViewById(ResourceIds.im_btn_add_group);
            onlineIndicator = v.findViewById(ResourceIds.im_iv_user_profile_online_bg);
        }
    }

    /**
     * Builds the picker from the chat database and wires selectedAdapter into the given strip. The
     * context must be an IMChatUserListActivity, because the code casts it to that type.
     */
    public UserListAdapter(Context context, RecyclerView recyclerView, ArrayList<String> selectedUserIds) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectedUserIds = selectedUserIds;
        this.filter = new UserFilter();
        // Replaces the placeholder user so the comparison below can drop the signed-in user's own
        // entry.
        currentUser = ChatManager.getInstance().currentUser;

        ArrayList<IMChatUser> userArrayList = new ArrayList<IMChatUser>(ChatManager.getInstance().getDatabase().chatUserDao().getAll());
        ArrayList<SelectableUser> selectableUsers = new ArrayList<>();
        for (IMChatUser user : userArrayList) {
            if (user != null) {
                SelectableUser selectableUser = new SelectableUser();
                selectableUser.user = user;
                // A preselected id yields selected and locked together. Every other user starts
                // unticked and free.
                if (this.selectedUserIds != null && !this.selectedUserIds.isEmpty() && this.selectedUserIds.contains(user.userId)) {
                    selectableUser.selected = true;
                    selectableUser.locked = true;
                } else {
                    selectableUser.selected = false;
                    selectableUser.locked = false;
                }
                // Leaves the current user out of the list, so the user cannot pick themselves.
                if (!user.userId.equals(currentUser.userId)) {
                    selectableUsers.add(selectableUser);
                }

            }
        }

        this.allUsers = selectableUsers;

        // Both fields point at one list here, so the sort on the next line orders allUsers as
        // well.
        this.displayedUsers = allUsers;
        Collections.sort(displayedUsers, new UserNameComparator());
        selectedAdapter = new SelectedUserAdapter(context, this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which lays the picked users out in a
        // row.
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context, 0, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
        this.recyclerView.setAdapter(selectedAdapter);
        // The strip starts hidden. Only locked users begin selected, and getSelectedUsers skips
        // locked users, so the count starts at 0.
        this.recyclerView.setVisibility(View.GONE);
        ((IMChatUserListActivity) context).showOrHideSelectedUserDivider(false);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }


    /**
     * Runs the search typed against allUsers and swaps the matches into displayedUsers.
     */
    public class UserFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            ArrayList<SelectableUser> filteredList = new ArrayList<>();

            // The length is checked before trimming. A whitespace-only query therefore reaches
            // filterUsers as "", which matches every user with a name.
            if (constraint.length() == 0) {
                filteredList.addAll(allUsers);
            } else {
                // For example, "  Ann " becomes "ann", which matches "Joanna" and "ANNE".
                final String filterPattern = constraint.toString().toLowerCase().trim();
                filteredList = filterUsers(allUsers, filterPattern);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new row list and redraws all rows. Selection flags stay intact because
            // the elements are shared with allUsers.
            displayedUsers = (ArrayList<SelectableUser>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps users whose lowercased name contains the pattern, preserving input order. The caller
     * passes the pattern already lowercased and trimmed.
     */
    public final ArrayList<SelectableUser> filterUsers(ArrayList<SelectableUser> groupArrayList, String filterPattern) {

        ArrayList<SelectableUser> filteredList = new ArrayList<>();

        for (SelectableUser user : groupArrayList) {
            // Entries with no IMChatUser are skipped rather than matched.
            if (user.user != null && user.user.userName.toLowerCase().contains(filterPattern)) {
                filteredList.add(user);
            }
        }

        return filteredList;
    }

    /**
     * Wraps a chat user with picker state. "locked" means preselected and fixed; "selected" means
     * ticked.
     */
    public class SelectableUser {
        public IMChatUser user;
        public boolean selected;
        public boolean locked;

        @Override
        public boolean equals(Object obj) {
            // Two wrappers are equal when they carry the same userId, which lets toggleSelection
            // find the matching entry in allUsers.
            if (obj instanceof SelectableUser)
                return ((SelectableUser) obj).user.userId.equals(user.userId);
            else
                return false;
        }

        @Override
        public int hashCode() {
            // Hashes on userId so the hash agrees with equals.
            return user.userId.hashCode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(context);
        View view =
                layoutInflater.inflate(LayoutRes.im_item_chat_user_list, null);
        UserViewHolder contactViewHolder =
                new UserViewHolder(view);
        return contactViewHolder;
    }

    /**
     * Fills a recycled row for displayedUsers[position]. The row is reset to defaults first, then
     * the user's name, avatar, online state and lock or tick state are applied.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final UserViewHolder holder = (UserViewHolder) viewHolder;
        final IMChatUser user = this.displayedUsers.get(position).user;

        // Holders are reused, so every property that a locked or earlier row may have changed is
        // reset here. Without the reset, dimming and disabled checkboxes would leak into other
        // rows.
        holder.rowLayout.setBackgroundResource(0);
        holder.rowLayout.setEnabled(true);
        holder.userNameText.setText("");

        holder.groupImage.setText("");
        holder.addGroupButton.setVisibility(View.GONE);
        holder.userImage.setImageDrawable(null);
        holder.userImageText.setVisibility(View.GONE);
        holder.userImageText.setText("");
        holder.selectionCheckBox.setVisibility(View.VISIBLE);
        holder.selectionCheckBox.setButtonDrawable(DrawableRes.im_bg_checkbox_selector);
        holder.selectionCheckBox.setEnabled(true);
        holder.userImage.setAlpha(1f);
        holder.groupImage.setAlpha(1f);
        holder.groupImage.setBackgroundDrawable(null);
        holder.userNameText.setAlpha(1f);
        holder.selectionCheckBox.setAlpha(1f);
        holder.addGroupButton.setAlpha(1f);
        holder.selectionCheckBox.setOnClickListener(null);
        holder.rootView.setOnClickListener(null);
        holder.onlineIndicator.setVisibility(View.GONE);

        holder.groupImage.setVisibility(View.GONE);
        holder.addGroupButton.setVisibility(View.GONE);
        holder.userImage.setVisibility(View.VISIBLE);
        holder.userImageText.setVisibility(View.GONE);
        holder.selectionCheckBox.setVisibility(View.VISIBLE);

        holder.userNameText.setText(user.userName);
        // Loads the avatar into the image view, with the text view passed alongside it.
        ChatUtilsKt.loadUserAvatar(user, holder.userImage, holder.userImageText);
        if (user.isOnline) {
            holder.onlineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.onlineIndicator.setVisibility(View.GONE);
        }

        // Locked rows show a checked, disabled checkbox with its own drawable, and the whole row
        // is dimmed to 40% opacity.
        if (this.displayedUsers.get(position).locked) {
            holder.rowLayout.setEnabled(false);
            holder.selectionCheckBox.setButtonDrawable(DrawableRes.im_ic_chat_user_select);
            holder.selectionCheckBox.setEnabled(false);
            holder.selectionCheckBox.setChecked(true);
            holder.userImage.setAlpha(0.4f);
            holder.groupImage.setAlpha(0.4f);
            holder.userNameText.setAlpha(0.4f);
            holder.selectionCheckBox.setAlpha(0.4f);
            holder.addGroupButton.setAlpha(0.4f);
        } else {
            if (this.displayedUsers.get(position).selected) {
                holder.selectionCheckBox.setChecked(true);
            } else {
                holder.selectionCheckBox.setChecked(false);
            }
        }
        // Both listeners receive the position as it was at bind time, together with this adapter
        // and the holder.
        holder.rootView.setOnClickListener(new ContactActionClickListener(this, holder, position));
        holder.selectionCheckBox.setOnClickListener(new ContactMenuClickListener(this, holder, position));
    }

    // toggles the user at the given position and mirrors the change into the full list and the selected-users strip
    public static void toggleSelection(UserListAdapter adapter, UserViewHolder holder, int position) {

        // A locked user stays ticked whatever the click. Any other user flips between ticked and
        // unticked.
        if (adapter.displayedUsers.get(position).locked) {
            holder.selectionCheckBox.setChecked(true);
            adapter.displayedUsers.get(position).selected = true;
        } else {
            if (adapter.displayedUsers.get(position).selected) {
                holder.selectionCheckBox.setChecked(false);
                adapter.displayedUsers.get(position).selected = false;
            } else {
                holder.selectionCheckBox.setChecked(true);
                adapter.displayedUsers.get(position).selected = true;
            }
        }

        SelectableUser selectableUser = adapter.displayedUsers.get(position);
        // Copies the new flags onto every allUsers entry with the same userId, matched through
        // SelectableUser.equals.
        for (int i = 0; i < adapter.allUsers.size(); i++) {
            boolean result = adapter.allUsers.get(i).equals(selectableUser);
            if (result) {
                adapter.allUsers.get(i).selected = selectableUser.selected;
                adapter.allUsers.get(i).locked = selectableUser.locked;
            }
        }
        SelectedUserAdapter selectedAdapter = adapter.selectedAdapter;
        ArrayList<SelectableUser> selectedUsers = adapter.getSelectedUsers();
        // Rebuilds the strip's contents from scratch in allUsers order, so its order follows the
        // sorted list rather than the order of the clicks.
        selectedAdapter.users.clear();
        for (SelectableUser selected : selectedUsers) {
            if (!selected.locked && selected.selected) {
                selectedAdapter.users.add(selected.user);
            }
        }
        selectedAdapter.notifyDataSetChanged();

        // Shows or hides the strip to match the new count.
        adapter.updateSelectionView();

    }

    /**
     * Counts only the rows that pass the current filter.
     */
    @Override
    public int getItemCount() {
        return displayedUsers.size();
    }

    /**
     * Shows the strip and its divider when at least one unlocked user is ticked, and hides both at
     * zero. The done button is shown in both cases.
     */
    public final void updateSelectionView() {
        int selectedFriendCount = this.getSelectedUsers().size();

        if (selectedFriendCount > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ((IMChatUserListActivity) context).showOrHideSelectedUserDivider(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            ((IMChatUserListActivity) context).showOrHideSelectedUserDivider(false);
        }
        ((IMChatUserListActivity) context).showOrHideMenuDoneButton(true);
    }
}
