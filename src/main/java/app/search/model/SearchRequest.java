/*
 * Describes one search call as a Gson-serialized object: user and tenant identifiers, the index
 * and index types, paging, nested clauses, free text, sort fields, feature name, spell check and
 * operator preference, plus two optional strings sent as zTSID and zzVerificationCode. All fifteen
 * fields pass through one constructor whose last argument is a bit mask. Each set bit, from 1 up
 * to 16384, replaces the matching argument with a fixed default before five string fields are
 * null-checked. The no-argument constructor sets every bit, so it yields a fully defaulted
 * request. equals, hashCode and toString walk the fields in declaration order.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRequest {

    @SerializedName("UserId")
    public String userId;


    @SerializedName("TenantId")
    public String tenantId;


    @SerializedName("TenantIds")
    public String tenantIds;


    @SerializedName("indexname")
    public String indexName;


    @SerializedName("indextypes")
    public String indexTypes;


    /**
     * Sent under the JSON key pagenumber even though the Java name says start index. The value
     * goes out unchanged, and it defaults to 0 when bit 32 is set.
     */
    @SerializedName("pagenumber")
    public int pageStartIndex;


    /**
     * Serialized as pagesize, and it defaults to 40 when bit 64 is set.
     */
    @SerializedName("pagesize")
    public int pageSize;


    /**
     * May be null, both as the default for bit 128 and when passed in, since it is never
     * null-checked.
     */
    @SerializedName("searchclauses")
    public SearchClauses searchClauses;


    @SerializedName("searchtext")
    public String searchText;


    @SerializedName("sortfieldswithdirection")
    public String sortFieldsWithDirection;

    @SerializedName("feature")
    public String feature;


    @SerializedName("enablespellcheck")
    public boolean enableSpellCheck;

    @SerializedName("prefsearchoperator")
    public String prefSearchOperator;


    @SerializedName("zTSID")
    public String tsId;


    @SerializedName("zzVerificationCode")
    public String verificationCode;

    // Each set bit in defaults replaces the matching argument with its default value.
    public SearchRequest(String userId, String tenantId, String tenantIds, String indexName, String indexTypes, int pageStartIndex, int pageSize, SearchClauses searchClauses, String searchText, String sortFieldsWithDirection, String feature, boolean enableSpellCheck, String prefSearchOperator, String tsId, String verificationCode, int defaults) {
        SearchClauses searchClausesValue;
        // Bits follow the parameters in order: 1 userId, 2 tenantId, 4 tenantIds, 8 indexName, 16
        // indexTypes, and so on, doubling up to 16384 for verificationCode. Example: defaults = 64
        // | 256 keeps every argument except pageSize, which becomes 40, and searchText, which
        // becomes empty.
        String userIdValue = (defaults & 1) != 0 ? null : userId;
        String tenantIdValue = (defaults & 2) != 0 ? null : tenantId;
        String tenantIdsValue = (defaults & 4) != 0 ? null : tenantIds;
        String indexNameValue = (defaults & 8) != 0 ? null : indexName;
        // The default is "ALL" rather than null, because indexTypes must pass the non-null check
        // below.
        String indexTypesValue = (defaults & 16) != 0 ? "ALL" : indexTypes;
        int pageStartIndexValue = (defaults & 32) != 0 ? 0 : pageStartIndex;
        int pageSizeValue = (defaults & 64) != 0 ? 40 : pageSize;
        if ((defaults & 128) != 0) {
            searchClausesValue = null;
        } else {
            searchClausesValue = searchClauses;
        }
        String searchTextValue = (defaults & 256) != 0 ? "" : searchText;
        String sortFieldsValue = (defaults & 512) != 0 ? "" : sortFieldsWithDirection;
        // The feature name has a fixed string default rather than null, since it is also
        // null-checked.
        String featureValue = (defaults & 1024) != 0 ? "SEARCH_LIBRARYHANDLER" : feature;
        // Spell check defaults to on; a false argument is kept only when bit 2048 is clear.
        boolean enableSpellCheckValue = (defaults & 2048) != 0 ? true : enableSpellCheck;
        String prefSearchOperatorValue = (defaults & 4096) != 0 ? "AND" : prefSearchOperator;
        String tsIdValue = (defaults & 8192) != 0 ? null : tsId;
        String verificationCodeValue = (defaults & 16384) != 0 ? null : verificationCode;
        // These checks run on the substituted values, so a null argument fails only when its
        // default bit is clear. userId, tenantId, tenantIds, indexName, searchClauses, tsId and
        // verificationCode may be null, and the int and boolean fields cannot be.
        Intrinsics.checkParameterIsNotNull(indexTypesValue, "indexTypes");
        Intrinsics.checkParameterIsNotNull(searchTextValue, "searchText");
        Intrinsics.checkParameterIsNotNull(sortFieldsValue, "sortFieldsWithDirection");
        Intrinsics.checkParameterIsNotNull(featureValue, "feature");
        Intrinsics.checkParameterIsNotNull(prefSearchOperatorValue, "prefSearchOperator");
        this.userId = userIdValue;
        this.tenantId = tenantIdValue;
        this.tenantIds = tenantIdsValue;
        this.indexName = indexNameValue;
        this.indexTypes = indexTypesValue;
        this.pageStartIndex = pageStartIndexValue;
        this.pageSize = pageSizeValue;
        this.searchClauses = searchClausesValue;
        this.searchText = searchTextValue;
        this.sortFieldsWithDirection = sortFieldsValue;
        this.feature = featureValue;
        this.enableSpellCheck = enableSpellCheckValue;
        this.prefSearchOperator = prefSearchOperatorValue;
        this.tsId = tsIdValue;
        this.verificationCode = verificationCodeValue;
    }

    public SearchRequest() {
        // 32767 is 2^15 - 1, with one bit set for each of the fifteen parameters, so every
        // argument here is ignored. The defaults are ALL, 0, 40, empty text and sort,
        // SEARCH_LIBRARYHANDLER, spell check on and AND, with null for the rest.
        this(null, null, null, null, null, 0, 0, null, null, null, null, false, null, null, null, 32767);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchRequest) {
                SearchRequest searchRequest = (SearchRequest) obj;
                // searchClauses is compared through SearchClauses.equals, so nested clause text
                // counts; the int and boolean fields use ==.
                if (Intrinsics.areEqual((Object) this.userId, (Object) searchRequest.userId) && Intrinsics.areEqual((Object) this.tenantId, (Object) searchRequest.tenantId) && Intrinsics.areEqual((Object) this.tenantIds, (Object) searchRequest.tenantIds) && Intrinsics.areEqual((Object) this.indexName, (Object) searchRequest.indexName) && Intrinsics.areEqual((Object) this.indexTypes, (Object) searchRequest.indexTypes) && this.pageStartIndex == searchRequest.pageStartIndex && this.pageSize == searchRequest.pageSize && Intrinsics.areEqual(this.searchClauses, searchRequest.searchClauses) && Intrinsics.areEqual((Object) this.searchText, (Object) searchRequest.searchText) && Intrinsics.areEqual((Object) this.sortFieldsWithDirection, (Object) searchRequest.sortFieldsWithDirection) && Intrinsics.areEqual((Object) this.feature, (Object) searchRequest.feature) && this.enableSpellCheck == searchRequest.enableSpellCheck && Intrinsics.areEqual((Object) this.prefSearchOperator, (Object) searchRequest.prefSearchOperator) && Intrinsics.areEqual((Object) this.tsId, (Object) searchRequest.tsId) && Intrinsics.areEqual((Object) this.verificationCode, (Object) searchRequest.verificationCode)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String userIdValue = this.userId;
        int verificationCodeHash = 0;
        int hashCode = (userIdValue != null ? userIdValue.hashCode() : 0) * 31;
        String tenantIdValue = this.tenantId;
        int hashCode2 = (hashCode + (tenantIdValue != null ? tenantIdValue.hashCode() : 0)) * 31;
        String tenantIdsValue = this.tenantIds;
        int hashCode3 = (hashCode2 + (tenantIdsValue != null ? tenantIdsValue.hashCode() : 0)) * 31;
        String indexNameValue = this.indexName;
        int hashCode4 = (hashCode3 + (indexNameValue != null ? indexNameValue.hashCode() : 0)) * 31;
        String indexTypesValue = this.indexTypes;
        // The two int fields join the 31-based chain as their own values. For example,
        // pageStartIndex 2 and pageSize 40 add 2 and then 40 at their steps.
        int hashCode5 = (((((hashCode4 + (indexTypesValue != null ? indexTypesValue.hashCode() : 0)) * 31) + this.pageStartIndex) * 31) + this.pageSize) * 31;
        SearchClauses searchClausesValue = this.searchClauses;
        int hashCode6 = (hashCode5 + (searchClausesValue != null ? searchClausesValue.hashCode() : 0)) * 31;
        String searchTextValue = this.searchText;
        int hashCode7 = (hashCode6 + (searchTextValue != null ? searchTextValue.hashCode() : 0)) * 31;
        String sortFieldsValue = this.sortFieldsWithDirection;
        int hashCode8 = (hashCode7 + (sortFieldsValue != null ? sortFieldsValue.hashCode() : 0)) * 31;
        String featureValue = this.feature;
        int hashCode9 = (hashCode8 + (featureValue != null ? featureValue.hashCode() : 0)) * 31;
        // The boolean adds 1 for true and 0 for false at its position in the chain.
        int spellCheckHash = this.enableSpellCheck ? 1 : 0;
        int withSpellCheck = (hashCode9 + spellCheckHash) * 31;
        String prefSearchOperatorValue = this.prefSearchOperator;
        int hashCode10 = (withSpellCheck + (prefSearchOperatorValue != null ? prefSearchOperatorValue.hashCode() : 0)) * 31;
        String tsIdValue = this.tsId;
        int hashCode11 = (hashCode10 + (tsIdValue != null ? tsIdValue.hashCode() : 0)) * 31;
        String verificationCodeValue = this.verificationCode;
        if (verificationCodeValue != null) {
            verificationCodeHash = verificationCodeValue.hashCode();
        }
        return hashCode11 + verificationCodeHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchRequest(userId=");
        builder.append(this.userId);
        builder.append(", tenantId=");
        builder.append(this.tenantId);
        builder.append(", tenantIds=");
        builder.append(this.tenantIds);
        builder.append(", indexName=");
        builder.append(this.indexName);
        builder.append(", indexTypes=");
        builder.append(this.indexTypes);
        builder.append(", pageStartIndex=");
        builder.append(this.pageStartIndex);
        builder.append(", pageSize=");
        builder.append(this.pageSize);
        builder.append(", searchClauses=");
        // The nested clauses print through SearchClauses.toString, or as null.
        builder.append(this.searchClauses);
        builder.append(", searchText=");
        builder.append(this.searchText);
        builder.append(", sortFieldsWithDirection=");
        builder.append(this.sortFieldsWithDirection);
        builder.append(", feature=");
        builder.append(this.feature);
        builder.append(", enableSpellCheck=");
        builder.append(this.enableSpellCheck);
        builder.append(", prefSearchOperator=");
        builder.append(this.prefSearchOperator);
        builder.append(", tsId=");
        builder.append(this.tsId);
        builder.append(", verificationCode=");
        builder.append(this.verificationCode);
        builder.append(")");
        return builder.toString();
    }
}
