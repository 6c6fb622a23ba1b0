/*
 * Holds the views of one dashboard content item and wires its clicks. The constructor looks up the
 * item's text and image views, clips the image to its outline and, by default, hands a click on
 * the whole item to the given binder with this holder. bindVideoClick swaps in a different click
 * listener on the same item view. A click then logs a video-opened analytics event with the user
 * name and the chosen item's display name, and passes the list and both positions to the selection
 * listener.
 */
package app.dashboard.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ViewHolderBinder;
import app.dashboard.content.ContentsAdapter;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for single content type
 * <p>
 */
public class DashboardSingleContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Content type
     */
    public TextView typeLabel;

    /**
     * Edit ID
     */
    public TextView editId;

    /**
     * Date text
     */
    public TextView dateView;

    /**
     * Upload date text
     */
    public TextView uploadDateView;

    /**
     * Role
     */
    public TextView roleView;

    /**
     * Role flag
     */
    public TextView roleFlagView;

    /**
     * Image view of the content
     */
    public ImageView imageView;

    /**
     * On Air icon
     */
    public ImageView onAirIconView;

    /**
     * Content container
     */
    public RelativeLayout contentContainer;

    /**
     * Binds views
     *
     * @param view
     * @param binder
     */
    public DashboardSingleContentViewHolder(View view, final ViewHolderBinder binder) {

        super(view);

        typeLabel = view.findViewById(R.id.txt_dashboard_single_content_type_label);

        editId = view.findViewById(R.id.txt_dashboard_single_content_edit_id);

        dateView = view.findViewById(R.id.txt_dashboard_single_content_date);

        uploadDateView = view.findViewById(R.id.txt_dashboard_single_upload_date);

        roleView = view.findViewById(R.id.txt_dashboard_single_content_role);

        roleFlagView = view.findViewById(R.id.txt_dashboard_single_content_role_flag);

        imageView = view.findViewById(R.id.img_dashboard_single_content_image);

        onAirIconView = view.findViewById(R.id.img_dashboard_single_content_on_air_icon);

        contentContainer = view.findViewById(R.id.rl_single_content);

        // Clip the image to its outline
        imageView.setClipToOutline(true);

        // itemView is this same view, so a later bindVideoClick replaces this binder listener
        // rather than adding a second one.
        view.setOnClickListener(view1 -> binder.onBindViewHolder(DashboardSingleContentViewHolder.this));
    }

    /**
     * Binds video click event
     *
     * @param data
     * @param messageList
     * @param messageIndex
     * @param listener
     */
    public void bindVideoClick(final int data, final List<MessageItem> messageList, final int messageIndex,
                               final ContentsAdapter.MessageSelectionListener listener) {

        // data indexes messageList, so it must be a valid position in that list when the click
        // happens; for example, data 2 in a three-item list names the third item.
        itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("User_Name", SessionPrefs.getInstance(itemView.getContext()).getUserName());
            bundle.putString("Asset_Name", messageList.get(data).getDisplayName());
            CLApplication.analytics.logEvent("Video_Opened", bundle);
            // The cast needs messageList to be an ArrayList at runtime; any other List type fails
            // here with a ClassCastException on click.
            listener.onMessagesSelected((ArrayList<MessageItem>) messageList, data, messageIndex);
        });
    }
}
