// Stand-in for the mobile services (search engine, MobilityWCF, the custom mobility service) that
// the app's Retrofit ApiService calls: answers computed from the request, the caller's session and
// the data set of PlatformService. Each job's endpoints are registered here as they are brought in.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class MobileService {

    static final String CUSTOM = "/Custom/mobility_Orion/ContentLiveMobile.svc/";

    final PlatformService platform;

    MobileService(PlatformService platform) {
        this.platform = platform;
    }

    void register(StandInServer server) {
        server.route(CUSTOM + "GetPreviewPermissionV2", this::previewPermission);
    }

    /**
     * What a role may do on a tab: one module per feature, its actions as a list. The app names the
     * role (roleId, RoleName) and sends no session token; a caller that sends one must hold the role.
     */
    Answer previewPermission(Call call) {
        PlatformService.Session s = platform.session(call);
        Map<String, String> query = new java.util.HashMap<>();
        String raw = call.exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "");
        }
        PlatformService.Role role = null;
        for (PlatformService.Tenant t : platform.tenants) {
            for (PlatformService.Role r : t.Roles) {
                if (r.RoleId.equals(query.get("roleId")) && r.RoleName.equals(query.get("RoleName"))
                        && (s == null || s.user.Roles.contains(r.RoleId))) role = r;
            }
        }
        if (role == null) return Answer.error(403, "No role " + query.get("roleId") + " " + query.get("RoleName") + " for the caller");
        // an asset opened from search names no tab: the role's permissions on its first tab, where its work arrives
        Map<String, String> modules = role.Permissions.get("".equals(query.get("tabName")) ? role.Tabs.get(0) : query.get("tabName"));
        JsonArray list = new JsonArray();
        if (modules != null) {
            for (Map.Entry<String, String> m : modules.entrySet()) {
                JsonObject module = new JsonObject();
                module.addProperty("Name", m.getKey());
                module.addProperty("Actions", m.getValue());
                list.add(module);
            }
        }
        JsonObject result = new JsonObject();
        result.add("Modules", list);
        JsonObject answer = new JsonObject();
        answer.add("GetPreviewPermissionV2Result", result);
        return Answer.ok(answer);
    }
}
