/*
 * Holds the state of a search screen and sends its four network requests: facet filters, search
 * configuration, predictions and paged search. Each fetch method builds a request from session
 * preferences and the fields here, signs it, and enqueues it asynchronously. Responses land in the
 * three LiveData fields or in searchOperator. fetchFilters and search share buildSearchRequest,
 * which remembers the index name and types of each first page so that later pages repeat them.
 * updateFilterSelection walks the filter tree held in filters, flips selection flags in place and
 * carries them up to the parent levels.
 */
package app.search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.callbacks.ApiService;
import app.network.callbacks.ContentLiveApi;
import app.network.callbacks.FacetsCallback;
import app.network.callbacks.GetPredictionsCallback;
import app.network.callbacks.SearchCallback;
import app.network.callbacks.SearchConfigCallback;
import app.remote.api.ContentApiClient;
import app.remote.api.SearchDataCallback;
import app.remote.api.SearchFilterCallback;
import app.remote.api.SearchMarker;
import app.remote.api.SearchPredictionsCallback;
import app.remote.api.Callbacks.ResultCallback;
import app.search.model.ChildFacet;
import app.search.model.FacetDetails;
import app.search.model.GetPredictionsRequest;
import app.search.model.PostFilter;
import app.search.model.SearchClauses;
import app.search.model.SearchConfigRequest;
import app.search.model.SearchRequest;
import app.session.SessionPrefs;
import app.chat.util.ChatUtilsKt;

import com.google.gson.Gson;

