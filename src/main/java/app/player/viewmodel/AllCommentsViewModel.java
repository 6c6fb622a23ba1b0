/*
 * Flattens a grouped comments response into one list of DetailsItemMap rows, hands it to a
 * CommentsAdapter, and turns the adapter's clicks into LiveData events that the screen observes.
 * setAllComments must run before filterComments, because filtering reads the stored response and
 * position 0 shows the flattened list again. Each click records the comment id, text and adapter
 * position. deleteComment and editComment read those recorded values: a confirmed delete removes
 * the row at the recorded position, and an edit posts its outcome to editSuccessLiveData.
 * setUserInfo supplies the tenant and user ids that both requests send.
 */
package app.player.viewmodel;

import android.view.View;

import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.review.list.CommentsAdapter;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.CommentsItemAllComments;
import com.ralletec.mobile.contentlive.data.model.DeleteCommentResult;
import com.ralletec.mobile.contentlive.data.model.DetailsItem;
import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;
import com.ralletec.mobile.contentlive.data.model.EditCommentResult;
import com.ralletec.mobile.contentlive.data.model.GetAllCommentsResult;
import com.ralletec.mobile.contentlive.data.model.RequestDeleteComments;
import com.ralletec.mobile.contentlive.data.model.RequestEditComments;
import com.ralletec.mobile.contentlive.data.model.ResponseDeleteComments;
import com.ralletec.mobile.contentlive.data.model.ResponseEditComments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener of the adapter it builds in the constructor, so row clicks, delete
 * completion and loading events from that adapter arrive here.
 */
public final class AllCommentsViewModel extends ViewModel implements CommentsAdapter.CommentSelectionListener {
    public ArrayList<DetailsItemMap> commentListTemp;
    /**
     * Holds every detail row across all groups in response order; filterComments shows it again
     * for position 0.
     */
    public ArrayList<DetailsItemMap> commentList;
    public CommentsAdapter controller;
    public GetAllCommentsResult allComments;
    /**
     * Annotation id of the last clicked row, empty until the first click; both delete and edit
     * requests send it.
     */
    public String selectedCommentId;
    public String tenantId;
    public String userId;
    /**
     * Receives the clicked row itself when an edit control is tapped.
     */
    public MutableLiveData<DetailsItemMap> editLiveData;
    /**
     * Receives the clicked row's annotation id as text when a delete control is tapped.
     */
    public MutableLiveData<String> deleteLiveData;
    public String commentText;
    /**
     * Receives the clicked row's in and out time codes joined by a comma when the row body is
     * tapped.
     */
    public MutableLiveData<String> editTextLiveData;
    public MutableLiveData<ArrayList<DetailsItemMap>> commentsListLiveData;
    public MutableLiveData<Boolean> loadingLiveData;
    public MutableLiveData<Boolean> editSuccessLiveData;
    /**
     * Adapter position of the last clicked row, -1 until a click; a confirmed delete removes the
     * row at this index.
     */
    public int selectedPosition;
    public MutableLiveData<ArrayList<DetailsItemMap>> selectedCommentsLiveData;
    public MutableLiveData<Boolean> deleteSuccessLiveData;


    public final CommentsAdapter getController() {
        return this.controller;
    }



    /**
     * Builds one DetailsItemMap for each detail item, in group order and then detail order, and
     * gives each row its group's display name. Null groups and null detail lists are skipped. For
     * example, groups holding 2 and 3 details yield 5 rows.
     */
    public final void setAllComments(GetAllCommentsResult allComments) {
        if (allComments == null) {
            throw new NullPointerException();
        }

        this.allComments = allComments;
        commentList = new ArrayList();
        new ArrayList();
        List comments = allComments.getComments();
        if (comments != null) {
            Iterator commentsIterator = comments.iterator();

            while (commentsIterator.hasNext()) {
                CommentsItemAllComments it = (CommentsItemAllComments) commentsIterator.next();
                if (it != null) {
                    Iterable details = it.getDetails();
                    if (details != null) {
                        Iterator detailsIterator = details.iterator();

                        while (detailsIterator.hasNext()) {
                            DetailsItem item = (DetailsItem) detailsIterator.next();
                            // The display name comes from the enclosing group, not from the detail
                            // item.
                            DetailsItemMap itemMap = new DetailsItemMap(item.getDispTimeCode(), item.getStatus(), item.getComment(), item.getUserName(), item.getAddedOn(), item.getNotificationDisplay(), item.getAnnotationId(), item.getTimeCode(), item.getTimeCodeOut(), it.getDisplayName());
                            commentList.add(itemMap);
                        }
                    }
                }
            }
        }

        // commentListTemp and commentList now refer to the same ArrayList object.
        commentListTemp = commentList;
        this.getController().setComments(commentListTemp);
    }

