// Stand-in for Amazon S3 (the chat's media store can't be had here): a small object store in memory,
// mounted on the stand-in server for the requests the AWS SDK's S3 client signs (an "AWS..."
// Authorization header). Path-style addressing, /{bucket}/{key}: PUT stores an object (plain or
// aws-chunked bodies, its content type and x-amz-meta-* headers; the ETag is the content's MD5, as
// the client checks it), GET (with a byte range) and HEAD read it back, DELETE removes it; a missing
// key answers S3's NoSuchKey error.
package stubs.server.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer;

public class ObjectStore implements HttpHandler {

    static class StoredObject {
        byte[] data;
        String contentType, etag, lastModified;
        Map<String, String> metadata = new LinkedHashMap<>();
    }

    final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    public void register(StandInServer server) {
        server.mount(e -> {
            // Only the prefix of the Authorization header is checked and the signature is never
            // verified, whereas S3 rejects a request whose signature does not match.
            String auth = e.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("AWS");
        }, this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        int slash = path.indexOf('/', 1);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // A path that names only a bucket is refused here, where S3 would list the bucket's
        // objects on GET. Any bucket name is accepted for objects, with none of the NoSuchBucket
        // errors that S3 gives for a bucket that does not exist.
        if (slash < 0 || slash == path.length() - 1) {
            error(exchange, 400, "InvalidRequest", "Only objects are stored: /{bucket}/{key}", path);
            return;
        }
        String id = path.substring(1);
        switch (exchange.getRequestMethod()) {
            case "PUT":
                put(exchange, id, body);
                break;
            case "GET":
            case "HEAD":
                get(exchange, id);
                break;
            case "DELETE":
                objects.remove(id);
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                break;
            default:
                // Every other method, including the POST that starts a multipart upload in S3, is
                // answered NotImplemented here.
                error(exchange, 501, "NotImplemented", "Only PUT, GET, HEAD and DELETE of single objects", path);
        }
    }

    void put(HttpExchange exchange, String id, byte[] body) throws IOException {
        String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
            body = unchunk(body);
        }
        StoredObject o = new StoredObject();
        o.data = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        o.contentType = type == null ? "binary/octet-stream" : type;
        o.etag = md5(body);
        o.lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-amz-meta-")) o.metadata.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        objects.put(id, o);
        exchange.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    void get(HttpExchange exchange, String id) throws IOException {
        StoredObject o = objects.get(id);
        if (o == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.", id.substring(id.indexOf('/') + 1));
            return;
        }
        // Conditional headers such as If-None-Match or If-Modified-Since are ignored, while S3
        // answers them with 304 or 412.
        int from = 0, to = o.data.length - 1, status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && o.data.length > 0) {
            String[] r = range.substring(6).split("-", 2);
            from = r[0].isEmpty() ? Math.max(0, o.data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            to = r[0].isEmpty() || r.length < 2 || r[1].isEmpty() ? o.data.length - 1 : Math.min(Integer.parseInt(r[1]), o.data.length - 1);
            if (from > to) {
                error(exchange, 416, "InvalidRange", "The requested range is not satisfiable", id);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + o.data.length);
        }
        exchange.getResponseHeaders().set("Content-Type", o.contentType);
        exchange.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
        exchange.getResponseHeaders().set("Last-Modified", o.lastModified);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        for (Map.Entry<String, String> m : o.metadata.entrySet()) exchange.getResponseHeaders().set(m.getKey(), m.getValue());
        byte[] part = Arrays.copyOfRange(o.data, from, to + 1);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, part.length == 0 ? -1 : part.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(part);
        }
    }

    /** aws-chunked: "{hex size};chunk-signature={sig}\r\n{data}\r\n" until a chunk of size 0. */
    static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int eol = at;
            while (eol + 1 < body.length && !(body[eol] == '\r' && body[eol + 1] == '\n')) eol++;
            String head = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";", 2)[0].trim(), 16);
            if (size == 0) break;
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void error(HttpExchange exchange, int status, String code, String message, String key) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><Key>" + key.replace("&", "&amp;").replace("<", "&lt;") + "</Key><RequestId>"
                + Long.toHexString(System.nanoTime()) + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, exchange.getRequestMethod().equals("HEAD") ? -1 : xml.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (!exchange.getRequestMethod().equals("HEAD")) os.write(xml);
        }
    }
}
