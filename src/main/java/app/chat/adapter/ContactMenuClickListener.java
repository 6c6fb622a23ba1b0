/*
 * Routes a click to UserListAdapter.toggleSelection using the adapter, view holder and position
 * fixed when this listener was created.
 */
package app.chat.adapter;

import android.view.View;

public class ContactMenuClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;
    public final UserListAdapter.UserViewHolder holder;
    public final int position;

    public ContactMenuClickListener(UserListAdapter userListAdapter,
                                    UserListAdapter.UserViewHolder holder, int position) {
        this.adapter = userListAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view goes unused, so the same stored values are passed.
        UserListAdapter.toggleSelection(adapter, holder, position);
    }
}
