/*
 * Pages through local media files in a ViewPager. A path ending in ".mp4" shows a mini video
 * thumbnail with a play icon, and tapping it starts playback through SlideClickListener. Any other
 * path is decoded as an image with zoom support. This adapter adds and removes page views in the
 * container itself, and the inflated page view is the key object for each position.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.ids.ResourceIds;
import app.chat.LayoutRes;

import java.util.ArrayList;

public class MultimediaSliderAdapter extends PagerAdapter {

    public Context context;

    /**
     * Callers fill these file paths directly. After a change they must call notifyDataSetChanged,
     * because getCount reads the size.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();

    public MultimediaSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mediaPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view as its key, so a page matches when the view is
        // that same object.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(LayoutRes.im_item_multimedia_slide_page, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.im_iv_multimedia_slider);
        ImageView videoIcon = (ImageView) itemView.findViewById(ResourceIds.im_iv_multimedia_slider_video_icon);

        // Only the exact lowercase ".mp4" suffix selects video handling; for example, "clip.MP4"
        // is decoded as an image.
        if (!mediaPaths.get(position).endsWith(".mp4")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(mediaPaths.get(position)));
            videoIcon.setVisibility(View.GONE);

            new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        } else {
            String videoPath = mediaPaths.get(position);
            imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));
            videoIcon.setVisibility(View.VISIBLE);

            imageView.setOnClickListener(new SlideClickListener(this, videoPath));
        }
        // Add the page to the ViewPager
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from the ViewPager
        ((ViewPager) container).removeView((FrameLayout) object);
    }
}
