package app.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class LocalFileServer extends f.a.a.a {

    public final f.a.a.a.o_2 newChunkedResponse(f.a.a.a.o_2.c status, String mimeType, InputStream data) {
        f.a.a.a.o_2 r = new f.a.a.a.o_2(status, mimeType, data, -1);
        r.e.put("Accept-Ranges", "bytes");
        return r;
    }

    public final f.a.a.a.o_2 newFixedLengthResponse(f.a.a.a.o_2.d_2 status, String mimeType, String txt) {
        f.a.a.a.o_2 r = f.a.a.a.a(status, mimeType, txt);
        r.e.put("Accept-Ranges", "bytes");
        return r;
    }

    public LocalFileServer() {
        super(8080);
    }

    @Override
    public f.a.a.a.o_2 a(f.a.a.a.m_2 session) {
        f.a.a.a.l_2 txSession = (f.a.a.a.l_2) session;
        Map<String, String> txHeaders = txSession.i;
        String path = txSession.f_3;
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
                    f.a.a.a.o_2 res = newFixedLengthResponse(
                            f.a.a.a.o_2.d_2.RANGE_NOT_SATISFIABLE,
                            "text/plain", ""
                    );
                    res.e.put("Content-Range", "bytes 0-0/" + fileLen);
                    res.e.put("ETag", etag);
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

                f.a.a.a.o_2 res = newChunkedResponse(
                        f.a.a.a.o_2.d_2.PARTIAL_CONTENT,
                        (isVideoFile) ? "video/MP2T" : "text/html",
                        fis
                );

                res.e.put("Content-Length", "" + dataLen);
                res.e.put(
                        "Content-Range",
                        "bytes " + requestedRangeStart + "-"
                                + requestedRangeEnd + "/" + fileLen
                );
                res.e.put("ETag", etag);

                return res;
            } else {
                if (etag.equals(txHeaders.get("if-none-match")))
                    return newFixedLengthResponse(
                            f.a.a.a.o_2.d_2.NOT_MODIFIED,
                            (isVideoFile) ? "video/MP2T" : "text/html",
                            ""
                    );
                else {
                    FileInputStream fis = new FileInputStream(file);

                    f.a.a.a.o_2 res = newChunkedResponse(
                            f.a.a.a.o_2.d_2.OK,
                            (isVideoFile) ? "video/MP2T" : "text/html",
                            fis
                    );

                    res.e.put("Content-Length", "" + fileLen);
                    res.e.put("ETag", etag);

                    return res;
                }
            }
        } catch (IOException ioe) {
            return newFixedLengthResponse(
                    f.a.a.a.o_2.d_2.FORBIDDEN,
                    "text/plain", "FORBIDDEN: Reading file failed."
            );
        }
    }
}
