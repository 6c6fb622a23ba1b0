/*
 * Carries the fields of an effective-permission query for Gson, each exposed field bound to a
 * capitalised JSON key, though roleId keeps lowercase. The masked constructor nulls chosen
 * arguments, and the no-argument constructor nulls all eight. equals, hashCode and toString cover
 * only the eight annotated fields, so the three plain fields declared after them never affect
 * equality or hashing.
 */
package app.search.model;

import app.util.LogMessageBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public final class GetEffectivePermissionRequest {
    @Expose
    @SerializedName("TenantId")
    public String tenantId;
    @Expose
    @SerializedName("UserId")
    public String userId;
    @Expose
    @SerializedName("Token")
    public String token;
    @Expose
    @SerializedName("RoleName")
    public String roleName;
    @Expose
    @SerializedName("TabName")
    public String tabName;
    @Expose
    @SerializedName("ContentType")
    public String contentType;
    @Expose
    @SerializedName("VersionType")
    public String versionType;
    @Expose
    @SerializedName("roleId")
    public String roleId;

    // Set by the viewer with the request; the permission query does not send them.
    public String groupId, profileId, tabSelected;

    // Each bit set in mask replaces the matching argument with null.
    public GetEffectivePermissionRequest(String tenantId, String userId, String token, String roleName, String tabName, String contentType, String versionType, String roleId, int mask) {
        // Each argument is stored directly, or null when its bit is set; mask 4, for example,
        // keeps everything but the token, which becomes null. A mask of 0 stores all eight as
        // passed.
        this.tenantId = (mask & 1) != 0 ? null : tenantId;
        this.userId = (mask & 2) != 0 ? null : userId;
        this.token = (mask & 4) != 0 ? null : token;
        this.roleName = (mask & 8) != 0 ? null : roleName;
        this.tabName = (mask & 16) != 0 ? null : tabName;
        this.contentType = (mask & 32) != 0 ? null : contentType;
        this.versionType = (mask & 64) != 0 ? null : versionType;
        this.roleId = (mask & 128) != 0 ? null : roleId;
    }

    public GetEffectivePermissionRequest() {
        // 255 sets all eight bits, so every exposed field starts null, and groupId, profileId and
        // tabSelected stay at Java's default of null too.
        this(null, null, null, null, null, null, null, null, 255);
    }

    /**
     * This is the only accessor in the class; the other fields are read directly.
     */
    public final String getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        StringBuilder builder = LogMessageBuilder.create("GetEffectivePermissionRequest(tenantId=");
        builder.append(tenantId);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", token=");
        builder.append(token);
        builder.append(", roleName=");
        builder.append(roleName);
        builder.append(", tabeName=");
        builder.append(tabName);
        builder.append(", contentType=");
        builder.append(contentType);
        builder.append(", versionType=");
        builder.append(versionType);
        builder.append(", roleid=");
        // The roleId value and the closing parenthesis go to LogMessageBuilder.finish instead of
        // being appended here.
        return LogMessageBuilder.finish(builder, roleId, ")");
    }

    @Override
    public int hashCode() {
        String tenantId = this.tenantId;
        // The fold runs in declaration order with null counted as 0; when only roleId is set, the
        // result is just its String hash, because every earlier term is 0.
        int roleIdHash = 0;
        int hash1 = (tenantId != null ? tenantId.hashCode() : 0) * 31;
        String userId = this.userId;
        int hash2 = (hash1 + (userId != null ? userId.hashCode() : 0)) * 31;
        String token = this.token;
        int hash3 = (hash2 + (token != null ? token.hashCode() : 0)) * 31;
        String roleName = this.roleName;
        int hash4 = (hash3 + (roleName != null ? roleName.hashCode() : 0)) * 31;
        String tabName = this.tabName;
        int hash5 = (hash4 + (tabName != null ? tabName.hashCode() : 0)) * 31;
        String contentType = this.contentType;
        int hash6 = (hash5 + (contentType != null ? contentType.hashCode() : 0)) * 31;
        String versionType = this.versionType;
        int hash7 = (hash6 + (versionType != null ? versionType.hashCode() : 0)) * 31;
        String roleId = this.roleId;
        if (roleId != null) {
            roleIdHash = roleId.hashCode();
        }
        return hash7 + roleIdHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetEffectivePermissionRequest) {
                GetEffectivePermissionRequest getEffectivePermissionRequest = (GetEffectivePermissionRequest) obj;
                // Two requests that differ only in groupId, profileId or tabSelected compare
                // equal, which matches hashCode, since it also leaves those fields out.
                if (Objects.equals(this.tenantId, getEffectivePermissionRequest.tenantId) && Objects.equals(this.userId, getEffectivePermissionRequest.userId) && Objects.equals(this.token, getEffectivePermissionRequest.token) && Objects.equals(this.roleName, getEffectivePermissionRequest.roleName) && Objects.equals(this.tabName, getEffectivePermissionRequest.tabName) && Objects.equals(this.contentType, getEffectivePermissionRequest.contentType) && Objects.equals(this.versionType, getEffectivePermissionRequest.versionType) && Objects.equals(this.roleId, getEffectivePermissionRequest.roleId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
