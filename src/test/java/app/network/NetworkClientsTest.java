/*
 * Sends requests through two HTTP layers, CLApiRequest with numbered endpoints and the enqueued
 * api calls of ApiProvider, to a local server that each test starts and stops. setUp assigns a
 * plain OkHttpClient to HttpClientProvider before it initialises ApiProvider and ServiceProvider.
 * CLApiRequest reports through a ParamCallback, with onValue on success and onText with the
 * failure text, and both pass the request code. Endpoint 4 signs in and returns a token, which
 * endpoint 13 and the permissions call then send as a Token header.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;


import app.callback.ParamCallback;
import app.network.callbacks.EffectivePermissionCallback;
import app.remote.api.Callbacks;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.data.model.AccessToken;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.EffectivePermission;
import com.ralletec.mobile.contentlive.data.model.UserDetails;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * The app's two HTTP clients, wired as CLApplication.onCreate wires them (CLApplication itself is
 * not in the build yet), sending to the stand-in server through the contentlive.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientsTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private StandInServer server;

    /** What a ParamCallback got: the request code and the value, or the failure text. */
    static class Result implements ParamCallback {
        /**
         * Integer rather than int, so null means no answer has come yet; post waits on this field.
         */
        Integer key;
        Object value;
        String text;

        @Override
        public void onValue(int key, Object value) {
            // On success value holds the raw response body, which callers cast to String and
            // parse.
            this.key = key;
            this.value = value;
        }

        @Override
        public void onText(int key, String value) {
            this.key = key;
            this.text = value;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        // The shared client is set first, then the providers are initialised.
        HttpClientProvider.client = new OkHttpClient();
        ApiProvider.init();
        ServiceProvider.init();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /**
     * Builds the Password value: the 20-character string, followed by the Base64 (NO_WRAP, so no
     * line breaks) of its HMAC-SHA256 keyed with itself. The result is the same on every call.
     */
    private static String signature() throws Exception {
        String value = "abcdefghijklmnopqrst";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(value.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return value + android.util.Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
    }

    /**
     * Starts one request and blocks until the callback reports a request code; waitFor fails the
     * test if none arrives.
     */
    private Result post(CLApiRequest request, int api, HashMap<String, Object> body, HashMap<String, Object> headers)
            throws InterruptedException {
        Result result = new Result();
        // The body map becomes the JSON payload, and headers go in through withParams.
        request.selectEndpoint(api).withJson(new JSONObject(body)).withCallback(result).withParams(headers).start();
        waitFor(() -> result.key != null);
        return result;
    }

    /**
     * Signs in on endpoint 4. A null failure text means success, and the token is parsed from the
     * raw AccessToken JSON.
     */
    private String signIn(CLApiRequest request, String login) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("LoginId", login);
        body.put("Password", signature());
        body.put("AppName", "BC");
        Result token = post(request, 4, body, new HashMap<>());
        assertNull(token.text);
        return DataParser.parseJson((String) token.value, AccessToken.class).getToken();
    }

    @Test
    public void platformRequestsGetTheTokenAndTheUsersDetails() throws Exception {
        CLApiRequest request = new CLApiRequest(RuntimeEnvironment.getApplication());
        // This test and the permissions test sign in with the same login id in different letter
        // case, and both expect a token.
        String token = signIn(request, "Ana.Silva@northwind.example");
        assertNotNull(token);

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Token", token);
        HashMap<String, Object> body = new HashMap<>();
        body.put("UserId", "7008");
        // Endpoint 13 takes the UserId in the body and needs the token from sign-in in the header.
        Result details = post(request, 13, body, headers);
        assertEquals(Integer.valueOf(13), details.key);
        UserDetails user = DataParser.parseJson((String) details.value, UserDetails.class);
        assertEquals("Silva", user.getUserDetail().getLastName());
        assertEquals(2, user.getUserRole().size());
        assertEquals("Northwind Media", user.getUserTenant().get(0).tenantName);
    }

    @Test
    public void unknownUserAndMissingSessionReachTheFailureBranch() throws Exception {
        CLApiRequest request = new CLApiRequest(RuntimeEnvironment.getApplication());
        HashMap<String, Object> body = new HashMap<>();
        body.put("LoginId", "nobody@northwind.example");
        body.put("Password", signature());
        // A refused request still calls back with its request code, but through onText, so value
        // stays null.
        Result token = post(request, 4, body, new HashMap<>());
        assertEquals(Integer.valueOf(4), token.key);
        assertNull(token.value);
        assertTrue(token.text, token.text.contains("Unknown user"));

        HashMap<String, Object> headers = new HashMap<>();
        // A token the server does not know produces the session-expired failure text.
        headers.put("Token", "not-a-token");
        Result details = post(request, 13, new HashMap<>(), headers);
        assertNull(details.value);
        assertTrue(details.text, details.text.contains("Session expired"));
    }

    @Test
    public void retrofitServiceGetsThePermissionsOfTheRole() throws Exception {
        String token = signIn(new CLApiRequest(RuntimeEnvironment.getApplication()), "ana.silva@northwind.example");
        HashMap<String, String> query = new HashMap<>();
        query.put("RoleName", "Approver");
        query.put("tabName", "Inbox");
        query.put("ContentType", "Video");
        query.put("roleId", "32");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        // One-element arrays let the anonymous callback store its result, since captured locals
        // must be effectively final.
        final EffectivePermission[] got = new EffectivePermission[1];
        final Throwable[] failed = new Throwable[1];
        ApiProvider.api.getPreviewPermission(query, headers).enqueue(new EffectivePermissionCallback(
                new Callbacks.ResultCallback<EffectivePermission>() {
                    @Override
                    public void onSuccess(EffectivePermission data) {
                        got[0] = data;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        failed[0] = t;
                    }
                }));
        // The wait ends on either outcome, and a failure is reported by the assertion after it.
        waitFor(() -> got[0] != null || failed[0] != null);
        assertNull(failed[0]);
        HashMap<String, String> modules = new HashMap<>();
        // Maps each module's name to its actions. A repeated name would overwrite the earlier
        // entry, so the size check also shows the three names are distinct.
        for (com.ralletec.mobile.contentlive.data.model.Module m : got[0].getEffectivePermissionList()) {
            modules.put(m.getName(), m.getActions());
        }
        assertEquals("accept", modules.get("Review"));
        assertEquals(3, modules.size());
    }
}
