// Stand-in for the room server's log upload (POST /ClientAPI/androidlog): a loopback HTTPS endpoint keeping the lines it was sent.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.velmeren.room.RoomServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RoomLogServer {
    private final HttpsServer server;
    /** The uploaded log lines (one JSON object each), in the order they came. */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    /**
     * Listens on the room host (RoomServer.host(), loopback unless set) at this port, with a
     * certificate made for that host, which this JVM's HTTPS connections (the app's) then trust.
     */
    public RoomLogServer(int port) throws IOException, GeneralSecurityException, InterruptedException {
        SSLContext tls = selfSigned(RoomServer.host());
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress(RoomServer.host(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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

    /** A key and a self-signed certificate for the host, made by the JDK's keytool. */
    private static SSLContext selfSigned(String host) throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("roomlog", ".p12");
        store.delete();
        char[] password = "roomlog".toCharArray();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "room", "-dname", "CN=" + host,
                "-ext", "SAN=" + (host.matches("[0-9.]+") ? "IP:" : "DNS:") + host, "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(password))
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    public void stop() {
        server.stop(0);
    }
}
