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

import e.p.t;
import e.p.z;

import i.h.b_2;
import i.i.b.e_2;
import i.l.g_2;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

/**
 * Player screen state: the playlist, the current item and tab, and holders for API results and
 * navigation bundles that the screen reads through the getters.
 */
public final class ViewerScreenHandler extends z implements CommentSelectionMarker, Callbacks, ViewHolderBinder, ContentsAdapter.MessageSelectionListener {

    public ArrayList<MessageItem> playlist;
    public t<Integer> tabSelection;
    public t<EffectivePermission> permissionLiveData;
    public t<EssenceDetailsDataModel> essenceDetailsLiveData;
    public t<String> statusLiveData;
    public t<AssetData> assetLiveData;
    public t<Bundle> chatBundle;
    public AssetData assetData;
    public int position;
    public MessageAdapter playlistAdapter;
    public int assetType;
    public t<Bundle> navigateBundle;
    public EssenceDetailsDataModel essenceDetails;

    public int selectedTab;
    public ContentApiClient apiClient;

    public ViewerScreenHandler() {
        tabSelection = new t<>();
        permissionLiveData = new t<>();
        statusLiveData = new t<>();
        assetLiveData = new t<>();
        chatBundle = new t<>();
        essenceDetailsLiveData = new t<>();
        assetData = new AssetData();
        // Position, asset type and selected tab start at -1, meaning nothing is chosen yet.
        // Because no tab uses -1, the first tab click always goes through.
        position = -1;
        assetType = -1;
        navigateBundle = new t<>();
        selectedTab = -1;
        apiClient = ContentApiClient.INSTANCE;
        // The one adapter lives as long as this handler and is passed this handler twice.
        // openPlaylist refills it instead of replacing it.
        playlistAdapter = new MessageAdapter(this, this);
    }

    /**
     * The position must index into playlist, or the get below throws. The adapter gets the format
     * and list before the asset is built from the item.
     */
    public final void openPlaylist(ArrayList<MessageItem> playlist, int assetType, int position) {
        if (playlist != null) {
            this.playlist = playlist;
            this.assetType = assetType;
            this.position = position;
            MessageAdapter adapter = this.playlistAdapter;
            adapter.format = assetType;
            adapter.messages = playlist;
            adapter.notifyDataSetChanged();
            // buildAssetData returns the shared assetData, so the same object is handed on each
            // time, with new fields.
            assetLiveData.b(this.buildAssetData(this.playlist.get(position)));
        } else {
            e_2.a("playlist");
            throw null;
        }
    }


    /**
     * Unlike openPlaylist, this leaves the adapter and the asset as they are. Only the stored
     * fields change.
     */
    public final void updatePlaylist(ArrayList<MessageItem> playlist, int assetType, int position) {
        if (playlist != null) {
            this.playlist = playlist;
            this.position = position;
            this.assetType = assetType;
        } else {
            e_2.a("playlist");
            throw null;
        }
    }

