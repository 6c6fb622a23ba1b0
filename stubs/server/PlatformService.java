// Stand-in for the platform services (user management, access, configuration, MFA) that
// CLApiRequest calls: answers in the shapes the app's models parse, computed from the request and
// the tenants and users in stubs/server/data. Tokens it issues are held in memory for the run.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class PlatformService {

    static class Role { String RoleId, RoleName; List<String> Tabs; Map<String, Map<String, String>> Permissions; }
    static class Channel { String ChannelId, ChannelDispName, ChannelAcronym; }
    static class Tenant {
        String TenantId, TenantName, Realm, OffSet, TimeZone, SearchType, VideoStreamingType,
                ScreenerDateOffSet, ChannelLogo, TenantLogo, StreamingDomain;
        List<Role> Roles;
        List<Channel> Channels;
    }
    static class User {
        int UserId;
        String LoginId, FirstName, LastName, TenantId, Status, TimeZone;
        List<String> Roles, Channels;
        boolean MFA;
    }
    static class Session { User user; long expiresAt; }
    static class Otp { String code; long expiresAt; }

    static final long SESSION_MS = 30 * 60_000L, OTP_MS = 120_000L;
    static final String UM = "/Platform.UM/UMAccessImpl.svc/json/", USERS = "/Platform.UM/UserManagement.svc/json/",
            MFA = "/Platform.MFAService/Authentication.svc/json/";

    final List<Tenant> tenants;
    final List<User> users;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Otp> otps = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();

    PlatformService(Path data) {
        try {
            tenants = StandInServer.GSON.fromJson(Files.readString(data.resolve("tenants.json")),
                    new TypeToken<List<Tenant>>() { }.getType());
            users = StandInServer.GSON.fromJson(Files.readString(data.resolve("users.json")),
                    new TypeToken<List<User>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data not found in " + data.toAbsolutePath(), e);
        }
    }

    void register(StandInServer server) {
        server.route(UM + "GetTenantRealmList", this::realms);
        server.route(UM + "GetServerTimeInformation", this::serverTime);
        server.route(UM + "GetServerClientTimeDiffInfo", this::timeDiff);
        server.route(UM + "GetAccessToken", this::accessToken);
        server.route(UM + "ExtendSession", this::extendSession);
        server.route(USERS + "GetUserDetails", this::userDetails);
        server.route(USERS + "GetUserDetailsEx", this::userDetails);
        server.route(USERS + "GetNavigatorItems", this::navigatorItems);
        server.route(USERS + "GetAllUserList", this::allUsers);
        server.route("/Platform.Configuration/Configuration.svc/json/GetDeviceConfigurations", this::deviceConfiguration);
        server.route(MFA + "GetConfigurations", this::mfaConfiguration);
        server.route(MFA + "GetSendOTPResponse", this::sendOtp);
        server.route(MFA + "Validate", this::validateOtp);
        server.route(MFA + "GetMFAOTPActiveremainingTimeResponse", this::otpTimeLeft);
        server.route("/StandIn/Mail", this::mail);
    }

    /** The user's mail box, for the start: the code last mailed to LoginId. */
    Answer mail(Call call) {
        String code = otpFor(call.field("LoginId"));
        if (code == null) return Answer.error(404, "No mail to " + call.field("LoginId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        return Answer.ok(answer);
    }

    /** The code last sent to a user, as the user would read it in the mail (for tries and tests). */
    public String otpFor(String loginId) {
        Otp otp = otps.get(loginId.toLowerCase());
        return otp == null ? null : otp.code;
    }

    User user(String loginId) {
        for (User u : users) {
            if (loginId != null && u.LoginId.equalsIgnoreCase(loginId)) return u;
        }
        return null;
    }

    User user(int userId) {
        for (User u : users) {
            if (u.UserId == userId) return u;
        }
        return null;
    }

    Tenant tenant(String tenantId) {
        for (Tenant t : tenants) {
            if (t.TenantId.equals(tenantId)) return t;
        }
        return null;
    }

    Session session(Call call) {
        String token = call.header("Token");
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s;
    }

    static String login(Call call) {
        for (String key : new String[] {"LoginId", "UserName", "EmailId"}) {
            if (call.field(key) != null) return call.field(key);
        }
        return null;
    }

    Answer realms(Call call) {
        String login = login(call);
        User u = user(login);
        JsonObject realm = new JsonObject();
        realm.addProperty("ActualLoginId", login);
        realm.addProperty("IsValidUser", u != null);
        if (u != null) {
            Tenant t = tenant(u.TenantId);
            realm.addProperty("CommonLoginId", u.LoginId);
            realm.addProperty("HomeTenantId", t.TenantId);
            realm.addProperty("TenantName", t.TenantName);
            realm.addProperty("UserId", String.valueOf(u.UserId));
            realm.addProperty("IsMFAEnabled", u.MFA);
            realm.addProperty("IsADUser", false);
            realm.addProperty("IsPFTInternalUser", false);
            JsonArray names = new JsonArray();
            names.add(t.Realm);
            realm.add("Realmnames", names);
            JsonObject provider = new JsonObject();
            JsonObject config = new JsonObject();
            // the Okta stand-in on this same server (the WebView loads these URLs as they are)
            config.addProperty("issuer", "http://" + call.header("Host") + "/oauth2/default");
            config.addProperty("clientId", t.Realm + "-mobile");
            config.addProperty("redirectUri", "com.ralletec.mobile.contentlive:/callback");
            provider.addProperty("Config", config.toString());
            provider.addProperty("Name", 1);
            provider.addProperty("Protocol", 2);
            realm.add("IdentityProvider", provider);
        }
        JsonArray list = new JsonArray();
        list.add(realm);
        JsonObject result = new JsonObject();
        result.add("RealmResponse", list);
        result.addProperty("ServerVersion", "1.0");
        JsonObject answer = new JsonObject();
        answer.add("GetTenantRealmListResult", result);
        return Answer.ok(answer);
    }

    Answer serverTime(Call call) {
        Tenant t = tenant(call.header("TenantId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("OffSet", t == null ? "00:00" : t.OffSet);
        answer.addProperty("TimeZone", t == null ? "UTC" : t.TimeZone);
        answer.addProperty("ServerTime", System.currentTimeMillis());
        return Answer.ok(answer);
    }

    Answer timeDiff(Call call) {
        String client = call.field("currentClientTime");
        if (client == null) return Answer.error(400, "currentClientTime is missing");
        JsonObject answer = new JsonObject();
        answer.addProperty("GetServerClientTimeDiffInfoResult",
                Long.parseLong(client) / 1000 + "|" + System.currentTimeMillis());
        return Answer.ok(answer);
    }

    /** The app signs a random value with itself as the HMAC-SHA256 key: value + base64(mac). */
    static boolean signed(String password) {
        if (password == null || password.length() <= 44) return false;
        String value = password.substring(0, password.length() - 44);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(value.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
            return password.substring(value.length()).equals(expected);
        } catch (Exception e) {
            return false;
        }
    }

    Answer accessToken(Call call) {
        User u = user(login(call));
        if (u == null) return Answer.error(401, "Unknown user " + login(call));
        if (!signed(call.field("Password"))) return Answer.error(401, "Invalid credentials");
        JsonObject answer = new JsonObject();
        answer.addProperty("UserId", u.UserId);
        answer.addProperty("TenantId", u.TenantId);
        answer.addProperty("UserStatusDescription", u.Status);
        answer.addProperty("AppName", call.field("AppName"));
        answer.addProperty("TokenType", call.field("TokenType"));
        if ("ACTIVE".equals(u.Status)) {
            Session s = new Session();
            s.user = u;
            s.expiresAt = System.currentTimeMillis() + SESSION_MS;
            String token = UUID.randomUUID().toString();
            sessions.put(token, s);
            answer.addProperty("Token", token);
            answer.addProperty("SessionLockToken", UUID.randomUUID().toString());
            answer.addProperty("SessionTimeout", SESSION_MS / 60_000);
            answer.addProperty("InactivityTimeout", 15);
            answer.addProperty("LockingTimeInMin", 5);
            answer.addProperty("StatusDescription", "Success");
            answer.addProperty("LoginTime", String.valueOf(System.currentTimeMillis()));
        } else {
            answer.addProperty("StatusDescription", "User is " + u.Status.toLowerCase());
        }
        return Answer.ok(answer);
    }

    Answer extendSession(Call call) {
        Session s = session(call);
        if (s == null) return Answer.error(401, "Session expired");
        s.expiresAt = System.currentTimeMillis() + SESSION_MS;
        JsonObject answer = new JsonObject();
        answer.addProperty("Time", String.valueOf(s.expiresAt));
        return Answer.ok(answer);
    }

    Answer userDetails(Call call) {
        Session s = session(call);
        if (s == null) return Answer.error(401, "Session expired");
        String asked = call.field("UserId");
        User u = asked == null ? s.user : user(Integer.parseInt(asked));
        if (u == null || !u.TenantId.equals(s.user.TenantId)) return Answer.error(404, "Unknown user " + asked);
        Tenant t = tenant(u.TenantId);
        JsonObject detail = userFields(u, t);
        detail.addProperty("DefaultRoleId", u.Roles.get(0));
        detail.addProperty("DefaultChannelID", Integer.parseInt(u.Channels.get(0)));
        detail.addProperty("UserPreferenceXml", "<Preferences><Preference Name=\"Global.Timezone\"><Value>"
                + u.TimeZone + "</Value></Preference></Preferences>");
        JsonArray roles = new JsonArray(), channels = new JsonArray(), tenantList = new JsonArray();
        for (Role r : t.Roles) {
            if (!u.Roles.contains(r.RoleId)) continue;
            JsonObject role = new JsonObject();
            role.addProperty("RoleId", r.RoleId);
            role.addProperty("RoleName", r.RoleName);
            role.addProperty("DisplayName", r.RoleName);
            role.addProperty("TenantId", t.TenantId);
            roles.add(role);
        }
        for (Channel c : t.Channels) {
            if (!u.Channels.contains(c.ChannelId)) continue;
            JsonObject channel = StandInServer.GSON.toJsonTree(c).getAsJsonObject();
            channel.addProperty("TenantId", t.TenantId);
            channels.add(channel);
        }
        JsonObject tenant = new JsonObject();
        tenant.addProperty("TenantId", t.TenantId);
        tenant.addProperty("TenantName", t.TenantName);
        tenant.addProperty("DisplayName", t.TenantName);
        tenantList.add(tenant);
        JsonObject answer = new JsonObject();
        answer.add("UserDetail", detail);
        answer.add("UserRole", roles);
        answer.add("UserChannel", channels);
        answer.add("UserTenant", tenantList);
        JsonArray tabs = new JsonArray();
        for (Role r : t.Roles) {
            if (!u.Roles.contains(r.RoleId)) continue;
            for (String name : r.Tabs) {
                JsonObject tab = new JsonObject();
                tab.addProperty("RoleId", r.RoleId);
                tab.addProperty("TabLabel", name);
                tab.addProperty("Acronym", name);
                tab.addProperty("IsDashBoardTab", "1");
                tabs.add(tab);
            }
        }
        answer.add("UserTab", tabs);
        answer.add("UserRight", new JsonArray());
        answer.add("UserChart", new JsonArray());
        return Answer.ok(answer);
    }

    /** A user as the user services answer one: ids, names, tenant and account status. */
    static JsonObject userFields(User u, Tenant t) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", u.UserId);
        user.addProperty("LoginID", u.LoginId);
        user.addProperty("EmailID", u.LoginId);
        user.addProperty("FirstName", u.FirstName);
        user.addProperty("LastName", u.LastName);
        user.addProperty("TenantId", t.TenantId);
        user.addProperty("TenantName", t.TenantName);
        user.addProperty("AccountStatus", "ACTIVE".equals(u.Status) ? 1 : 0);
        return user;
    }

    Answer navigatorItems(Call call) {
        Session s = session(call);
        if (s == null) return Answer.error(401, "Session expired");
        JsonArray items = new JsonArray();
        for (Role r : tenant(s.user.TenantId).Roles) {
            if (!s.user.Roles.contains(r.RoleId)) continue;
            for (int i = 0; i < r.Tabs.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("RoleId", r.RoleId);
                item.addProperty("RoleName", r.RoleName);
                item.addProperty("TabName", r.Tabs.get(i));
                item.addProperty("DisplayOrder", i + 1);
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("GetNavigatorItemsResult", items);
        return Answer.ok(answer);
    }

    Answer allUsers(Call call) {
        Session s = session(call);
        if (s == null) return Answer.error(401, "Session expired");
        String sort = call.field("SortFieldsWithDirection") == null ? "FirstName:ASC" : call.field("SortFieldsWithDirection");
        Comparator<User> order = sort.startsWith("LastName") ? Comparator.comparing(u -> u.LastName)
                : Comparator.comparing(u -> u.FirstName);
        if (sort.endsWith(":DESC")) order = order.reversed();
        List<User> same = new ArrayList<>();
        for (User u : users) {
            if (u.TenantId.equals(s.user.TenantId)) same.add(u);
        }
        same.sort(order);
        int size = call.field("PageSize") == null ? same.size() : Integer.parseInt(call.field("PageSize"));
        int from = call.field("PageNo") == null ? 0 : Integer.parseInt(call.field("PageNo")) * size;
        JsonArray page = new JsonArray();
        Tenant t = tenant(s.user.TenantId);
        for (User u : same.subList(Math.min(from, same.size()), Math.min(from + size, same.size()))) {
            JsonObject user = userFields(u, t);
            user.addProperty("UserActivityStatus", u.Status);
            page.add(user);
        }
        return Answer.ok(page);
    }

    Answer deviceConfiguration(Call call) {
        Session s = session(call);
        if (s == null) return Answer.error(401, "Session expired");
        Tenant t = tenant(call.field("TenantId") == null ? s.user.TenantId : call.field("TenantId"));
        if (t == null) return Answer.error(404, "Unknown tenant " + call.field("TenantId"));
        JsonObject mapping = new JsonObject();
        mapping.addProperty("StreamingType", t.VideoStreamingType);
        mapping.addProperty("Domain", t.StreamingDomain);
        JsonArray mappings = new JsonArray();
        mappings.add(mapping);
        JsonObject answer = new JsonObject();
        answer.addProperty("SearchType", t.SearchType);
        answer.addProperty("ChannelLogo", t.ChannelLogo);
        answer.addProperty("VideoStreamingType", t.VideoStreamingType);
        answer.addProperty("ScreenerDateOffSet", t.ScreenerDateOffSet);
        answer.addProperty("TenantLogo", t.TenantLogo);
        answer.add("PlayerDomainURLMapping", mappings);
        return Answer.ok(answer);
    }

    Answer mfaConfiguration(Call call) {
        User u = user(login(call));
        if (u == null) return Answer.error(404, "Unknown user " + login(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("IsMFAEnabled", u.MFA);
        answer.addProperty("OTPLength", 6);
        answer.addProperty("OTPValidityInSeconds", OTP_MS / 1000);
        answer.addProperty("Channel", "Email");
        return Answer.ok(answer);
    }

    Answer sendOtp(Call call) {
        User u = user(login(call));
        if (u == null) return Answer.error(404, "Unknown user " + login(call));
        if (!u.MFA) return Answer.error(400, "MFA is off for " + u.LoginId);
        Otp otp = new Otp();
        otp.code = String.format("%06d", random.nextInt(1_000_000));
        otp.expiresAt = System.currentTimeMillis() + OTP_MS;
        otps.put(u.LoginId.toLowerCase(), otp);
        System.out.println("Stand-in mail to " + u.LoginId + ": your code is " + otp.code);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOTPSent", true);
        answer.addProperty("SentTo", u.LoginId.replaceAll("(?<=.).(?=[^@]*@)", "*"));
        answer.addProperty("OTPValidityInSeconds", OTP_MS / 1000);
        return Answer.ok(answer);
    }

    Answer validateOtp(Call call) {
        User u = user(login(call));
        if (u == null) return Answer.error(404, "Unknown user " + login(call));
        Otp otp = otps.get(u.LoginId.toLowerCase());
        boolean valid = otp != null && otp.expiresAt >= System.currentTimeMillis() && otp.code.equals(call.field("OTP"));
        if (valid) otps.remove(u.LoginId.toLowerCase());
        JsonObject answer = new JsonObject();
        answer.addProperty("IsValid", valid);
        answer.addProperty("Message", valid ? "Verified" : otp == null ? "No code was sent" : "Invalid or expired code");
        return Answer.ok(answer);
    }

    Answer otpTimeLeft(Call call) {
        User u = user(login(call));
        if (u == null) return Answer.error(404, "Unknown user " + login(call));
        Otp otp = otps.get(u.LoginId.toLowerCase());
        long left = otp == null ? 0 : Math.max(0, otp.expiresAt - System.currentTimeMillis()) / 1000;
        JsonObject answer = new JsonObject();
        answer.addProperty("RemainingTimeInSeconds", left);
        return Answer.ok(answer);
    }
}
