package app.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.Comparator;
import java.util.Locale;

public class TrackSelectionHelper {

  public final DefaultTrackSelector selector;
  public final ExoTrackSelection.Factory adaptiveFactory;

  public int rendererIndex;
  public int maxHeight;

  public TrackGroupArray trackGroups;
  public boolean[] trackGroupsAdaptive;
  public boolean isDisabled;
  public DefaultTrackSelector.SelectionOverride override;
  public String[] labelParts;
  public String[] heightParts;
  public DisplayMetrics displayMetrics = new DisplayMetrics();

  public TrackSelectionHelper(
          DefaultTrackSelector trackSelector,
          ExoTrackSelection.Factory adaptiveTrackSelectionFactory, Context context) {
    this.selector = trackSelector;
    this.adaptiveFactory = adaptiveTrackSelectionFactory;
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.maxHeight = displayMetrics.heightPixels;
  }

  public class BitrateComparator implements Comparator
  {
    @Override
    public int compare(Object a, Object b)
    {
      int first = 0, second = 0;
      try {
        first = Integer.parseInt(((ContentBitrates) a).getText().substring(0, ((ContentBitrates) a).getText().indexOf("p")));
        second = Integer.parseInt(((ContentBitrates) b).getText().substring(0, ((ContentBitrates) b).getText().indexOf("p")));
        return first-second;
      } catch (Exception e) {
        e.printStackTrace();
      }

      return ((ContentBitrates) a).getText().compareTo(
              ((ContentBitrates) b).getText());
    }
  }

  public static String buildBitrateString(Format format) {
    return format.bitrate == -1 ? ""
            : String.format(Locale.US, "%.1fMbit", format.bitrate / 1000000f);
  }

  public static String joinWithSeparator(String a, String b) {
    return a.length() == 0 ? b : (b.length() == 0 ? a : a + ", " + b);
  }

  public static String buildLanguageString(Format format) {
    return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? ""
            : format.language;
  }

}
