package bridanix.connectival;

import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Starts stubs/server in this JVM on a free port, once, and points the app's base-address setting
 * at it. It must run before the app's Constant class is first loaded.
 */
public final class TestServer {
    private TestServer() {
    }

    public static String url() {
        String url = System.getProperty("connectival.server.url");
        if (url == null) {
            try {
                url = StubServer.start("127.0.0.1", 0, Paths.get("stubs/server/data.json")).baseUrl();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("connectival.server.url", url);
        }
        return url;
    }
}
