/*
 * Runs a PKCE authorization-code sign-in in a WebView and turns its result into an app session.
 * onCreate builds the code verifier, its challenge and the authorize URL from the arguments, and
 * onCreateView loads that URL. onValue then chains the API replies. Reply 9 carries the provider
 * tokens and starts the user-info call 11. A matching email builds a signature and calls
 * fetchServerData. Its server-time reply 3 sends the login call 4, whose ACTIVE token is stored in
 * SessionPrefs and triggers navigation. Most login state lives in static fields, so it outlives
 * any one fragment instance.
 */
package app.login.okta;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.Checkable;
import app.callback.FragmentNavigator;
import app.callback.ParamCallback;
import app.callback.RequestBuilder;
import app.chat.util.ChatUtilsKt;
import app.session.SessionPrefs;
import app.ui.content.ContentFragment;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;
import com.ralletec.mobile.contentlive.data.model.AccessToken;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.OktaTokenModel;
import com.ralletec.mobile.contentlive.data.model.OktaUserClaimsResponse;
import com.ralletec.mobile.contentlive.data.model.ServerDetailsModel;
import com.ralletec.mobile.contentlive.data.model.ServerTime;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static app.util.LogMessageBuilder.begin;
import static app.util.LogMessageBuilder.join;
import static app.util.LogMessageBuilder.singleHeader;

/**
 * Acts as the callback for every API request it starts. The case numbers in onValue match the
 * endpoint numbers those requests select, so endpoint 11 replies as case 11.
 */
public class OktaLoginFragment extends ContentFragment implements ParamCallback, Checkable {

    /**
     * Built in onCreate and loaded in onCreateView. It is static, so a recreated fragment whose
     * onCreate skips the PKCE branch still loads the last URL built.
     */
    public static String authorizeUrl = "";
    /**
     * Login password sent in case 3. Case 11 sets it to the random value joined with the Base64
     * HMAC of that value.
     */
    public static String signature;
    public Context context;
    public static String userInfoEndpoint = "";
    /**
     * PKCE verifier: 32 random bytes as unpadded URL-safe Base64, always 43 characters. It is
     * static, so it stays readable after this instance is gone.
     */
    public static String codeVerifier;
    /**
     * Unpadded URL-safe Base64 of the verifier's SHA-256 digest, also 43 characters. It is sent in
     * the authorize URL.
     */
    public static String codeChallenge;
    public static String authEndpoint;
    public static String redirectUrl = "";
    /**
     * Bearer token from reply 9, used for the user-info request.
     */
    public static String accessToken = "";
    public TextView dismissButton;
    public static String spareValue = "";
    public WebView webView;
    /**
     * Expected login email. Only a non-empty argument overwrites it, so an empty one keeps the
     * previous value.
     */
    public static String userName;

