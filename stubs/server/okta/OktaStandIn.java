// Stand-in for the Okta sign-in service (a sign-in service is not rebuilt): its authorize endpoint
// redirects at once to the redirect URI with a one-time code for the login hint; the token endpoint
// exchanges that code (checking the PKCE S256 verifier) or a refresh token for tokens; userinfo
// answers the claims of an access token's user. Routed by the stand-in server under the issuer
// path that the tenant realm answer names.
package stubs.server.okta;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer;
import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

/**
 * The token answer carries no id_token and fixed scope and expires_in, unlike Okta, which adds an
 * id_token when the openid scope was granted and answers the scope that was asked for.
 */
public class OktaStandIn {

    public static final String ISSUER_PATH = "/oauth2/default";

    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    public void register(StandInServer server) {
        server.route(ISSUER_PATH + "/v1/authorize", this::authorize);
        server.route(ISSUER_PATH + "/v1/token", this::token);
        server.route(ISSUER_PATH + "/v1/userinfo", this::userinfo);
    }

    /** The query fields, then the JSON body's. */
    static Map<String, String> params(Call call) {
        Map<String, String> params = new HashMap<>();
        String query = call.exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        for (String key : call.body.keySet()) params.put(key, call.field(key));
        return params;
    }

    Answer authorize(Call call) {
        Map<String, String> p = params(call);
        String redirect = p.get("redirect_uri");
        if (p.get("client_id") == null || redirect == null || p.get("login_hint") == null
                || p.get("code_challenge") == null || !"code".equals(p.get("response_type"))) {
            return error(400, "invalid_request");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{p.get("login_hint"), p.get("client_id"), redirect, p.get("code_challenge")});
        String sep = "fragment".equals(p.get("response_mode")) ? "#" : "?";
        call.exchange.getResponseHeaders().set("Location", redirect + sep + "code=" + code + "&state=" + p.get("state"));
        return new Answer(302, new JsonObject());
    }

    Answer token(Call call) throws java.io.IOException {
        Map<String, String> p = params(call);
        String user;
        if ("refresh_token".equals(p.get("grant_type"))) {
            user = p.get("refresh_token") == null ? null : refreshTokens.get(p.get("refresh_token"));
        } else {
            String[] grant = p.get("code") == null ? null : codes.remove(p.get("code"));
            String verifier = p.get("code_verifier");
            user = grant == null || verifier == null || !grant[1].equals(p.get("client_id"))
                    || !grant[2].equals(p.get("redirect_uri")) || !grant[3].equals(s256(verifier)) ? null : grant[0];
        }
        if (user == null) return error(400, "invalid_grant");
        String access = token(), refresh = token();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        answer.addProperty("scope", "openid profile email offline_access");
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        return Answer.ok(answer);
    }

    /**
     * Access tokens never expire in this stub, and sub, email and preferred_username are all the
     * login hint, where Okta answers from the user's stored profile with an opaque user id as sub.
     */
    Answer userinfo(Call call) {
        String authorization = call.header("Authorization");
        String user = authorization == null ? null : accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) return error(401, "invalid_token");
        JsonObject answer = new JsonObject();
        answer.addProperty("sub", user);
        answer.addProperty("email", user);
        answer.addProperty("preferred_username", user);
        return Answer.ok(answer);
    }

    static String s256(String verifier) throws java.io.IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new java.io.IOException(e);
        }
    }

    static String token() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static Answer error(int status, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return new Answer(status, answer);
    }
}
