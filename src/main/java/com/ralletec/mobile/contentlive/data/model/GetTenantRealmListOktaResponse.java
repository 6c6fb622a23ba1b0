/*
 * Gson model for a realm lookup response. A wrapper field holds a result, which holds a list of
 * realm responses and a server version string. Each realm response describes a user's login ids,
 * home tenant, tenant name, user id, several Boolean flags and realm names, and nests an
 * identity-provider description. The outer class gets accessors from Lombok, while the nested
 * classes declare their own; nothing here validates values.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class GetTenantRealmListOktaResponse implements Serializable {

    /**
     * The whole payload sits under "GetTenantRealmListResult"; if that key is absent this field
     * stays null, so callers must check it before reaching the list.
     */
    @Expose
    @SerializedName("GetTenantRealmListResult")
    public GetTenantRealmListResult getTenantRealmListResult;

    public static class GetTenantRealmListResult implements Serializable {

        /**
         * The explicit null matches the default, so a missing "RealmResponse" key leaves null
         * rather than an empty list.
         */
        @Expose
        @SerializedName("RealmResponse")
        public List<RealmResponse> realmResponse = null;
        /**
         * The server version is kept as an opaque string.
         */
        @Expose
        @SerializedName("ServerVersion")
        public String serverVersion;

        /**
         * Declared as a non-static inner class, so Java code creating one directly needs an
         * enclosing result instance, as in result.new RealmResponse().
         */
        public class RealmResponse {

            @Expose
            @SerializedName("ActualLoginId")
            public String actualLoginId;
            @Expose
            @SerializedName("CommonLoginId")
            public String commonLoginId;
            /**
             * The home tenant id is an Integer while userId below is a String, so the two kinds of
             * id need conversion before comparing.
             */
            @Expose
            @SerializedName("HomeTenantId")
            public Integer homeTenantId;
            @Expose
            @SerializedName("IdentityProvider")
            public IdentityProvider identityProvider;
            /**
             * The four flags are boxed Booleans that can be null when a key is missing; test them
             * with Boolean.TRUE.equals rather than unboxing.
             */
            @Expose
            @SerializedName("IsADUser")
            public Boolean isADUser;
            @Expose
            @SerializedName("IsMFAEnabled")
            public Boolean isMFAEnabled;
            @Expose
            @SerializedName("IsPFTInternalUser")
            public Boolean isPFTInternalUser;
            @Expose
            @SerializedName("IsValidUser")
            public Boolean isValidUser;
            /**
             * Like realmResponse above, this is null when the key is absent.
             */
            @Expose
            @SerializedName("Realmnames")
            public List<String> realmnames = null;
            @Expose
            @SerializedName("TenantName")
            public String tenantName;
            @Expose
            @SerializedName("UserId")
            public String userId;

            /**
             * Also an inner class, so direct construction from Java needs an enclosing
             * RealmResponse instance.
             */
            public class IdentityProvider {

                /**
                 * Config is held as an unparsed string.
                 */
                @Expose
                @SerializedName("Config")
                public String config;
                /**
                 * Name and Protocol are typed Double, so only JSON numbers or numeric strings fit;
                 * a non-numeric string under these keys makes Gson deserialization fail.
                 */
                @Expose
                @SerializedName("Name")
                public Double name;
                @Expose
                @SerializedName("Protocol")
                public Double protocol;

                /**
                 * Leaves all three fields null until set or filled from JSON.
                 */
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

            /**
             * All fields start null, including identityProvider, so chained calls such as
             * getIdentityProvider().getConfig() need a null check.
             */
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

            /**
             * Returns the stored list itself, so a caller's changes to it alter this object.
             */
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

        /**
         * realmResponse and serverVersion start null until set or filled from JSON.
         */
        public GetTenantRealmListResult() {
        }

        /**
         * Hands back the stored list reference, not a copy.
         */
        public List<RealmResponse> getRealmResponse() {
            return this.realmResponse;
        }

        public String getServerVersion() {
            return this.serverVersion;
        }

        /**
         * Keeps the caller's list reference as is, so later changes to that list show through
         * getRealmResponse.
         */
        public void setRealmResponse(List<RealmResponse> realmResponse) {
            this.realmResponse = realmResponse;
        }

        public void setServerVersion(String serverVersion) {
            this.serverVersion = serverVersion;
        }

    }

    /**
     * The wrapper starts with getTenantRealmListResult null; Lombok only adds accessors around it.
     */
    public GetTenantRealmListOktaResponse() {
    }

}
