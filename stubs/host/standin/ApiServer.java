/*
 * Stand-in for the app's web API, which can't be reached here: a small HTTP server on 127.0.0.1
 * that loads its apps and categories from a data file (stubs/api-data.json) and serves the four
 * calls of ApiRequestInterface. The view and share counts it is sent are kept while it runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ApiServer {

    private final JsonObject apps;
    private final JsonObject categories;
    private final HttpServer server;

    /** Loads the data file and serves it on 127.0.0.1 at the port (0 takes a free one). */
    public ApiServer(String dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        apps = data.getAsJsonObject("apps");
        categories = data.getAsJsonObject("categories");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // Paths: GET /apps/{name}, GET /categories/{name}?sortby=views, POST /items/{id}/view|share.
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean get = exchange.getRequestMethod().equals("GET");
        JsonElement answer = null;
        if (get && path.length == 3 && path[1].equals("apps")) {
            answer = apps.get(path[2]);
        } else if (get && path.length == 3 && path[1].equals("categories") && categories.has(path[2])) {
            answer = videos(categories.getAsJsonArray(path[2]), exchange.getRequestURI().getQuery());
        } else if (!get && path.length == 4 && path[1].equals("items")) {
            String count = path[3].equals("view") ? "numViews" : path[3].equals("share") ? "numShares" : null;
            JsonObject video = find(path[2]);
            if (count != null && video != null) {
                video.addProperty(count, video.get(count).getAsInt() + 1);
                answer = video;
            }
        }
        byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray videos(JsonArray category, String query) {
        List<JsonElement> list = new ArrayList<>();
        category.forEach(list::add);
        if ("sortby=views".equals(query)) {
            list.sort(Comparator.comparingInt((JsonElement video) ->
                    video.getAsJsonObject().get("numViews").getAsInt()).reversed());
        }
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    private JsonObject find(String id) {
        for (String name : categories.keySet()) {
            for (JsonElement video : categories.getAsJsonArray(name)) {
                if (video.getAsJsonObject().get("_id").getAsString().equals(id)) {
                    return video.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
