/*
 * Removes a user from the selected-users strip. In the selection adapter, every displayed and
 * full-list entry with a matching userId is unselected, and that adapter's selection view and list
 * are refreshed. Then the user at the bound position is dropped from this adapter.
 */
package app.chat.adapter;

import android.view.View;

import com.lorvolia.im.core.model.IMChatUser;

public class RemoveUserClickListener implements View.OnClickListener {

    public final SelectedUserAdapter adapter;
    public final int position;

    public RemoveUserClickListener(SelectedUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UserListAdapter selectionAdapter = adapter.selection;
        // The user is read before anything changes, because its userId drives both loops and the
        // index is removed last.
        IMChatUser user = adapter.users.get(position);
        // Rows without a user are skipped before their userId is compared.
        for (int i = 0; i < selectionAdapter.displayedUsers.size(); i++) {
            if (selectionAdapter.displayedUsers.get(i).user != null &&
                    selectionAdapter.displayedUsers.get(i).user.userId.equals(user.userId)) {
                selectionAdapter.displayedUsers.get(i).selected = false;
            }
        }
        for (int i = 0; i < selectionAdapter.allUsers.size(); i++) {
            if (selectionAdapter.allUsers.get(i).user.userId.equals(user.userId)) {
                selectionAdapter.allUsers.get(i).selected = false;
            }
        }
        selectionAdapter.updateSelectionView();
        selectionAdapter.notifyDataSetChanged();

        adapter.users.remove(position);
        adapter.notifyDataSetChanged();
    }
}
