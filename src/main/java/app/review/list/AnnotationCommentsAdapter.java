/*
 * Shows annotation comments in a RecyclerView, one data-bound row per AnnotationItem. Each row
 * holder owns its own ChannelDetailViewModel. On bind, the annotation for that position is put
 * into the holder's view model, which is then set as the row's handler. setComments replaces the
 * whole list and redraws every row.
 */
package app.review.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.player.viewmodel.ChannelDetailViewModel;
import app.ui.binding.ListItemBindingBase;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.AnnotationItem;

import java.util.List;

public final class AnnotationCommentsAdapter extends RecyclerView.Adapter<AnnotationCommentsAdapter.CommentViewHolder> {

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row binding is cast to ListItemBindingBase, so the layout's generated
        // binding must be that type.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_item_comment_row, parent, false);
        ListItemBindingBase rowBinding = (ListItemBindingBase) binding;
        return new CommentViewHolder(rowBinding);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // getItemCount is 0 while comments is null, so binding only runs after setComments has
        // supplied a list.
        List<AnnotationItem> mCommentsArrayList = this.comments;
        AnnotationItem annotationItem = mCommentsArrayList.get(position);
        // Holders are reused, so each bind overwrites the annotation in the holder's existing view
        // model.
        holder.viewModel.setAnnotation(annotationItem);
        holder.binding.setHandler(holder.viewModel);
    }

    @Override
    public int getItemCount() {
        if (this.comments != null) {
            return this.comments.size();
        }
        return 0;
    }

    public List<AnnotationItem> comments;


    /**
     * The given list is kept as is, not copied; a null list throws instead of clearing the rows.
     */
    public final void setComments(List<AnnotationItem> comments) {
        if (comments != null) {
            this.comments = comments;
            notifyDataSetChanged();
            return;
        }
        throw new NullPointerException();
    }
    public OnCommentClickListener itemClickListener;

    public interface OnCommentClickListener {
    }

    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final ListItemBindingBase binding;
        public final ChannelDetailViewModel viewModel;

        public CommentViewHolder(ListItemBindingBase rowItemCommentRowBinding) {
            super(rowItemCommentRowBinding.getRoot());
            this.binding = rowItemCommentRowBinding;
            // Each holder gets a fresh view model that lives as long as the holder.
            this.viewModel = new ChannelDetailViewModel();
        }
    }

    public AnnotationCommentsAdapter(OnCommentClickListener itemClickListener) {
        super();
        this.itemClickListener = itemClickListener;
    }
}
