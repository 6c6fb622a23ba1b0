/*
 * Shows search results in a RecyclerView. Each row is bound from the matching SearchItem in items,
 * gets a Glide-loaded thumbnail sent with request headers, and gets click listeners that expand
 * its metadata or open the player. Bound holders are tracked in holders so MetadataToggleListener
 * can collapse the other rows, and onViewRecycled removes them again. Opening the player converts
 * the whole result list into MessageItems and asks fragmentChangesListener to navigate, so that
 * listener must be set before any row is tapped; SearchResultsObserver sets it on every update.
 */
package app.search.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.FragmentNavigator;
import app.chat.util.ChatUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.model.SearchItem;

import java.util.ArrayList;
import java.util.HashSet;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside, not in the constructor; openPlayer uses it without a null check.
     */
    public FragmentNavigator fragmentChangesListener;
    public final Context context;
    /**
     * Filled and cleared by SearchResultsObserver; its indices match adapter positions.
     */
    public ArrayList<SearchItem> items;
    /**
     * A HashSet, so rebinding the same holder adds it only once.
     */
    public HashSet<SearchItemViewHolder> holders;
    /**
     * Built once and shared by every thumbnail load.
     */
    public RequestOptions thumbRequestOptions;

    public SearchResultsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.holders = new HashSet();
        this.thumbRequestOptions = new RequestOptions();
        RequestOptions requestOptions = this.thumbRequestOptions;
        Transformation[] transformations = new Transformation[2];
        transformations[0] = new CenterCrop();
        // The transforms run in order: the image is center-cropped to the view size, then its
        // corners are rounded with a 16 pixel radius, so the rounding applies to the cropped
        // edges.
        transformations[1] = new RoundedCorners(16);
        BaseRequestOptions options = requestOptions.transform(transformations);
        this.thumbRequestOptions = (RequestOptions) options;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Dropping recycled holders keeps the accordion loop from touching rows that are no longer
        // bound.
        this.holders.remove((SearchItemViewHolder) holder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) holder;
        TextView mainTitle = searchItemViewHolder.mainTitle;
        // Each view is null-checked, so a row layout that lacks one of them still binds the rest.
        if (mainTitle != null) {
            mainTitle.setText(this.items.get(position).getMainTitle());
        }
        TextView channelName = searchItemViewHolder.channelName;
        if (channelName != null) {
            channelName.setText(this.items.get(position).getChannelName());
        }
        TextView episodeType = searchItemViewHolder.episodeType;
        if (episodeType != null) {
            episodeType.setText(this.items.get(position).getEpisodeType());
        }
        TextView episodeVersion = searchItemViewHolder.episodeVersion;
        if (episodeVersion != null) {
            episodeVersion.setText(this.items.get(position).getVersion());
        }
        TextView international = searchItemViewHolder.international;
        if (international != null) {
            international.setText(this.items.get(position).isInternational());
        }
        TextView branded = searchItemViewHolder.branded;
        if (branded != null) {
            branded.setText(this.items.get(position).getBranded());
        }
        TextView duration = searchItemViewHolder.duration;
        if (duration != null) {
            duration.setText(this.items.get(position).getDuration());
        }
        TextView videoFormat = searchItemViewHolder.videoFormat;
        if (videoFormat != null) {
            videoFormat.setText(this.items.get(position).getVideoFormat());
        }
        TextView dolby = searchItemViewHolder.dolby;
        if (dolby != null) {
            dolby.setText(this.items.get(position).isDolby());
        }
        TextView updatedOn = searchItemViewHolder.updatedOn;
        if (updatedOn != null) {
            updatedOn.setText(this.items.get(position).getUploadedOn());
        }
        TextView txDate = searchItemViewHolder.txDate;
        if (txDate != null) {
            txDate.setText(this.items.get(position).getTxDate());
        }
        TextView txTime = searchItemViewHolder.txTime;
        if (txTime != null) {
            txTime.setText(this.items.get(position).getTxTime());
        }
        TextView boxId = searchItemViewHolder.boxId;
        if (boxId != null) {
            boxId.setText(this.items.get(position).getBoxId());
        }
        TextView size = searchItemViewHolder.size;
        if (size != null) {
            size.setText(this.items.get(position).getSize());
        }
        LinearLayout moreInfoLayout = searchItemViewHolder.moreInfoLayout;
        // Every bind resets the panel to collapsed and the label to the more text, because holders
        // are reused and would otherwise show the previous item's expanded state.
        if (moreInfoLayout != null) {
            moreInfoLayout.setVisibility(View.GONE);
        }
        TextView hideShowInfo = searchItemViewHolder.hideShowInfo;
        if (hideShowInfo != null) {
            hideShowInfo.setText(this.context.getResources().getString(R.string.more_search_metadata));
        }
        // A null or zero-length URL skips Glide; any other value is loaded with the image headers,
        // and the same fallback drawable serves as both placeholder and error image.
        if (this.items.get(position).getThumbUrl() != null && this.items.get(position).getThumbUrl().length() > 0) {
            RequestManager requestManager = Glide.with(this.context);
            GlideUrl glideUrl = new GlideUrl(this.items.get(position).getThumbUrl(), ChatUtilsKt.buildImageHeaders());
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
            requestBuilder.load(glideUrl);
            RequestBuilder thumbRequest = (RequestBuilder) requestBuilder.apply(this.thumbRequestOptions).placeholder(R.drawable.ic_no_image_thumbnail).error(R.drawable.ic_no_image_thumbnail);
            ImageView thumbnail = searchItemViewHolder.getThumbnail();
            thumbRequest.into(thumbnail);
        } else {
            // Setting the fallback here replaces any image left from the item previously bound to
            // this view.
            ImageView thumbnail2 = searchItemViewHolder.getThumbnail();
            if (thumbnail2 != null) {
                thumbnail2.setImageResource(R.drawable.ic_no_image_thumbnail);
            }
        }
        TextView hideShowInfo2 = searchItemViewHolder.hideShowInfo;
        if (hideShowInfo2 != null) {
            // New listeners are attached on each bind, so the position captured by
            // VideoClickListener is the one this row was last bound at.
            hideShowInfo2.setOnClickListener(new MetadataToggleListener(this, searchItemViewHolder));
        }
        RelativeLayout infoLayout = searchItemViewHolder.infoLayout;
        if (infoLayout != null) {
            infoLayout.setOnClickListener(new VideoClickListener(this, searchItemViewHolder, position));
        }
        // Added after the row has been reset, so the toggle loop only sees holders that were
        // bound.
        this.holders.add(searchItemViewHolder);
    }

    /**
     * Builds the player's playlist from every result, not only the tapped one, in the same order
     * as items, so position selects the tapped entry. With three results and row 1 tapped, the
     * bundle carries three MessageItems and POSITION 1.
     */
    public final void openPlayer(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenFromSearch", true);
        ArrayList arrayList = new ArrayList();
        for (SearchItem searchItem : this.items) {
            // Each MessageItem is created with nulls and the fixed arguments shown; only the
            // fields set below are then copied from the search item.
            MessageItem messageItem = new MessageItem(null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, -1, 262143, null);
            messageItem.setDmGuid(searchItem.getObjId());
            messageItem.setVideoUrl(searchItem.getVideoUrl());
            messageItem.setRevReqId(searchItem.getReviewRequestId());
            messageItem.setFrameRate(searchItem.getFrameRate());
            messageItem.setDisplayName(searchItem.getMainTitle());
            messageItem.setThumbnailUrl(searchItem.getThumbUrl());
            messageItem.setDuration(searchItem.getDuration());
            // The upload date fills both the uploaded and the on-air date time.
            messageItem.setUploadedDateTime(searchItem.getUploadDate());
            messageItem.setOnAirDateTime(searchItem.getUploadDate());
            messageItem.setSom(searchItem.getSom());
            messageItem.setContentType(searchItem.getContentType());
            messageItem.setObjectClass(searchItem.getObjectclass());
            arrayList.add(messageItem);
        }
        bundle.putParcelableArrayList("messageItem", arrayList);
        bundle.putInt("POSITION", position);
        bundle.putInt("ASSET_TYPE", 2);
        FragmentNavigator fragmentNavigator = this.fragmentChangesListener;
        // The listener must be non-null here. Navigation goes to destination 7 in the
        // lyt_fragment_placeholder_2 container.
        fragmentNavigator.navigateTo(7, bundle, R.id.lyt_fragment_placeholder_2);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One row layout serves every position; attachToRoot is false because the RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.row_item_search_result, viewGroup, false);
        return new SearchItemViewHolder(inflate);
    }
}
