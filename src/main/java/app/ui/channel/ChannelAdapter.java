package app.ui.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TabSelectListener;
import app.session.SessionPrefs;
import app.landing.grid.ChannelViewHolder;
import b.d.a.c;
import b.d.a.j_2;
import b.d.a.o.l_2;
import b.d.a.o.p.b.g_2;
import b.d.a.o.p.b.t;
import b.d.a.s.f_2;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.util.List;

/**
 * Grid of the user's channels. dataSet must be non-null and is read directly, so it must not
 * change without notifying the adapter.
 */
public class ChannelAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<UserDetails.UserChannel> dataSet;
    public TabSelectListener clickHandler;
    public SessionPrefs imageUrlProvider;
    public f_2 requestOptions;

    public ChannelAdapter(Context context, TabSelectListener clickHandler, List<UserDetails.UserChannel> dataSet) {
        this.context   = context;
        this.clickHandler  = clickHandler;
        this.dataSet    = dataSet;
        this.imageUrlProvider = SessionPrefs.getInstance(context);
        this.requestOptions = new f_2();
        // These options are built once and reused by every row bind.
        this.requestOptions = this.requestOptions.a(new l_2[]{new g_2(),
                new t(16)});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View placeSearchItemView = LayoutInflater.from(context).inflate(R.layout.row_item_channel_grid, viewGroup, false);
        return new ChannelViewHolder(placeSearchItemView, clickHandler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        UserDetails.UserChannel channelDesc = dataSet.get(position);
        holder.titleView.setText(channelDesc.getChannelDispName());

        // The stored logo URL is a template. For example ".../%channelAcronym%.png" with acronym
        // NEWS becomes ".../NEWS.png". Without the placeholder every row gets the same URL.
        String imageUrl = imageUrlProvider.getChannelLogo()
                .replace("%channelAcronym%.png", channelDesc.getChannelAcronym()+".png");
        // Clips the logo to the view's outline, so it takes the view's background shape.
        holder.iconView.setClipToOutline(true);
        j_2<Drawable> requestBuilder = c.c(context).f();
        requestBuilder.b(imageUrl);
        j_2 optionsBuilder = requestBuilder.a(requestOptions);
        ImageLoadListener listener = new ImageLoadListener(this, holder);
        // drop any earlier listeners so only this one is registered
        optionsBuilder.H = null;
        optionsBuilder.a(listener);
        optionsBuilder.a(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
