/*
 * Backs the viewer screen. It keeps the opened playlist of MessageItems with the current position
 * and asset type, drives a MessageAdapter for that list, and publishes screen state through
 * LiveData fields. openPlaylist fills the adapter and posts the result of buildAssetData, which
 * writes object id, frame rate, SOM, cached essence details and a rewritten HLS URL into one
 * shared AssetData. The fetch methods call the shared ContentApiClient and post results from
 * anonymous callbacks. fetchEssenceDetails also caches its result, and buildAssetData copies
 * whatever is cached when it runs, so details fetched before an item is opened are included. Tab
 * clicks, chat and item selections become posted numbers or Bundles.
 */
package app.player.viewmodel;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ViewHolderBinder;
import app.dashboard.content.ContentsAdapter;
import app.dashboard.content.MessageAdapter;
import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.review.list.CommentSelectionMarker;
import app.search.model.GetEffectivePermissionRequest;
import app.search.model.GetEssenceDetailsRequest;
import app.search.model.GetObjectDetailsInBulkRequest;

import com.ralletec.mobile.contentlive.data.model.AssetData;
import com.ralletec.mobile.contentlive.data.model.EffectivePermission;
import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetPreviewPermissionError;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetReviewRequestIdResultData;
import com.ralletec.mobile.contentlive.data.source.remote.model.ReviewRequestError;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

public final class ViewerScreenHandler extends ViewModel implements CommentSelectionMarker, Callbacks, ViewHolderBinder, ContentsAdapter.MessageSelectionListener {

    /**
     * Null until openPlaylist or updatePlaylist stores a list; the CHAT tab and onMessagesSelected
     * throw an uninitialized-property exception while it is null.
     */
    public ArrayList<MessageItem> playlist;
    public MutableLiveData<Integer> tabSelection;
    public MutableLiveData<EffectivePermission> permissionLiveData;
    public MutableLiveData<EssenceDetailsDataModel> essenceDetailsLiveData;
    public MutableLiveData<String> statusLiveData;
    public MutableLiveData<AssetData> assetLiveData;
    public MutableLiveData<Bundle> chatBundle;
    /**
     * One instance is reused by every buildAssetData call, so each posted AssetData is this same
     * object, changed in place.
     */
    public AssetData assetData;
    /**
     * Index of the shown item in playlist, -1 until a playlist arrives; every get with it needs a
     * valid index.
     */
    public int position;
    public MessageAdapter playlistAdapter;
    /**
     * Values 1 and 2 make the chat use the display name and any other value the episode name;
     * openPlaylist also copies it into the adapter's format, and item selections send it along.
     */
    public int assetType;
    public MutableLiveData<Bundle> navigateBundle;
    /**
     * Cached by fetchEssenceDetails, cleared to null after an empty table, and copied into
     * assetData by the next buildAssetData.
     */
    public EssenceDetailsDataModel essenceDetails;

    /**
     * -1 means no tab yet, so the first click on any tab posts; a click on the tab already held is
     * ignored.
     */
    public int selectedTab;
    public ContentApiClient apiClient;

    public ViewerScreenHandler() {
        tabSelection = new MutableLiveData<>();
        permissionLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
        assetLiveData = new MutableLiveData<>();
        chatBundle = new MutableLiveData<>();
        essenceDetailsLiveData = new MutableLiveData<>();
        assetData = new AssetData();
        position = -1;
        assetType = -1;
        navigateBundle = new MutableLiveData<>();
        selectedTab = -1;
        apiClient = ContentApiClient.instance;
        // Passes this handler in both constructor slots; it implements the binder and
        // selection-listener interfaces declared on the class.
        playlistAdapter = new MessageAdapter(this, this);
    }

    public final void openPlaylist(ArrayList<MessageItem> playlist, int assetType, int position) {
        if (playlist != null) {
            this.playlist = playlist;
            this.assetType = assetType;
            this.position = position;
            // The adapter fields are set directly, so notifyDataSetChanged is needed for the rows
            // to redraw; adapter.messages then refers to the same list object as playlist.
            MessageAdapter adapter = this.playlistAdapter;
            adapter.format = assetType;
            adapter.messages = playlist;
            adapter.notifyDataSetChanged();
            // postValue delivers on the main thread later, and if several posts land before
            // delivery only the last is seen; position must be a valid index or get throws
            // IndexOutOfBoundsException.
            assetLiveData.postValue(this.buildAssetData(this.playlist.get(position)));
        } else {
            Intrinsics.checkParameterIsNotNull(playlist, "playlist");
            throw null;
        }
    }


