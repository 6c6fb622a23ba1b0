/*
 * Holds seven fields for a Gson-serialized request: device type, a guid, an Integer flag, tenant
 * and user ids, and two more strings. Unlike the search request types, its flag constructor puts
 * null in place of every flagged argument and performs no null checks, so any field may be null.
 * equals, hashCode and toString cover all seven fields in declaration order. toString labels the
 * last two by their JSON keys rather than their Java names.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WaterMarkRequest {


    @SerializedName("DeviceType")
    public String deviceType;


    @SerializedName("DmGuid")
    public String dmGuid;


    /**
     * A boxed Integer, so it can be absent (null) rather than forced to 0. It is serialized under
     * IsToBeEncrypted.
     */
    @SerializedName("IsToBeEncrypted")
    public Integer isToBeEncrypted;


    @SerializedName("TenantId")
    public String tenantId;


    @SerializedName("UserId")
    public String userId;


    /**
     * The key here is zzTSID with two z's, unlike the zTSID key used by the search request types.
     */
    @SerializedName("zzTSID")
    public String tsId;


    /**
     * Serialized under the exact key in the annotation; renaming the Java field does not change
     * the JSON key.
     */
    @SerializedName("zzz1217681874")
    public String extraValue;

    // Each set bit in defaults replaces the matching argument with null.
    public WaterMarkRequest(String deviceType, String dmGuid, Integer isToBeEncrypted, String tenantId, String userId, String tsId, String extraValue, int defaults) {
        // Bits 1 through 64 follow the parameters in order. For example, defaults = 8 | 64 keeps
        // every argument except tenantId and extraValue, which become null.
        String deviceTypeValue = (defaults & 1) != 0 ? null : deviceType;
        String dmGuidValue = (defaults & 2) != 0 ? null : dmGuid;
        Integer isToBeEncryptedValue = (defaults & 4) != 0 ? null : isToBeEncrypted;
        // The test is == 0 with the branches swapped, but the effect matches the other lines: a
        // set bit gives null.
        String tenantIdValue = (defaults & 8) == 0 ? tenantId : null;
        String userIdValue = (defaults & 16) != 0 ? null : userId;
        String tsIdValue = (defaults & 32) != 0 ? null : tsId;
        String extraValueValue = (defaults & 64) == 0 ? extraValue : null;
        this.deviceType = deviceTypeValue;
        this.dmGuid = dmGuidValue;
        this.isToBeEncrypted = isToBeEncryptedValue;
        this.tenantId = tenantIdValue;
        this.userId = userIdValue;
        this.tsId = tsIdValue;
        this.extraValue = extraValueValue;
    }

    public WaterMarkRequest() {
        // 127 sets all seven bits, so every field starts null.
        this(null, null, null, null, null, null, null, 127);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WaterMarkRequest) {
                WaterMarkRequest waterMarkRequest = (WaterMarkRequest) obj;
                if (Intrinsics.areEqual((Object) this.deviceType, (Object) waterMarkRequest.deviceType) && Intrinsics.areEqual((Object) this.dmGuid, (Object) waterMarkRequest.dmGuid) && Intrinsics.areEqual(this.isToBeEncrypted, waterMarkRequest.isToBeEncrypted) && Intrinsics.areEqual((Object) this.tenantId, (Object) waterMarkRequest.tenantId) && Intrinsics.areEqual((Object) this.userId, (Object) waterMarkRequest.userId) && Intrinsics.areEqual((Object) this.tsId, (Object) waterMarkRequest.tsId) && Intrinsics.areEqual((Object) this.extraValue, (Object) waterMarkRequest.extraValue)) {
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
        String deviceTypeValue = this.deviceType;
        // Both absent values hash as 0, so a null Integer and a null string count alike at their
        // positions.
        int encryptedHash = 0;
        int extraValueHash = 0;
        int hashCode = (deviceTypeValue != null ? deviceTypeValue.hashCode() : 0) * 31;
        String dmGuidValue = this.dmGuid;
        int hashCode2 = (hashCode + (dmGuidValue != null ? dmGuidValue.hashCode() : 0)) * 31;
        Integer isToBeEncryptedValue = this.isToBeEncrypted;
        if (isToBeEncryptedValue != null) {
            encryptedHash = isToBeEncryptedValue.hashCode();
        }
        // The Integer's hash is its int value, so IsToBeEncrypted 1 adds 1 at this step.
        int withEncrypted = (hashCode2 + encryptedHash) * 31;
        String tenantIdValue = this.tenantId;
        int hashCode3 = (withEncrypted + (tenantIdValue != null ? tenantIdValue.hashCode() : 0)) * 31;
        String userIdValue = this.userId;
        int hashCode4 = (hashCode3 + (userIdValue != null ? userIdValue.hashCode() : 0)) * 31;
        String tsIdValue = this.tsId;
        int hashCode5 = (hashCode4 + (tsIdValue != null ? tsIdValue.hashCode() : 0)) * 31;
        String extraValueValue = this.extraValue;
        if (extraValueValue != null) {
            extraValueHash = extraValueValue.hashCode();
        }
        return hashCode5 + extraValueHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WaterMarkRequest(deviceType=");
        builder.append(this.deviceType);
        builder.append(", dmGuid=");
        builder.append(this.dmGuid);
        builder.append(", isToBeEncrypted=");
        builder.append(this.isToBeEncrypted);
        builder.append(", tenantId=");
        builder.append(this.tenantId);
        builder.append(", userId=");
        builder.append(this.userId);
        // These two fields are labelled by their JSON keys, not by the Java names tsId and
        // extraValue.
        builder.append(", zzTSID=");
        builder.append(this.tsId);
        builder.append(", zzz1217681874=");
        builder.append(this.extraValue);
        builder.append(")");
        return builder.toString();
    }
}
