/*
 * Gson model for a "Time" value, with Lombok generating the outer class's accessors. It also holds
 * a nested request body carrying a session identifier, a random value and user and tenant ids. The
 * body renders itself through DataParser in toString.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
public class ExpireTime {

    @Expose
    @SerializedName("Time")
    public String time;

    public static class ExpireTimeBody implements Serializable {
        public String zTSID;
        public String zzrandom;
        /**
         * These fixed defaults stay in place unless setUserId or setTenantId replaces them before
         * the body is sent.
         */
        public String UserId = "7008";
        public String TenantId = "4002";

        public String getRandomValue() {
            return zzrandom;
        }

        public String getTSID() {
            return zTSID;
        }

        public String getTenantId() {
            return TenantId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setRandomValue(String zzrandom) {
            this.zzrandom = zzrandom;
        }

        public void setTSID(String zTSID) {
            this.zTSID = zTSID;
        }

        public void setTenantId(String tenantId) {
            TenantId = tenantId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String toString() {
            // toString returns DataParser.toJsonString output rather than a field listing, so
            // string concatenation or logging of this body yields that JSON form.
            return DataParser.toJsonString(this);
        }
    }
}
