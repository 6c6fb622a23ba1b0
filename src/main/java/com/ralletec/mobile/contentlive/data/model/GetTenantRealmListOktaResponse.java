package com.ralletec.mobile.contentlive.data.model;

import b.g.d.c0.a;
import b.g.d.c0.c;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates accessors only for getTenantRealmListResult; the nested classes carry
 * hand-written ones.
 */
@Getter
@Setter
public class GetTenantRealmListOktaResponse implements Serializable {

    @a
    @c("GetTenantRealmListResult")
    public GetTenantRealmListResult getTenantRealmListResult;

    /**
     * Static nested, so it can be created without an enclosing response instance.
     */
    public static class GetTenantRealmListResult implements Serializable {

        /**
         * Starts null, not empty, so callers must null-check before iterating.
         */
        @a
        @c("RealmResponse")
        public List<RealmResponse> realmResponse = null;
        @a
        @c("ServerVersion")
        public String serverVersion;

        /**
         * Non-static inner class: each instance is tied to an enclosing GetTenantRealmListResult
         * and must be created through one, as outer.new RealmResponse().
         */
        public class RealmResponse {

            @a
            @c("ActualLoginId")
            public String actualLoginId;
            @a
            @c("CommonLoginId")
            public String commonLoginId;
            @a
            @c("HomeTenantId")
            public Integer homeTenantId;
            @a
            @c("IdentityProvider")
            public IdentityProvider identityProvider;
            /**
             * The Boolean flags are nullable, and unboxing an absent one to boolean throws
             * NullPointerException.
             */
            @a
            @c("IsADUser")
            public Boolean isADUser;
            @a
            @c("IsMFAEnabled")
            public Boolean isMFAEnabled;
            @a
            @c("IsPFTInternalUser")
            public Boolean isPFTInternalUser;
            @a
            @c("IsValidUser")
            public Boolean isValidUser;
            /**
             * Null, not an empty list, until set.
             */
            @a
            @c("Realmnames")
            public List<String> realmnames = null;
            @a
            @c("TenantName")
            public String tenantName;
            /**
             * Held as a String, while homeTenantId is an Integer.
             */
            @a
            @c("UserId")
            public String userId;

            /**
             * Also an inner class, so it needs an enclosing RealmResponse instance to be created.
             */
            public class IdentityProvider {

                @a
                @c("Config")
                public String config;
                /**
                 * Name and Protocol are numeric Doubles rather than text, and are null when not
                 * set.
                 */
                @a
                @c("Name")
                public Double name;
                @a
                @c("Protocol")
                public Double protocol;

                public IdentityProvider() {
                }

                public String getConfig() {
                    return this.config;
                }

                public Double getName() {
                    return this.name;
                }

                public Double getProtocol() {
                    return this.protocol;
                }

                public void setConfig(String config) {
                    this.config = config;
                }

                public void setName(Double name) {
                    this.name = name;
                }

                public void setProtocol(Double protocol) {
                    this.protocol = protocol;
                }

            }

            public RealmResponse() {
            }

            public String getActualLoginId() {
                return this.actualLoginId;
            }

            public String getCommonLoginId() {
                return this.commonLoginId;
            }

            public Integer getHomeTenantId() {
                return this.homeTenantId;
            }

            public IdentityProvider getIdentityProvider() {
                return this.identityProvider;
            }

            public Boolean getIsADUser() {
                return this.isADUser;
            }

            public Boolean getIsMFAEnabled() {
                return this.isMFAEnabled;
            }

            public Boolean getIsPFTInternalUser() {
                return this.isPFTInternalUser;
            }

            public Boolean getIsValidUser() {
                return this.isValidUser;
            }

            public List<String> getRealmnames() {
                return this.realmnames;
            }

            public String getTenantName() {
                return this.tenantName;
            }

            public String getUserId() {
                return this.userId;
            }

            public void setActualLoginId(String actualLoginId) {
                this.actualLoginId = actualLoginId;
            }

            public void setCommonLoginId(String commonLoginId) {
                this.commonLoginId = commonLoginId;
            }

            public void setHomeTenantId(Integer homeTenantId) {
                this.homeTenantId = homeTenantId;
            }

            public void setIdentityProvider(IdentityProvider identityProvider) {
                this.identityProvider = identityProvider;
            }

            public void setIsADUser(Boolean isADUser) {
                this.isADUser = isADUser;
            }

            public void setIsMFAEnabled(Boolean isMFAEnabled) {
                this.isMFAEnabled = isMFAEnabled;
            }

            public void setIsPFTInternalUser(Boolean isPFTInternalUser) {
                this.isPFTInternalUser = isPFTInternalUser;
            }

            public void setIsValidUser(Boolean isValidUser) {
                this.isValidUser = isValidUser;
            }

            public void setRealmnames(List<String> realmnames) {
                this.realmnames = realmnames;
            }

            public void setTenantName(String tenantName) {
                this.tenantName = tenantName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

        }

        public GetTenantRealmListResult() {
        }

        public List<RealmResponse> getRealmResponse() {
            return this.realmResponse;
        }

        public String getServerVersion() {
            return this.serverVersion;
        }

        public void setRealmResponse(List<RealmResponse> realmResponse) {
            this.realmResponse = realmResponse;
        }

        public void setServerVersion(String serverVersion) {
            this.serverVersion = serverVersion;
        }

    }

    public GetTenantRealmListOktaResponse() {
    }

}
