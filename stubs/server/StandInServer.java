// Stand-in for the platform and mobile REST services the app calls (the real servers can't be had
// here): one small local HTTP server on the JDK's com.sun.net.httpserver. A router by path hands each
// request to the service that registered that path; later work registers its endpoints the same way.
// Handlers that answer raw requests themselves (media files, the PubNub relay, the S3 object store)
// are mounted for the requests that no route takes and that they recognise.
// Start: `new StandInServer(port).start()` (port 0 picks a free one), or `main [port]` (default 8089).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandInServer {

    /** One request as the routes see it: method, path, query, headers and the JSON body. */
    public static class Call {
        public final HttpExchange exchange;
        public final JsonObject body;

        Call(HttpExchange exchange, JsonObject body) {
            this.exchange = exchange;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String field(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** An answer: HTTP status and a JSON value. */
    public static class Answer {
        public final int status;
        public final Object json;

        public Answer(int status, Object json) {
            this.status = status;
            this.json = json;
        }

        public static Answer ok(Object json) {
            return new Answer(200, json);
        }

        public static Answer error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("ErrorCode", status);
            error.addProperty("ErrorMessage", message);
            return new Answer(status, error);
        }
    }

    public interface Route {
        Answer handle(Call call) throws IOException;
    }

    public static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    public static final Gson GSON = new Gson();

    /** This machine's setting: the system property, else the line of the file that contentlive.remoteconfig names. */
    public static String setting(String name) {
        String file = System.getProperty("contentlive.remoteconfig");
        if (System.getProperty(name) != null || file == null) return System.getProperty(name);
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return settings.getProperty(name);
    }

    public final PlatformService platform = new PlatformService(DATA);
    public final stubs.server.viewer.PlayerStandIn player;
    private final int requestedPort;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Map.Entry<Predicate<HttpExchange>, HttpHandler>> mounts = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StandInServer(int port) {
        this.requestedPort = port;
        platform.register(this);
        new MobileService(platform).register(this);
        try {
            new InboxService(platform, DATA).register(this);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        new stubs.server.okta.OktaStandIn().register(this);
        new stubs.server.search.SearchStandIn(this, DATA).register();
        (player = new stubs.server.viewer.PlayerStandIn(this, DATA)).register();
        new server.pubnub.ChatHistoryStandIn(new server.pubnub.PubNubRelay()).register(this);
        new stubs.server.s3.ObjectStore().register(this);
    }

    /** Hands the requests that no route takes and that match to a handler that answers them itself. */
    public void mount(Predicate<HttpExchange> when, HttpHandler handler) {
        mounts.add(Map.entry(when, handler));
    }

    /** The signed-in user's id for the call's Token header, or null (for services in other packages). */
    public Integer userOf(Call call) {
        PlatformService.Session s = platform.session(call);
        return s == null ? null : s.user.UserId;
    }

    /** The signed-in user's name and login ("First Last|login"), or null. */
    public String nameOf(Call call) {
        PlatformService.Session s = platform.session(call);
        return s == null ? null : nameAndLogin(s.user);
    }

    /** The name and login ("First Last|login") of the user of the given id, or null. */
    public String nameOfUser(String userId) {
        PlatformService.User u = userId == null || !userId.matches("\\d+") ? null : platform.user(Integer.parseInt(userId));
        return u == null ? null : nameAndLogin(u);
    }

    private static String nameAndLogin(PlatformService.User u) {
        return u.FirstName + " " + u.LastName + "|" + u.LoginId;
    }

    /** Routes a path (case-insensitive, as the services' hosts treat it) to a handler. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (!routes.containsKey(exchange.getRequestURI().getPath().toLowerCase())) {
            for (Map.Entry<Predicate<HttpExchange>, HttpHandler> mount : mounts) {
                if (mount.getKey().test(exchange)) {
                    mount.getValue().handle(exchange);
                    return;
                }
            }
        }
        Answer answer;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            Route route = routes.get(exchange.getRequestURI().getPath().toLowerCase());
            if (route == null) {
                answer = Answer.error(404, "No endpoint " + exchange.getRequestURI().getPath());
            } else {
                answer = route.handle(new Call(exchange, parsed != null && parsed.isJsonObject()
                        ? parsed.getAsJsonObject() : new JsonObject()));
            }
        } catch (RuntimeException e) {
            answer = Answer.error(400, "Bad request: " + e.getMessage());
        }
        boolean image = answer.json instanceof byte[];
        byte[] out = image ? (byte[]) answer.json : GSON.toJson(answer.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Stand-in server on " + server.baseUrl());
    }
}
