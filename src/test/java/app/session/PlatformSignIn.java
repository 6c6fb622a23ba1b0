/*
 * Signs a user in by posting LoginId, Password and AppName to endpoint 4 through CLApiRequest. It
 * idles the main looper until a callback delivers the reply text, then parses that text as an
 * AccessToken. The token, user id, tenant id, logged-in flag, session timeout and current time as
 * the last interaction are then written to SessionPrefs. The call blocks until a reply arrives, or
 * fails once StandIns.waitFor times out.
 */
package app.session;

import android.content.Context;

import com.ralletec.mobile.contentlive.data.model.AccessToken;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;
import app.callback.ParamCallback;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Tests' sign-in: the platform's GetAccessToken (4), and the session kept as sign-in keeps it. */
public final class PlatformSignIn {

    private PlatformSignIn() {
    }

    public static void signIn(String login) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String value = "abcdefghijklmnopqrst";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(value.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        HashMap<String, Object> body = new HashMap<>();
        body.put("LoginId", login);
        // The password is the fixed value followed by the Base64 of its HMAC-SHA256, keyed with
        // that same value. NO_WRAP keeps a line break out of the encoded part.
        body.put("Password", value + android.util.Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP));
        body.put("AppName", "BC");
        // A one-element array lets the anonymous callback hand back the reply, since a lambda or
        // inner class can only capture effectively final locals.
        final String[] answer = new String[1];
        new CLApiRequest(context).selectEndpoint(4).withJson(new JSONObject(body))
                .withCallback(new ParamCallback() {
                    @Override
                    public void onValue(int key, Object value) {
                        // Either callback form stores the reply; this one casts, so a value that
                        // is not a String throws ClassCastException.
                        answer[0] = (String) value;
                    }

                    @Override
                    public void onText(int key, String value) {
                        answer[0] = value;
                    }
                }).withParams(new HashMap<>()).start();
        // Each poll idles the main looper so that callbacks posted there run; answer stays null
        // until one of them fires.
        StandIns.waitFor(() -> answer[0] != null);
        AccessToken token = DataParser.parseJson(answer[0], AccessToken.class);
        SessionPrefs prefs = SessionPrefs.getInstance(context);
        prefs.setToken(token.getToken());
        prefs.setUserId(String.valueOf(token.getUserId()));
        prefs.setTenantId(token.getTenantId());
        prefs.setUserLoggedIn(true);
        // SessionTimeout is written through the shared editor and committed at once, so it is
        // stored before signIn returns.
        prefs.editor.putInt("SessionTimeout", token.getSessionTimeout()).commit();
        prefs.setLastInteractTimestamp(System.currentTimeMillis());
    }
}
