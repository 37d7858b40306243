// Stands in for the app's sync server (ApiService), word lookup (WordApi), image hosts and Bible audio host, which can't be had.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A local HTTP server answering the paths of ApiService and WordApi, on 127.0.0.1. It keeps in
 * memory what each user (the "userId" request header) uploads and returns it on fetch, page by
 * page after the client's cursor (u_time, obj_id); counts the likes and shares of each devotion;
 * and looks words up in a small built-in dictionary. Image paths get a generated placeholder image,
 * and each Bible chapter's and podcast day's audio path a short generated tone (WAV).
 * <p>
 * Start: {@code java -cp <classes>:<gson.jar> standin.server.StandInServer [port]} (port 8787 by
 * default, the app's default base URL); tests call {@link #start(int)}.
 */
public class StandInServer {

    static final int PAGE_SIZE = 50;

    private static final Gson GSON = new Gson();

    /**
     * One synced record kind: its list field in the page, the fields that name one record, and
     * the cursor fields.
     */
    private static final class Kind {
        final String listField;
        final String[] keyFields;
        final String timeField;
        final String idField;

        Kind(String listField, String timeField, String idField, String... keyFields) {
            this.listField = listField;
            this.keyFields = keyFields;
            this.timeField = timeField;
            this.idField = idField;
        }
    }

    private static final Map<String, Kind> KINDS = new HashMap<>();

    static {
        KINDS.put("/sync/marks", new Kind("markList", "u_time", "obj_id", "gid"));
        KINDS.put("/sync/read-records", new Kind("bibleReadInfoDbTables", "u_time", "obj_id", "bookId"));
        KINDS.put("/sync/week-data", new Kind("weekDataList", "u_time", "obj_id", "date"));
        KINDS.put("/sync/plans", new Kind("myPlans", "u_time", "obj_id", "plan_id"));
        KINDS.put("/sync/amen", new Kind("amenInfoDbTables", "uTime", "objId", "date"));
        KINDS.put("/sync/favorites", new Kind("favoriteList", "u_time", "obj_id", "type", "title"));
    }

    /** Chapter counts of the 66 books, Genesis first. */
    static final int[] CHAPTERS = {50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10,
            42, 150, 31, 12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4, 28, 16, 24, 21,
            28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22};

    /** A chapter's audio: /audio.../book/chapter.mp3; book counts from 0, on /audio-br-sd from 1. */
    private static final Pattern AUDIO_PATH = Pattern.compile("/(audio[^/]*)/(?:.*/)?(\\d+)/(\\d+)\\.mp3");

    /** A podcast day's audio: /podcast/type/day.mp3, day from 1. */
    private static final Pattern PODCAST_PATH = Pattern.compile("/podcast/[a-z]+/(\\d+)\\.mp3");

    private final HttpServer server;
    /** path, then user id: the records of that user in upload order. */
    private final Map<String, Map<String, List<JsonObject>>> records = new HashMap<>();
    private final Map<String, List<JsonObject>> openAppRecords = new HashMap<>();
    private final Map<String, JsonElement> configs = new HashMap<>();
    /** "date|name": likes and shares. */
    private final Map<String, int[]> breadCounts = new HashMap<>();
    private long lastTime;
    private long lastObjId;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Starts a server on port (0: a free port; see {@link #getPort()}).
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The base URL that points the app at this server.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Stand-in server at " + s.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher audio = AUDIO_PATH.matcher(path);
        if (audio.matches()) {
            int book = Integer.parseInt(audio.group(2)) - ("audio-br-sd".equals(audio.group(1)) ? 1 : 0);
            int chapter = Integer.parseInt(audio.group(3));
            if (book >= 0 && book < CHAPTERS.length && chapter >= 1 && chapter <= CHAPTERS[book]) {
                sendBytes(exchange, 200, "audio/wav", toneWav(book, chapter));
            } else {
                send(exchange, 404, status(404, JsonNull.INSTANCE));
            }
            return;
        }
        Matcher podcast = PODCAST_PATH.matcher(path);
        if (podcast.matches()) {
            sendBytes(exchange, 200, "audio/wav", toneWav(0, Integer.parseInt(podcast.group(1))));
            return;
        }
        if (isImagePath(path)) {
            sendImage(exchange, path);
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String user = exchange.getRequestHeaders().getFirst("userId");
        if (user == null) {
            user = "";
        }
        boolean post = "POST".equals(exchange.getRequestMethod());
        JsonElement body = null;
        if (post) {
            try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(reader);
            } catch (RuntimeException e) {
                body = JsonNull.INSTANCE;
            }
        }
        JsonElement answer;
        synchronized (this) {
            if (path.startsWith("/word/")) {
                String[] parts = path.split("/");
                answer = lookupWord(parts.length > 3 ? parts[3] : "");
                send(exchange, 200, answer);
                return;
            }
            Kind kind = KINDS.get(path);
            if (kind != null && post) {
                upload(kind, path, user, body);
                answer = JsonNull.INSTANCE;
            } else if (kind != null) {
                answer = fetch(kind, path, user, query.get("lastSyncTime"), query.get("lastSyncObjId"));
            } else if ("/sync/open-app".equals(path)) {
                answer = post ? uploadOpenApp(user, body) : fetchOpenApp(user, query.get("date"));
            } else if ("/sync/kjv-config".equals(path)) {
                if (post) {
                    configs.put(user, body);
                    answer = JsonNull.INSTANCE;
                } else {
                    answer = configWithDefaults(configs.get(user));
                }
            } else if (path.startsWith("/bread/")) {
                int[] counts = breadCounts.computeIfAbsent(query.get("date") + "|" + query.get("name"), k -> new int[2]);
                if (path.equals("/bread/like")) {
                    counts[0]++;
                    answer = JsonNull.INSTANCE;
                } else if (path.equals("/bread/share")) {
                    counts[1]++;
                    answer = JsonNull.INSTANCE;
                } else {
                    JsonObject bread = new JsonObject();
                    bread.addProperty("likeCount", counts[0]);
                    bread.addProperty("shareCount", counts[1]);
                    answer = bread;
                }
            } else {
                send(exchange, 404, status(404, JsonNull.INSTANCE));
                return;
            }
        }
        send(exchange, 200, status(0, answer));
    }

    /**
     * Stores each uploaded record of the user (less its local row id "_id"), in place of the stored one with the same key, with
     * a new u_time after every earlier one and the stored (or a new) obj_id.
     */
    private void upload(Kind kind, String path, String user, JsonElement body) {
        List<JsonObject> list = records.computeIfAbsent(path, k -> new HashMap<>()).computeIfAbsent(user, k -> new ArrayList<>());
        for (JsonElement e : asArray(body)) {
            JsonObject record = e.getAsJsonObject();
            // The device's own row id is not the server's to keep.
            record.remove("_id");
            JsonObject old = null;
            for (JsonObject stored : list) {
                if (sameKey(kind, stored, record)) {
                    old = stored;
                }
            }
            String objId;
            if (old != null) {
                objId = old.get(kind.idField).getAsString();
                list.remove(old);
            } else {
                objId = String.format("%012d", ++lastObjId);
            }
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            record.addProperty(kind.timeField, lastTime);
            record.addProperty(kind.idField, objId);
            list.add(record);
        }
    }

    private static boolean sameKey(Kind kind, JsonObject a, JsonObject b) {
        for (String field : kind.keyFields) {
            if (!String.valueOf(a.get(field)).equals(String.valueOf(b.get(field)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's records after the cursor, ordered by (u_time, obj_id), at most PAGE_SIZE.
     */
    private JsonObject fetch(Kind kind, String path, String user, String lastTime, String lastObjId) {
        long time = lastTime == null || lastTime.isEmpty() ? 0 : Long.parseLong(lastTime);
        String objId = lastObjId == null ? "" : lastObjId;
        List<JsonObject> list = new ArrayList<>(records.getOrDefault(path, new HashMap<>()).getOrDefault(user, new ArrayList<>()));
        list.sort(Comparator.<JsonObject>comparingLong(r -> r.get(kind.timeField).getAsLong())
                .thenComparing(r -> r.get(kind.idField).getAsString()));
        JsonArray page = new JsonArray();
        for (JsonObject r : list) {
            long t = r.get(kind.timeField).getAsLong();
            if ((t > time || (t == time && r.get(kind.idField).getAsString().compareTo(objId) > 0)) && page.size() < PAGE_SIZE) {
                page.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", page.size());
        data.add(kind.listField, page);
        return data;
    }

    /**
     * One open-app record per user and date.
     */
    private JsonElement uploadOpenApp(String user, JsonElement body) {
        List<JsonObject> list = openAppRecords.computeIfAbsent(user, k -> new ArrayList<>());
        for (JsonElement e : asArray(body)) {
            JsonObject record = e.getAsJsonObject();
            list.removeIf(stored -> String.valueOf(stored.get("date")).equals(String.valueOf(record.get("date"))));
            list.add(record);
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The user's open-app records dated on or before date (yyyyMMdd), newest first, at most
     * PAGE_SIZE.
     */
    private JsonObject fetchOpenApp(String user, String date) {
        List<JsonObject> list = new ArrayList<>(openAppRecords.getOrDefault(user, new ArrayList<>()));
        list.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject r : list) {
            if ((date == null || r.get("date").getAsString().compareTo(date) <= 0) && page.size() < PAGE_SIZE) {
                page.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("openAppRecords", page);
        return data;
    }

    /**
     * The user's stored config, as a server row gives it: a setting never uploaded (sent as null,
     * so left out) comes back as the column's default, "" for the font and first-quiz date and 0
     * for the font size. No config stored: null.
     */
    private static JsonElement configWithDefaults(JsonElement stored) {
        if (stored == null || !stored.isJsonObject()) {
            return JsonNull.INSTANCE;
        }
        JsonObject config = stored.getAsJsonObject().deepCopy();
        for (String field : new String[]{"bibleFontTypeByAndroid", "firstToQuizDate"}) {
            if (!config.has(field)) {
                config.addProperty(field, "");
            }
        }
        if (!config.has("bibleFontSize")) {
            config.addProperty("bibleFontSize", 0);
        }
        return config;
    }

    private static JsonArray asArray(JsonElement body) {
        if (body != null && body.isJsonArray()) {
            return body.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        if (body != null && body.isJsonObject()) {
            array.add(body);
        }
        return array;
    }

    /**
     * The lookup answer: a one-word list with its phonetic and its meanings by part of speech, or
     * an empty list for a word not in the dictionary.
     */
    static JsonArray lookupWord(String word) {
        JsonArray answer = new JsonArray();
        String[] entry = Dictionary.ENTRIES.get(word.toLowerCase());
        if (entry == null) {
            return answer;
        }
        JsonObject phonetic = new JsonObject();
        phonetic.addProperty("text", entry[0]);
        JsonArray phonetics = new JsonArray();
        phonetics.add(phonetic);
        JsonObject definition = new JsonObject();
        definition.addProperty("definition", entry[2]);
        JsonArray definitions = new JsonArray();
        definitions.add(definition);
        JsonObject meaning = new JsonObject();
        meaning.add(entry[1], definitions);
        JsonArray meanings = new JsonArray();
        meanings.add(meaning);
        JsonObject result = new JsonObject();
        result.addProperty("word", word.toLowerCase());
        result.add("phonetics", phonetics);
        result.add("meanings", meanings);
        answer.add(result);
        return answer;
    }

    /**
     * One second of a sine tone, 8 kHz 16-bit mono PCM in a WAV file; the pitch differs by
     * chapter.
     */
    static byte[] toneWav(int book, int chapter) {
        int rate = 8000;
        int samples = rate;
        double hz = 220 + (book * 7 + chapter) % 40 * 10;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return b.array();
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject status(int code, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        JsonObject response = new JsonObject();
        response.add("status", status);
        response.add("data", data);
        return response;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isImagePath(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp");
    }

    /**
     * Any image path the app asks for (daily verse backgrounds, quiz pictures) gets a plain PNG
     * placeholder: one colour chosen from the path, so each path keeps its colour.
     */
    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(720, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.75f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
