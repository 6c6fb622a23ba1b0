/*
 * Drives an outer RecyclerView in one of two layouts chosen by layoutFormat. "FORMAT1" shows one
 * row per ContentsItem, and each row hosts a horizontal inner list backed by its own
 * MessageAdapter. "FORMAT2" lays out the first ContentsItem's messages as single-content cards
 * bound directly here. getItemViewType turns the format into type 1 or 2, or into 3 for the
 * load-more slot, and onCreateViewHolder and onBindViewHolder branch on the same three numbers.
 * contents is assigned from outside, and nothing shows while it is null or empty.
 */
package app.dashboard.content;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.dashboard.ViewHolderBinder;
import app.dashboard.holder.DashboardContentViewHolder;
import app.dashboard.holder.DashboardSingleContentViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.ContentsItem;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ContentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This adapter hands the same listener to every MessageAdapter it creates and to
     * bindVideoClick on FORMAT2 cards.
     */
    public interface MessageSelectionListener {
        void onMessagesSelected(ArrayList<MessageItem> messages, int position, int folderPosition);
    }

    /**
     * Holds only the most recently created inner adapter. Each FORMAT1 row keeps its own adapter
     * on its contentList, and binding reads it back from there.
     */
    public MessageAdapter messageAdapter;
    public ViewHolderBinder itemActions;
    public MessageSelectionListener listener;
    /**
     * Reads server times such as "11:05AM 02/07/2020", which displayDateFormat turns into "02 Jul
     * 2020, 11:05 AM". Both formats are fixed to Locale.US here.
     */
    public SimpleDateFormat dateParser = new SimpleDateFormat("hh:mma dd/MM/yyyy", Locale.US);
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
    /**
     * Built in the constructor: center-crop, then 16px rounded corners. Because of autoClone, a
     * later change to these options works on a copy, so the shared instance given to every Glide
     * request stays as it is.
     */
    public RequestOptions imageTransform;
    /**
     * Supplied from outside. In FORMAT2 only element 0 is read, and its message list holds every
     * card.
     */
    public ArrayList<ContentsItem> contents;
    /**
     * One pool for every horizontal inner list, so an item view scrolled out of one row can be
     * reused by another row.
     */
    public RecyclerView.RecycledViewPool sharedViewPool;
    /**
     * While true, the item at loadMorePosition is reported as view type 3 and shows a progress row
     * instead of content.
     */
    public boolean isLoadingMore = false;
    public int loadMorePosition;
    /**
     * Any value other than "FORMAT1" or "FORMAT2" makes getItemCount return 0.
     */
    public String layoutFormat = "FORMAT1";

    public ContentsAdapter(ViewHolderBinder itemActons, MessageSelectionListener lis) {
        itemActions = itemActons;
        listener = lis;
        sharedViewPool = new RecyclerView.RecycledViewPool();
        imageTransform = new RequestOptions();
        // autoClone is applied after the transforms, so the stored options already hold
        // center-crop and rounding.
        imageTransform = imageTransform.transforms(new CenterCrop(), new RoundedCorners(16)).autoClone();

    }

    /**
     * Appends to the first ContentsItem's message list, the list FORMAT2 displays, then rebinds
     * everything. A null argument changes nothing.
     */
    public void appendMessages(ArrayList<MessageItem> items) {
        if (items != null) {
            contents.get(0).getMessage().addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place rather than replacing it, so any holder of the same list reference
     * sees it empty too.
     */
    public void clearContents() {
        if (contents != null) {
            contents.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type was fixed by getItemViewType when it was created, so the casts below
        // match the layout inflated for it.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {

            DashboardContentViewHolder rowHolder = (DashboardContentViewHolder) holder;

            // Keeps this row holder out of recycling while set, so the row keeps the inner list
            // and adapter it was given.
            rowHolder.setIsRecyclable(false);
            // Alternating shading: positions 0, 2, 4 use the fragment background and 1, 3, 5 use
            // the second shade.
            if (position % 2 == 0) {
                rowHolder.itemView.setBackgroundColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.fragment_background_color));
            } else {
                rowHolder.itemView.setBackgroundColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.rcl_row_item_2nd_shade_color));
            }

            rowHolder.titleView.setText(contents.get(position).getFolderName());
            // Only a fresh row holder has no adapter. Later binds skip this block and just hand
            // the row's messages to the existing adapter in format 0.
            if (rowHolder.contentList.getAdapter() == null) {
                messageAdapter = new MessageAdapter(itemActions, listener);
                rowHolder.contentList.setHasFixedSize(true);
                rowHolder.contentList.setLayoutManager(new LinearLayoutManager(rowHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rowHolder.contentList.setAdapter(messageAdapter);
                rowHolder.contentList.setRecycledViewPool(sharedViewPool);

            }
            ((MessageAdapter) rowHolder.contentList.getAdapter()).updateMessages(contents.get(position).getMessage(), 0);

            // Each inner list gets its own helper, attached once while the list has none.
            if (rowHolder.contentList.getOnFlingListener() == null) {
                new GravitySnapHelper(Gravity.START).attachToRecyclerView(rowHolder.contentList);
            }

        } else if (viewType == 2){

            // In FORMAT2, position indexes into the first ContentsItem's messages, not into
            // contents.
            DashboardSingleContentViewHolder rowHolder = (DashboardSingleContentViewHolder) holder;

            // Upgrades http to https. A null thumbnail becomes "", which later clears the image
            // instead of loading it.
            String url = (contents.get(0).getMessage().get(position).getThumbnailUrl() != null) ? contents.get(0).getMessage().get(position).getThumbnailUrl().replace("http://", "https://") : "";
            rowHolder.editId.setText(contents.get(0).getMessage().get(position).getDisplayName());

            rowHolder.typeLabel.setText(contents.get(0).getMessage().get(position).getContentType());

            // Stays empty when parsing throws, so the card then shows a blank upload date.
            String uploadedDate = "";
            try {
                Date upDate = dateParser.parse(contents.get(0).getMessage().get(position).getUploadedDateTime());

                uploadedDate = displayDateFormat.format(upDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Passes 1 as the format, the same number MessageAdapter uses for its upload-date-only
            // card style.
            rowHolder.bindVideoClick(position, contents.get(0).getMessage(), 1, listener);

            // These cards show only the upload date, so the on-air date and its icon are hidden.
            rowHolder.dateView.setVisibility(View.GONE);
            rowHolder.onAirIconView.setVisibility(View.GONE);
            rowHolder.uploadDateView.setText(uploadedDate);

            rowHolder.roleView.setText(contents.get(0).getMessage().get(position).getNotificationType() + ": ");
            rowHolder.roleFlagView.setText(contents.get(0).getMessage().get(position).getStatus());

            // Matching ignores case, so "Approved" and "APPROVED" both turn green. Any status
            // other than approved, rejected or saved gets yellow.
            if (contents.get(0).getMessage().get(position).getStatus().toLowerCase().equals("approved")) {
                rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.green_highlight_text_color));
            } else if (contents.get(0).getMessage().get(position).getStatus().toLowerCase().equals("rejected")) {
                rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.red_highlight_text_color));
            } else if (contents.get(0).getMessage().get(position).getStatus().toLowerCase().equals("saved")) {
                rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.blue_highlight_text_color));
            } else {
                rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.yellow_highlight_light_color));
            }

            // Loads through a GlideUrl carrying the headers from buildImageHeaders.
            // thumbnail(0.5f) shows a half-size version first, and the shared crop-and-round
            // options are applied last.
            if (!url.isEmpty()) {
                Headers headers = ChatUtilsKt.buildImageHeaders();
                GlideUrl imgUrl = new GlideUrl(url, headers);

                Glide.with(rowHolder.itemView.getContext()).asDrawable()
                        .load(imgUrl)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .thumbnail(0.5f)
                        .apply(imageTransform)
                        .into(rowHolder.imageView);

            } else {
                // Resource id 0 clears the image.
                rowHolder.imageView.setImageResource(0);
            }

        }else {// load-more progress row
            // The progress row holds nothing that depends on position, so nothing is bound.
            LoadMoreViewHolder rowHolder = (LoadMoreViewHolder) holder;
        }
    }

    private static final String TYPE_FORMAT1 = "FORMAT1";
    private static final String TYPE_FORMAT2 = "FORMAT2";

    @Override
    public int getItemCount() {

        // A null or empty contents list yields 0 rows in both formats.
        if (contents == null || contents.size() == 0)
            return 0;

        switch (layoutFormat) {
            case TYPE_FORMAT1:
                // FORMAT1 gives one row per folder, while FORMAT2 gives one card per message of
                // the first folder. For example, 3 folders holding 5 messages in the first give 3
                // rows or 5 cards.
                return contents.size();
            case TYPE_FORMAT2:
                return contents.get(0).getMessage().size();
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 is the load-more progress row.
        if (viewType == 3) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_progress, parent, false));
        } else if (viewType == 1){
            return new DashboardContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_dashboard_content_row, parent, false));
        }else {

            // Single-content card for FORMAT2. Its image height is forced to a fixed dimension
            // resource instead of the layout's own value.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_dashboard_content_row_single_content, parent, false);

            int rowHeight = parent.getContext().getResources().getDimensionPixelSize(R.dimen.row_item_dashboard_row_single_content_image_height_movies);

            RelativeLayout container = view.findViewById(R.id.rl_single_content);
            // The cast requires the container's current layout params to be
            // GridLayoutManager.LayoutParams. Width then fills the parent and height wraps the
            // content.
            GridLayoutManager.LayoutParams containerParams = (GridLayoutManager.LayoutParams) container.getLayoutParams();
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(containerParams);

            // New RelativeLayout params carry no alignment rules, so any rules set on the image in
            // the layout file are not kept.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);

            ImageView imageView = view.findViewById(R.id.img_dashboard_single_content_image);
            imageView.setLayoutParams(params);

            DashboardSingleContentViewHolder viewHolder = new DashboardSingleContentViewHolder(view, itemActions);

            return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more check comes first, so it overrides the format at that one position.
        if (isLoadingMore && position == loadMorePosition) {
            return 3;
        } else {
            // Any format other than "FORMAT1" gives type 2.
            return layoutFormat.equals(TYPE_FORMAT1) ? 1 : 2;
        }
    }

    /**
     * Holds the inflated progress row. The progress bar is looked up but not stored.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }
}