    /**
     * Shows all comments for position 0, otherwise only the comments of the group at position - 1.
     */
    public final void filterComments(int position) {
        if (position != 0) {
            ArrayList<DetailsItemMap> filteredList = new ArrayList<>();
            List<CommentsItemAllComments> comments = allComments.getComments();
            if (comments != null) {
                // Position 0 is the "all" entry, so position 1 maps to group index 0. A position
                // past the group count makes get throw IndexOutOfBoundsException.
                int index = position - 1;
                CommentsItemAllComments group = comments.get(index);
                if (group != null) {
                    Iterable details = group.getDetails();
                    if (details != null) {
                        for (DetailsItem item : (Iterable<DetailsItem>) details) {
                            String dispTimeCode = item.getDispTimeCode();
                            String status = item.getStatus();
                            String comment = item.getComment();
                            String userName = item.getUserName();
                            String addedOn = item.getAddedOn();
                            String notificationDisplay = item.getNotificationDisplay();
                            Integer annotationId = item.getAnnotationId();
                            String timeCode = item.getTimeCode();
                            String timeCodeOut = item.getTimeCodeOut();
                            // Reads the same group again for every item, so each row gets that
                            // group's display name, or null if the list or the group is missing.
                            List<CommentsItemAllComments> currentComments = allComments.getComments();
                            CommentsItemAllComments currentGroup;
                            String displayName;
                            if (currentComments != null && (currentGroup = currentComments.get(index)) != null) {
                                displayName = currentGroup.getDisplayName();
                            } else {
                                displayName = null;
                            }
                            filteredList.add(new DetailsItemMap(dispTimeCode, status, comment, userName, addedOn,
                                    notificationDisplay, annotationId, timeCode, timeCodeOut, displayName));
                        }
                    }
                }
            }
            // If the comments list or the group is null, the adapter receives an empty list.
            controller.setComments(filteredList);
        } else {
            controller.setComments(commentList);
        }
    }

    /**
     * tenantId is checked and stored first, so a null userId throws after the new tenantId has
     * already been kept.
     */
    public final void setUserInfo(String userId, String tenantId) {
        if (tenantId == null) {
            throw new NullPointerException();
        }

        this.tenantId = tenantId;
        if (userId == null) {
            throw new NullPointerException();
        }

        this.userId = userId;
    }

    /**
     * Marks every row in the adapter's current list as selected or deselected and then redraws
     * once. hasSelection is set to true in both cases. An empty list changes nothing, and the flag
     * keeps its old value.
     */
    public final void setAllSelected(boolean selected) {
        CommentsAdapter adapter = controller;
        Iterator iterator;
        if (!adapter.mCommentsArrayList.isEmpty()) {
            adapter.hasSelection = true;
            if (selected) {
                iterator = adapter.mCommentsArrayList.iterator();

                while (iterator.hasNext()) {
                    DetailsItemMap it = (DetailsItemMap) iterator.next();
                    it.setSelected(true);
                }
            } else {
                iterator = adapter.mCommentsArrayList.iterator();

                while (iterator.hasNext()) {
                    DetailsItemMap it = (DetailsItemMap) iterator.next();
                    it.setSelected(false);
                }
            }

            adapter.notifyDataSetChanged();
        }

    }