    public final void updatePlaylist(ArrayList<MessageItem> playlist, int assetType, int position) {
        if (playlist != null) {
            // Stores the list, position and type without touching the adapter or posting
            // AssetData, so the shown rows and asset stay as they were.
            this.playlist = playlist;
            this.position = position;
            this.assetType = assetType;
        } else {
            Intrinsics.checkParameterIsNotNull(playlist, "playlist");
            throw null;
        }
    }

    public final void fetchPermission(GetEffectivePermissionRequest requestBody, HashMap<String, String> header) {
        if (requestBody == null) {
            Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
            throw null;
        } else if (header == null) {
            Intrinsics.checkParameterIsNotNull(header, "header");
            throw null;
        } else {
            this.apiClient.getEffectivePermission(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object dta) {
                    EffectivePermission data = (EffectivePermission) dta;
                    if (data == null) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        throw null;
                    } else {
                        // A non-empty permission list is posted as is. With a null or empty list,
                        // null is posted only when an error is present that does not equal the
                        // empty string; otherwise nothing is posted and observers keep their last
                        // value.
                        if (data.getEffectivePermissionList() == null || data.getEffectivePermissionList().isEmpty()) {
                            if (data.getError() != null) {
                                GetPreviewPermissionError error = data.getError();
                                String empty = "";
                                if (error == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                if (!error.equals(empty)) {
                                    ViewerScreenHandler handler = ViewerScreenHandler.this;
                                    MutableLiveData<EffectivePermission> liveData = handler.permissionLiveData;
                                    liveData.postValue(null);
                                }
                            }
                        } else {
                            ViewerScreenHandler.this.permissionLiveData.postValue(data);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        throw null;
                    }
                    // Failures also post null, so observers cannot tell a failed call from an
                    // error response.
                    ViewerScreenHandler.this.permissionLiveData.postValue(null);
                }
            });
        }
    }

    public final void fetchEssenceDetails(GetEssenceDetailsRequest requestBody, HashMap<String, Object> header) {
        if (requestBody == null) {
            Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
            throw null;
        } else if (header == null) {
            Intrinsics.checkParameterIsNotNull(header, "header");
            throw null;
        } else {
            this.apiClient.getEssenceDetails(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {

                    EssenceDetailsDataModel essenceDetailsDataModel = (EssenceDetailsDataModel) data;
                    if (essenceDetailsDataModel == null) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        throw null;
                    } else {

                        // Only a non-empty table counts; a null or empty one also clears the
                        // cache, so the next buildAssetData attaches null.
                        if (essenceDetailsDataModel.getTable() != null && !essenceDetailsDataModel.getTable().isEmpty()) {

                            ViewerScreenHandler.this.setEssenceDetails(essenceDetailsDataModel);
                            ViewerScreenHandler.this.getEssenceDetailsLiveData().postValue(essenceDetailsDataModel);

                        } else {
                            ViewerScreenHandler handler = ViewerScreenHandler.this;
                            handler.setEssenceDetails(null);
                            handler.getEssenceDetailsLiveData().postValue(null);

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failure leaves both the cache and the LiveData unchanged.
                    if (t == null) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        throw null;
                    }
                }
            });
        }
    }

    public final void fetchObjectDetailsInBulk(GetObjectDetailsInBulkRequest requestBody, HashMap<String, Object> header) {
        if (requestBody == null) {
            Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
            throw null;
        } else if (header == null) {
            Intrinsics.checkParameterIsNotNull(header, "header");
            throw null;
        } else {
            // The response goes to FrameRateCallback, which stores and posts nothing, so this call
            // changes no state of the handler.
            this.apiClient.getObjectDetailsInBulk(requestBody, header, new FrameRateCallback());
        }
    }

    public final void fetchReviewRequestId(HashMap<String, String> requestBody, HashMap<String, String> header) {
        if (requestBody == null) {
            Intrinsics.checkParameterIsNotNull(requestBody, "requestBody");
            throw null;
        } else if (header == null) {
            Intrinsics.checkParameterIsNotNull(header, "header");
            throw null;
        } else {
            this.apiClient.getReviewRequestId(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    GetReviewRequestIdResultData resultData = (GetReviewRequestIdResultData) data;
                    if (data == null) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        throw null;
                    } else {
                        // Whenever the result wrapper exists its review request id is posted, even
                        // a null id; a null wrapper posts nothing.
                        if (resultData.getGetReviewRequestIdResult() != null) {
                            statusLiveData.postValue(resultData.getGetReviewRequestIdResult().getReviewRequestId());
                        } else if (resultData.getGetReviewRequestIdResult() != null && resultData.getGetReviewRequestIdResult().getError() != null) {
                            ReviewRequestError error = resultData.getGetReviewRequestIdResult() != null ? resultData.getGetReviewRequestIdResult().getError() : null;
                            String empty = "";
                            if (error == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            if (!error.equals(empty)) {

                                statusLiveData.postValue(null);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures post nothing to statusLiveData.
                    if (t == null) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        throw null;
                    }
                }
            });
        }
    }

    /**
     * The previously highlighted row and the row at the given position are rebound.
     */
    public final void setAdapterMode(int position) {
        MessageAdapter adapter = this.playlistAdapter;
        int previous = adapter.highlightPosition;
        adapter.highlightPosition = position;
        // A negative previous means nothing was highlighted, and the same position passed again
        // gets one rebind. Example: highlight 2, then a call with 5 rebinds rows 2 and 5; calling
        // with 5 again rebinds only row 5.
        if (previous >= 0 && previous != position) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
    }

    // Builds the secure HLS address; a file name without an extension is Base64-encoded and decoded first.
    public final String rewriteVideoUrl(String url) {
        if (url == null) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            throw null;
        } else {
            String logLine = "VideoUrl before " + url;
            // Every http: occurrence becomes https:, matched case-sensitively, so an upper-case
            // scheme is left as is.
            String secureUrl = StringsKt.replace(url, "http:", "https:", false);
            // URLs that already contain ss=2 or .m3u8, and strings without http, come back with
            // only the scheme swap.
            if (!(StringsKt.contains((CharSequence) secureUrl, (CharSequence) "ss=2", false) || StringsKt.contains((CharSequence) secureUrl, (CharSequence) ".m3u8", false))
                    && StringsKt.contains((CharSequence) secureUrl, (CharSequence) "http", false)) {
                String videoName = "";

                String baseName;
                String parent;
                List ls = StringsKt.split(secureUrl, new String[]{"/"}, false, 0);
                String video_with_ext = (String) CollectionsKt.last(ls);
                // A last segment with no dot is treated as Base64 text.
                if (!StringsKt.contains((CharSequence) video_with_ext, (CharSequence) ".", false)) {

                    // java.util.Base64 exists from API 26; older devices use android.util.Base64
                    // with default flags, and both throw IllegalArgumentException on invalid
                    // input.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Base64.Decoder decoder = Base64.getDecoder();
                        byte[] decodedBytes = decoder.decode(video_with_ext);
                        videoName = new String(decodedBytes, kotlin.text.Charsets.UTF_8);
                    } else {
                        byte[] decodedByteArray = android.util.Base64.decode(video_with_ext, 0);
                        videoName = new String(decodedByteArray, kotlin.text.Charsets.UTF_8);
                    }
                    // This replaces every occurrence of the encoded text in the URL, not only the
                    // last segment; the URL is then split again to find the decoded file name and
                    // its parent directory.
                    secureUrl = StringsKt.replace(secureUrl, video_with_ext, videoName, false);
                    List strings = StringsKt.split(secureUrl, new String[]{"/"}, false, 0);
                    String lastSegment = (String) CollectionsKt.last(strings);
                    parent = (String) strings.get(strings.size() - 2);

                    // The extension is the text after the last dot of the decoded name. A name
                    // with no dot yields the whole name, so removeSuffix finds no match and
                    // baseName keeps the full name.
                    List tokens = StringsKt.split(videoName, new String[]{"."}, false, 0);
                    String extension = (String) CollectionsKt.last(tokens);
                    String tokenLast = StringsKt.removeSuffix(lastSegment, "." + extension);
                    baseName = tokenLast;

                    String oldPath = parent + "/" + lastSegment;
                    // The parent directory and file give way to base/sec-hls/base.m3u8; for a
                    // segment that decodes to show.mp4 under clips, clips/show.mp4 becomes
                    // show/sec-hls/show.m3u8.
                    return StringsKt.replace(secureUrl, oldPath, baseName + "/sec-hls/" + baseName + ".m3u8", false);
                } else {

                    // Same rewrite for a plain file name: with show.mp4 under clips, finaltoken is
                    // mp4 and baseName is show.
                    parent = (String) ls.get(ls.size() - 2);

                    List tokenFinalstrings = StringsKt.split(video_with_ext, new String[]{"."}, false, 0);
                    String finaltoken = (String) CollectionsKt.last(tokenFinalstrings);
                    String videoLast = StringsKt.removeSuffix(video_with_ext, "." + finaltoken);
                    baseName = videoLast;


                    StringBuilder oldPath = (new StringBuilder()).append(parent).append('/');

                    return StringsKt.replace(secureUrl, oldPath.append(video_with_ext).toString(), baseName + "/sec-hls/" + baseName + ".m3u8", false);
                }
            } else {
                return secureUrl;
            }
        }
    }

    // The view's tag selects the detail tab, or opens the chat for the current item.
    public final void onTabClicked(View view) {
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        } else {
            Object tag = view.getTag();
            // METADATA maps to 1, ALL_COMMENT to 2, SANP_COMMENT to 3 and APPROVAL_HISTORY to 4,
            // and any other tag does nothing. selectedTab changes at once, while the posted number
            // reaches observers later.
            if (Intrinsics.areEqual(tag, (Object) "METADATA")) {
                if (this.selectedTab == 1) {
                    return;
                }

                this.selectedTab = 1;
                this.tabSelection.postValue((int) 1);
            } else if (Intrinsics.areEqual(tag, (Object) "ALL_COMMENT")) {
                if (this.selectedTab == 2) {
                    return;
                }

                this.selectedTab = 2;
                this.tabSelection.postValue((int) 2);
            } else if (Intrinsics.areEqual(tag, (Object) "SANP_COMMENT")) {
                if (this.selectedTab == 3) {
                    return;
                }

                this.selectedTab = 3;
                this.tabSelection.postValue((int) 3);
            } else if (Intrinsics.areEqual(tag, (Object) "APPROVAL_HISTORY")) {
                if (this.selectedTab == 4) {
                    return;
                }

                this.selectedTab = 4;
                this.tabSelection.postValue((int) 4);
            } else if (Intrinsics.areEqual(tag, (Object) "CHAT")) {
                // CHAT leaves selectedTab alone and posts the guid and a name for the item at
                // position.
                Bundle bundle = new Bundle();

                if (playlist == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlaylist");
                    throw null;
                }
                bundle.putString("Context_Id", playlist.get(position).getDmGuid());

                String name = "";
                // Types 1 and 2 use the display name; every other type uses the episode name.
                if (assetType == 1 || assetType == 2) {
                    name = playlist.get(position).getDisplayName();
                } else {
                    name = playlist.get(position).getEpisodeName();
                }

                bundle.putString("Context_Name", name);
                chatBundle.postValue(bundle);
            }


        }
    }

    public final void updateItemStatus(int position, String mSubmitReviewStatus) {
        if (mSubmitReviewStatus == null) {
            Intrinsics.checkParameterIsNotNull(mSubmitReviewStatus, "mSubmitReviewStatus");
            throw null;
        } else {
            MessageAdapter messageAdapter = this.playlistAdapter;
            // Changes the item inside the adapter's list; after openPlaylist that is the same
            // object as playlist, so the new status is seen there too. A full rebind follows
            // rather than a single-row change.
            messageAdapter.messages.get(position).setStatus(mSubmitReviewStatus);
            messageAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onMessagesSelected(ArrayList<MessageItem> list, int pos, int messageType) {
        // The list and messageType arguments are not read; the bundle carries the handler's own
        // playlist, the given position and the stored assetType.
        Bundle bundle = new Bundle();
        if (playlist == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlaylist");
            throw null;
        }
        bundle.putParcelableArrayList("messageItem", playlist);
        bundle.putInt("POSITION", pos);
        bundle.putInt("ASSET_TYPE", assetType);
        navigateBundle.postValue(bundle);

    }

    /**
     * Required by ViewHolderBinder; binds nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

    }

    public final AssetData buildAssetData(MessageItem messageItem) {

        if (messageItem == null) {
            Intrinsics.checkParameterIsNotNull(messageItem, "messageItem");
            throw null;
        } else {
            // Writes into the shared assetData rather than a new object, so any result this method
            // returned earlier changes too.
            AssetData current = assetData;

            if (current != null) {
                String dmGuid = messageItem.getDmGuid();
                // A null guid throws, so every item passed here needs one.
                if (dmGuid == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    current.setObjectId(dmGuid);
                }
            }

            String frame_rate = new StringBuilder("dash board API frame Rate : ").append(messageItem.getFrameRate()).toString();
            String som_rate = "dash board API frame Rate som : " + messageItem.getSom();
            AssetData asset = null;

            // Frame rate: exactly NA, matched case-sensitively, or null gives 25.0. Any other text
            // is parsed, so 29.97 gives 29.97, and a non-numeric value throws
            // NumberFormatException.
            if (messageItem.getFrameRate() != null && messageItem.getFrameRate() != null && StringsKt.equals(messageItem.getFrameRate(), "NA", false)) {
                asset = assetData;
                if (asset != null) {
                    asset.setFis(25.0D);
                }
            } else if (messageItem.getFrameRate() != null) {
                asset = assetData;
                if (asset != null) {
                    String fisValue = messageItem.getFrameRate();
                    if (fisValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        asset.setFis(Double.parseDouble(fisValue));
                    }
                }
            } else {
                asset = assetData;
                if (asset != null) {
                    asset.setFis(25.0D);
                }
            }

            asset = assetData;
            // SOM is copied unless it is null or exactly NA, in which case it becomes 00:00:00:00.
            if (messageItem.getSom() != null && !StringsKt.equals(messageItem.getSom(), "NA", false)) {
                asset = assetData;
                if (asset != null) {
                    asset.setSom(messageItem.getSom());
                }
            } else {
                asset = assetData;
                if (asset != null) {
                    asset.setSom("00:00:00:00");
                }
            }

            asset = assetData;
            if (asset != null) {
                // Uses whatever fetchEssenceDetails has cached at this moment, possibly null;
                // details that arrive later are not copied in.
                asset.setGetEssenceDetailsResponse(essenceDetails);
            }

            asset = assetData;
            if (asset != null) {

                String videoUrl = messageItem.getVideoUrl();
                if (videoUrl == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // A null video URL throws before the rewrite; the returned object is the
                    // shared assetData.
                    String secureUrl = rewriteVideoUrl(videoUrl);
                    asset.setUrl(secureUrl);
                    return assetData;
                }

            } else {
                Intrinsics.throwNpe();
                throw null;

            }
        }
    }

    public final int getSelectedTab() {
        return this.selectedTab;
    }

    public final void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public final AssetData getAssetData() {
        return this.assetData;
    }

    /**
     * Exposed as read-only LiveData, unlike the other getters, which hand out the MutableLiveData
     * itself.
     */
    public final LiveData<Integer> getTabSelection() {
        return tabSelection;
    }

    /**
     * Carries the guid and name bundle built for the CHAT tab.
     */
    public final MutableLiveData<Bundle> getChatBundle() {
        return chatBundle;
    }

    public final MutableLiveData<EffectivePermission> getPermissionLiveData() {
        return this.permissionLiveData;
    }

    public final MutableLiveData<EssenceDetailsDataModel> getEssenceDetailsLiveData() {
        return this.essenceDetailsLiveData;
    }

    /**
     * The next buildAssetData copies this value into assetData.
     */
    public final void setEssenceDetails(EssenceDetailsDataModel essenceDetails) {
        this.essenceDetails = essenceDetails;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Receives review request ids, or null, from fetchReviewRequestId.
     */
    public final MutableLiveData<String> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * Carries the playlist bundle built by onMessagesSelected.
     */
    public final MutableLiveData<Bundle> getNavigateBundle() {
        return this.navigateBundle;
    }

    public final MessageAdapter getPlaylistAdapter() {
        return this.playlistAdapter;
    }

    /**
     * Receives the AssetData posted by openPlaylist; each value is the same shared instance.
     */
    public final MutableLiveData<AssetData> getAssetLiveData() {
        return this.assetLiveData;
    }
}
