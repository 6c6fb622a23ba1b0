/*
 * Supplies the bitrate list for an index and receives per-track selection changes.
 */
package player.settings.callback;

import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.ArrayList;

public interface BitrateSource {
    ArrayList<ContentBitrates> getBitratesAt(int index);
    void onSelectionChanged(int trackIndex, int selectionIndex);
}
