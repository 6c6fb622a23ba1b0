/*
 * Glide listener that hides a channel row's name text when its logo has loaded and leaves it
 * visible on failure. Both callbacks return false, so Glide still delivers the image or error to
 * the target as usual.
 */
package app.ui.channel;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.landing.grid.ChannelViewHolder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {

    /**
     * The holder whose title is hidden; a new listener is built for each bind.
     */
    public final ChannelViewHolder holder;

    public ImageLoadListener(ChannelAdapter adapter, ChannelViewHolder holder) {
        this.holder = holder;
    }

    // hides the channel name once its logo is ready
    @Override
    public boolean onResourceReady(Drawable obj, Object obj1, Target<Drawable> s, DataSource source, boolean b) {
        holder.title.setVisibility(View.GONE);
        return false;
    }

    // a failed load keeps the channel name showing
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
