package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralletec.mobile.contentlive.data.model.ServerTime;

import java.util.StringTokenizer;

/**
 * Every value lives in the private preference file PREF_NAME. Setters share one editor and write
 * synchronously with commit(), while clearAll writes asynchronously with apply().
 */
public class SessionPrefs {
    public static SessionPrefs instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private static final String OKTA_REFRESH_TOKEN = "OKTA_REFRESH_TOKEN";


    /**
     * Instantiates a new Session prefs.
     *
     * @param con the con
     */
    @SuppressLint("CommitPrefEdits")
    public SessionPrefs(Context con) {
        // PREF_NAME is a static constant, so it already has its value when this constructor runs,
        // even though it is declared further down.
        prefs = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Gets the instance.
     *
     * @param con the context
     * @return the instance
     */
    public static SessionPrefs getInstance(Context con) {
        // The Context from the first call builds the shared instance, and contexts passed on later
        // calls are ignored.
        if (instance == null) {
            instance = new SessionPrefs(con);
        }
        return instance;
    }

    /**
     * The shared instance, under the name its Kotlin callers use.
     */
    public static SessionPrefs instance(Context con) {
        return getInstance(con);
    }

    /**
     * Full name of the signed-in user, stored by the landing screen from the user details.
     */
    public String getFullName() {
        return prefs.getString("FULL_NAME", "");
    }

    /**
     * Whether the session was ended (timed out); the same flag as isSessionOut.
     */
    public boolean isSessionInvalidated() {
        return isSessionOut();
    }

    /**
     * Time of the last activity in the session, as the session timer records it (0 if none).
     */
    public long getLastActiveTime() {
        return getLastInteractTimestamp();
    }

    /**
     * Session timeout in minutes, from the access token.
     */
    public int getSessionTimeoutMinutes() {
        return getSessionTimeout();
    }

    /**
     * Gets refresh token.
     *
     * @return the refresh token
     */
    public String getRefreshToken(String tenantId) {
        // Refresh tokens are stored per tenant under tenantId + "_" + key, so tenants "t1" and
        // "t2" each keep their own. A null tenantId gives the prefix "null_". Returns null when
        // nothing has been saved.
        return prefs.getString(tenantId + "_" + OKTA_REFRESH_TOKEN, null);
    }

    /**
     * Clear all.
     */
    public void clearAll() {
        // Removes every key in this file, including the refresh tokens of all tenants.
        editor.clear().apply();
    }

    /**
     * Sets last interact timestamp.
     *
     * @param lastInteracttimestamp the last interact timestamp
     */
    public void setLastInteractTimestamp(long lastInteracttimestamp) {
        editor.putLong(LAST_INTERACT_TIMESTAMP, lastInteracttimestamp).commit();
    }

    /**
     * Sync server time.
     *
     * @param serverTimeObj the server time obj
     */
    public void syncServerTime(ServerTime serverTimeObj) {
        StringTokenizer serverTimeTokens;
        try {
            serverTimeTokens = new StringTokenizer(serverTimeObj.getGetServerClientTimeDiffInfoResult().toString(), "|");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int numTokens = serverTimeTokens.countTokens();
        String startTime = numTokens > 0 ? serverTimeTokens.nextToken() : "";
        String serverTime = numTokens > 1 ? serverTimeTokens.nextToken() : "";
        // Only input with exactly two non-empty tokens, the start time and the server time, goes
        // on to the calculation.
        if (numTokens != 2 || startTime.isEmpty() || serverTime.isEmpty())
            return;
        long tmp = 0;
        long timeDiff = 0;
        try {
            long startTimeLong = Long.parseLong(startTime);
            // Server time arrives in milliseconds. Any fractional part is cut before parsing and
            // the result is converted to seconds, so "1003456.789" becomes 1003.
            long serverTmLong = Long.parseLong((serverTime.contains(".")) ? serverTime.substring(0, serverTime.indexOf(".")) : serverTime) / 1000;
            long currentTimeLong = System.currentTimeMillis() / 1000;

            // If any value is zero or negative, the method returns here and the stored difference
            // stays as it was.
            if ((startTimeLong <= 0 || currentTimeLong <= 0 || serverTmLong <= 0)) {
                return;
            }
            // offset of the server clock, corrected by half the time elapsed since the request started
            tmp = (currentTimeLong - startTimeLong) / 2;
            // Example: start 1000 s, now 1010 s and server 1003 s give (1010 - 1000) / 2 = 5, then
            // 1003 + 5 - 1010 = -2 s.
            tmp = serverTmLong + tmp - currentTimeLong;
            timeDiff = tmp;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // If either number fails to parse, a difference of 0 is stored here.
        editor.putLong(SERVER_TIME_DIFF, timeDiff).commit();
    }

    /**
     * Save refresh token.
     *
     * @param refreshToken the refresh token
     */
    public void saveRefreshToken(String refreshToken, String tenantId) {
        // getRefreshToken must be given the same tenantId to read this token back.
        editor.putString(tenantId + "_" + OKTA_REFRESH_TOKEN, refreshToken).commit();
    }

    /**
     * set configure lock screen.
     *
     * @param isDevConfigReq Indicates weather the device is configured for lockScreen.
     */
    public void setConfigureLockScreen(boolean isDevConfigReq) {
        editor.putBoolean(CONFIGURE_LOCK_SCREEN, isDevConfigReq).commit();
    }

    /**
     * Get channel list
     */
    public String getChannelList() {
        return prefs.getString(CHANNEL_LIST, "");
    }

    /**
     * set server offset
     *
     * @param serverTime Server time
     */
    public void setServerOffset(String serverTime) {
        editor.putString(SERVER_OFFSET, serverTime).commit();
    }

    /**
     * Get user channel logo
     */
    public String getChannelLogo() {
        return prefs.getString(CHANNEL_LOGO, "");
    }

    /**
     * Sets session lock token.
     *
     * @param token the token
     */
    public void setSessionLockToken(String token) {
        editor.putString(SESSION_LOCK_TOKEN, token).commit();
    }

    /**
     * Sets is user logged in.
     *
     * @param userLoggedIn whether the user is logged in
     */
    public void setUserLoggedIn(boolean userLoggedIn) {
        editor.putBoolean(IS_USER_LOGGED_IN, userLoggedIn).commit();
    }

    /**
     * Gets channel name
     */
    public String getChannelName() {
        return prefs.getString(CHANNEL_NAME, "");
    }

    /** The user's group and selected profile, read by the viewer's permission request. */
    public String getGroupId() {
        return prefs.getString("GROUP_ID", "");
    }

    public String getSelectedProfileId() {
        return prefs.getString("SELECTED_PROFILE_ID", "");
    }

    /**
     * Sets tab name
     */
    public void setTabName(String name) {
        editor.putString(TAB_NAME, name).commit();
    }

    private static final String SERVER_TIME_DIFF = "SERVER_TIME_DIFF";
    private static final String IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    private static final String ROLE_NAME = "ROLE_NAME";
    private static final String ROLE_ID = "ROLE_ID";
    private static final String USER_NAME = "USER_NAME";
    private static final String SERVER_OFFSET = "SERVER_OFFSET";
    private static final String USER_ID = "USER_ID";
    private static final String TOKEN = "TOKEN";
    private static final String TENANT_ID = "TENANT_ID";
    private static final String LAST_INTERACT_TIMESTAMP = "LAST_INTERACT_TIMESTAMP";
    private static final String LOCAL_TIME_ZONE = "LOCAL_TIME_ZONE";
    private static final String CHANNEL_NAME = "CHANNEL_NAME";
    private static final String TAB_NAME = "TAB_NAME";
    private static final String SESSION_LOCK_TOKEN = "SESSION_LOCK_TOKEN";
    private static final String CONFIGURE_LOCK_SCREEN = "CONFIGURE_LOCK_SCREEN";
    private static final String OKTA_CLIENT_ID = "OKTA_CLIENT_ID";
    private static final String CHANNEL_LOGO = "CHANNEL_LOGO";
    private static final String CHANNEL_LIST = "CHANNEL_LIST";
    private static final String IS_SESSION_OUT = "IS_SESSION_OUT";
    private static final String IS_LOCKED = "IS_LOCKED";
    private static final String SESSION_TIMEOUT = "SessionTimeout";
    private static final String PREF_NAME = "UserPreferenceData";

    /**
     * Get local timezone
     */
    public String getLocalTimeZone() {
        return prefs.getString(LOCAL_TIME_ZONE, null);
    }

    /**
     * Get OktaClientId
     */
    public String getOktaClientId() {
        return prefs.getString(OKTA_CLIENT_ID, null);
    }

    /**
     * Sets user Name
     *
     * @param userName the user Name
     */
    public void setUserName(String userName) {
        editor.putString(USER_NAME, userName).commit();
    }

    /**
     * Gets user name
     */
    public String getUserName() {
        return prefs.getString(USER_NAME, "");
    }

    /**
     * Gets role id
     */
    public String getRoleId() {
        // Defaults to "0" rather than null when no role has been stored.
        return prefs.getString(ROLE_ID, "0");
    }

    /**
     * Gets role name
     */
    public String getRoleName() {
        return prefs.getString(ROLE_NAME, "");
    }

    /**
     * Gets server time diff
     */
    public long getServerTimeDiff() {
        // In seconds, as computed by syncServerTime. Returns 0 if no sync has happened.
        return prefs.getLong(SERVER_TIME_DIFF, 0);
    }

    /**
     * Sets user id
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        editor.putString(USER_ID, userId).commit();
    }

    /**
     * Gets user id
     */
    public String getUserId() {
        return prefs.getString(USER_ID, null);
    }

    /**
     * Sets token.
     *
     * @param token the token
     */
    public void setToken(String token) {
        editor.putString(TOKEN, token).commit();
    }

    /**
     * Gets token
     */
    public String getToken() {
        return prefs.getString(TOKEN, null);
    }

    /**
     * Sets tenant id
     *
     * @param tenantId the tenant id
     */
    public void setTenantId(String tenantId) {
        editor.putString(TENANT_ID, tenantId).commit();
    }

    /**
     * Gets tenant id
     */
    public String getTenantId() {
        return prefs.getString(TENANT_ID, null);
    }

    /**
     * Gets session timeout
     */
    public Integer getSessionTimeout() {
        // Returns 0 when the key is absent.
        return prefs.getInt(SESSION_TIMEOUT, 0);
    }

    /**
     * Gets last interact timestamp
     */
    public long getLastInteractTimestamp() {
        return prefs.getLong(LAST_INTERACT_TIMESTAMP, 0);
    }

    /**
     * Indicates a session has just been timed out
     *
     * @param expired True if user session is expired, false otherwise
     */
    public void setSessionExpired(boolean expired) {
        // The lock flag is cleared whether expired is true or false, and each flag is committed
        // separately.
        editor.putBoolean(IS_LOCKED, false).commit();
        editor.putBoolean(IS_SESSION_OUT, expired).commit();
    }

    /**
     * Check whether user session is timed out
     */
    public boolean isSessionOut() {
        return prefs.getBoolean(IS_SESSION_OUT, false);
    }
}