    /**
     * A non-empty permission list is passed on whole. An empty or missing list clears to null only
     * when an error is present; otherwise nothing changes.
     */
    public final void fetchPermission(GetEffectivePermissionRequest requestBody, HashMap<String, String> header) {
        if (requestBody == null) {
            e_2.a("requestBody");
            throw null;
        } else if (header == null) {
            e_2.a("header");
            throw null;
        } else {
            this.apiClient.getEffectivePermission(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object dta) {
                    EffectivePermission data = (EffectivePermission) dta;
                    if (data == null) {
                        e_2.a("data");
                        throw null;
                    } else {
                        if (data.getEffectivePermissionList() == null || data.getEffectivePermissionList().isEmpty()) {
                            if (data.getError() != null) {
                                GetPreviewPermissionError error = data.getError();
                                String empty = "";
                                if (error == null) {
                                    e_2.a();
                                    throw null;
                                }

                                if (!error.equals(empty)) {
                                    ViewerScreenHandler handler = ViewerScreenHandler.this;
                                    t<EffectivePermission> liveData = handler.permissionLiveData;
                                    liveData.b(null);
                                }
                            }
                        } else {
                            ViewerScreenHandler.this.permissionLiveData.b(data);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        e_2.a("t");
                        throw null;
                    }
                }
            });
        }
    }

    /**
     * Only a non-empty table counts as details. Otherwise the stored details and the holder are
     * both cleared to null.
     */
    public final void fetchEssenceDetails(GetEssenceDetailsRequest requestBody, HashMap<String, Object> header) {
        if (requestBody == null) {
            e_2.a("requestBody");
            throw null;
        } else if (header == null) {
            e_2.a("header");
            throw null;
        } else {
            this.apiClient.getEssenceDetails(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {

                    EssenceDetailsDataModel essenceDetailsDataModel = (EssenceDetailsDataModel) data;
                    if (essenceDetailsDataModel == null) {
                        e_2.a("data");
                        throw null;
                    } else {

                        if (essenceDetailsDataModel.getTable() != null && !essenceDetailsDataModel.getTable().isEmpty()) {

                            // Stored first so that the next buildAssetData attaches these details
                            // to the asset.
                            ViewerScreenHandler.this.setEssenceDetails(essenceDetailsDataModel);
                            ViewerScreenHandler.this.getEssenceDetailsLiveData().b(essenceDetailsDataModel);

                        } else {
                            ViewerScreenHandler handler = ViewerScreenHandler.this;
                            handler.setEssenceDetails(null);
                            handler.getEssenceDetailsLiveData().b(null);

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        e_2.a("t");
                        throw null;
                    }
                }
            });
        }
    }

    /**
     * The result goes to FrameRateCallback, which changes no state on this handler.
     */
    public final void fetchObjectDetailsInBulk(GetObjectDetailsInBulkRequest requestBody, HashMap<String, Object> header) {
        if (requestBody == null) {
            e_2.a("requestBody");
            throw null;
        } else if (header == null) {
            e_2.a("header");
            throw null;
        } else {
            this.apiClient.getObjectDetailsInBulk(requestBody, header, new FrameRateCallback());
        }
    }

    public final void fetchReviewRequestId(HashMap<String, String> requestBody, HashMap<String, String> header) {
        if (requestBody == null) {
            e_2.a("requestBody");
            throw null;
        } else if (header == null) {
            e_2.a("header");
            throw null;
        } else {
            this.apiClient.getReviewRequestId(requestBody, header, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    GetReviewRequestIdResultData resultData = (GetReviewRequestIdResultData) data;
                    if (data == null) {
                        e_2.a("data");
                        throw null;
                    } else {
                        // A present result passes its review request id on, even when that id is
                        // null.
                        if (resultData.getGetReviewRequestIdResult() != null) {
                            statusLiveData.b(resultData.getGetReviewRequestIdResult().getReviewRequestId());
                        } else if (resultData.getGetReviewRequestIdResult() != null && resultData.getGetReviewRequestIdResult().getError() != null) {
                            ReviewRequestError error = resultData.getGetReviewRequestIdResult() != null ? resultData.getGetReviewRequestIdResult().getError() : null;
                            String empty = "";
                            if (error == null) {
                                e_2.a();
                                throw null;
                            }

                            if (!error.equals(empty)) {

                                statusLiveData.b(null);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        e_2.a("t");
                        throw null;
                    }
                }
            });
        }
    }

    /**
     * Only the row at the given position is rebound.
     */
    public final void setAdapterMode(int position) {
        MessageAdapter adapter = this.playlistAdapter;
        adapter.highlightPosition = position;
        adapter.notifyItemChanged(position);
    }

    // Builds the secure HLS address; a file name without an extension is Base64-encoded and decoded first.
    public final String rewriteVideoUrl(String url) {
        if (url == null) {
            e_2.a("url");
            throw null;
        } else {
            String logLine = "VideoUrl before " + url;
            // The scheme is switched to https first, so every later match and split works on the
            // secure form.
            String secureUrl = g_2.a(url, "http:", "https:", false, 4);
            // URLs that already carry ss=2 or .m3u8, or contain no http, come back with only the
            // scheme change.
            if (!(g_2.a((CharSequence) secureUrl, (CharSequence) "ss=2", false, 2) || g_2.a((CharSequence) secureUrl, (CharSequence) ".m3u8", false, 2))
                    && g_2.a((CharSequence) secureUrl, (CharSequence) "http", false, 2)) {
                String videoName = "";

                String baseName;
                String parent;
                List ls = g_2.a(secureUrl, new String[]{"/"}, false, 0, 6);
                String video_with_ext = (String) b_2.b(ls);
                // A last segment without a dot is taken as the Base64 text of the real file name.
                if (!g_2.a((CharSequence) video_with_ext, (CharSequence) ".", false, 2)) {

                    // java.util.Base64 exists only from API 26. Older devices use
                    // android.util.Base64 with flags 0. Text that is not valid Base64 throws
                    // IllegalArgumentException in either case.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Base64.Decoder decoder = Base64.getDecoder();
                        byte[] decodedBytes = decoder.decode(video_with_ext);
                        videoName = new String(decodedBytes, i.l.a.a);
                    } else {
                        byte[] decodedByteArray = android.util.Base64.decode(video_with_ext, 0);
                        videoName = new String(decodedByteArray, i.l.a.a);
                    }
                    // The decoded name goes into the URL before it is split again, so the last
                    // segment and parent below come from the decoded form.
                    secureUrl = g_2.a(secureUrl, video_with_ext, videoName, false, 4);
                    List strings = g_2.a(secureUrl, new String[]{"/"}, false, 0, 6);
                    String lastSegment = (String) b_2.b(strings);
                    // The URL needs at least two segments here, or this index is out of range.
                    parent = (String) strings.get(strings.size() - 2);

                    // The extension is the part after the decoded name's last dot.
                    List tokens = g_2.a(videoName, new String[]{"."}, false, 0, 6);
                    String extension = (String) b_2.b(tokens);
                    String tokenLast = g_2.a(lastSegment, "." + extension);
                    baseName = tokenLast;

                    String oldPath = parent + "/" + lastSegment;
                    // For base name movie the new tail is movie/sec-hls/movie.m3u8. It stands in
                    // for the parent folder plus the file segment.
                    return g_2.a(secureUrl, oldPath, baseName + "/sec-hls/" + baseName + ".m3u8", false, 4);
                } else {

                    parent = (String) ls.get(ls.size() - 2);

                    List tokenFinalstrings = g_2.a(video_with_ext, new String[]{"."}, false, 0, 6);
                    String finaltoken = (String) b_2.b(tokenFinalstrings);
                    String videoLast = g_2.a(video_with_ext, "." + finaltoken);
                    baseName = videoLast;


                    StringBuilder oldPath = (new StringBuilder()).append(parent).append('/');

                    return g_2.a(secureUrl, oldPath.append(video_with_ext).toString(), baseName + "/sec-hls/" + baseName + ".m3u8", false, 4);
                }
            } else {
                return secureUrl;
            }
        }
    }

    // The view's tag selects the detail tab, or opens the chat for the current item.
    public final void onTabClicked(View view) {
        if (view == null) {
            e_2.a("view");
            throw null;
        } else {
            Object tag = view.getTag();
            if (e_2.a(tag, (Object) "METADATA")) {
                // Clicking the tab that is already selected sends nothing. METADATA, ALL_COMMENT,
                // SANP_COMMENT and APPROVAL_HISTORY map to tabs 1 to 4, and tag strings are
                // matched exactly as written.
                if (this.selectedTab == 1) {
                    return;
                }

                this.selectedTab = 1;
                this.tabSelection.b((int) 1);
            } else if (e_2.a(tag, (Object) "ALL_COMMENT")) {
                if (this.selectedTab == 2) {
                    return;
                }

                this.selectedTab = 2;
                this.tabSelection.b((int) 2);
            } else if (e_2.a(tag, (Object) "SANP_COMMENT")) {
                if (this.selectedTab == 3) {
                    return;
                }

                this.selectedTab = 3;
                this.tabSelection.b((int) 3);
            } else if (e_2.a(tag, (Object) "APPROVAL_HISTORY")) {
                if (this.selectedTab == 4) {
                    return;
                }

                this.selectedTab = 4;
                this.tabSelection.b((int) 4);
            } else if (e_2.a(tag, (Object) "CHAT")) {
                // Chat sends a new bundle on every click. It needs a playlist and a valid
                // position, so a click before the playlist is set throws.
                Bundle bundle = new Bundle();

                if (playlist == null) {
                    e_2.b("mPlaylist");
                    throw null;
                }
                bundle.putString("Context_Id", playlist.get(position).getDmGuid());

                String name = "";
                // Asset types 1 and 2 use the display name. Every other type uses the episode
                // name.
                if (assetType == 1 || assetType == 2) {
                    name = playlist.get(position).getDisplayName();
                } else {
                    name = playlist.get(position).getEpisodeName();
                }

                bundle.putString("Context_Name", name);
                chatBundle.b(bundle);
            }


        }
    }

    /**
     * Only the adapter's list is changed here. After openPlaylist, that list is the same object as
     * playlist. The position must be in range.
     */
    public final void updateItemStatus(int position, String mSubmitReviewStatus) {
        if (mSubmitReviewStatus == null) {
            e_2.a("mSubmitReviewStatus");
            throw null;
        } else {
            MessageAdapter messageAdapter = this.playlistAdapter;
            messageAdapter.messages.get(position).setStatus(mSubmitReviewStatus);
            messageAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onMessagesSelected(ArrayList<MessageItem> list, int pos, int messageType) {
        Bundle bundle = new Bundle();
        if (playlist == null) {
            e_2.b("mPlaylist");
            throw null;
        }
        bundle.putParcelableArrayList("messageItem", playlist);
        bundle.putInt("POSITION", pos);
        bundle.putInt("ASSET_TYPE", assetType);
        navigateBundle.b(bundle);

    }

    @Override
    public void onBindViewHolder(RecyclerView.c0 holder) {

    }

    /**
     * Fills in and returns the single shared assetData, so earlier returned references see the new
     * values too.
     */
    public final AssetData buildAssetData(MessageItem messageItem) {

        if (messageItem == null) {
            e_2.a("messageItem");
            throw null;
        } else {
            AssetData current = assetData;

            if (current != null) {
                // A null dmGuid throws, so every item needs one.
                String dmGuid = messageItem.getDmGuid();
                if (dmGuid == null) {
                    e_2.a();
                    throw null;
                } else {
                    current.setObjectId(dmGuid);
                }
            }

            String frame_rate = new StringBuilder("dash board API frame Rate : ").append(messageItem.getFrameRate()).toString();
            String som_rate = "dash board API frame Rate som : " + messageItem.getSom();
            AssetData asset = null;

            // A frame rate of NA, or a missing one, becomes 25.0. Any other text is parsed, and
            // non-numeric text throws NumberFormatException.
            if (messageItem.getFrameRate() != null && messageItem.getFrameRate() != null && g_2.a(messageItem.getFrameRate(), "NA", false, 2)) {
                asset = assetData;
                if (asset != null) {
                    asset.setFis(25.0D);
                }
            } else if (messageItem.getFrameRate() != null) {
                asset = assetData;
                if (asset != null) {
                    String fisValue = messageItem.getFrameRate();
                    if (fisValue == null) {
                        e_2.a();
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
            // A missing or NA start of media becomes the timecode 00:00:00:00.
            if (messageItem.getSom() != null && !g_2.a(messageItem.getSom(), "NA", false, 2)) {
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
                // This may be null if details were never fetched or were cleared because the table
                // was empty.
                asset.setGetEssenceDetailsResponse(essenceDetails);
            }

            asset = assetData;
            if (asset != null) {

                // A null video URL throws. Otherwise the stored URL is the rewritten one, never
                // the raw one.
                String videoUrl = messageItem.getVideoUrl();
                if (videoUrl == null) {
                    e_2.a();
                    throw null;
                } else {
                    String secureUrl = rewriteVideoUrl(videoUrl);
                    asset.setUrl(secureUrl);
                    return assetData;
                }

            } else {
                e_2.a();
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

    public final LiveData<Integer> getTabSelection() {
        return tabSelection;
    }

    public final t<Bundle> getChatBundle() {
        return chatBundle;
    }

    public final t<EffectivePermission> getPermissionLiveData() {
        return this.permissionLiveData;
    }

    public final t<EssenceDetailsDataModel> getEssenceDetailsLiveData() {
        return this.essenceDetailsLiveData;
    }

    public final void setEssenceDetails(EssenceDetailsDataModel essenceDetails) {
        this.essenceDetails = essenceDetails;
    }

    public final int getPosition() {
        return this.position;
    }

    public final t<String> getStatusLiveData() {
        return this.statusLiveData;
    }

    public final t<Bundle> getNavigateBundle() {
        return this.navigateBundle;
    }

    public final MessageAdapter getPlaylistAdapter() {
        return this.playlistAdapter;
    }

    public final t<AssetData> getAssetLiveData() {
        return this.assetLiveData;
    }
}
