/*
 * Shows bitrate choices as text labels in a RecyclerView and colors the row whose text equals
 * selectedText. Each bound row gets a BitrateClickListener holding this adapter, the row position
 * and its holder; that listener updates selectedText, notifies listener and asks for a full
 * rebind, so the highlight moves on the next bind.
 */
package player.settings.bitrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import player.settings.callback.BitrateSelectionListener;
import app.media.player.res.ColorRes;
import app.ui.ids.ResourceIds;
import app.media.player.res.LayoutRes;

import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.ArrayList;

public class BitrateAdapter extends RecyclerView.Adapter {

    public ArrayList<ContentBitrates> bitrates = new ArrayList<>();
    /**
     * Compared by exact, case-sensitive text, so a row is highlighted only when its text equals
     * this string.
     */
    public String selectedText = "Auto";
    public Context context;
    public BitrateSelectionListener listener;


    public BitrateAdapter(Context context, ArrayList<ContentBitrates> bitrates) {
        this.context = context;
        // A null list keeps the empty default, so getItemCount returns zero.
        if (bitrates != null)
            this.bitrates = bitrates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.setting_track_content, parent, false);
        return new BitrateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BitrateViewHolder viewHolder = (BitrateViewHolder) holder;
        viewHolder.label.setText(bitrates.get(position).getText());
        if (bitrates.get(position).getText().equals(selectedText)) {
            viewHolder.label.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.selTextColor));
        } else {
            viewHolder.label.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.darkgray));
        }
        // A new listener is made on each bind with the position at bind time; the rebind after
        // notifyDataSetChanged replaces it.
        viewHolder.label.setOnClickListener(new BitrateClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        if (bitrates != null)
            return bitrates.size();
        return 0;
    }


    public class BitrateViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public BitrateViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(ResourceIds.text);
            // Checked once per holder at creation, so the larger size stays with recycled holders.
            if (ChatUtilsKt.isTablet(context)) {
                label.setTextSize(17f);
            }

        }
    }

}
