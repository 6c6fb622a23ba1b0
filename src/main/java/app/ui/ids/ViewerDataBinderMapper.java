/*
 * Resolves data-binding classes for this module's layouts. Each layout resource id maps to a fixed
 * index from 1 to 15. getDataBinder turns an index plus the root view's tag into the matching
 * binding object, and getLayoutId goes back from such a tag to the resource id through reflection
 * on R.layout. collectDependencies adds the base adapters mapper. A root tag has the form
 * "layout/<name>_0" and must match the layout named by the id, or an exception is thrown.
 */
package app.ui.ids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.AllCommentsFragmentBindingImpl;
import app.ui.binding.ApprovalHistoryBindingImpl;
import app.ui.binding.CardRowBinding;
import app.ui.binding.CommentItemBinding;
import app.ui.binding.CommentRowBinding;
import app.ui.binding.DashboardContentBinding;
import app.ui.binding.DashboardFilterBindingImpl;
import app.ui.binding.LoungeFragmentBindingImpl;
import app.ui.binding.SingleTextBindingImpl;
import app.ui.binding.SnpCommentsBinding;
import app.ui.binding.TwoTextBindingImpl;
import app.ui.binding.VideoPlayerBinding;
import app.ui.binding.ViewerMenuBinding;
import app.ui.binding.ViewerPlaylistBindingImpl;
import app.ui.binding.ViewerScreenBinding;

import com.ralletec.mobile.contentlive.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class ViewerDataBinderMapper extends DataBinderMapper {

  // Maps layout resource ids to the indices used by the binder switch below.
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
    // layout is not one of the fifteen listed here. The capacity 15 equals the entry count.
    layoutIds.put(R.layout.fragment_all_comment, 1);
    layoutIds.put(R.layout.fragment_approval_history, 2);
    layoutIds.put(R.layout.fragment_dashboard, 3);
    layoutIds.put(R.layout.fragment_filter_dashboard, 4);
    layoutIds.put(R.layout.fragment_metadta, 5);
    layoutIds.put(R.layout.fragment_snp_comment, 6);
    layoutIds.put(R.layout.fragment_videoviewer, 7);
    layoutIds.put(R.layout.fragment_viewer, 8);
    layoutIds.put(R.layout.include_viewer_screen_button, 9);
    layoutIds.put(R.layout.raw_item_video_playlist, 10);
    layoutIds.put(R.layout.row_item_all_comment_row, 11);
    layoutIds.put(R.layout.row_item_comment_row, 12);
    layoutIds.put(R.layout.row_item_filter_content_row, 13);
    layoutIds.put(R.layout.row_item_medta_data_header, 14);
    layoutIds.put(R.layout.row_item_meta_data_child, 15);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layout id yields 0, skips the switch and ends at the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // A listed layout's root must carry a tag; without one this throws before any case is tried.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own root tag, so a listed view with a different tag, such as
      // one from another layout, throws IllegalArgumentException naming that tag. The binding
      // class is fixed by the index, not derived from the layout name: for example, index 3,
      // fragment_dashboard, gives LoungeFragmentBindingImpl.
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/fragment_all_comment_0".equals(tag)) {
            return new AllCommentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_comment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_approval_history_0".equals(tag)) {
            return new ApprovalHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approval_history is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new LoungeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_filter_dashboard_0".equals(tag)) {
            return new DashboardFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_dashboard is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_metadta_0".equals(tag)) {
            return new ViewerPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_metadta is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_snp_comment_0".equals(tag)) {
            return new SnpCommentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_snp_comment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_videoviewer_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videoviewer is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_viewer_0".equals(tag)) {
            return new ViewerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewer is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/include_viewer_screen_button_0".equals(tag)) {
            return new ViewerMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_viewer_screen_button is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/raw_item_video_playlist_0".equals(tag)) {
            return new DashboardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for raw_item_video_playlist is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/row_item_all_comment_row_0".equals(tag)) {
            return new CommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_all_comment_row is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/row_item_comment_row_0".equals(tag)) {
            return new CommentRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_comment_row is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/row_item_filter_content_row_0".equals(tag)) {
            return new CardRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_filter_content_row is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/row_item_medta_data_header_0".equals(tag)) {
            return new SingleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_medta_data_header is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/row_item_meta_data_child_0".equals(tag)) {
            return new TwoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_meta_data_child is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** The layout id for a root tag "layout/<name>_0" of a listed layout, else 0. */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // The 7-character prefix "layout/" and the 2-character suffix "_0" are cut off, so
      // "layout/fragment_metadta_0" gives field name "fragment_metadta", whose static int is read
      // with getInt(null). The checks above make the tag at least 9 characters long, so the
      // substring bounds are valid.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A real layout that is not in the map still returns 0.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** No variable ids are named here. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new single-element list on each call, holding the androidx base adapters mapper, so
    // layouts handled there are resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
