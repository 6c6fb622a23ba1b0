/*
 * Handles a tap on one bitrate row. A tap on the text that is already selected does nothing. Any
 * other tap reports an id and the track index to the adapter's listener, stores the row's text as
 * selectedText, colors the tapped label and rebinds every row. The adapter's listener must be set
 * before a tap, since it is called without a null check.
 */
package player.settings.bitrate;

import android.view.View;

import app.media.player.res.ColorRes;

import java.util.Objects;

public class BitrateClickListener implements View.OnClickListener {
    public final int position;
    public final BitrateAdapter adapter;
    public final BitrateAdapter.BitrateViewHolder holder;

    public BitrateClickListener(BitrateAdapter adapter, int position, BitrateAdapter.BitrateViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(Objects.equals(adapter.bitrates.get(position).getText(), adapter.selectedText)){
            return;
        }
        if(adapter.bitrates.get(position).getTrackIndex() == 123 &&
                adapter.bitrates.get(position).getId() != 121&&
                adapter.bitrates.get(position).getId() != 122){
            // reports the list position shifted by two instead of the bitrate id
            adapter.listener.onBitrateSelected(position - 2,
                    adapter.bitrates.get(position).getTrackIndex());


        }else {
            adapter.listener.onBitrateSelected(adapter.bitrates.get(position).getId(),
                    adapter.bitrates.get(position).getTrackIndex());

        }
        adapter.selectedText = adapter.bitrates.get(position).getText();
        holder.label.setTextColor(androidx.core.content.ContextCompat.getColor(adapter.context, ColorRes.selTextColor));
        // The full rebind turns the previously selected row back to dark gray.
        adapter.notifyDataSetChanged();

    }
}
