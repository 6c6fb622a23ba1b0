package app.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class LocalFileServer extends NanoHTTPD {

    public final Response newChunkedResponse(Response.Status status, String mimeType, InputStream data) throws IOException {
        Response r = NanoHTTPD.newFixedLengthResponse(status, mimeType, data, data.available());
        r.addHeader("Accept-Ranges", "bytes");
        return r;
    }

    public final Response newFixedLengthResponse(Response.Status status, String mimeType, String txt) {
        Response r = NanoHTTPD.newFixedLengthResponse(status, mimeType, txt);
        r.addHeader("Accept-Ranges", "bytes");
        return r;
    }

    public LocalFileServer() {
        super("127.0.0.1", Integer.getInteger("player.localServerPort", 8080));
    }

    @Override
    public Response serve(IHTTPSession session) {
        IHTTPSession txSession = session;
        Map<String, String> txHeaders = txSession.getHeaders();
        String path = txSession.getUri();
        File file = new File(path);
        boolean isVideoFile = path.contains(".ts");

        try {
            String etag = Integer.toHexString(
                    (file.getAbsolutePath() +
                            file.lastModified() + "" + file.length()
                    )
                            .hashCode()
            );

            long requestedRangeStart = 0;
            long requestedRangeEnd = -1;

            String range = txHeaders.get("range");

            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            requestedRangeStart = Long.parseLong(range.substring(0, minus));
                            requestedRangeEnd = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            long fileLen = file.length();
            if (range != null && (requestedRangeStart >= 0 || requestedRangeEnd >= 0)) {
                if (requestedRangeStart >= fileLen) {
                    Response res = newFixedLengthResponse(
                            Response.Status.RANGE_NOT_SATISFIABLE,
                            "text/plain", ""
                    );
                    res.addHeader("Content-Range", "bytes 0-0/" + fileLen);
                    res.addHeader("ETag", etag);
                    return res;
                }

                if (requestedRangeEnd < 0) {
                    requestedRangeEnd = fileLen - 1;
                }

                long dataLen = requestedRangeEnd - requestedRangeStart + 1;

                if (dataLen < 0) {
                    dataLen = 0;
                }

                RangedFileInputStream fis = new RangedFileInputStream(this, file, dataLen);
                fis.skip(requestedRangeStart);

                Response res = newChunkedResponse(
                        Response.Status.PARTIAL_CONTENT,
                        (isVideoFile) ? "video/MP2T" : "text/html",
                        fis
                );

                res.addHeader("Content-Length", "" + dataLen);
                res.addHeader(
                        "Content-Range",
                        "bytes " + requestedRangeStart + "-"
                                + requestedRangeEnd + "/" + fileLen
                );
                res.addHeader("ETag", etag);

                return res;
            } else {
                if (etag.equals(txHeaders.get("if-none-match")))
                    return newFixedLengthResponse(
                            Response.Status.NOT_MODIFIED,
                            (isVideoFile) ? "video/MP2T" : "text/html",
                            ""
                    );
                else {
                    FileInputStream fis = new FileInputStream(file);

                    Response res = newChunkedResponse(
                            Response.Status.OK,
                            (isVideoFile) ? "video/MP2T" : "text/html",
                            fis
                    );

                    res.addHeader("Content-Length", "" + fileLen);
                    res.addHeader("ETag", etag);

                    return res;
                }
            }
        } catch (IOException ioe) {
            return newFixedLengthResponse(
                    Response.Status.FORBIDDEN,
                    "text/plain", "FORBIDDEN: Reading file failed."
            );
        }
    }
}