    /**
     * Shows a toast only when fail is true. Case 11 calls it when the user-info email does not
     * match.
     */
    public final void showLoginFailure(boolean fail) {
        if (fail) {
            Toast.makeText(context, "Login failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    public View.OnClickListener dismissListener = v -> getActivity().finish();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hands itself to the landing activity as its back handler; any other host gets nothing.
        if (context instanceof LandingActivity) {
            ((LandingActivity) context).backHandler = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        String authCode;
        apiRequest = new CLApiRequest(getActivity());
        userPreferenceData = SessionPrefs.getInstance(getActivity());

        // The arguments bundle is required, because it is read here before the null checks below.
        authCode = getArguments().getString("code");

        String username = getArguments().getString("userName");
        if (username != null && !username.isEmpty()) {
            userName = username;
        }

        String msg = "got authorization code??? " + authCode + " and the username: " + userName;

        Bundle bundle = getArguments();
        // There are three paths. A finished PIN setup (any casing of "done") skips the web login
        // and calls fetchServerData. A fingerprint success does nothing here. Otherwise the PKCE
        // setup runs only when no authorization code was passed in.
        if (bundle != null && bundle.getString("PinSetUp") != null
                && getArguments().getString("PinSetUp").equalsIgnoreCase("Done")) {
            fetchServerData();
        } else if (bundle == null || !bundle.getBoolean("FingerPrint_Success")) {
            if (authCode == null || authCode.isEmpty()) {
                // PKCE verifier and its S256 challenge
                SecureRandom random = new SecureRandom();
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                codeVerifier = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                try {
                    // If SHA-256 is unavailable, the exception is only printed and codeChallenge
                    // keeps its earlier value.
                    MessageDigest digest = MessageDigest.getInstance("sha256");
                    bytes = codeVerifier.getBytes(StandardCharsets.UTF_8);
                    byte[] dig = digest.digest(bytes);
                    codeChallenge = Base64.encodeToString(dig, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // Each commit writes synchronously, so every stored provider setting is in place
                // before the next line reads preferences.
                userPreferenceData.editor.putString(
                        "OKTA_CLIENT_ID", getArguments().getString("ClientId")).commit();
                redirectUrl = getArguments().getString("RedirectURL");
                userPreferenceData.editor.putString("OKTA_REDIRECT", redirectUrl).commit();
                authEndpoint = getArguments().getString("AuthEndpoint");
                userPreferenceData.editor.putString("OKTA_TOKEN_ENDPOINT", getArguments().getString("TokenEndpoint")).commit();
                userPreferenceData.editor.putString("TOUCH_ENABLED", getArguments().getString("authn")).commit();
                // Only the login hint is URL-encoded. The redirect URL and the challenge go in as
                // given; the challenge needs no encoding because it holds only letters, digits,
                // '-' and '_'.
                authorizeUrl = authEndpoint + "?client_id="
                        + userPreferenceData.getOktaClientId() + "&login_hint=" + Uri.encode(getArguments().getString("userName"))
                        + "&response_type=code&response_mode=fragment&scope=openid%20profile%20email%20offline_access"
                        + "&prompt=login&redirect_uri=" + redirectUrl + "&state=WM6D"
                        + "&nonce=YsG76jo&code_challenge_method=S256&code_challenge=" + codeChallenge;
                userInfoEndpoint = getArguments().getString("infourl");
                userPreferenceData.editor.putString("OKTA_USERINFO_ENDPOINT", userInfoEndpoint).commit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.okta_onlinedialog, container, false);
        // Resize mode shrinks the window above the keyboard so the sign-in form stays reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Bundle bundle = getArguments();
        // Mirrors onCreate's branches. On the PIN or fingerprint path no WebView is wired, so
        // webView stays unset for that instance.
        if (bundle != null && bundle.getString("PinSetUp") != null
                && getArguments().getString("PinSetUp").equalsIgnoreCase("Done")) {
            return view;
        }
        if (bundle != null && bundle.getBoolean("FingerPrint_Success")) {
            return view;
        }
        webView = view.findViewById(R.id.webview);
        dismissButton = view.findViewById(R.id.btnDismiss);
        // The host activity must implement FragmentNavigator, or this cast throws; case 4
        // navigates through it.
        this.fragmentChangesListener = (FragmentNavigator) getActivity();
        dismissButton.setOnClickListener(dismissListener);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Both clients are given this fragment; TitleChromeClient uses it to toggle webView's
        // visibility.
        webView.setWebViewClient(new OktaWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));

        // Shown at most once. It is dismissed in case 4, on a failed email match in case 11, or by
        // onText.
        if (!ChatUtilsKt.isProgressDialogShowing()) {
            ChatUtilsKt.showProgressDialog(getContext(), "Loading...", false);
        }

        // Loads whatever authorizeUrl holds; on a first run that is the URL built in onCreate.
        webView.loadUrl(authorizeUrl);

        return view;
    }

    /**
     * Static access to a fragment's session preferences for code that holds only the fragment.
     */
    public static SessionPrefs getTokenStore(OktaLoginFragment loginFragment) {
        return loginFragment.userPreferenceData;
    }

    @Override
    public void onValue(int responseCode, Object object) {
        // Replies arrive in order 9, then 11, then 3 and 2 from fetchServerData, then 4 sent from
        // case 3.
        switch (responseCode) {
            case 4:

                final AccessToken token = DataParser
                        .parseJson((String) object, AccessToken.class);

                // Only an ACTIVE status stores the session and navigates. Any other reply just
                // dismisses the progress dialog below.
                if (token != null && token.getUserStatusDescription() != null
                        && !token.getUserStatusDescription().isEmpty()
                        && token.getUserStatusDescription().equals("ACTIVE")) {

                    // signed in as another user than the last: the landing screen's chat loads this user's rooms anew
                    userPreferenceData.editor.putBoolean("IS_LOGIN_CHANGED", !String.valueOf(token.getUserId()).equals(userPreferenceData.getUserId())).commit();
                    userPreferenceData.setToken(token.getToken());
                    userPreferenceData.setTenantId(token.getTenantId());
                    userPreferenceData.setSessionLockToken(token.getSessionLockToken());

                    // The lock screen is enabled only when both timeouts are positive. For
                    // example, inactivity 5 with session 30 gives true, while inactivity 0 with
                    // session 30 gives false.
                    if(token.getInactivityTimeout() > 0 && token.getSessionTimeout() > 0){
                        userPreferenceData.setConfigureLockScreen(true);
                    }else {
                        userPreferenceData.setConfigureLockScreen(false);
                    }

                    userPreferenceData.setToken(token.getToken());
                    userPreferenceData.setTenantId(token.getTenantId());
                    userPreferenceData.setUserId(String.valueOf(token.getUserId()));
                    userPreferenceData.setToken(token.getToken());
                    userPreferenceData.setTenantId(token.getTenantId());
                    userPreferenceData.setSessionLockToken(token.getSessionLockToken());
                    userPreferenceData.editor.putInt("LockingTimeInMin",
                            token.getLockingTimeInMin()).commit();
                    userPreferenceData.editor
                            .putInt("SessionTimeout", token.getSessionTimeout()).commit();
                    userPreferenceData.editor
                            .putInt("InactivityTimeout", token.getInactivityTimeout()).commit();
                    userPreferenceData.setUserId(String.valueOf(token.getUserId()));
                    userPreferenceData.setUserName(userName);
                    userPreferenceData.setUserLoggedIn(true);
                    userPreferenceData.setSessionExpired(false);

                    // Navigation happens only after the user is marked logged in and the session
                    // not expired.
                    fragmentChangesListener.navigateTo(3, null, R.id.lyt_fragment_placeholder_0);

                }
                ChatUtilsKt.dismissProgressDialog();
                break;

            case 2:

                if (object != null) {

                    ServerDetailsModel serverDetail = DataParser
                            .parseJson((String) object, ServerDetailsModel.class);

                    // The offset is expected as hours and minutes split by a colon, and only the
                    // first two parts are used. For example, "05:30" gives "GMT+05:30", and
                    // "-04:00" gives "GMT-04:00", keeping the minus from the first part.
                    String[] offset = serverDetail.getOffSet().split(":");

                    if (!serverDetail.getOffSet().contains("-")) {
                        userPreferenceData.setServerOffset("GMT+" + offset[0] + ":" + offset[1]);
                    } else {
                        userPreferenceData.setServerOffset("GMT" + offset[0] + ":" + offset[1]);
                    }

                    userPreferenceData.editor
                            .putString("SERVER_TIMEZONE", serverDetail.getTimeZone()).commit();

                }

                break;

            case 9:

                final OktaTokenModel oktaTokenModel = DataParser
                        .parseJson((String) object, OktaTokenModel.class);
                // The refresh token is stored under the current user name before the user-info
                // call.
                userPreferenceData.saveRefreshToken(oktaTokenModel.getRefreshToken(), userName);
                accessToken = oktaTokenModel.getAccessToken();
                HashMap<String, Object> headers = singleHeader("Authorization", join("Bearer ", accessToken));
                // Requests the user-info endpoint with the bearer access token; the reply returns
                // as case 11.
                apiRequest.selectEndpoint(11).withCallback(this)
                        .withParams(headers).withKey(userInfoEndpoint)
                        .withValue((Object) "API_GET_TOKEN_TAG").start();

                break;

            case 11:
                String userInfoLog = begin("the user info: ").append(userInfoEndpoint).append(" and response: ").append((String) object).toString();
                final OktaUserClaimsResponse oktaUserClaimsResponse = DataParser
                        .parseJson((String) object, OktaUserClaimsResponse.class);

                String userInfoLog2 = begin("Check current user and returned user??").append(userName).append("||").append(oktaUserClaimsResponse.getEmail()).toString();

                // Compares the returned email with the typed user name, ignoring case. On a match
                // the stored name takes the email's casing as returned.
                if (userName != null && oktaUserClaimsResponse.getEmail() != null && userName.equalsIgnoreCase(oktaUserClaimsResponse.getEmail())) {
                    userName = oktaUserClaimsResponse.getEmail();
                    // Draws two 10-letter lowercase strings from SecureRandom, 20 random letters
                    // in all, then joins them into value.
                    char[] alphabets = "abcdefghijklmnopqrstuvwxyz".toCharArray();
                    StringBuilder stringBuilder1 = new StringBuilder();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    Random random = new SecureRandom();
                    for (int i=0; i<10; i++)
                        stringBuilder1.append(alphabets[random.nextInt(alphabets.length)]);
                    String r1 = stringBuilder1.toString();
                    for (int i=0; i<10; i++)
                        stringBuilder2.append(alphabets[random.nextInt(alphabets.length)]);
                    String r2 = stringBuilder2.toString();
                    String value = join(r1, r2);
                    String finalvalue1 = "headersgetHmacValue: " + value;

                    final String hmacsha256 = "HmacSHA256";
                    String finalValue = value;

                    // the value is signed with itself as the HMAC key
                    byte[] hmacSha256 = new byte[0];
                    // On any crypto error the exception is printed and hmacSha256 stays the empty
                    // array.
                    try {
                        if (finalValue != null && finalValue.length() > 0) {
                            SecretKeySpec secretKey = new SecretKeySpec(finalValue.getBytes(), hmacsha256);
                            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
                            mac.init(secretKey);
                            hmacSha256 = mac.doFinal(finalValue.getBytes("UTF-8"));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    }

                    // NO_WRAP keeps padding, so the 32-byte HMAC encodes to 44 characters ending
                    // in '='.
                    signature = join(value, Base64.encodeToString(hmacSha256, Base64.NO_WRAP));
                    userPreferenceData.setUserName(userName);
                    // Server time and details are fetched next; the login call waits for the
                    // server-time reply.
                    fetchServerData();
                } else {
                    ChatUtilsKt.dismissProgressDialog();
                    showLoginFailure(true);
                    break;
                }
                break;
            // Reached from fetchServerData's endpoint 3 request. It reads the static userName and
            // signature, so on the PIN setup path it sends whatever those hold from an earlier
            // case 11.
            case 3:
                final ServerTime serverTime = DataParser
                        .parseJson((String) object, ServerTime.class);

                // Synced before the null check, so even a null parse is passed to syncServerTime.
                userPreferenceData.syncServerTime(serverTime);

                if (serverTime != null) {

                    String username = userName;
                    String password = signature;

                    HashMap<String, Object> param = new HashMap<>();
                    param.put("LoginId", username);
                    param.put("Password", password);
                    param.put("AppName", "BC");
                    param.put("TokenExpiry", "90");
                    param.put("TokenType", "STB");

                    // The login reply returns as case 4.
                    RequestBuilder request = apiRequest.selectEndpoint(4)
                            .withJson(new JSONObject(param)).withCallback(this);

                    String tenantId = userPreferenceData.getTenantId();
                    // The headers use the tenant id stored in preferences at the moment of
                    // sending.
                    HashMap<String, Object> headerData = new HashMap<String, Object>() {
                        {
                            put("Content-Type", "application/json");
                            put("TenantId", tenantId);
                            put("UserId", "17653");
                            put("Token", tenantId);
                            put("User-Agent", "Android" + "|" + ChatUtilsKt.getAndroidId());
                        }
                    };
                    request.withParams(headerData)
                            .withValue((Object) "API_GET_TOKEN_TAG").start();
                }
        }
    }

    /**
     * Sends two independent requests. Server time (endpoint 3) carries the client clock in
     * milliseconds, and server details (endpoint 2) gets headers built from the stored user and
     * tenant ids. Their replies arrive as cases 3 and 2.
     */
    public final void fetchServerData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("currentClientTime", String.valueOf(System.currentTimeMillis()));
        RequestBuilder request = apiRequest.selectEndpoint(3)
                .withJson(new JSONObject(requestData));
        HashMap<String, Object> headerData = new HashMap<String, Object>() {
            {
                put("User-Agent", "STB|4C4C4544-0030-4A10-8030-C6C04F5A5231");
            }
        };
        request.withParams(headerData)
                .withCallback(this).start();

        apiRequest.selectEndpoint(2).withCallback(this)
                .withValue(ChatUtilsKt.buildRequestHeaders(null,
                        userPreferenceData.getUserId(),
                        userPreferenceData.getTenantId()))
                .start();
    }

    @Override
    public boolean isAvailable() {
        // Always reports available.
        return true;
    }

    @Override
    public void onText(int responseCode, String message) {
        // Any text reply only ends the progress dialog, leaving the user on the current screen.
        ChatUtilsKt.dismissProgressDialog();
    }
}
