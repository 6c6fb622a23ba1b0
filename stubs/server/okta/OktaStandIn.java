// Stand-in for the Okta sign-in service (a sign-in service is not rebuilt): its authorize endpoint
// redirects at once to the redirect URI with a one-time code for the login hint; the token endpoint
// exchanges that code (checking the PKCE S256 verifier) or a refresh token for tokens; userinfo
// answers the claims of an access token's user. Plugged into the stand-in server's router.
package server.okta;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OktaStandIn {

    public static final String PATH = "/oauth2/default/v1/";
    public static final String CLIENT_ID = "contentlive-mobile";
    public static final String REDIRECT_URI = "com.ralletec.mobile.contentlive:/callback";

    /** An answer: status, the Location of a redirect, or a JSON body. */
    public static class Answer {
        public final int status;
        public final String location;
        public final String body;

        Answer(int status, String location, String body) {
            this.status = status;
            this.location = location;
            this.body = body;
        }
    }

    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    /** The identity provider settings of a realm answer, pointing at the server at baseUrl. */
    public static String realmConfig(String baseUrl) {
        try {
            return new JSONObject().put("ClientId", CLIENT_ID).put("RedirectURL", REDIRECT_URI)
                    .put("AuthEndpoint", baseUrl + PATH + "authorize")
                    .put("TokenEndpoint", baseUrl + PATH + "token")
                    .put("infourl", baseUrl + PATH + "userinfo").put("authn", "false").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** params: the query and form fields; authorization: the Authorization header or null. */
    public Answer handle(String path, Map<String, String> params, String authorization) throws Exception {
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "authorize":
                return authorize(params);
            case "token":
                return token(params);
            case "userinfo":
                String user = authorization == null ? null
                        : accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
                return user == null ? error(401, "invalid_token")
                        : new Answer(200, null, new JSONObject().put("sub", user).put("email", user)
                        .put("preferred_username", user).toString());
            default:
                return error(404, "not_found");
        }
    }

    private Answer authorize(Map<String, String> p) throws Exception {
        String redirect = p.get("redirect_uri");
        if (!CLIENT_ID.equals(p.get("client_id")) || redirect == null || p.get("login_hint") == null
                || p.get("code_challenge") == null || !"code".equals(p.get("response_type"))) {
            return error(400, "invalid_request");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{p.get("login_hint"), redirect, p.get("code_challenge")});
        String sep = "fragment".equals(p.get("response_mode")) ? "#" : "?";
        return new Answer(302, redirect + sep + "code=" + code + "&state=" + p.get("state"), null);
    }

    private Answer token(Map<String, String> p) throws Exception {
        String user;
        if ("refresh_token".equals(p.get("grant_type"))) {
            user = p.get("refresh_token") == null ? null : refreshTokens.get(p.get("refresh_token"));
        } else {
            String[] grant = p.get("code") == null ? null : codes.remove(p.get("code"));
            String verifier = p.get("code_verifier");
            user = grant == null || verifier == null || !grant[1].equals(p.get("redirect_uri"))
                    || !grant[2].equals(s256(verifier)) ? null : grant[0];
        }
        if (user == null || !CLIENT_ID.equals(p.get("client_id"))) {
            return error(400, "invalid_grant");
        }
        String access = token(), refresh = token();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        return new Answer(200, null, new JSONObject().put("token_type", "Bearer").put("expires_in", 3600)
                .put("scope", "openid profile email offline_access").put("access_token", access)
                .put("refresh_token", refresh).toString());
    }

    private static String s256(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private static String token() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Answer error(int status, String error) throws Exception {
        return new Answer(status, null, new JSONObject().put("error", error).toString());
    }
}
