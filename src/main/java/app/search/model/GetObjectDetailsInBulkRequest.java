/*
 * Carries a tenant, a user and a list of DmGuids for a bulk details request, serialised by Gson
 * under capitalised keys, with equality and hashing over those three fields.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Objects;

public final class GetObjectDetailsInBulkRequest {
    @SerializedName("TenantId")
    public String tenantId;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("DmGuids")
    public List<String> dmGuids;

    // Each bit set in mask replaces the matching argument with null.
    public GetObjectDetailsInBulkRequest(String tenantId, String userId, List dmGuids, int mask) {
        // The list argument is stored itself, not copied, so a caller that keeps and changes it
        // also changes this request and its hash.
        this.tenantId = (mask & 1) != 0 ? null : tenantId;
        this.userId = (mask & 2) != 0 ? null : userId;
        this.dmGuids = (mask & 4) != 0 ? null : dmGuids;
    }

    public GetObjectDetailsInBulkRequest() {
        // Mask 7 sets all three bits, so the no-argument constructor leaves every field null.
        this(null, null, null, 7);
    }

    @Override
    public String toString() {
        StringBuilder builder = LogMessageBuilder.create("GetObjectDetailsInBulkRequest(tenantId=");
        builder.append(tenantId);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", dmGuids=");
        builder.append(dmGuids);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String tenantId = this.tenantId;
        int guidsHash = 0;
        // List hashing depends on every element and its order; when all three fields are null, the
        // result is 0.
        int hash1 = (tenantId != null ? tenantId.hashCode() : 0) * 31;
        String userId = this.userId;
        int hash2 = (hash1 + (userId != null ? userId.hashCode() : 0)) * 31;
        List<String> dmGuids = this.dmGuids;
        if (dmGuids != null) {
            guidsHash = dmGuids.hashCode();
        }
        return hash2 + guidsHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetObjectDetailsInBulkRequest) {
                GetObjectDetailsInBulkRequest getObjectDetailsInBulkRequest = (GetObjectDetailsInBulkRequest) obj;
                // Objects.equals treats two null lists as equal and compares non-null lists
                // element by element.
                if (Objects.equals(this.tenantId, getObjectDetailsInBulkRequest.tenantId) && Objects.equals(this.userId, getObjectDetailsInBulkRequest.userId) && Objects.equals(this.dmGuids, getObjectDetailsInBulkRequest.dmGuids)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
