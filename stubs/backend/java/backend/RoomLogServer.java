// Stand-in for the room server's log upload (POST /ClientAPI/androidlog): a loopback HTTP endpoint keeping the lines it was sent.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velmeren.room.RoomServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class RoomLogServer {
    private final HttpServer server;
    /** The uploaded log lines (one JSON object each), in the order they came. */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    /** Listens on the room host (RoomServer.host(), loopback unless set) at this port. */
    public RoomLogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(RoomServer.host(), port), 0);
        server.createContext("/ClientAPI/androidlog", this::upload);
        server.start();
    }

    private void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            return;
        }
        InputStream in = ex.getRequestBody();
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isEmpty()) {
            lines.addAll(Arrays.asList(body.split("\n")));
        }
        byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
