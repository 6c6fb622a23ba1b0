/*
 * Shows the approval history of one selected message in a list, or an empty-state text when there
 * is none. onCreateView gets the view model and inflates the bound layout. onViewCreated attaches
 * the view model's controller as the list adapter, shows a progress dialog and calls
 * loadApprovalHistory. That method builds a request from the selected message and the stored
 * session and posts it. Its callback hides the dialog and either fills the view model or switches
 * to the empty state, so the binding and view model must already be set.
 */
package app.comments.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.player.viewmodel.ApprovalHistoryViewModel;
import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.session.SessionPrefs;
import app.ui.binding.ApprovalHistoryBinding;
import app.ui.ids.ResourceIds;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse;
import com.ralletec.mobile.contentlive.data.model.GetReviewHistoryItem;
import com.ralletec.mobile.contentlive.data.model.GetReviewHistoryResult;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ApprovalHistoryFragment extends Fragment {
	public ApprovalHistoryBinding binding;
	public ApprovalHistoryViewModel approvalHistoryViewModel;
	/**
	 * Id-to-view cache filled lazily in onViewCreated and emptied in onDestroyView, so a rebuilt
	 * view never reuses views from an old one.
	 */
	public HashMap _$_findViewCache;
	
	/**
	 * Both the empty-result and failure paths use this: it reveals the empty text and removes the
	 * list from layout with GONE, so the list takes no space.
	 */
	public static final void showEmptyState(ApprovalHistoryFragment fragment) {
		TextView textView = fragment.binding.emptyText;
		textView.setVisibility(View.VISIBLE);
		ViewGroup viewGroup = fragment.binding.historyList;
		viewGroup.setVisibility(View.GONE);
	}
	
	public final void loadApprovalHistory() {
		ContentApiClient companion = ContentApiClient.instance;
		MetadataRequest metadataRequest = new MetadataRequest();
		String dmGuid = null;
		if (this.getArguments() != null) {
			// The selected message is the "messageItem" list entry at "POSITION". Bundle.getInt
			// returns 0 when that key is absent, so the first item is used, and a position past
			// the list's end throws. A missing list or null entry leaves dmGuid null, which is
			// still sent.
			ArrayList messageItems = this.getArguments().getParcelableArrayList("messageItem");
			if (messageItems != null) {
				MessageItem messageItem = (MessageItem) messageItems.get(this.getArguments().getInt("POSITION"));
				if (messageItem != null) {
					dmGuid = messageItem.getDmGuid();
				}
			}
		}
		metadataRequest.setDmGuid(dmGuid);
		SessionPrefs companion2 = SessionPrefs.getInstance(this.getActivity());
		metadataRequest.setTenantId(companion2.getTenantId());
		String reviewRequestId = null;
		// Same lookup again to read the review request id, with the same null and range rules.
		if (this.getArguments() != null) {
			ArrayList messageItems = this.getArguments().getParcelableArrayList("messageItem");
			if (messageItems != null) {
				MessageItem messageItem2 = (MessageItem) messageItems.get(this.getArguments().getInt("POSITION"));
				if (messageItem2 != null) {
					reviewRequestId = messageItem2.getRevReqId();
				}
			}
		}
		metadataRequest.setReviewRequestId(reviewRequestId);
		metadataRequest.setShowAll(false);
		SessionPrefs companion3 = SessionPrefs.getInstance(this.getActivity());
		metadataRequest.setUserId(companion3.getUserId());
		SessionPrefs companion4 = SessionPrefs.getInstance(this.getActivity());
		metadataRequest.setToken(companion4.getToken());
		// Unlike the metadata request, these headers include a JSON Content-Type alongside the
		// session's tenant and user ids.
		HashMap<String, String> header = new HashMap<>();
		header.put("Content-Type", "application/json");
		SessionPrefs companion5 = SessionPrefs.getInstance(this.getActivity());
		String tenantId2 = companion5.getTenantId();
		header.put("TenantId", tenantId2);
		SessionPrefs companion6 = SessionPrefs.getInstance(this.getActivity());
		String userId2 = companion6.getUserId();
		header.put("UserId", userId2);
		companion.getApprovalHistory(metadataRequest, header, (Callbacks.ResultCallback)(new Callbacks.ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				ApprovalHistoryResponse response = (ApprovalHistoryResponse) data;
				GetReviewHistoryResult store2 = response.getGetReviewHistoryResult();
				if (store2 != null) {
					List<GetReviewHistoryItem> getReviewHistory = store2.getGetReviewHistory();
					// Only a non-null, empty history list takes the empty path. A missing result
					// or null list falls through, still shows the list and passes the response to
					// the view model.
					if ((getReviewHistory != null) && (getReviewHistory.size() == 0)) {
						ChatUtilsKt.dismissProgressDialog();
						showEmptyState(ApprovalHistoryFragment.this);
						return;
					}
				}
				TextView store3 = ApprovalHistoryFragment.this.getBinding().emptyText;
				store3.setVisibility(View.GONE);
				ViewGroup store4 = ApprovalHistoryFragment.this.getBinding().historyList;
				store4.setVisibility(View.VISIBLE);
				// The list's content comes from the view model, whose controller is the adapter
				// set in onViewCreated.
				ApprovalHistoryFragment.this.approvalHistoryViewModel.setApprovalHistory(response);
				ChatUtilsKt.dismissProgressDialog();
			}
			@Override
			public void onFailure(Throwable t) {
				// Any failure dismisses the dialog and shows the same empty text as an empty
				// result.
				ChatUtilsKt.dismissProgressDialog();
				showEmptyState(ApprovalHistoryFragment.this);
			}
		}));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_$_findViewCache != null) {
			_$_findViewCache.clear();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewModel model = ViewModelProviders.of(this).get(ApprovalHistoryViewModel.class);
		this.approvalHistoryViewModel = (ApprovalHistoryViewModel) model;
		ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_approval_history, container, false);
		this.binding = (ApprovalHistoryBinding) inflated;
		this.binding.setViewModel(this.approvalHistoryViewModel);
		return this.binding.getRoot();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		int listId = ResourceIds.rv_approval_history_list;
		// Cached lookup of views inside the fragment's root view
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		// By this point getView() returns the root from onCreateView, so the first lookup finds
		// the list by id and stores it.
		View cachedView = (View) _$_findViewCache.get(listId);
		if (cachedView == null) {
			View root = this.getView();
			if (root == null) {
				cachedView = null;
			} else {
				cachedView = root.findViewById(listId);
				_$_findViewCache.put(listId, cachedView);
			}
		}
		RecyclerView historyRecyclerView = (RecyclerView) cachedView;
		// The adapter is attached before the request so the list is wired when data arrives. The
		// dialog shown next is dismissed only in the two callbacks.
		historyRecyclerView.setAdapter(this.approvalHistoryViewModel.getController());
		ChatUtilsKt.showProgressDialog(this.getActivity(), "", false);
		this.loadApprovalHistory();
	}
	
	public final ApprovalHistoryBinding getBinding() {
		return this.binding;
	}
	
}
