/*
 * Stand-in for the ad-configuration server (not available here), on the JDK's HTTP server,
 * bound to 127.0.0.1. Files are read from dir on every request:
 *   GET  /config  -> config.json (the ad configuration, see ReqConfig)
 *   GET  /version -> version.txt, trimmed (the update check)
 *   POST /report  -> stores the body in reports, answers 200
 * Run from the repo root: java stubs/server/adserver/AdServer.java [port=18765] [dir]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {

    /** Bodies of the reports received, oldest first. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private static HttpServer running;
    private static volatile File dir;

    /** Starts the server once per process; a later call only points it at another dir. */
    public static synchronized HttpServer start(int port, File dir) throws IOException {
        AdServer.dir = dir;
        if (running != null) return running;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", ex -> sendFile(ex, new File(AdServer.dir, "config.json"), false));
        server.createContext("/version", ex -> sendFile(ex, new File(AdServer.dir, "version.txt"), true));
        server.createContext("/report", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reports.add(body);
            System.out.println("report: " + body);
            send(ex, 200, new byte[0]);
        });
        server.start();
        return running = server;
    }

    public static synchronized void stop() {
        if (running != null) running.stop(0);
        running = null;
    }

    private static void sendFile(HttpExchange ex, File file, boolean trim) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        send(ex, 200, (trim ? text.trim() : text).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/adserver");
        start(port, dir);
        System.out.println("Ad server on http://127.0.0.1:" + port + " serving " + dir.getAbsolutePath());
    }
}
