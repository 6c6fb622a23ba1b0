/*
 * Removes a participant from the thread info list at the position captured when the row was bound.
 * It then refreshes the whole list and reports the new count to the thread info activity.
 */
package app.chat.adapter;

import android.view.View;

import com.lorvolia.im.ui.activities.IMChatThreadInfoActivity;

public class RemoveParticipantClickListener implements View.OnClickListener {

    public final ThreadUserAdapter adapter;
    public final int position;

    public RemoveParticipantClickListener(ThreadUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The bounds check ignores a stale position that is no longer in the list after earlier
        // removals.
        if (position < adapter.participants.size()) {
            adapter.participants.remove(position);
            adapter.notifyDataSetChanged();

            ((IMChatThreadInfoActivity) adapter.context).updateParticipantCount(adapter.participants.size());
        }
    }

}
