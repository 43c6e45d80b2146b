/*
 * Stand-in for the app's link service (tiktok-service.php), for tests and the start: a local
 * HTTP server that serves a folder of video files. POST /tiktok-service.php with form field
 * url=<link> answers the video url of the file named after the link's last path segment;
 * GET /videos/<file name> serves that file.
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LinkServiceServer {
    private final File folder;
    private HttpServer server;

    public LinkServiceServer(File folder) {
        this.folder = folder;
    }

    public LinkServiceServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tiktok-service.php", this::link);
        server.createContext("/videos/", this::video);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() {
        return base() + "/tiktok-service.php";
    }

    public String videoUrl(String fileName) {
        return base() + "/videos/" + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private void link(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File file = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("url=")) {
                file = find(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
            }
        }
        String videoUrl = file == null ? "null" : videoUrl(file.getName());
        JsonObject json = new JsonObject();
        json.addProperty("status", file == null ? "fail" : "success");
        json.addProperty("video_url", videoUrl);
        json.addProperty("og_video_url", videoUrl);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file whose name without extension equals the link's last path segment, or null. */
    private File find(String link) {
        int q = link.indexOf('?');
        String path = q >= 0 ? link.substring(0, q) : link;
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        File[] files = segment.isEmpty() ? null : folder.listFiles(File::isFile);
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                if ((dot > 0 ? name.substring(0, dot) : name).equals(segment)) {
                    return f;
                }
            }
        }
        return null;
    }

    private void video(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/videos/".length());
        File file = new File(folder, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        send(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