import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.SearchConfigModel;
import com.ralletec.mobile.contentlive.data.model.SearchDataModel;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel0Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel1Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel2Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterLevel3Model;
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel;
import com.ralletec.mobile.contentlive.data.model.SearchPredictionsModel;
import com.ralletec.mobile.contentlive.data.model.UserDetails;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetFacetsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.GetPredictionsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchConfigResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchViewModel extends ViewModel {
    /**
     * Set from the search callback with postValue. Each response, first page or later, replaces
     * the previous value.
     */
    public final MutableLiveData<SearchDataModel> searchResults = new MutableLiveData<>();
    /**
     * Holds the filter tree. fetchFilters replaces it, while updateFilterSelection mutates the
     * current value in place without calling setValue, so observers are not told of selection
     * changes.
     */
    public final MutableLiveData<SearchFilterModel> filters = new MutableLiveData<>();
    /**
     * Latest predictions response. fetchPredictions also reads its category list before sending
     * the next request, to prune predictionCategories.
     */
    public final MutableLiveData<SearchPredictionsModel> predictions = new MutableLiveData<>();
    /**
     * Copied into every search request as prefSearchOperator. It starts as OR and a successful
     * fetchSearchConfig overwrites it, so searches built before that response use OR.
     */
    public String searchOperator = "OR";
    /**
     * Together with lastSearchValue, stores the indexName and indexTypes of the last request built
     * with page start 0. Requests for later pages reuse these instead of their own arguments.
     */
    public String lastSearchType = "";
    public String lastSearchValue = "";
    /**
     * Nullable. When set, each name is appended to the AND clause of every search request as
     * given, with no separator added.
     */
    public ArrayList<String> facetNames;
    /**
     * Sent as searchText in both search and prediction requests.
     */
    public String searchQuery = "";
    /**
     * Set to true when search starts; only its callbacks set it back to false.
     */
    public boolean searching;
    /**
     * Only stored and returned here; no request built in this class reads it.
     */
    public String searchText = "";
    /**
     * Categories chosen for predictions. Each becomes an OBJECTCLASS_FACET term in the post
     * filter, after being pruned to those present in the last prediction response.
     */
    public ArrayList<String> predictionCategories = new ArrayList<>();

    /**
     * Requests the facet list for ALL index types from pageStartIndex, 40 per page, and returns
     * the filters LiveData at once; the result arrives later through setValue. Passing 0 also
     * records null and ALL as the remembered index name and types that search reuses for later
     * pages. If the repository, the client service or the API service is null, no request is sent
     * and the returned LiveData keeps its old value.
     */
    @NotNull
    public final MutableLiveData<SearchFilterModel> fetchFilters(@NotNull Context context, int pageStartIndex) {
        // Mirrors the @NotNull contract: a null context fails at once, before any request state is
        // touched.
        if (context == null) {
            throw new NullPointerException("context");
        }
        SearchMarker repository = this.repository;
        if (repository != null) {
            // Built before the service checks, so a page-0 call updates lastSearchType and
            // lastSearchValue even when no request ends up being sent.
            SearchRequest req = buildSearchRequest(context, null, "ALL", pageStartIndex, 40);
            HashMap<String, Object> headers = ChatUtilsKt.buildUserHeaders(context);
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    SearchFilterModel dt = (SearchFilterModel) data;
                    if (dt == null) {
                        // A null payload throws here, so neither filters nor the progress dialog
                        // is updated.
                        throw new NullPointerException("data");
                    } else {
                        // setValue must run on the main thread; the new value replaces the whole
                        // tree held in filters.
                        getFilters().setValue(dt);
                        ChatUtilsKt.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        throw new NullPointerException("t");
                    } else {
                        // Failures only close the dialog; filters keeps its previous value.
                        ChatUtilsKt.dismissProgressDialog();
                    }
                }
            };
            // Three guards must all pass: the client's service, the static apiService and a
            // non-null Call. Otherwise the method sends nothing and reports nothing.
            if (ContentApiClient.service != null) {
                SearchFilterCallback filterCallback = new SearchFilterCallback(resultCallback);
                ApiService api = ContentLiveApi.apiService;
                Call<ArrayList<GetFacetsResponse>> call = null;
                if (api != null) {
                    call = api.getFacets(req, headers);
                }
                if (call != null) {
                    // enqueue runs the call asynchronously; the anonymous callback above is passed
                    // in through SearchFilterCallback wrapped in FacetsCallback.
                    call.enqueue(new FacetsCallback(filterCallback));
                }
            }
        }

        return filters;
    }


    /**
     * Asks the server for the search operator of the tenant's index and stores it in
     * searchOperator, which buildSearchRequest then sends. It returns nothing, so callers see the
     * effect only in search requests built after the response arrives.
     */
    public final void fetchSearchConfig(@NotNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        SearchMarker repository = this.repository;
        if (repository != null) {
            SessionPrefs pref = SessionPrefs.getInstance(context);
            SearchConfigRequest req = new SearchConfigRequest(null, null, null, 7);
            ArrayList<String> requestBody = new ArrayList<>();
            // The index list holds a single entry, the tenant id from session preferences.
            requestBody.add(pref.getTenantId());
            req.indexNameList = requestBody;
            // tsId is set before signing so the timestamp is covered by the HMAC over the request
            // JSON. verificationCode is assigned last, so a field changed after signing would no
            // longer match the signature.
            req.tsId = ChatUtilsKt.currentTimestampKey(context);
            req.verificationCode = ChatUtilsKt.signWithHmac(context, DataParser.toJsonString(req));
            HashMap<String, Object> headers = ChatUtilsKt.buildUserHeaders(context);
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    SearchConfigModel dt = (SearchConfigModel) data;
                    if (dt == null) {
                        throw new NullPointerException("data");
                    } else {
                        String searchOperator = dt.getSearchOperator();
                        if (searchOperator == null) {
                            // A missing operator throws here, which leaves searchOperator
                            // unchanged and skips dismissing the progress dialog.
                            Intrinsics.throwNpe();
                        }
                        setSearchOperator(searchOperator);
                        ChatUtilsKt.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        throw new NullPointerException("t");
                    } else {
                        ChatUtilsKt.dismissProgressDialog();
                    }
                }
            };
            if (ContentApiClient.service != null) {
                app.remote.api.SearchConfigCallback configCallback = new app.remote.api.SearchConfigCallback(resultCallback);
                ApiService api = ContentLiveApi.apiService;
                Call<SearchConfigResponse> call = null;
                if (api != null) {
                    call = api.getSearchConfig(req, headers);
                }
                if (call != null) {
                    call.enqueue(new SearchConfigCallback(configCallback));
                }
            }
        }

    }

    /**
     * Rejects null, so searchOperator, which every search request sends, cannot become null
     * through this setter.
     */
    public final void setSearchOperator(@NotNull String searchOperator) {
        if (searchOperator == null) {
            throw new NullPointerException("<set-?>");
        }
        this.searchOperator = searchOperator;
    }

    /**
     * Builds a prediction request for the current searchQuery, limited by the user's channels and
     * selected categories, sends it and returns the predictions LiveData immediately. The response
     * is published later with setValue. Nothing is sent when the repository or either service is
     * null.
     */
    @NotNull
    public final MutableLiveData<SearchPredictionsModel> fetchPredictions(@NotNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        SearchMarker repository = this.repository;
        if (repository != null) {
            SessionPrefs pref = SessionPrefs.getInstance(context);
            GetPredictionsRequest req = new GetPredictionsRequest(null, null, false, null,
                    null, null, null, 0, 0, null,
                    false, false, null, null, null, null,
                    null, null, 262143);
            ChildFacet childFacet = new ChildFacet(null, null, null, 0,
                    null, 31);
            FacetDetails facetDetails = new FacetDetails(null, null, 0,
                    null, null, null, null, null,
                    255);
            facetDetails.childFacet.add(childFacet);
            req.facetDetails.add(facetDetails);
            // The tenant id from preferences fills tenantId, tenantIds and indexName alike.
            req.userId = pref.getUserId();
            req.tenantId = pref.getTenantId();
            req.tenantIds = pref.getTenantId();
            req.indexName = pref.getTenantId();
            SearchClauses sc = new SearchClauses(null, null, null, 7);
            // The clauses start empty so that the channel terms below are appended to an empty
            // string.
            sc.setNotClause("");
            sc.setOrClause("");
            sc.setAndClause("");
            // for channels
            List<UserDetails.UserChannel> channelList = new Gson().fromJson(pref.getChannelList(),
                    new UserChannelListType().getType());
            for (UserDetails.UserChannel channel : channelList != null ? channelList : new ArrayList<UserDetails.UserChannel>()) {
                // Each channel adds one term: acronyms A and B give channel:A;channel:B; before
                // the final channel:NA; below.
                sc.setOrClause(sc.orClause + "channel:" + channel.getChannelAcronym() + ";");
            }
            // channel:NA; is always appended last, so with no stored channels the OR clause is
            // just channel:NA;.
            sc.setOrClause(sc.orClause + "channel:NA;");
            // for channels ends
            req.searchClauses = sc;
            PostFilter pf = new PostFilter(null, 1);
            // Prunes the selected categories to those in the previous response. With selections
            // [Doc, Video] and a last response listing only Doc, predictionCategories becomes
            // [Doc]. With no previous response, or a null category list, nothing is pruned.
            SearchPredictionsModel currentPredictions = predictions.getValue();
            if (currentPredictions != null) {
                Iterable<String> categoryList = currentPredictions.getPredictionCategoryList();
                if (categoryList != null) {
                    ArrayList<String> serverCategories = new ArrayList<>();
                    // Copied into a list because retainAll needs a Collection, and the category
                    // list is only used as an Iterable here.
                    for (String category : categoryList) {
                        serverCategories.add(category);
                    }
                    this.predictionCategories.retainAll(serverCategories);
                }
            }
            for (String category : this.predictionCategories) {
                // Appended to whatever andClause the PostFilter starts with, one term per
                // remaining category, such as OBJECTCLASS_FACET:Doc;.
                pf.andClause = pf.andClause + "OBJECTCLASS_FACET:" + category + ";";
            }

            req.postFilter = pf;
            req.searchText = this.searchQuery;
            req.tsId = ChatUtilsKt.currentTimestampKey(context);
            // Signed only after searchText, postFilter and tsId are set, so the HMAC covers the
            // complete request.
            req.verificationCode = ChatUtilsKt.signWithHmac(context, DataParser.toJsonString(req));
            HashMap<String, Object> headers = ChatUtilsKt.buildUserHeaders(context);
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    SearchPredictionsModel dt = (SearchPredictionsModel) data;
                    if (dt == null) {
                        throw new NullPointerException("data");
                    } else {
                        // An empty category list clears all selected categories before observers
                        // see the response, so the next request sends no category terms.
                        if (dt.getPredictionCategoryList().isEmpty()) {
                            clearPredictionCategories();
                        }
                        getPredictions().setValue(dt);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures only pass the null check: predictions keeps its previous value and
                    // no dialog is dismissed.
                    if (t == null) {
                        throw new NullPointerException("t");
                    }
                }
            };
            if (ContentApiClient.service != null) {
                SearchPredictionsCallback predictionsCallback = new SearchPredictionsCallback(resultCallback);
                ApiService api = ContentLiveApi.apiService;
                Call<GetPredictionsResponse> call;
                if (api != null) {
                    call = api.getPredictions(req, headers);
                } else {
                    call = null;
                }
                if (call != null) {
                    call.enqueue(new GetPredictionsCallback(predictionsCallback));
                }
            }
        }
        return predictions;
    }

    /**
     * Stores text that only getSearchText reads back.
     */
    public final void setSearchText(@NotNull String searchText) {
        if (searchText == null) {
            throw new NullPointerException("<set-?>");
        }
        this.searchText = searchText;
    }

    /**
     * Runs a paged search over indexTypes and publishes the page with postValue, which may be
     * called from any thread. Page start 0 begins a new search and records an empty index name and
     * indexTypes. Any other start reuses the values recorded by the last page-0 request, whichever
     * method built it, and ignores indexTypes. Page size is fixed at 40.
     */
    public final void search(@NotNull Context context, @NotNull String indexTypes, int pageStartIndex) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (indexTypes == null) {
            throw new NullPointerException("indexTypes");
        }
        // Set before the guards below. If no request is sent, no callback runs and searching stays
        // true.
        this.searching = true;
        SearchMarker repository = this.repository;
        if (repository != null) {
            SearchRequest req = this.buildSearchRequest(context,
                    "", indexTypes, pageStartIndex, 40);
            HashMap<String, Object> headers = ChatUtilsKt.buildUserHeaders(context);
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    SearchDataModel dt = (SearchDataModel) data;
                    if (dt == null) {
                        throw new NullPointerException("data");
                    } else {
                        getSearchResults().postValue(dt);
                        ChatUtilsKt.dismissProgressDialog();
                        // Cleared on both success and failure, after the results are posted or the
                        // dialog is closed.
                        setSearching(false);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (t == null) {
                        throw new NullPointerException("t");
                    } else {
                        ChatUtilsKt.dismissProgressDialog();
                        setSearching(false);
                    }
                }
            };
            if (ContentApiClient.service != null) {
                SearchDataCallback dataCallback = new SearchDataCallback(resultCallback);
                ApiService api = ContentLiveApi.apiService;
                Call<SearchResponse> call = null;
                if (api != null) {
                    call = api.search(req, headers);
                }
                if (call != null) {
                    call.enqueue(new SearchCallback(dataCallback));
                }
            }
        }
    }

    /**
     * Builds and signs a search request from session preferences and from searchQuery,
     * searchOperator and facetNames. On page 0 it also updates lastSearchType and lastSearchValue,
     * so calling it has side effects even if the request is never sent.
     */
    public final SearchRequest buildSearchRequest(Context context, String indexName, String indexTypes, int pageStartIndex, int pageSize) {
        SessionPrefs pref = SessionPrefs.getInstance(context);
        SearchRequest req = new SearchRequest(null, null, null, null,
                null, 0, 0, null, null,
                null, null, false, null, null,
                null, 32767);
        req.userId = pref.getUserId();
        req.tenantId = pref.getTenantId();
        req.tenantIds = pref.getTenantId();
        // Example: a call with start 0, an empty name and types ALL stores both values. A later
        // call with start 40 and types X sends the empty name and ALL, not X.
        if (pageStartIndex == 0) {
            req.indexName = indexName;
            req.indexTypes = indexTypes;
            this.lastSearchType = indexName;
            this.lastSearchValue = indexTypes;
        } else {
            req.indexName = this.lastSearchType;
            req.indexTypes = this.lastSearchValue;
        }

        req.pageStartIndex = pageStartIndex;
        req.pageSize = pageSize;
        SearchClauses sc = new SearchClauses(null, null, null, 7);
        sc.setNotClause("");
        sc.setOrClause("");
        sc.setAndClause("");
        // for channels
        List<UserDetails.UserChannel> channelList = new Gson().fromJson(pref.prefs.getString("CHANNEL_LIST", ""),
                new ChannelListTypeToken().getType());
        for (UserDetails.UserChannel channel : channelList != null ? channelList : new ArrayList<UserDetails.UserChannel>()) {
            sc.setOrClause(sc.orClause + "channel:" + channel.getChannelAcronym() + ";");
        }
        sc.setOrClause(sc.orClause + "channel:NA;");
        if (this.facetNames != null) {
            for (String name : facetNames) {
                // Names are concatenated as given, so [a;, b;] gives a;b;; any separator must
                // already be part of each name.
                sc.setAndClause(sc.andClause + name);
            }
        }
        req.searchClauses = sc;
        req.searchText = this.searchQuery;
        req.feature = "SEARCH_LIBRARYHANDLER";
        req.enableSpellCheck = true;
        // The operator comes from fetchSearchConfig, or is the OR default if no configuration has
        // arrived yet.
        req.prefSearchOperator = this.searchOperator;
        req.tsId = ChatUtilsKt.currentTimestampKey(context);
        // Signed only after every field is set. Changing req after this point would send a request
        // whose verificationCode no longer matches.
        req.verificationCode = ChatUtilsKt.signWithHmac(context, DataParser.toJsonString(req));
        return req;
    }

    /**
     * Changes the text sent by the next search or fetchPredictions; requests already built keep
     * the old text.
     */
    public final void setSearchQuery(@NotNull String searchQuery) {
        if (searchQuery == null) {
            throw new NullPointerException("<set-?>");
        }
        this.searchQuery = searchQuery;
    }

    /**
     * Toggles one node of the filter tree held in filters and updates the selection flags of its
     * ancestors, mutating the model in place. Nothing happens unless level0Name and level1Name are
     * both non-null. With level2Name null it works on level-1 entries and their date range.
     * Otherwise it works on the level-2 list under that level-1 entry, and on a level-3 list when
     * level3Name is given. A missing level-0 or level-1 entry, or a needed child list that is
     * null, throws NullPointerException.
     */
    public final void updateFilterSelection(@Nullable String level0Name, @Nullable String level1Name, @Nullable String level2Name, @Nullable String level3Name, @Nullable String fromDate, @Nullable String toDate) {
        if (level0Name != null && level1Name != null) {
            if (level2Name == null) {
                SearchFilterModel filterModel = this.filters.getValue();
                LinkedHashMap<String, SearchFilterLevel0Model> level0Map;
                SearchFilterLevel0Model level0;
                LinkedHashMap<String, SearchFilterLevel1Model> level1Map;
                Set<Map.Entry<String, SearchFilterLevel1Model>> entries;
                // Reads the level-1 entries under level0Name. If any link in the chain is missing,
                // entries is null and the check below throws.
                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                        && (level0 = level0Map.get(level0Name)) != null
                        && (level1Map = level0.getSearchFilterLevel1ModelList()) != null) {
                    entries = level1Map.entrySet();
                } else {
                    entries = null;
                }
                if (entries == null) {
                    Intrinsics.throwNpe();
                }
                boolean isSelected = false;
                // Visits every level-1 entry. Only the matching key is updated, but every entry,
                // matched or not, feeds isSelected, which ends true when at least one entry is
                // selected.
                for (Map.Entry<String, SearchFilterLevel1Model> entry : entries) {
                    if (Intrinsics.areEqual(entry.getKey(), level1Name)) {
                        // Both dates are replaced, and a null argument becomes an empty string, so
                        // passing no dates clears any stored range.
                        entry.getValue().setStartDate(fromDate != null ? fromDate : "");
                        entry.getValue().setEndDate(toDate != null ? toDate : "");
                        // With an empty start date the flag depends on fromDate: null toggles the
                        // entry and an empty string deselects it. A non-empty fromDate always
                        // selects it.
                        if (entry.getValue().getStartDate().length() == 0) {
                            entry.getValue().setSelected(fromDate != null ? false : !entry.getValue().isSelected());
                        } else {
                            entry.getValue().setSelected(true);
                        }
                    }

                    if (!isSelected) {
                        isSelected = entry.getValue().isSelected();
                    }
                }

                filterModel = this.filters.getValue();
                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                        && (level0 = level0Map.get(level0Name)) != null) {
                    // level0 ends selected exactly when one of its level-1 entries is. For
                    // example, entry A selected and B just toggled off leave level0 selected
                    // because of A.
                    level0.setSelected(isSelected);
                }
            } else {
                SearchFilterModel filterModel = this.filters.getValue();
                LinkedHashMap<String, SearchFilterLevel0Model> level0Map;
                SearchFilterLevel0Model level0;
                LinkedHashMap<String, SearchFilterLevel1Model> level1Map;
                SearchFilterLevel1Model level1;
                List<SearchFilterLevel2Model> level2List;
                SearchFilterLevel2Model level2;
                ArrayList<SearchFilterLevel3Model> level3List;
                SearchFilterLevel3Model level3;
                Integer level2Count;
                // Counts the level-2 filters under the level-1 entry. The count is fixed before
                // the loop, and each later access walks the tree again from filters by index.
                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                        && (level0 = level0Map.get(level0Name)) != null
                        && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                        && (level1 = level1Map.get(level1Name)) != null
                        && (level2List = level1.getLevel2List()) != null) {
                    level2Count = level2List.size();
                } else {
                    level2Count = null;
                }
                if (level2Count == null) {
                    Intrinsics.throwNpe();
                }
                int level2Size = level2Count;
                // stays true once any level 2 or level 3 filter of this group is selected
                boolean isSelected = false;
                for (int level2Index = 0; level2Index < level2Size; level2Index++) {
                    filterModel = this.filters.getValue();
                    String level2FilterName;
                    // Filter name at this index, or null if the path is broken. Null never equals
                    // a non-null level2Name, so such an entry is treated as unmatched.
                    if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                            && (level0 = level0Map.get(level0Name)) != null
                            && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                            && (level1 = level1Map.get(level1Name)) != null
                            && (level2List = level1.getLevel2List()) != null
                            && (level2 = level2List.get(level2Index)) != null) {
                        level2FilterName = level2.getFilterName();
                    } else {
                        level2FilterName = null;
                    }
                    if (Intrinsics.areEqual(level2FilterName, level2Name)) {
                        filterModel = this.filters.getValue();
                        // With level3Name given, the toggle happens at level 3 and level2 is set
                        // from it; otherwise the level-2 filter itself is toggled.
                        if (level3Name != null) {
                            Integer level3Count;
                            if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                    && (level0 = level0Map.get(level0Name)) != null
                                    && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                    && (level1 = level1Map.get(level1Name)) != null
                                    && (level2List = level1.getLevel2List()) != null
                                    && (level2 = level2List.get(level2Index)) != null
                                    && (level3List = level2.getLevel3List()) != null) {
                                level3Count = level3List.size();
                            } else {
                                level3Count = null;
                            }
                            if (level3Count == null) {
                                Intrinsics.throwNpe();
                            }
                            int level3Size = level3Count;
                            // Scans every level-3 filter of the matched level-2 filter. Unmatched
                            // ones only feed isSelected, and only while it is still false.
                            for (int level3Index = 0; level3Index < level3Size; level3Index++) {
                                filterModel = this.filters.getValue();
                                String level3FilterName;
                                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                        && (level0 = level0Map.get(level0Name)) != null
                                        && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                        && (level1 = level1Map.get(level1Name)) != null
                                        && (level2List = level1.getLevel2List()) != null
                                        && (level2 = level2List.get(level2Index)) != null
                                        && (level3List = level2.getLevel3List()) != null
                                        && (level3 = level3List.get(level3Index)) != null) {
                                    level3FilterName = level3.getFilterName();
                                } else {
                                    level3FilterName = null;
                                }
                                if (Intrinsics.areEqual(level3FilterName, level3Name)) {
                                    filterModel = this.filters.getValue();
                                    if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                            && (level0 = level0Map.get(level0Name)) != null
                                            && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                            && (level1 = level1Map.get(level1Name)) != null
                                            && (level2List = level1.getLevel2List()) != null
                                            && (level2 = level2List.get(level2Index)) != null
                                            && (level3List = level2.getLevel3List()) != null
                                            && (level3 = level3List.get(level3Index)) != null) {
                                        level3.setSelected(!level3.isSelected());
                                    }
                                    // The level-2 filter copies the new level-3 state only while
                                    // no earlier filter of the group is selected. Toggling the
                                    // first level-3 filter on selects level2; toggling it back off
                                    // deselects level2.
                                    if (!isSelected) {
                                        filterModel = this.filters.getValue();
                                        Boolean level3Selected;
                                        if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                                && (level0 = level0Map.get(level0Name)) != null
                                                && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                                && (level1 = level1Map.get(level1Name)) != null
                                                && (level2List = level1.getLevel2List()) != null
                                                && (level2 = level2List.get(level2Index)) != null
                                                && (level3List = level2.getLevel3List()) != null
                                                && (level3 = level3List.get(level3Index)) != null) {
                                            level3Selected = level3.isSelected();
                                        } else {
                                            level3Selected = null;
                                        }
                                        if (level3Selected == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        isSelected = level3Selected;
                                        filterModel = this.filters.getValue();
                                        if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                                && (level0 = level0Map.get(level0Name)) != null
                                                && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                                && (level1 = level1Map.get(level1Name)) != null
                                                && (level2List = level1.getLevel2List()) != null
                                                && (level2 = level2List.get(level2Index)) != null) {
                                            level2.setSelected(isSelected);
                                        }
                                    }
                                } else if (!isSelected) {
                                    filterModel = this.filters.getValue();
                                    Boolean level3Selected;
                                    if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                            && (level0 = level0Map.get(level0Name)) != null
                                            && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                            && (level1 = level1Map.get(level1Name)) != null
                                            && (level2List = level1.getLevel2List()) != null
                                            && (level2 = level2List.get(level2Index)) != null
                                            && (level3List = level2.getLevel3List()) != null
                                            && (level3 = level3List.get(level3Index)) != null) {
                                        level3Selected = level3.isSelected();
                                    } else {
                                        level3Selected = null;
                                    }
                                    if (level3Selected == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    isSelected = level3Selected;
                                }
                            }
                        } else {
                            if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                    && (level0 = level0Map.get(level0Name)) != null
                                    && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                    && (level1 = level1Map.get(level1Name)) != null
                                    && (level2List = level1.getLevel2List()) != null
                                    && (level2 = level2List.get(level2Index)) != null) {
                                // Toggles the matched level-2 filter. When no earlier filter has
                                // set isSelected, the level-1 entry then copies its new state.
                                level2.setSelected(!level2.isSelected());
                            }
                            if (!isSelected) {
                                filterModel = this.filters.getValue();
                                Boolean level2Selected;
                                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                        && (level0 = level0Map.get(level0Name)) != null
                                        && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                        && (level1 = level1Map.get(level1Name)) != null
                                        && (level2List = level1.getLevel2List()) != null
                                        && (level2 = level2List.get(level2Index)) != null) {
                                    level2Selected = level2.isSelected();
                                } else {
                                    level2Selected = null;
                                }
                                if (level2Selected == null) {
                                    Intrinsics.throwNpe();
                                }
                                isSelected = level2Selected;
                                filterModel = this.filters.getValue();
                                if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                        && (level0 = level0Map.get(level0Name)) != null
                                        && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                        && (level1 = level1Map.get(level1Name)) != null) {
                                    level1.setSelected(isSelected);
                                }
                            }
                        }
                    } else if (!isSelected) {
                        // Unmatched level-2 filters only count toward isSelected, and only until
                        // it turns true.
                        filterModel = this.filters.getValue();
                        Boolean level2Selected;
                        if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                && (level0 = level0Map.get(level0Name)) != null
                                && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                && (level1 = level1Map.get(level1Name)) != null
                                && (level2List = level1.getLevel2List()) != null
                                && (level2 = level2List.get(level2Index)) != null) {
                            level2Selected = level2.isSelected();
                        } else {
                            level2Selected = null;
                        }
                        if (level2Selected == null) {
                            Intrinsics.throwNpe();
                        }
                        isSelected = level2Selected;
                    }

                    // Applied after every index, not once at the end. While isSelected is true,
                    // the level-1 and level-0 entries are set selected; while it is false, only
                    // level-1 is cleared, and this branch never deselects level0. Example: for
                    // list [X selected, Y], toggling Y on makes isSelected true at index 0 from X,
                    // so level1 and level0 are selected; at index 1 Y is toggled and both stay
                    // selected.
                    filterModel = this.filters.getValue();
                    if (isSelected) {
                        if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                && (level0 = level0Map.get(level0Name)) != null
                                && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                                && (level1 = level1Map.get(level1Name)) != null) {
                            level1.setSelected(true);
                        }
                        filterModel = this.filters.getValue();
                        if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                                && (level0 = level0Map.get(level0Name)) != null) {
                            level0.setSelected(true);
                        }
                    } else if (filterModel != null && (level0Map = filterModel.getSearchFilterLevel0ModelList()) != null
                            && (level0 = level0Map.get(level0Name)) != null
                            && (level1Map = level0.getSearchFilterLevel1ModelList()) != null
                            && (level1 = level1Map.get(level1Name)) != null) {
                        level1.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Stores the reference without copying, so later edits to the passed list show up in the next
     * search request.
     */
    public final void setFacetNames(@Nullable ArrayList<String> list) {
        this.facetNames = list;
    }

    public final void setSearching(boolean b) {
        this.searching = b;
    }

    /**
     * Called when a prediction response has no categories. Afterwards fetchPredictions sends no
     * category terms.
     */
    public final void clearPredictionCategories() {
        this.predictionCategories.clear();
    }

    @NotNull
    public final MutableLiveData<SearchDataModel> getSearchResults() {
        return this.searchResults;
    }
    @NotNull
    public final MutableLiveData<SearchFilterModel> getFilters() {
        return this.filters;
    }
    @NotNull
    public final MutableLiveData<SearchPredictionsModel> getPredictions() {
        return this.predictions;
    }

    @NotNull
    public final String getSearchQuery() {
        return this.searchQuery;
    }

    @NotNull
    public final String getSearchText() {
        return this.searchText;
    }

    /**
     * Returns the list itself, so callers that add or remove categories change what the next
     * fetchPredictions sends.
     */
    @NotNull
    public final ArrayList<String> getPredictionCategories() {
        return this.predictionCategories;
    }
    public final boolean isSearching() {
        return searching;
    }
    public final ArrayList<String> getFacetNames() {
        return facetNames;
    }

    /**
     * Each fetch method reads this field and sends nothing when it is null; no method here uses it
     * in any other way. It is set from ContentApiClient.instance when the view model is created.
     */
    public SearchMarker repository = ContentApiClient.instance;
}
