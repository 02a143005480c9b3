/*
 * API stand-in: the app's server can't be had, so this small HTTP server on loopback answers the
 * form-encoded POSTs that ApiService sends, computing each reply from its data file (categories,
 * cartoons with their episodes, and the device id / session token pairs it accepts, each with its
 * expiry). It is the licence server too, so activate.php always refuses. Every other endpoint
 * answers HTTP 401 to a device id / session token pair that the data does not hold. The media
 * folder beside the data file holds the episodes' video and the cartoon images; GET /media/<name>
 * serves them, and the URLs in the replies point back at this server.
 */
package com.telbedor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiStandIn {

    public static final Path DEFAULT_DATA = Paths.get("stubs", "api", "data", "catalog.json");

    private final HttpServer server;
    private final JsonObject data;
    private final Path mediaDir;

    private ApiStandIn(Path dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        mediaDir = dataFile.toAbsolutePath().getParent().resolve("media");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static ApiStandIn start(Path dataFile, int port) throws IOException {
        ApiStandIn standIn = new ApiStandIn(dataFile, port);
        standIn.server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            Map<String, String> form = readForm(exchange);
            String endpoint = path.substring(1);
            if (endpoint.equals("activate.php")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("success", false);
                reply.addProperty("activated", false);
                reply.addProperty("message", "كود التفعيل غير صالح أو غير مفعّل.");
                send(exchange, 200, reply);
                return;
            }
            JsonObject session = findSession(form.get("device_id"), form.get("session_token"));
            boolean known = endpoint.equals("categories.php") || endpoint.equals("cartoons.php")
                    || endpoint.equals("cartoon.php") || endpoint.equals("video.php");
            if (!known) {
                send(exchange, 404, error("Unknown endpoint"));
            } else if (session == null) {
                send(exchange, 401, error("Invalid device or session"));
            } else if (endpoint.equals("categories.php")) {
                send(exchange, 200, categories());
            } else if (endpoint.equals("cartoons.php")) {
                send(exchange, 200, cartoons(session));
            } else if (endpoint.equals("cartoon.php")) {
                send(exchange, 200, cartoon(parseId(form.get("id"))));
            } else {
                send(exchange, 200, video(parseId(form.get("id"))));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject findSession(String deviceId, String token) {
        for (JsonElement element : data.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            if (session.get("device_id").getAsString().equals(deviceId)
                    && session.get("session_token").getAsString().equals(token)) {
                return session;
            }
        }
        return null;
    }

    private JsonObject categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("count", list.size());
        reply.add("categories", list);
        return reply;
    }

    private JsonObject cartoons(JsonObject session) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("cartoons")) {
            JsonObject cartoon = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", cartoon.get("id"));
            item.add("title", cartoon.get("title"));
            item.addProperty("image", mediaUrl(cartoon.get("image").getAsString()));
            item.add("category_id", cartoon.get("category_id"));
            item.addProperty("category_name", categoryName(cartoon.get("category_id").getAsInt()));
            item.addProperty("episodes_count", cartoon.getAsJsonArray("episodes").size());
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("count", list.size());
        reply.add("expires_at", session.get("expires_at"));
        reply.add("cartoons", list);
        return reply;
    }

    private JsonObject cartoon(int id) {
        JsonObject reply = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("cartoons")) {
            JsonObject cartoon = element.getAsJsonObject();
            if (cartoon.get("id").getAsInt() != id) {
                continue;
            }
            JsonObject detail = new JsonObject();
            detail.add("id", cartoon.get("id"));
            detail.add("title", cartoon.get("title"));
            detail.addProperty("category_name", categoryName(cartoon.get("category_id").getAsInt()));
            detail.add("description", cartoon.get("description"));
            detail.addProperty("image", mediaUrl(cartoon.get("image").getAsString()));
            JsonArray episodes = new JsonArray();
            for (JsonElement episode : cartoon.getAsJsonArray("episodes")) {
                JsonObject item = episodeReply(episode.getAsJsonObject());
                item.addProperty("thumbnail", detail.get("image").getAsString());
                episodes.add(item);
            }
            detail.add("episodes", episodes);
            reply.addProperty("success", true);
            reply.add("cartoon", detail);
            return reply;
        }
        reply.addProperty("success", false);
        return reply;
    }

    private JsonObject video(int episodeId) {
        JsonObject reply = new JsonObject();
        for (JsonElement cartoon : data.getAsJsonArray("cartoons")) {
            for (JsonElement element : cartoon.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject episode = element.getAsJsonObject();
                if (episode.get("id").getAsInt() == episodeId) {
                    reply.addProperty("success", true);
                    reply.add("episode", episodeReply(episode));
                    return reply;
                }
            }
        }
        reply.addProperty("success", false);
        reply.addProperty("message", "❌ الحلقة غير موجودة");
        return reply;
    }

    private JsonObject episodeReply(JsonObject episode) {
        JsonObject item = new JsonObject();
        item.add("id", episode.get("id"));
        item.add("episode_number", episode.get("episode_number"));
        item.add("title", episode.get("title"));
        item.addProperty("video_url", mediaUrl(episode.get("video").getAsString()));
        return item;
    }

    private String categoryName(int categoryId) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsInt() == categoryId) {
                return category.get("name").getAsString();
            }
        }
        return null;
    }

    /** A blank name stays blank, so the reply says that there is no file. */
    private String mediaUrl(String name) {
        return name.isEmpty() ? "" : baseUrl() + "media/" + name;
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".png") ? "image/png" : "video/mp4");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
