/*
 * Shows metadata for one selected message in a list backed by the view model's controller.
 * onCreateView gets the view model and inflates the bound layout. onViewCreated attaches the
 * adapter, shows a progress dialog, builds a request from the selected message and the stored
 * session, and posts it. On success the response goes to the view model; on failure a toast
 * appears, and the dialog is dismissed either way. There is no empty state, and the request is
 * built inline in onViewCreated.
 */
package app.comments.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.player.viewmodel.MetadataViewModel;
import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.session.SessionPrefs;
import app.ui.binding.ViewerPlaylistBinding;
import app.ui.ids.ResourceIds;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest;
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.HashMap;

public final class MetadataFragment extends Fragment {
	public ViewerPlaylistBinding binding;
	public MetadataViewModel metadataViewModel;
	/**
	 * Id-to-view cache, created on first lookup and cleared when the view is destroyed.
	 */
	public HashMap _$_findViewCache;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_$_findViewCache != null) {
			_$_findViewCache.clear();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewModel model = ViewModelProviders.of(this).get(MetadataViewModel.class);
		this.metadataViewModel = (MetadataViewModel) model;
		ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_metadta, container, false);
		this.binding = (ViewerPlaylistBinding) inflated;
		this.binding.setViewModel(this.metadataViewModel);
		return this.binding.getRoot();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		int playlistId = ResourceIds.rv_viewer_playlist;
		// Cached lookup of views inside the fragment's root view
		if (_$_findViewCache == null) {
			_$_findViewCache = new HashMap();
		}
		// By this point getView() is the root returned from onCreateView, so the first call finds
		// the list by id and caches it.
		View cachedView = (View) _$_findViewCache.get(playlistId);
		if (cachedView == null) {
			View root = this.getView();
			if (root == null) {
				cachedView = null;
			} else {
				cachedView = root.findViewById(playlistId);
				_$_findViewCache.put(playlistId, cachedView);
			}
		}
		RecyclerView playlistRecyclerView = (RecyclerView) cachedView;
		// Attach the adapter before requesting data so the list is wired when the callback fills
		// the view model.
		playlistRecyclerView.setAdapter(this.metadataViewModel.getController());
		ChatUtilsKt.showProgressDialog(this.getActivity(), "", false);
		ContentApiClient companion = ContentApiClient.instance;
		MetadataRequest metadataRequest = new MetadataRequest();
		String dmGuid = null;
		if (this.getArguments() != null) {
			// The selected message is the "messageItem" entry at "POSITION" (0 when the key is
			// absent). A missing list or null entry sends a null dmGuid, and the same lookup is
			// repeated below for the review request id.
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
		// Only tenant and user id headers are sent here, with no Content-Type. The variable named
		// tenantId is reused to carry the user id.
		HashMap<String, String> headers = new HashMap<>();
		SessionPrefs companion5 = SessionPrefs.getInstance(this.getActivity());
		String tenantId = companion5.getTenantId();
		headers.put("TenantId", tenantId);
		SessionPrefs companion6 = SessionPrefs.getInstance(this.getActivity());
		tenantId = companion6.getUserId();
		headers.put("UserId", tenantId);
		companion.getMetadata(metadataRequest, headers, (Callbacks.ResultCallback)(new Callbacks.ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				MetadataResponse response = (MetadataResponse) data;
				// The response is passed to the view model as is, with no empty check, unlike
				// approval history.
				metadataViewModel.setMetadata(response);
				ChatUtilsKt.dismissProgressDialog();
			}
			@Override
			public void onFailure(Throwable t) {
				ChatUtilsKt.dismissProgressDialog();
				// Every failure gives the same toast while attached and leaves the list as it was.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "No Metadata Found!", Toast.LENGTH_SHORT).show();
				}
			}
		}));
	}
	
}
