package app.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import b.g.a.a.o_2;
import b.g.a.a.t0.q;

import com.lorvolia.player.datamodels.ContentBitrates;

import java.util.Comparator;
import java.util.Locale;

public class TrackSelectionHelper {

  public static final b.g.a.a.v0.f_2.a DEFAULT_FACTORY =
          new b.g.a.a.v0.d_2.a();

  public final b.g.a.a.v0.e_2 trackSelector;
  public final b.g.a.a.v0.f_2.a adaptiveTrackSelectionFactory;

  public int selectedRenderer;
  public int screenHeight;

  public q trackGroups;
  public boolean[] adaptiveTrackGroups;
  public boolean isDisabled;
  public b.g.a.a.v0.e_2.b_2 selectionOverride;
  public String[] qualityLabels;
  public String[] qualityValues;
  public DisplayMetrics displayMetrics = new DisplayMetrics();

  public TrackSelectionHelper(
          b.g.a.a.v0.e_2 trackSelector,
          b.g.a.a.v0.f_2.a adaptiveTrackSelectionFactory, Context context) {
    this.trackSelector = trackSelector;
    this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenHeight = displayMetrics.heightPixels;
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

  public static String buildBitrateString(o_2 format) {
    return format.b_4 == -1 ? ""
            : String.format(Locale.US, "%.1fMbit", format.b_4 / 1000000f);
  }

  public static String joinNames(String a, String b) {
    return a.length() == 0 ? b : (b.length() == 0 ? a : a + ", " + b);
  }

  public static String buildLanguageString(o_2 format) {
    return TextUtils.isEmpty(format.z) || "und".equals(format.z) ? ""
            : format.z;
  }

}
