/*
 * Holds an object lookup request for Gson with four string fields, each bound to its JSON key. The
 * masked constructor nulls chosen arguments, and equals and hashCode compare the same four fields
 * in declaration order.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class GetEssenceDetailsRequest {
    @SerializedName("zzzVerificationCode")
    public String verificationCode;
    @SerializedName("ObjectId")
    public String objectId;
    @SerializedName("ObjectTenantId")
    public String objectTenantId;
    @SerializedName("zzTSID")
    public String tsId;

    // Each bit set in mask replaces the matching argument with null.
    public GetEssenceDetailsRequest(String verificationCode, String objectId, String objectTenantId, String tsId, int mask) {
        // Bits 1, 2, 4 and 8 map to the parameters in order; mask 15, used by the no-argument
        // constructor, leaves all four null.
        this.verificationCode = (mask & 1) != 0 ? null : verificationCode;
        this.objectId = (mask & 2) != 0 ? null : objectId;
        this.objectTenantId = (mask & 4) != 0 ? null : objectTenantId;
        this.tsId = (mask & 8) != 0 ? null : tsId;
    }

    public GetEssenceDetailsRequest() {
        this(null, null, null, null, 15);
    }

    @Override
    public String toString() {
        StringBuilder builder = LogMessageBuilder.create("GetEssenceDetailsRequest(verificationCode=");
        builder.append(verificationCode);
        builder.append(", objectId=");
        builder.append(objectId);
        builder.append(", objectTenantId=");
        builder.append(objectTenantId);
        builder.append(", tSID=");
        // tsId and the closing parenthesis are passed to LogMessageBuilder.finish.
        return LogMessageBuilder.finish(builder, tsId, ")");
    }

    @Override
    public int hashCode() {
        String verificationCode = this.verificationCode;
        int tsIdHash = 0;
        // With only objectId = "a" set, hash1 = 0, hash2 = 97 * 31 = 3007 and hash3 = 3007 * 31 =
        // 93217; 93217 is returned because tsId adds 0.
        int hash1 = (verificationCode != null ? verificationCode.hashCode() : 0) * 31;
        String objectId = this.objectId;
        int hash2 = (hash1 + (objectId != null ? objectId.hashCode() : 0)) * 31;
        String objectTenantId = this.objectTenantId;
        int hash3 = (hash2 + (objectTenantId != null ? objectTenantId.hashCode() : 0)) * 31;
        String tsId = this.tsId;
        if (tsId != null) {
            tsIdHash = tsId.hashCode();
        }
        return hash3 + tsIdHash;
    }

    @Override
    public boolean equals(Object obj) {
        // Reference identity returns true at once; otherwise the argument must be a
        // GetEssenceDetailsRequest with all four fields equal, where null matches null.
        if (this != obj) {
            if (obj instanceof GetEssenceDetailsRequest) {
                GetEssenceDetailsRequest getEssenceDetailsRequest = (GetEssenceDetailsRequest) obj;
                if (Objects.equals(this.verificationCode, getEssenceDetailsRequest.verificationCode) && Objects.equals(this.objectId, getEssenceDetailsRequest.objectId) && Objects.equals(this.objectTenantId, getEssenceDetailsRequest.objectTenantId) && Objects.equals(this.tsId, getEssenceDetailsRequest.tsId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
