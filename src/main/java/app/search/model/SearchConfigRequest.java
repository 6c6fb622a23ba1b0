/*
 * Builds a Gson-serialized request holding a list of index names plus two optional strings sent
 * under the keys zTSID and zzVerificationCode. The flag constructor gives the list a fresh empty
 * ArrayList when bit 1 is set and leaves either string null when its bit is set. Only the list is
 * null-checked. Equality and hashing compare the list element by element and the strings by value.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchConfigRequest {

    @SerializedName("IndexNames")
    public ArrayList<String> indexNameList;


    @SerializedName("zTSID")
    public String tsId;


    @SerializedName("zzVerificationCode")
    public String verificationCode;

    // Each set bit in defaults replaces the matching argument with its default value.
    public SearchConfigRequest(ArrayList indexNameList, String tsId, String verificationCode, int defaults) {
        if ((defaults & 1) != 0) {
            // A new list for each instance, so requests built with defaults never share one
            // mutable list.
            indexNameList = new ArrayList<>();
        }
        if ((defaults & 2) != 0) {
            tsId = null;
        }
        if ((defaults & 4) != 0) {
            verificationCode = null;
        }
        // Only the list is required; tsId and verificationCode may stay null whether flagged or
        // passed as null.
        Intrinsics.checkParameterIsNotNull(indexNameList, "indexNameList");
        this.indexNameList = indexNameList;
        this.tsId = tsId;
        this.verificationCode = verificationCode;
    }

    public SearchConfigRequest() {
        // 7 sets bits 1, 2 and 4, which gives an empty list and two null strings.
        this(null, null, null, 7);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchConfigRequest) {
                SearchConfigRequest searchConfigRequest = (SearchConfigRequest) obj;
                if (Intrinsics.areEqual(this.indexNameList, searchConfigRequest.indexNameList) && Intrinsics.areEqual((Object) this.tsId, (Object) searchConfigRequest.tsId) && Intrinsics.areEqual((Object) this.verificationCode, (Object) searchConfigRequest.verificationCode)) {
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
        ArrayList<String> indexNames = this.indexNameList;
        int verificationCodeHash = 0;
        // The list's hash depends on its elements, so adding a name after the object is in a hash
        // set changes its hash.
        int hashCode = (indexNames != null ? indexNames.hashCode() : 0) * 31;
        String tsIdValue = this.tsId;
        int hashCode2 = (hashCode + (tsIdValue != null ? tsIdValue.hashCode() : 0)) * 31;
        String verificationCodeValue = this.verificationCode;
        if (verificationCodeValue != null) {
            verificationCodeHash = verificationCodeValue.hashCode();
        }
        return hashCode2 + verificationCodeHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchConfigRequest(indexNameList=");
        builder.append(this.indexNameList);
        builder.append(", tsId=");
        builder.append(this.tsId);
        builder.append(", verificationCode=");
        builder.append(this.verificationCode);
        builder.append(")");
        return builder.toString();
    }
}
