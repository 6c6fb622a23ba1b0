/*
 * Holds a login token response and its request body as Gson-mapped objects that can also go
 * through Java serialization. Each response field takes its JSON key from a KEY_ constant through
 * @SerializedName, so the wire names are kept together at the end of the class. The nested
 * AccessTokenBody has no annotations, so its capitalized field names are its JSON keys, and three
 * of them start with preset values. The accessors only read or replace fields, with no checks or
 * conversion.
 */
package com.ralletec.mobile.contentlive.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccessToken implements Serializable {

    /**
     * Filled from the Token key. It stays null when the response lacks that key, since no
     * initializer sets it.
     */
    @SerializedName(KEY_TOKEN)
    public String token;

    /**
     * Gson builds the object through its no-argument constructor, so this empty list survives when
     * the JSON has no AllowedStatus key. An explicit null in the JSON replaces it with null.
     */
    @SerializedName(KEY_ALLOWED_STATUS)
    public List<String> allowedStatus = new ArrayList<>();

    /**
     * Numeric fields read as 0 when their key is missing. A value Gson cannot read as an int makes
     * parsing fail, and DataParser.parseJson turns that failure into a null result.
     */
    @SerializedName(KEY_USER_ID)
    public int userId;

    @SerializedName(KEY_MAX_EXP_DAYS)
    public int maxExpiryDays;

    /**
     * Bound through KEY_ALLOWED_EXP_DATE, whose constant name differs from the field's name but
     * whose value matches it.
     */
    @SerializedName(KEY_ALLOWED_EXP_DATE)
    public int allowedExpiryDays;

    @SerializedName(KEY_LAST_PWD_CHANGED_DAYS_DIFF)
    public int lastPasswordChangeDaysDiff;

    @SerializedName(KEY_DUE_DAYS)
    public int dueDays;

    @SerializedName(KEY_REMAINING_ATTEMPTS)
    public int remainingAttempts;

    @SerializedName(KEY_APP_NAME)
    public String appName;

    @SerializedName(KEY_RANDOM_NUMBER)
    public String randomNumber;

    @SerializedName(KEY_CONTEXT_ID)
    public int contextId;

    @SerializedName(KEY_USER_STATUS_DESCRIPTION)
    public String userStatusDescription;

    @SerializedName(KEY_STATUS_CHANGE_REASON)
    public String statusChangeReason;

    /**
     * This field and loginTime keep the raw string from the response; no date parsing happens in
     * this class.
     */
    @SerializedName(KEY_LAST_LOGGED_IN)
    public String lastLoggedInOn;

    @SerializedName(KEY_LOGIN_TIME)
    public String loginTime;

    @SerializedName(KEY_USER_STATUS_ID)
    public int userStatusID;

    @SerializedName(KEY_SESSION_TOKEN_ALLOWED_TIME)
    public int sessionTokenAllowedTime;

    @SerializedName(KEY_SESSION_LOCK_TOKEN)
    public String sessionLockToken;

    @SerializedName(KEY_URL_ENC_PWD)
    public String urlEncPassword;

    /**
     * Locking and timeout values are plain ints copied from the response; their units are not
     * checked or converted here.
     */
    @SerializedName(KEY_LOCKING_TIME_MIN)
    public int lockingTimeInMin;

    @SerializedName(KEY_SESSION_TIMEOUT)
    public int sessionTimeout;

    @SerializedName(KEY_INACTIVITY_TIMEOUT)
    public int inactivityTimeout;

    @SerializedName(KEY_TENANT_ID)
    public String tenantId;

    @SerializedName(KEY_STATUS_DESCRIPTION)
    public String statusDescription;

    /**
     * tokenType has no getter or setter, so it is read and written only through the public field.
     */
    @SerializedName(KEY_TOKEN_TYPE)
    public String tokenType;

    /**
     * The accessors below return or store field references directly. getAllowedStatus hands out
     * the live list, so changes a caller makes to it show up in this object.
     */
    public int getAllowedExpiryDays() {
        return allowedExpiryDays;
    }

    public List<String> getAllowedStatus() {
        return allowedStatus;
    }

    public String getAppName() {
        return appName;
    }

    public int getContextId() {
        return contextId;
    }

    public int getDueDays() {
        return dueDays;
    }

    public int getInactivityTimeout() {
        return inactivityTimeout;
    }

    public String getLastLoggedInOn() {
        return lastLoggedInOn;
    }

    public int getLastPasswordChangeDaysDiff() {
        return lastPasswordChangeDaysDiff;
    }

    public int getLockingTimeInMin() {
        return lockingTimeInMin;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public int getMaxExpiryDays() {
        return maxExpiryDays;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public int getRemainingAttempts() {
        return remainingAttempts;
    }

    public String getSessionLockToken() {
        return sessionLockToken;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public int getSessionTokenAllowedTime() {
        return sessionTokenAllowedTime;
    }

    public String getStatusChangeReason() {
        return statusChangeReason;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getToken() {
        return token;
    }

    public String getUrlEncPassword() {
        return urlEncPassword;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserStatusDescription() {
        return userStatusDescription;
    }

    public int getUserStatusID() {
        return userStatusID;
    }

    public void setAllowedExpiryDays(int allowedExpiryDays) {
        this.allowedExpiryDays = allowedExpiryDays;
    }

    /**
     * Stores the caller's list itself, which may be null, so later edits to that list are seen
     * here.
     */
    public void setAllowedStatus(List<String> allowedStatus) {
        this.allowedStatus = allowedStatus;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContextId(int contextId) {
        this.contextId = contextId;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
    }

    public void setInactivityTimeout(int inactivityTimeout) {
        this.inactivityTimeout = inactivityTimeout;
    }

    public void setLastLoggedInOn(String lastLoggedInOn) {
        this.lastLoggedInOn = lastLoggedInOn;
    }

    public void setLastPasswordChangeDaysDiff(int lastPasswordChangeDaysDiff) {
        this.lastPasswordChangeDaysDiff = lastPasswordChangeDaysDiff;
    }

    public void setLockingTimeInMin(int lockingTimeInMin) {
        this.lockingTimeInMin = lockingTimeInMin;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMaxExpiryDays(int maxExpiryDays) {
        this.maxExpiryDays = maxExpiryDays;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setRemainingAttempts(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    public void setSessionLockToken(String sessionLockToken) {
        this.sessionLockToken = sessionLockToken;
    }

    public void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setSessionTokenAllowedTime(int sessionTokenAllowedTime) {
        this.sessionTokenAllowedTime = sessionTokenAllowedTime;
    }

    public void setStatusChangeReason(String statusChangeReason) {
        this.statusChangeReason = statusChangeReason;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrlEncPassword(String urlEncPassword) {
        this.urlEncPassword = urlEncPassword;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserStatusDescription(String userStatusDescription) {
        this.userStatusDescription = userStatusDescription;
    }

    public void setUserStatusID(int userStatusID) {
        this.userStatusID = userStatusID;
    }

    /**
     * Compile-time constants used by the annotations above. Changing one changes the JSON name
     * that is both read and written, while renaming a field does not.
     */
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_ALLOWED_STATUS = "AllowedStatus";
    public static final String KEY_USER_ID = "UserId";
    public static final String KEY_MAX_EXP_DAYS = "MaxExpiryDays";
    public static final String KEY_ALLOWED_EXP_DATE = "AllowedExpiryDays";
    public static final String KEY_LAST_PWD_CHANGED_DAYS_DIFF = "LastPasswordChangeDaysDiff";
    public static final String KEY_DUE_DAYS = "DueDays";
    public static final String KEY_REMAINING_ATTEMPTS = "RemainingAttempts";
    public static final String KEY_APP_NAME = "AppName";
    public static final String KEY_RANDOM_NUMBER = "RandomNumber";
    public static final String KEY_CONTEXT_ID = "ContextId";
    public static final String KEY_USER_STATUS_DESCRIPTION = "UserStatusDescription";
    public static final String KEY_STATUS_CHANGE_REASON = "StatusChangeReason";
    public static final String KEY_LAST_LOGGED_IN = "LastLoggedInOn";
    public static final String KEY_LOGIN_TIME = "LoginTime";
    public static final String KEY_USER_STATUS_ID = "UserStatusID";
    public static final String KEY_SESSION_TOKEN_ALLOWED_TIME = "SessionTokenAllowedTime";
    public static final String KEY_SESSION_LOCK_TOKEN = "SessionLockToken";
    public static final String KEY_URL_ENC_PWD = "UrlEncPassword";
    public static final String KEY_LOCKING_TIME_MIN = "LockingTimeInMin";
    public static final String KEY_SESSION_TIMEOUT = "SessionTimeout";
    public static final String KEY_INACTIVITY_TIMEOUT = "InactivityTimeout";
    public static final String KEY_TENANT_ID = "TenantId";
    public static final String KEY_STATUS_DESCRIPTION = "StatusDescription";
    public static final String KEY_TOKEN_TYPE = "TokenType";

    public static class AccessTokenBody implements Serializable {

        /**
         * Gson leaves null fields out of its output by default, so an unset LoginId, Password or
         * TenantId is absent from the JSON rather than sent as null.
         */
        public String LoginId;
        public String Password;
        /**
         * TokenExpiry, AppName and TokenType are preset, so a body built without their setters
         * still carries these values.
         */
        public String TokenExpiry = "90";
        public String AppName = "BC";
        public String TenantId;
        public String TokenType ="STB";

        public String getAppName() {
            return AppName;
        }

        public String getLoginId() {
            return LoginId;
        }

        public String getPassword() {
            return Password;
        }

        public void getTenantId(String tenantId) {
            this.TenantId = tenantId;
        }

        public String getTokenExpiry() {
            return TokenExpiry;
        }

        public String getTokenType() {
            return TokenType;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public void setLoginId(String loginId) {
            LoginId = loginId;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public void setTenantId(String tenantId) {
            TenantId = tenantId;
        }

        /**
         * The expiry is kept as a string, so the JSON carries it as a string value rather than a
         * number.
         */
        public void setTokenExpiry(String tokenExpiry) {
            TokenExpiry = tokenExpiry;
        }

        public void setTokenType(String tokenType) {
            TokenType = tokenType;
        }
    }
}
