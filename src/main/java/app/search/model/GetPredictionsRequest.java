/*
 * Models a search prediction request that Gson turns into JSON, nesting FacetDetails,
 * SearchClauses and PostFilter objects under lowercase or mixed-case keys. The masked constructor
 * picks, for each argument, either the given value or a default. The no-argument constructor takes
 * every default, which Gson relies on for keys absent from the JSON. equals and hashCode use all
 * eighteen fields in declaration order and delegate to FacetDetails, SearchClauses and PostFilter
 * for the nested values, so a change deep inside a nested facet also changes the request's hash.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Objects;

public final class GetPredictionsRequest {
    @SerializedName("facetdetails")
    public ArrayList<FacetDetails> facetDetails;
    @SerializedName("searchtext")
    public String searchText;
    @SerializedName("enablespellcheck")
    public boolean enableSpellCheck;
    @SerializedName("feature")
    public String feature;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("TenantId")
    public String tenantId;
    @SerializedName("TenantIds")
    public String tenantIds;
    @SerializedName("pagenumber")
    public int pageNumber;
    @SerializedName("pagesize")
    public int pageSize;
    @SerializedName("searchclauses")
    public SearchClauses searchClauses;
    @SerializedName("ishighlight")
    public boolean isHighlight;
    @SerializedName("enablepredictionsourcelisting")
    public boolean enablePredictionSourceListing;
    @SerializedName("postfilter")
    public PostFilter postFilter;
    @SerializedName("indexname")
    public String indexName;
    @SerializedName("indextypes")
    public String indexTypes;
    @SerializedName("mergedindextypes")
    public String mergedIndexTypes;
    @SerializedName("zTSID")
    public String tsId;
    @SerializedName("zzVerificationCode")
    public String verificationCode;

    // Each bit set in mask replaces the matching argument with its default value.
    public GetPredictionsRequest(ArrayList facetDetails, String searchText, boolean enableSpellCheck, String feature, String userId, String tenantId, String tenantIds, int pageNumber, int pageSize, SearchClauses searchClauses, boolean isHighlight, boolean enablePredictionSourceListing, PostFilter postFilter, String indexName, String indexTypes, String mergedIndexTypes, String tsId, String verificationCode, int mask) {
        // Bits run from 1 for facetDetails up to 131072 for verificationCode, one per parameter in
        // order. A caller who wants only searchText and userId taken from its arguments passes
        // 262143 - 2 - 16 = 262125, and every other field gets its default.
        facetDetails = (mask & 1) != 0 ? new ArrayList() : facetDetails;
        searchText = (mask & 2) != 0 ? "" : searchText;
        // The three boolean defaults are true, not Java's false, so a request built without
        // arguments has spell check, highlighting and prediction source listing turned on.
        enableSpellCheck = (mask & 4) != 0 ? true : enableSpellCheck;
        // feature defaults to "SEARCH_LIBRARYHANDLER", while the ids and the search text default
        // to the empty string rather than null.
        feature = (mask & 8) != 0 ? "SEARCH_LIBRARYHANDLER" : feature;
        userId = (mask & 16) != 0 ? "" : userId;
        tenantId = (mask & 32) != 0 ? "" : tenantId;
        tenantIds = (mask & 64) != 0 ? "" : tenantIds;
        pageNumber = (mask & 128) != 0 ? 0 : pageNumber;
        // The default page is 0, with 30 results per page.
        pageSize = (mask & 256) != 0 ? 30 : pageSize;
        // searchClauses is the only field whose default is null, so code reading a default-built
        // request must allow for it.
        searchClauses = (mask & 512) != 0 ? null : searchClauses;
        isHighlight = (mask & 1024) != 0 ? true : isHighlight;
        enablePredictionSourceListing = (mask & 2048) != 0 ? true : enablePredictionSourceListing;
        // A fresh PostFilter is built for each request through its two-argument constructor with
        // null and 1, so default requests never share one filter.
        postFilter = (mask & 4096) != 0 ? new PostFilter(null, 1) : postFilter;
        indexName = (mask & 8192) != 0 ? "" : indexName;
        // Both index type fields default to "ALL", while indexName defaults to the empty string.
        indexTypes = (mask & 16384) != 0 ? "ALL" : indexTypes;
        mergedIndexTypes = (mask & 32768) != 0 ? "ALL" : mergedIndexTypes;
        tsId = (mask & 65536) != 0 ? "" : tsId;
        verificationCode = (mask & 131072) != 0 ? "" : verificationCode;
        this.facetDetails = facetDetails;
        this.searchText = searchText;
        this.enableSpellCheck = enableSpellCheck;
        this.feature = feature;
        this.userId = userId;
        this.tenantId = tenantId;
        this.tenantIds = tenantIds;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchClauses = searchClauses;
        this.isHighlight = isHighlight;
        this.enablePredictionSourceListing = enablePredictionSourceListing;
        this.postFilter = postFilter;
        this.indexName = indexName;
        this.indexTypes = indexTypes;
        this.mergedIndexTypes = mergedIndexTypes;
        this.tsId = tsId;
        this.verificationCode = verificationCode;
    }

    public GetPredictionsRequest() {
        // 262143 is 2^18 - 1, one bit for each of the eighteen arguments, so every placeholder
        // argument passed here is replaced by its default.
        this(null, null, false, null, null, null, null, 0, 0, null, false, false, null, null, null, null, null, null, 262143);
    }

    @Override
    public String toString() {
        // The labels for isHighlight, enablePredictionSourceListing and postFilter are written in
        // lowercase, unlike the camel-case labels around them, so anything matching the log text
        // must use them as written.
        StringBuilder builder = LogMessageBuilder.create("GetPredictionsRequest(facetDetails=");
        builder.append(facetDetails);
        builder.append(", searchText=");
        builder.append(searchText);
        builder.append(", enableSpellCheck=");
        builder.append(enableSpellCheck);
        builder.append(", feature=");
        builder.append(feature);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", tenantId=");
        builder.append(tenantId);
        builder.append(", tenantIds=");
        builder.append(tenantIds);
        builder.append(", pageNumber=");
        builder.append(pageNumber);
        builder.append(", pageSize=");
        builder.append(pageSize);
        builder.append(", searchClauses=");
        builder.append(searchClauses);
        builder.append(", ishighlight=");
        builder.append(isHighlight);
        builder.append(", enablepredictionsourcelisting=");
        builder.append(enablePredictionSourceListing);
        builder.append(", postfilter=");
        builder.append(postFilter);
        builder.append(", indexName=");
        builder.append(indexName);
        builder.append(", indexTypes=");
        builder.append(indexTypes);
        builder.append(", mergedIndexTypes=");
        builder.append(mergedIndexTypes);
        builder.append(", tsId=");
        builder.append(tsId);
        builder.append(", verificationCode=");
        // verificationCode and the closing parenthesis are handed to LogMessageBuilder.finish.
        return LogMessageBuilder.finish(builder, verificationCode, ")");
    }

    @Override
    public int hashCode() {
        ArrayList<FacetDetails> facetDetails = this.facetDetails;
        int codeHash = 0;
        int hash1 = (facetDetails != null ? facetDetails.hashCode() : 0) * 31;
        String searchText = this.searchText;
        int hash2 = (hash1 + (searchText != null ? searchText.hashCode() : 0)) * 31;
        // Booleans enter the fold as 1 or 0; a request with only enableSpellCheck true and
        // everything else null, false or 0 therefore reaches hash3 = 31 before the later terms
        // multiply it further.
        int hash3 = (hash2 + (enableSpellCheck ? 1 : 0)) * 31;
        String feature = this.feature;
        int hash4 = (hash3 + (feature != null ? feature.hashCode() : 0)) * 31;
        String userId = this.userId;
        int hash5 = (hash4 + (userId != null ? userId.hashCode() : 0)) * 31;
        String tenantId = this.tenantId;
        int hash6 = (hash5 + (tenantId != null ? tenantId.hashCode() : 0)) * 31;
        String tenantIds = this.tenantIds;
        // tenantIds, pageNumber and pageSize are folded in one expression, each step multiplied by
        // 31 as for the other fields; int overflow wraps silently.
        int hash7 = (((((hash6 + (tenantIds != null ? tenantIds.hashCode() : 0)) * 31) + pageNumber) * 31) + pageSize) * 31;
        SearchClauses searchClauses = this.searchClauses;
        int hash8 = (hash7 + (searchClauses != null ? searchClauses.hashCode() : 0)) * 31;
        int hash9 = (hash8 + (isHighlight ? 1 : 0)) * 31;
        int hash10 = (hash9 + (enablePredictionSourceListing ? 1 : 0)) * 31;
        PostFilter postFilter = this.postFilter;
        int hash11 = (hash10 + (postFilter != null ? postFilter.hashCode() : 0)) * 31;
        String indexName = this.indexName;
        int hash12 = (hash11 + (indexName != null ? indexName.hashCode() : 0)) * 31;
        String indexTypes = this.indexTypes;
        int hash13 = (hash12 + (indexTypes != null ? indexTypes.hashCode() : 0)) * 31;
        String mergedIndexTypes = this.mergedIndexTypes;
        int hash14 = (hash13 + (mergedIndexTypes != null ? mergedIndexTypes.hashCode() : 0)) * 31;
        String tsId = this.tsId;
        int hash15 = (hash14 + (tsId != null ? tsId.hashCode() : 0)) * 31;
        String verificationCode = this.verificationCode;
        if (verificationCode != null) {
            codeHash = verificationCode.hashCode();
        }
        return hash15 + codeHash;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true first; instanceof turns away null and other types before any field
        // is read.
        if (this != obj) {
            if (obj instanceof GetPredictionsRequest) {
                GetPredictionsRequest getPredictionsRequest = (GetPredictionsRequest) obj;
                // Primitives are compared with == and every object field with Objects.equals, so
                // the nested facet lists, clauses and filter must be equal too; the field set
                // matches hashCode exactly.
                if (Objects.equals(this.facetDetails, getPredictionsRequest.facetDetails) && Objects.equals(this.searchText, getPredictionsRequest.searchText) && this.enableSpellCheck == getPredictionsRequest.enableSpellCheck && Objects.equals(this.feature, getPredictionsRequest.feature) && Objects.equals(this.userId, getPredictionsRequest.userId) && Objects.equals(this.tenantId, getPredictionsRequest.tenantId) && Objects.equals(this.tenantIds, getPredictionsRequest.tenantIds) && this.pageNumber == getPredictionsRequest.pageNumber && this.pageSize == getPredictionsRequest.pageSize && Objects.equals(this.searchClauses, getPredictionsRequest.searchClauses) && this.isHighlight == getPredictionsRequest.isHighlight && this.enablePredictionSourceListing == getPredictionsRequest.enablePredictionSourceListing && Objects.equals(this.postFilter, getPredictionsRequest.postFilter) && Objects.equals(this.indexName, getPredictionsRequest.indexName) && Objects.equals(this.indexTypes, getPredictionsRequest.indexTypes) && Objects.equals(this.mergedIndexTypes, getPredictionsRequest.mergedIndexTypes) && Objects.equals(this.tsId, getPredictionsRequest.tsId) && Objects.equals(this.verificationCode, getPredictionsRequest.verificationCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
