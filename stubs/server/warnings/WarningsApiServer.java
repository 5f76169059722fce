/*
 * Replacement for the warnings server that BaseRequest posts to, which can't be had here. A small
 * working server on the JDK alone: it keeps warnings in memory and answers the app's "add" and
 * "list" requests in the JSON that its mappers read. City names come from the app's own data in
 * src/main/assets. Run from the project's root: java stubs/server/warnings/WarningsApiServer.java PORT
 */
package warnings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WarningsApiServer {

    /** A kept warning; time is in seconds. */
    public static class StoredWarning {
        public long id;
        public int type;
        public int police;
        public long time;
        public long cityId;
        public String location;
        public String createdBy;
    }

    private static final Pattern CITY = Pattern.compile(
            "\"id\"\\s*:\\s*(\\d+)\\s*,\\s*\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** City names by id, kept as JSON string contents. */
    private final Map<Long, String> cityNames = new HashMap<>();
    private final List<StoredWarning> warnings = new ArrayList<>();
    private final HttpServer server;

    public WarningsApiServer(int port) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("src/main/assets"), "*.json")) {
            for (Path file : files) {
                if (!file.getFileName().toString().equals("provincias.json")) {
                    Matcher city = CITY.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                    while (city.find()) {
                        cityNames.put(Long.parseLong(city.group(1)), city.group(2));
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/add", exchange -> answer(exchange, add(form(exchange))));
        server.createContext("/list", exchange -> answer(exchange, list(form(exchange).get("filter[city][]"))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps a warning for a known city, made ago minutes before now. */
    public synchronized StoredWarning keep(int type, int police, int ago, long cityId, String location, String createdBy) {
        StoredWarning warning = new StoredWarning();
        warning.id = warnings.size() + 1;
        warning.type = type;
        warning.police = police;
        warning.time = System.currentTimeMillis() / 1000 - ago * 60L;
        warning.cityId = cityId;
        warning.location = location;
        warning.createdBy = createdBy;
        warnings.add(warning);
        return warning;
    }

    public synchronized List<StoredWarning> getWarnings() {
        return new ArrayList<>(warnings);
    }

    private String add(Map<String, List<String>> form) {
        String city = first(form, "warning[city]");
        String location = first(form, "warning[location]");
        if (city == null || !cityNames.containsKey(Long.parseLong(city))) {
            return error("Selecciona un municipio de la lista");
        }
        if (location == null || location.trim().isEmpty()) {
            return error("Escribe un mensaje para el aviso");
        }
        keep(number(form, "warning[type]"), number(form, "warning[police]"), number(form, "warning[ago]"),
                Long.parseLong(city), location, first(form, "warning[created_by]"));
        return "{\"status\":\"ok\"}";
    }

    /** The warnings of the given cities, newest first. */
    private synchronized String list(List<String> cities) {
        List<StoredWarning> found = new ArrayList<>();
        for (StoredWarning warning : warnings) {
            if (cities != null && cities.contains(String.valueOf(warning.cityId))) {
                found.add(warning);
            }
        }
        found.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id));
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"warnings\":[");
        for (StoredWarning warning : found) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"i\":").append(warning.id).append(",\"t\":").append(warning.type)
                    .append(",\"p\":").append(warning.police).append(",\"l\":\"").append(escape(warning.location))
                    .append("\",\"d\":").append(warning.time).append(",\"c\":").append(warning.cityId)
                    .append(",\"n\":\"").append(cityNames.get(warning.cityId)).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"global\":\"" + escape(message) + "\"}";
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null ? null : values.get(0);
    }

    private static int number(Map<String, List<String>> form, String key) {
        String value = first(form, key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** The url-encoded form in the request's body. */
    private static Map<String, List<String>> form(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                form.computeIfAbsent(URLDecoder.decode(parts[0], "UTF-8"), key -> new ArrayList<>())
                        .add(parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WarningsApiServer server = new WarningsApiServer(Integer.parseInt(args[0]));
        System.out.println("Warnings server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
