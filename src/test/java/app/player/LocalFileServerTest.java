/*
 * Checks LocalFileServer against a temporary 1000-byte file that is requested by its absolute
 * path. A plain request gets status 200, the MPEG transport stream content type and the whole
 * file. Closed and open byte ranges get status 206 with a matching Content-Range. A range that
 * starts at the file's length gets status 416. Each test starts its own file and server on a free
 * port in start, and stop tears both down.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The local server that plays stored assets: whole files, byte ranges, and ranges past the end. */
public class LocalFileServerTest {
    private LocalFileServer server;
    private File file;
    /**
     * Each byte holds its own index wrapped to a byte, so slices compared with copyOfRange prove
     * the server read from the right offsets and not only the right length.
     */
    private final byte[] data = new byte[1000];

    @Before
    public void start() throws Exception {
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        file = File.createTempFile("segment", ".ts");
        Files.write(file.toPath(), data);
        // Port 0 makes the system pick a free port. The socket closes at the end of the try block,
        // which leaves that port for the server to bind through the player.localServerPort
        // property.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("player.localServerPort", String.valueOf(s.getLocalPort()));
        }
        server = new LocalFileServer();
        server.start();
    }

    @After
    public void stop() {
        server.stop();
        file.delete();
    }

    private HttpURLConnection get(String range) throws Exception {
        // The request path is the file's absolute path on disk, so the server is expected to map
        // URL paths straight to files.
        URL url = new URL("http://127.0.0.1:" + server.getListeningPort() + file.getAbsolutePath());
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // With no Range header the request asks for the whole file.
        if (range != null) c.setRequestProperty("Range", range);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // Copies chunks of up to 4096 bytes until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void servesWholeFileAndByteRanges() throws Exception {
        HttpURLConnection whole = get(null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/MP2T", whole.getContentType());
        assertArrayEquals(data, body(whole));

        HttpURLConnection closed = get("bytes=100-199");
        assertEquals(206, closed.getResponseCode());
        // Range ends are inclusive: bytes 100-199 is 100 bytes, which matches copyOfRange from 100
        // to 200 exclusive.
        assertEquals("bytes 100-199/1000", closed.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 100, 200), body(closed));

        // An open-ended range runs to the last byte, which is index 999 in a 1000-byte file.
        HttpURLConnection open = get("bytes=900-");
        assertEquals(206, open.getResponseCode());
        assertEquals("bytes 900-999/1000", open.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 900, 1000), body(open));
    }

    @Test
    public void rangePastTheEndIsNotSatisfiable() throws Exception {
        // The first requested index, 1000, equals the file length, so not one byte of the range
        // exists.
        HttpURLConnection c = get("bytes=1000-1100");
        assertEquals(416, c.getResponseCode());
        assertEquals("bytes 0-0/1000", c.getHeaderField("Content-Range"));
    }
}
