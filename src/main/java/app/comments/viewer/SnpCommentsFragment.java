/*
 * Shows the comments for one message in a list. onCreateView gets a fragment-scoped CommentHandler
 * and binds the layout to it. onActivityCreated then sets the handler's presenter as the list
 * adapter and requests the comments. The request takes the message at index "POSITION" in the
 * "messageItem" argument list and fills a MetadataRequest with that message's two ids plus the
 * tenant, user and token from SessionPrefs. A progress dialog stays up until the callback answers,
 * and results go to the handler.
 */
package app.comments.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.player.viewmodel.CommentHandler;
import app.remote.api.ContentApiClient;
import app.remote.api.Callbacks.ResultCallback;
import app.session.SessionPrefs;
import app.ui.binding.FilterDialogBinding;
import app.ui.ids.ResourceIds;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.CommentsResponse;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest;

import java.util.ArrayList;
import java.util.HashMap;

public final class SnpCommentsFragment extends Fragment {
    /**
     * Set in onCreateView, so it must run before onActivityCreated reads it for the adapter and
     * the callback.
     */
    public CommentHandler viewModel;

    /**
     * Maps view id to found view; created lazily on first lookup and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is found through the cache, which needs getView to be non-null; by this point
        // onCreateView has returned the root.
        RecyclerView commentsList = (RecyclerView) findCachedViewById(ResourceIds.rv_snp_comments_list);
        commentsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView commentsList1 = (RecyclerView) findCachedViewById(ResourceIds.rv_snp_comments_list);
        CommentHandler snPCommentsViewModel = this.viewModel;
        commentsList1.setAdapter(snPCommentsViewModel.getPresenter());
        // The dialog stays up until either callback branch dismisses it.
        ChatUtilsKt.showProgressDialog(getActivity(), "", false);
        ContentApiClient client = ContentApiClient.instance;
        MetadataRequest dInput = new MetadataRequest();
        String dmGuid = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments or without the list, dmGuid stays null and is still sent in the
            // request.
            ArrayList parcelableArrayList = arguments.getParcelableArrayList("messageItem");
            if (parcelableArrayList != null) {
                // Bundle.getInt returns 0 when "POSITION" is absent, so a missing key selects the
                // first message; an index past the list end makes get throw.
                Integer position = getArguments() != null ? Integer.valueOf(getArguments().getInt("POSITION")) : null;
                if (position == null) {
                    throw new NullPointerException();
                }
                MessageItem item = (MessageItem) parcelableArrayList.get(position);
                if (item != null) {
                    dmGuid = item.getDmGuid();
                }
            }
        }
        dInput.setDmGuid(dmGuid);
        SessionPrefs instance = SessionPrefs.getInstance(getActivity());
        dInput.setTenantId(instance.getTenantId());
        // Repeats the same argument lookup to take the review request id from the same message.
        String reviewRequestId = null;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            ArrayList parcelableArrayList2 = arguments2.getParcelableArrayList("messageItem");
            if (parcelableArrayList2 != null) {
                Integer position2 = getArguments() != null ? Integer.valueOf(getArguments().getInt("POSITION")) : null;
                if (position2 == null) {
                    throw new NullPointerException();
                }
                MessageItem item2 = (MessageItem) parcelableArrayList2.get(position2);
                if (item2 != null) {
                    reviewRequestId = item2.getRevReqId();
                }
            }
        }
        dInput.setReviewRequestId(reviewRequestId);
        // Only the non-"show all" set of comments is requested.
        dInput.setShowAll(false);
        SessionPrefs instance2 = SessionPrefs.getInstance(getActivity());
        dInput.setUserId(instance2.getUserId());
        SessionPrefs instance3 = SessionPrefs.getInstance(getActivity());
        dInput.setToken(instance3.getToken());
        // The tenant and user ids go both in the request body and as the "TenantId" and "UserId"
        // headers.
        HashMap<String, String> headers = new HashMap<>();
        SessionPrefs instance4 = SessionPrefs.getInstance(getActivity());
        headers.put("TenantId", instance4.getTenantId());
        SessionPrefs instance5 = SessionPrefs.getInstance(getActivity());
        headers.put("UserId", instance5.getUserId());
        client.getComments(dInput, headers, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast straight to CommentsResponse, so any other type throws here
                // before the dialog is dismissed.
                CommentsResponse response = (CommentsResponse) o;
                // The handler gets the inner result list; unlike the failure branch, this path
                // does not check that the fragment is still attached.
                SnpCommentsFragment.this.viewModel.handleComments(response.getGetCommentsResult());
                ChatUtilsKt.dismissProgressDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                // While attached, every failure is shown as "no comments", whatever the cause.
                ChatUtilsKt.dismissProgressDialog();
                if (SnpCommentsFragment.this.getActivity() != null) {
                    Toast.makeText(SnpCommentsFragment.this.getActivity(), "No Comments Found!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Looks up a view in the fragment's root view and keeps it for later calls.
    public View findCachedViewById(int id) {
        // Returns the cached view if present, otherwise searches the current root and stores what
        // it finds.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // Before onCreateView or after the view is gone there is nothing to search, and nothing is
        // cached.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        // A failed lookup stores null, which reads the same as absent, so that id is searched
        // again on the next call.
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from a destroyed hierarchy from being returned after the view
        // is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
    /**
     * Holds the inflated layout's binding; the cast in onCreateView requires the generated type to
     * be FilterDialogBinding.
     */
    public FilterDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Scoping to this fragment keeps the same CommentHandler across configuration changes, so
        // loaded comments survive a rotation.
        ViewModel vm = ViewModelProviders.of(this).get(CommentHandler.class);
        this.viewModel = (CommentHandler) vm;
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_snp_comment, viewGroup, false);
        this.binding = (FilterDialogBinding) binding;
        FilterDialogBinding filterDialogBinding = this.binding;
        CommentHandler commentHandler = this.viewModel;
        // Wiring the handler into the layout lets its bindings read the handler's state.
        filterDialogBinding.setViewModel(commentHandler);
        FilterDialogBinding filterDialogBinding2 = this.binding;
        return filterDialogBinding2.getRoot();
    }
}
