/*
 * Binds one horizontal list of MessageItem cards, filling each DashboardSingleContentViewHolder in
 * one of three styles chosen by format. ContentsAdapter creates one per FORMAT1 row and feeds it
 * through updateMessages(list, 0). Format 1 drops the on-air date. Format 2 also hides the type
 * and status labels and reads upload times in ISO form. After the format-specific part, every bind
 * sets the status color and the optional highlight.
 */
package app.dashboard.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.dashboard.ViewHolderBinder;
import app.dashboard.holder.DashboardSingleContentViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Forwarded to bindVideoClick on every bind, together with the whole message list and the
     * format number.
     */
    public ContentsAdapter.MessageSelectionListener listener;
    public ViewHolderBinder itemActions;
    /**
     * Reads text such as "09:30PM 14/03/2021", which displayDateFormat turns into "14 Mar 2021,
     * 09:30 PM". The parser fixes Locale.US as ContentsAdapter does, while the displayed AM/PM
     * markers and month names follow the device locale. SimpleDateFormat is not thread-safe, so use these instances
     * only on the binding thread.
     */
    public SimpleDateFormat dateParser = new SimpleDateFormat("hh:mma dd/MM/yyyy", Locale.US);
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());

    /**
     * Reads ISO-style times such as "2021-03-14T21:30:00.5000"; it is used only by format 2.
     * Unlike dateParser, it follows the device locale.
     */
    public SimpleDateFormat isoDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.getDefault());
    public RequestOptions imageTransform;
    /**
     * 0 is the default full card, 1 drops the on-air date, and 2 is the minimal card. Other values
     * skip the switch entirely.
     */
    public int format = 0;
    public ArrayList<MessageItem> messages;
    /**
     * -1 means no highlighted card.
     */
    public int highlightPosition = -1;

    public MessageAdapter(ViewHolderBinder itemActions, ContentsAdapter.MessageSelectionListener lis) {
        listener = lis;
        this.itemActions = itemActions;
        imageTransform = new RequestOptions();
        imageTransform = imageTransform.transforms(new CenterCrop(), new RoundedCorners(16)).autoClone();

    }

    /**
     * The cast requires an ArrayList. The caller's list is kept by reference, so later changes to
     * it appear on the next notify.
     */
    public void updateMessages(List<MessageItem> items, int frmt) {
        format = frmt;
        messages = (ArrayList<MessageItem>) items;
        notifyDataSetChanged();
    }


    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the same
     * index, including through the shared pool.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // All three formats use the same holder class. They differ only in which views are filled
        // or hidden.
        DashboardSingleContentViewHolder rowHolder = (DashboardSingleContentViewHolder) holder;

        switch (format) {
            case 0: {
                // setIsRecyclable(false) keeps bound holders out of recycling in every format.
                rowHolder.setIsRecyclable(false);

                // Format 0 titles the card with the trimmed episode number, while formats 1 and 2
                // use the display name.
                rowHolder.editId.setText(messages.get(position).getEpisodeNo().trim());

                rowHolder.typeLabel.setText(messages.get(position).getContentType());

                // http is upgraded to https. A null thumbnail becomes "", which selects the
                // placeholder below.
                String url = (messages.get(position).getThumbnailUrl() != null) ? messages.get(position).getThumbnailUrl().replace("http://", "https://") : "";
                rowHolder.bindVideoClick(position, messages, 0, listener);
                String onAirDate = "";
                String uploadedDate = "";
                // Both dates are parsed before either is formatted, so one bad value leaves both
                // texts empty. If the on-air time fails, the upload time is never parsed at all.
                try {
                    Date date = dateParser.parse(messages.get(position).getOnAirDateTime());
                    Date upDate = dateParser.parse(messages.get(position).getUploadedDateTime());
                    onAirDate = displayDateFormat.format(date);
                    uploadedDate = displayDateFormat.format(upDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                rowHolder.dateView.setText(onAirDate);
                rowHolder.uploadDateView.setText(uploadedDate);
                rowHolder.roleView.setText(messages.get(position).getNotificationType() + ": ");
                rowHolder.roleFlagView.setText(messages.get(position).getStatus());
                // With no thumbnail URL, the card shows the no-image drawable instead of loading
                // anything.
                if (url.isEmpty()) {
                    rowHolder.imageView.setImageResource(R.drawable.ic_no_image_thumbnail);
                } else {
                    Headers headers = ChatUtilsKt.buildImageHeaders();
                    GlideUrl imgUrl = new GlideUrl(url, headers);
                    // Loads the thumbnail with the extra request headers. A half-size preview
                    // appears first, then the shared crop-and-round options are applied.
                    Glide.with(rowHolder.itemView.getContext()).asDrawable()
                            .load(imgUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .thumbnail(0.5f)
                            .apply(imageTransform)
                            .into(rowHolder.imageView);
                }

            }
            break;
            case 1: {

                // Format 1 matches ContentsAdapter's FORMAT2 card, but it uses the placeholder
                // drawable when no thumbnail is given.
                rowHolder.setIsRecyclable(false);

                String url = (messages.get(position).getThumbnailUrl() != null) ? messages.get(position).getThumbnailUrl().replace("http://", "https://") : "";
                rowHolder.editId.setText(messages.get(position).getDisplayName());

                rowHolder.typeLabel.setText(messages.get(position).getContentType());
                rowHolder.bindVideoClick(position, messages, 1, listener);

                String uploadedDate = "";
                try {
                    // Only the upload time is parsed. If parsing throws, the upload date text is
                    // left empty.
                    Date upDate = dateParser.parse(messages.get(position).getUploadedDateTime());

                    uploadedDate = displayDateFormat.format(upDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                rowHolder.uploadDateView.setText(uploadedDate);

                // There is no on-air date in this style, so its text and icon are hidden.
                rowHolder.dateView.setVisibility(View.GONE);
                rowHolder.onAirIconView.setVisibility(View.GONE);

                rowHolder.roleView.setText(messages.get(position).getNotificationType() + ": ");
                rowHolder.roleFlagView.setText(messages.get(position).getStatus());

                if (url.isEmpty()) {
                    rowHolder.imageView.setImageResource(R.drawable.ic_no_image_thumbnail);
                } else {
                    Headers headers = ChatUtilsKt.buildImageHeaders();

                    GlideUrl imgUrl = new GlideUrl(url, headers);
                    Glide.with(rowHolder.itemView.getContext()).asDrawable()
                            .load(imgUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .thumbnail(0.5f)
                            .apply(imageTransform)
                            .into(rowHolder.imageView);
                }

            }
            break;
            case 2: {

                rowHolder.setIsRecyclable(false);

                String url = (messages.get(position).getThumbnailUrl() != null) ? messages.get(position).getThumbnailUrl().replace("http://", "https://") : "";
                rowHolder.editId.setText(messages.get(position).getDisplayName());

                // Format 2 hides the content type as well as the role and status views below.
                rowHolder.typeLabel.setVisibility(View.GONE);
                rowHolder.bindVideoClick(position, messages, 2, listener);

                String uploadedDate = "";
                try {
                    // Upload times here arrive in ISO form, so isoDateParser is used instead of
                    // dateParser.
                    Date upDate = isoDateParser.parse(messages.get(position).getUploadedDateTime());

                    uploadedDate = displayDateFormat.format(upDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                rowHolder.uploadDateView.setText(uploadedDate);

                rowHolder.dateView.setVisibility(View.GONE);
                rowHolder.onAirIconView.setVisibility(View.GONE);
                rowHolder.roleView.setVisibility(View.GONE);
                rowHolder.roleFlagView.setVisibility(View.GONE);

                if (url.isEmpty()) {
                    rowHolder.imageView.setImageResource(R.drawable.ic_no_image_thumbnail);
                } else {
                    Headers headers = ChatUtilsKt.buildImageHeaders();

                    GlideUrl imgUrl = new GlideUrl(url, headers);

                    // SIZE_ORIGINAL decodes at the source's full size instead of the view's size,
                    // and only then are the crop and rounding applied.
                    Glide.with(rowHolder.itemView.getContext()).asDrawable()
                            .load(imgUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .thumbnail(0.5f)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .apply(imageTransform)
                            .into(rowHolder.imageView);

                }

            }
            break;

        }


        // This runs for every format, even format 2 where roleFlagView is hidden. A null status
        // gets yellow instead of throwing.
        if (messages.get(position).getStatus() != null && messages.get(position).getStatus().toLowerCase().equals("approved")) {
            rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.green_highlight_text_color));
        } else if (messages.get(position).getStatus() != null && messages.get(position).getStatus().toLowerCase().equals("rejected")) {
            rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.red_highlight_text_color));
        } else if (messages.get(position).getStatus() != null && messages.get(position).getStatus().toLowerCase().equals("saved")) {
            rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.blue_highlight_text_color));
        } else {
            rowHolder.roleFlagView.setTextColor(ContextCompat.getColor(rowHolder.itemView.getContext(), R.color.yellow_highlight_light_color));
        }


        // Only the highlighted position has its background set here, and other cards are left as
        // they are.
        if (highlightPosition != -1 && position == highlightPosition) {
            rowHolder.contentContainer.setBackground(ContextCompat.getDrawable(rowHolder.itemView.getContext(), R.drawable.background_channel_grid_row_item));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every position inflates the same single-content layout.
        return new DashboardSingleContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_dashboard_content_row_single_content, parent, false), itemActions);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until updateMessages has supplied a list.
        return messages == null ? 0 : messages.size();
    }

}