    /**
     * Sends a delete request with the given id, the ids from setUserInfo, an empty token and a
     * fixed User-Agent header. On success the row is removed by selectedPosition, not looked up by
     * id, so the row must have been clicked first.
     */
    public final void deleteComment(String commentsId) {
        this.selectedCommentId = commentsId;
        ContentApiClient apiClient = ContentApiClient.instance;
        RequestDeleteComments request = new RequestDeleteComments();
        request.setAnnotationId(this.selectedCommentId);
        request.setTenantId(tenantId);
        request.setToken("");
        request.setUserId(userId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "ipad");
        apiClient.deleteComments(
                request,
                headers,
                new Callbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ResponseDeleteComments data = (ResponseDeleteComments) result;
                        DeleteCommentResult deleteCommentResult = data.getDeleteCommentResult();
                        // A row is removed only when the success value equals the string "true". A
                        // missing result counts as not successful.
                        if ("true".equals(deleteCommentResult != null ? deleteCommentResult.isSuccess() : null)) {
                            CommentsAdapter controller = AllCommentsViewModel.this.getController();
                            int position = AllCommentsViewModel.this.selectedPosition;
                            ArrayList commentList = controller.mCommentsArrayList;

                            // Removes by index. With selectedPosition still at -1 (no click yet),
                            // remove throws.
                            commentList.remove(position);
                            controller.notifyItemRangeRemoved(position, 1);
                            Collection remainingComments = controller.mCommentsArrayList;
                            // When the last row is gone, the adapter's click listener is told
                            // through onDeleteSuccess.
                            if (remainingComments.isEmpty()) {
                                controller.getMItemClickListener().onDeleteSuccess();
                            }
                        }
                    }

                    // Failures post nothing, so observers get no delete signal.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Sends the new text for the comment recorded by the last click and overwrites commentText
     * with that text.
     */
    public final void editComment(String text) {
        commentText = text;
        ContentApiClient apiClient = ContentApiClient.instance;
        RequestEditComments request = new RequestEditComments();
        request.setAnnotationId(selectedCommentId);
        request.setTenantId(tenantId);
        request.setToken("");
        request.setUserId(userId);
        request.setComment(commentText);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "ipad");
        apiClient.editComments(request, headers, new Callbacks.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ResponseEditComments data = (ResponseEditComments)result;
                EditCommentResult editCommentResult = data.getEditCommentResult();
                Boolean success;
                if (editCommentResult != null) {
                    success = editCommentResult.isSuccess();
                } else {
                    success = null;
                }
                // A response without an edit result throws inside the callback instead of posting
                // false.
                if (success == null) {
                    throw new NullPointerException();
                }

                // An unsuccessful result posts nothing; false is posted only from onFailure.
                if (success) {
                    AllCommentsViewModel.this.editSuccessLiveData.postValue(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AllCommentsViewModel.this.editSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * The id, the text and the position are recorded for every click, including clicks on views
     * that post nothing. String.valueOf turns a null comment into "null".
     */
    @Override
    public void onItemClick(View view, DetailsItemMap comments, int position) {
        selectedCommentId = String.valueOf(comments.getAnnotationId());
        commentText = String.valueOf(comments.getComment());
        selectedPosition = position;
        MutableLiveData liveData;
        Object value = comments;
        switch(view.getId()) {
            case R.id.cl_all_comments_layout:
                liveData = editTextLiveData;
                // For example, time codes "00:01" and "00:05" post "00:01,00:05".
                value = comments.getTimeCode() + "," + comments.getTimeCodeOut();
                break;
            case R.id.iv_comment_cross:
            case R.id.tv_comments_delete:
                liveData = deleteLiveData;
                value = selectedCommentId;
                break;
            case R.id.iv_comments_pencil:
            case R.id.tv_comments_edit:
                liveData = editLiveData;
                break;
            // Any other view id returns without posting, but the selection fields set above are
            // kept.
            default:
                return;
        }

        liveData.postValue(value);
    }


    @Override
    public void onDeleteSuccess() {
        deleteSuccessLiveData.postValue(true);
    }

    @Override
    public void onLoading() {
        loadingLiveData.postValue(true);
    }

    /**
     * Until setUserInfo and a click happen, the ids and the text are empty strings and
     * selectedPosition is -1. The adapter is created with this view model as its listener.
     */
    public AllCommentsViewModel() {
        editLiveData = new MutableLiveData();
        deleteLiveData = new MutableLiveData();
        editTextLiveData = new MutableLiveData();
        new MutableLiveData();
        commentsListLiveData = new MutableLiveData();
        loadingLiveData = new MutableLiveData();
        editSuccessLiveData = new MutableLiveData();
        selectedCommentsLiveData = new MutableLiveData();
        deleteSuccessLiveData = new MutableLiveData();
        selectedCommentId = "";
        tenantId = "";
        userId = "";
        commentText = "";
        controller = new CommentsAdapter(this);
        selectedPosition = -1;
    }

    public final MutableLiveData<DetailsItemMap> getEditLiveData() {
        return this.editLiveData;
    }

    public final MutableLiveData<String> getDeleteLiveData() {
        return this.deleteLiveData;
    }

    public final MutableLiveData<String> getEditTextLiveData() {
        return this.editTextLiveData;
    }

    public final MutableLiveData<ArrayList<DetailsItemMap>> getCommentsListLiveData() {
        return this.commentsListLiveData;
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return this.loadingLiveData;
    }

    public final MutableLiveData<Boolean> getEditSuccessLiveData() {
        return this.editSuccessLiveData;
    }

    public final MutableLiveData<ArrayList<DetailsItemMap>> getSelectedCommentsLiveData() {
        return this.selectedCommentsLiveData;
    }

    public final MutableLiveData<Boolean> getDeleteSuccessLiveData() {
        return this.deleteSuccessLiveData;
    }
   /**
    * Posts the adapter's selected comments only when at least one row is selected; an empty
    * selection posts nothing.
    */
   public final void publishSelectedComments() {
        if (controller.getSelectedComments().size() > 0) {
           selectedCommentsLiveData.postValue(controller.getSelectedComments());
        }

    }


    /**
     * Uses the same check as publishSelectedComments but posts to commentsListLiveData instead.
     */
    public final void publishSelectedCommentsList() {
        if (controller.getSelectedComments().size() > 0) {
        commentsListLiveData.postValue(controller.getSelectedComments());
        }
    }
}
