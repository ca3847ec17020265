/*
 * Stand-in for the maker's app-list server, which can't be had here. It serves, on 127.0.0.1 at a
 * free port, the lists of a data file it is given, GET <base>/dj/service/app_link/<list>/<appId>,
 * and the image files of a folder, GET <base>/dj/images/<name>. Runs and tests point
 * Globals.strURL and Globals.strBanner at it.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class AppServer {

    private final HttpServer server;
    private final JSONObject lists;
    private final File imageFolder;

    /**
     * dataFile holds {"privacy_link", "ac_link", "lists": {list: {appId: [app, ...]}}}; an app's
     * icon_link that is a bare file name is served from imageFolder.
     */
    public AppServer(File dataFile, File imageFolder) throws IOException, JSONException {
        this.lists = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        this.imageFolder = imageFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dj/service/", this::serveList);
        server.createContext("/dj/images/", this::serveImage);
        server.start();
    }

    /** http://127.0.0.1:port, without a slash at the end. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveList(HttpExchange exchange) throws IOException {
        // Empty segments are skipped: the ads path ends with a slash before the app id is added.
        List<String> segments = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getPath().substring("/dj/service/".length()).split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        if (segments.size() != 3 || !segments.get(0).equals("app_link")) {
            send(exchange, 404, "text/plain", "no such service".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply = new JSONObject();
        try {
            JSONObject list = lists.getJSONObject("lists").optJSONObject(segments.get(1));
            JSONArray apps = list == null ? null : list.optJSONArray(segments.get(2));
            if (apps == null) {
                reply.put("status", false);
            } else {
                JSONArray data = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
                    String icon = app.getString("icon_link");
                    if (!icon.contains("://")) {
                        app.put("icon_link", baseUrl() + "/dj/images/" + icon);
                    }
                    data.put(app);
                }
                reply.put("status", true);
                reply.put("privacy_link", lists.getString("privacy_link"));
                reply.put("ac_link", lists.getString("ac_link"));
                reply.put("data", data);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        File image = new File(imageFolder, new File(exchange.getRequestURI().getPath()).getName());
        if (image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
