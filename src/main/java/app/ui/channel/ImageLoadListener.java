package app.ui.channel;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.landing.grid.ChannelViewHolder;
import b.d.a.s.e_2;
import b.d.a.s.j.h_2;

/**
 * Load callback for one channel row. It keeps the holder whose name text it hides when called.
 */
public class ImageLoadListener implements e_2<Drawable> {

    public final ChannelViewHolder holder;

    public ImageLoadListener(ChannelAdapter adapter, ChannelViewHolder holder) {
        this.holder = holder;
    }

    // hides the channel name once its logo is ready
    public boolean a(Object obj, Object obj1, h_2 s, b.d.a.o.a source, boolean b) {
        holder.titleView.setVisibility(View.GONE);
        return false;
    }
}
