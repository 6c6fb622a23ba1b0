/*
 * Sorts ContentBitrates labels with TrackSelectionHelper's inner BitrateComparator, which is
 * reached through a helper built from a DefaultTrackSelector, its adaptive factory and a
 * Robolectric activity. Labels that carry a picture height sort by that height as a number. Labels
 * with no height sort as text.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bitrate list of the settings panel is ordered by picture height, not by text. */
@RunWith(RobolectricTestRunner.class)
public class TrackSelectionHelperTest {
    private static ContentBitrates bitrate(String text) {
        ContentBitrates b = new ContentBitrates();
        b.setText(text);
        return b;
    }

    @Test
    public void ordersByHeightThenByText() {
        // The selector and the helper both take a Context, so a real activity is built and set up
        // under Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        TrackSelectionHelper helper = new TrackSelectionHelper(new DefaultTrackSelector(activity, factory), factory, activity);
        // The input is already in text order, because '1' sorts before '3' and '7', so the
        // asserted order 360, 720, 1080 can only come from comparing heights.
        List<ContentBitrates> list = new ArrayList<>(Arrays.asList(bitrate("1080p, 5.0Mbit"), bitrate("360p"), bitrate("720p, 2.5Mbit")));
        // BitrateComparator is an inner class, so it is created through the helper instance.
        Collections.sort(list, helper.new BitrateComparator());
        assertEquals("360p", list.get(0).getText());
        assertEquals("720p, 2.5Mbit", list.get(1).getText());
        assertEquals("1080p, 5.0Mbit", list.get(2).getText());

        // labels without a height fall back to text order
        List<ContentBitrates> audio = new ArrayList<>(Arrays.asList(bitrate("fr"), bitrate("en")));
        Collections.sort(audio, helper.new BitrateComparator());
        // "en" sorts before "fr" alphabetically; only the first position is checked.
        assertEquals("en", audio.get(0).getText());
    }
}
