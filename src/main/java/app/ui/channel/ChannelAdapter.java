/*
 * Shows the user's channels as a grid in a RecyclerView: each row is inflated from the channel
 * grid layout into a ChannelViewHolder that reports taps to the shared TabSelectListener. Binding
 * a row sets the channel's display name, builds its logo URL from a template held in SessionPrefs
 * and loads it with Glide using one shared center-crop, rounded-corner option set. An
 * ImageLoadListener hides the name once the logo arrives, so each bind first makes the name
 * visible again for recycled holders.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read by position on every bind and for the item count; the list is held by reference, so
     * changes to it show only after a notify call on the adapter.
     */
    public List<UserDetails.UserChannel> dataSet;
    public TabSelectListener clickHandler;
    public SessionPrefs imageUrlProvider;
    public RequestOptions requestOptions;

    public ChannelAdapter(Context context, TabSelectListener clickHandler, List<UserDetails.UserChannel> dataSet) {
        this.context   = context;
        this.clickHandler  = clickHandler;
        this.dataSet    = dataSet;
        this.imageUrlProvider = SessionPrefs.getInstance(context);
        this.requestOptions = new RequestOptions();
        // Transformations apply in order: the image is cropped to fill the view, then its corners
        // are rounded with a 16-pixel radius.
        this.requestOptions = this.requestOptions.transforms(new Transformation[]{new CenterCrop(),
                new RoundedCorners(16)});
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
        holder.title.setText(channelDesc.getChannelDispName());
        // Needed because a recycled holder may still have its name hidden by an earlier successful
        // logo load.
        holder.title.setVisibility(View.VISIBLE);

        // For acronym XYZ the placeholder %channelAcronym%.png becomes XYZ.png; a template without
        // that exact token is used unchanged.
        String imageUrl = imageUrlProvider.getChannelLogo()
                .replace("%channelAcronym%.png", channelDesc.getChannelAcronym()+".png");
        holder.iconimg.setClipToOutline(true);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(imageUrl);
        RequestBuilder<Drawable> optionsBuilder = requestBuilder.apply(requestOptions);
        ImageLoadListener listener = new ImageLoadListener(this, holder);
        // drop any earlier listeners so only this one is registered
        optionsBuilder.listener(listener);
        // into() starts the load and replaces any request still pending on this ImageView from an
        // earlier bind.
        optionsBuilder.into(holder.iconimg);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
