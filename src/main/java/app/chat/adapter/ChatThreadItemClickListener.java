/*
 * Handles a tap on a chat thread row, and ignores it unless the row's swipe layout is closed.
 * During a search, a row under the "MESSAGES" header starts the chat activity with extras that
 * name the matched message. Any other row opens its room directly. If the adapter holds labels to
 * share, a confirmation dialog comes first. Once the user confirms, the room opens and the data
 * source intent and the labels are cleared.
 */
package app.chat.adapter;

import static app.chat.util.ChatUtilsKt.openChatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.swipe.SwipeLayout;
import com.lorvolia.im.ui.activities.IMChatActivity;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;

import java.util.ArrayList;

public class ChatThreadItemClickListener implements View.OnClickListener {

    public final ChatThreadAdapter adapter;
    public final SwipeLayout swipeLayout;
    public final IMChatThreadListActivity.ChatThreadItem item;

    public ChatThreadItemClickListener(ChatThreadAdapter adapter, SwipeLayout swipeLayout,
                                       IMChatThreadListActivity.ChatThreadItem item) {
        this.adapter = adapter;
        this.swipeLayout = swipeLayout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any status other than Close returns early, so a tap on a row that is open or still
        // sliding does not open a chat.
        if (SwipeLayout.Status.Close != swipeLayout.getOpenStatus())
            return;

        // The header is compared ignoring case. Only search hits in the messages section carry a
        // chatMessage whose id is forwarded here.
        if (adapter.isSearchActive() && item.headerName.equalsIgnoreCase("MESSAGES")) {
            Context context = adapter.context;
            String roomId = item.chatRoomDetail.roomId;
            String contextName = item.chatRoomDetail.roomMetaData.get("contextName");
            String msgId = item.chatMessage.msgId;
            ArrayList<String> labels = adapter.labels;
            Intent intent = new Intent(context, IMChatActivity.class);

            // Only this path adds the message id, so the opened chat gets the specific matched
            // message. The adapter's labels go along unchanged as "Forward_Item".
            Bundle bundle = new Bundle();
            bundle.putString("CHAT ROOM ID", roomId);
            bundle.putString("CHAT ROOM CONTEXT NAME", contextName);
            bundle.putString("CHAT MSG ID", msgId);
            bundle.putStringArrayList("Forward_Item", labels);
            intent.putExtras(bundle);

            context.startActivity(intent);
        } else {
            final ArrayList<String> labels = adapter.labels;

            // A null or empty label list means nothing is waiting to be shared, so the chat opens
            // at once with an empty list.
            if (labels != null && !labels.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("Share Comments");
                builder.setMessage("Do you want to share with selected person or group?");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openChatActivity(adapter.context, item.chatRoomDetail.roomId,
                                item.chatRoomDetail.roomMetaData.get("contextName"), adapter.labels);
                        // Both are cleared after the chat opens, so the next tap on any row takes
                        // the direct branch below with no share prompt.
                        adapter.dataSource.clearIntent();
                        adapter.labels.clear();
                    }
                });

                // Declining leaves the labels untouched, so the same prompt appears again on the
                // next row tap.
                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

                builder.setIcon(android.R.drawable.ic_menu_send);
                builder.show();

            } else {
                // A fresh empty list is passed rather than adapter.labels, which may be null on
                // this branch.
                openChatActivity(adapter.context, item.chatRoomDetail.roomId,
                        item.chatRoomDetail.roomMetaData.get("contextName"), new ArrayList<String>());
            }
        }
    }
}
