package app.landing.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TabSelectListener;

import com.ralletec.mobile.contentlive.R;

/**
 * View holder class for the Channel items in the channel grid view.
 *
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder {

    // Holding the text of the channel view
    public TextView title;

    // Holding icon image of channel in the view
    public ImageView iconimg;

    // Consturctor method for initializing the channel view components.
    public ChannelViewHolder(View itemView, final TabSelectListener callback) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_channel_grid_channel_name);
        iconimg = (ImageView) itemView.findViewById(R.id.img_channel_grid_channel_icon);
        // The icon is clipped to its view outline, so a shaped background also trims the image.
        iconimg.setClipToOutline(true);
        // The holder itself goes to the listener, which reads the clicked index from it.
        itemView.setOnClickListener(v -> callback.onTabSelected(ChannelViewHolder.this));
    }
}
