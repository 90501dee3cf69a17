/*
 * Checks HttpGetRequest's query building and its execute call against a real HTTPS server on the
 * loopback address. appendQuery is tested on its own, without a server. The execute tests start a
 * server with a throwaway certificate, point the JVM's default HTTPS socket factory at a context
 * that trusts it, and read back the status, the body and the query the server saw. stopServer
 * undoes the factory change after each test that started a server.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import app.data.BloodPressureReading;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: execute() logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    /**
     * Used only for appendQuery, which takes the path and parameters as arguments.
     */
    private final HttpGetRequest request = new HttpGetRequest("/p", Collections.emptyMap());
    private HttpsServer server;
    private SSLSocketFactory defaultFactory;
    /**
     * Written by the server's handler thread and read by the test after execute returns.
     */
    private String seenQuery;

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Takes keys and values in pairs and keeps their order; an odd count fails with an index
        // error.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void appendQueryStartsOrExtendsTheQuery() {
        assertEquals("/p?b=2", request.appendQuery("/p", params("b", "2")));
        // A null value is written as an empty one, giving k=.
        assertEquals("/p?k=&z=1", request.appendQuery("/p", params("k", null, "z", "1")));
        assertEquals("/p?a=1&b=2", request.appendQuery("/p?a=1", params("b", "2")));
        // An existing trailing & is reused rather than doubled.
        assertEquals("/p?a=1&b=2", request.appendQuery("/p?a=1&", params("b", "2")));
        // With no parameters, the path comes back unchanged, without a ?.
        assertEquals("/p", request.appendQuery("/p", params()));
    }

    /** A local HTTPS server with a fresh self-signed certificate for 127.0.0.1, trusted by this JVM's default socket factory. */
    private void startServer() throws Exception {
        File store = Files.createTempFile("server", ".p12").toFile();
        // Only the unique path is kept, so keytool creates the keystore file itself rather than
        // finding an empty file there.
        store.delete();
        // The IP subject alternative name lets hostname verification accept connections to
        // 127.0.0.1.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        // Reading keytool's merged output before waiting keeps the process from blocking on a full
        // pipe.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // The key material is now in memory, so the file is no longer needed.
        store.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust store is the same keystore, so the client trusts exactly this one certificate.
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 uses the
        // default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            seenQuery = exchange.getRequestURI().getQuery();
            byte[] body = "reading body".getBytes(StandardCharsets.UTF_8);
            // Every path answers 200 with the same body, except /missing, which answers 404.
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The previous default is saved before it is replaced, so stopServer can restore it for
        // other tests.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void stopServer() {
        // The appendQuery test never starts a server, so there is nothing to undo.
        if (server == null) return;
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    private String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void executeReturnsTheCodeAndBody() throws Exception {
        startServer();
        BloodPressureReading response = new HttpGetRequest(url("/settings"), params("a", "1")).execute();
        // The reading carries the HTTP status in value and the body in text; seenQuery shows that
        // the parameter reached the server.
        assertEquals(200, response.value);
        assertEquals("reading body", response.text);
        assertEquals("a=1", seenQuery);
    }

    @Test(expected = FileNotFoundException.class)
    public void executeThrowsForAnErrorStatus() throws Exception {
        startServer();
        // The 404 surfaces from execute as FileNotFoundException, the exception HttpURLConnection
        // raises when the body of a 404 response is read.
        new HttpGetRequest(url("/missing"), params()).execute();
    }
}
