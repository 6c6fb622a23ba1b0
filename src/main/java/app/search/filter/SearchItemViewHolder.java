/*
 * Holds the views of one search result row so an adapter can bind data without looking them up
 * again. The constructor finds every child view once, by id, in the row passed to it and stores
 * each in a public field that callers read or replace directly. The getter returns the same
 * thumbnail field.
 */
package app.search.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralletec.mobile.contentlive.R;

public final class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public TextView boxId;
    public TextView branded;
    public TextView channelName;
    public TextView dolby;
    public TextView duration;
    public TextView episodeType;
    public TextView episodeVersion;
    public ImageView thumbnail;
    public TextView international;
    public TextView mainTitle;
    public TextView size;
    public TextView txDate;
    public TextView txTime;
    public TextView updatedOn;
    public TextView videoFormat;
    public RelativeLayout infoLayout;
    public LinearLayout moreInfoLayout;
    public TextView hideShowInfo;

    /**
     * Each lookup runs once per holder, not once per bind, which is the point of keeping the views
     * here. An id missing from the inflated row leaves its field null, because casting null never
     * throws. A view of another class under a matching id throws ClassCastException here.
     */
    public SearchItemViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_search_item_thumb);
        this.mainTitle = (TextView) itemView.findViewById(R.id.tv_search_item_main_title);
        this.channelName = (TextView) itemView.findViewById(R.id.tv_search_item_channel_name);
        this.episodeType = (TextView) itemView.findViewById(R.id.tv_search_item_episode_type);
        this.episodeVersion = (TextView) itemView.findViewById(R.id.tv_search_item_episode_version);
        this.international = (TextView) itemView.findViewById(R.id.tv_search_item_international);
        this.branded = (TextView) itemView.findViewById(R.id.tv_search_item_branded);
        this.duration = (TextView) itemView.findViewById(R.id.tv_search_item_duration);
        this.videoFormat = (TextView) itemView.findViewById(R.id.tv_search_item_video_format);
        this.dolby = (TextView) itemView.findViewById(R.id.tv_search_item_dolby);
        this.updatedOn = (TextView) itemView.findViewById(R.id.tv_search_item_updated_on);
        this.txDate = (TextView) itemView.findViewById(R.id.tv_search_item_tx_date);
        this.txTime = (TextView) itemView.findViewById(R.id.tv_search_item_tx_time);
        this.boxId = (TextView) itemView.findViewById(R.id.tv_search_item_box_id);
        this.size = (TextView) itemView.findViewById(R.id.tv_search_item_size);
        this.infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_search_item_info);
        this.moreInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_search_item_more_info);
        this.hideShowInfo = (TextView) itemView.findViewById(R.id.tv_search_item_hide_show_info);
    }


    /**
     * Returns the current field value, so if the public thumbnail field is reassigned, this getter
     * returns the new view.
     */
    public final ImageView getThumbnail() {
        return this.thumbnail;
    }

}
