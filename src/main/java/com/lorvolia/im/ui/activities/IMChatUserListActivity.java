package com.lorvolia.im.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

import java.util.ArrayList;

import app.chat.adapter.UserListAdapter;

/**
 * The chat contacts: every stored chat user but the current one, to pick for a new chat, to add to
 * a room (started for result, request code 100, with the members already in it locked) or as the
 * targets of a forward ("IS CHAT FORWARDED", request code 4000). Done hands the picked ids back
 * under "ADD USER ID LIST", after the members already in the room (with "CHAT ROOM NAME"), or opens the chat with them when nothing waits
 * for a result.
 */
public class IMChatUserListActivity extends IMBaseActivity {

    public UserListAdapter adapter;
    public View selectedUserDivider;
    public EditText groupNameText;
    public MenuItem doneItem;
    public boolean showDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_chat_user_list);
        setSupportActionBar((Toolbar) findViewById(R.id.im_rl_title_bar));
        selectedUserDivider = findViewById(R.id.im_view_divider);
        groupNameText = findViewById(R.id.im_et_group_name);
        RecyclerView userList = findViewById(R.id.im_rv_user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserListAdapter(this, (RecyclerView) findViewById(R.id.im_rv_selected_user_list),
                getIntent().getStringArrayListExtra("EXITING USERS ID LIST"));
        userList.setAdapter(adapter);
        ((EditText) findViewById(R.id.im_ed_search_chat)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showOrHideSelectedUserDivider(boolean show) {
        selectedUserDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        // A group name is asked for only when more than one user is added to a room: the chat reads
        // it from the result (request code 100), not when it opens a new chat.
        groupNameText.setVisibility(show && adapter != null && adapter.getSelectedUsers().size() > 1
                && getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    public void showOrHideMenuDoneButton(boolean show) {
        showDone = show;
        if (doneItem != null) {
            doneItem.setVisible(show);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_menu_done, menu);
        doneItem = menu.findItem(R.id.im_action_done);
        doneItem.setVisible(showDone);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.im_action_done) {
            onDone();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands on the picked users; nothing picked does nothing.
     */
    public void onDone() {
        ArrayList<String> userIds = new ArrayList<>();
        for (UserListAdapter.SelectableUser user : adapter.getSelectedUsers()) {
            userIds.add(user.user.userId);
        }
        if (userIds.isEmpty()) {
            return;
        }
        // The room's members are replaced by the list handed back, so those already in it stay.
        if (adapter.selectedUserIds != null) {
            userIds.addAll(0, adapter.selectedUserIds);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("ADD USER ID LIST", userIds);
        if (groupNameText.getVisibility() == View.VISIBLE) { // else no name: the chat keeps the room's own
            intent.putExtra("CHAT ROOM NAME", groupNameText.getText().toString().trim());
        }
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else {
            intent.setClass(this, IMChatActivity.class);
            intent.putExtra("CHAT ROOM CONTEXT ID", getIntent().getStringExtra("CHAT ROOM CONTEXT ID"));
            intent.putExtra("CHAT ROOM CONTEXT NAME", getIntent().getStringExtra("CHAT ROOM CONTEXT NAME"));
            startActivity(intent);
        }
        finish();
    }
}
