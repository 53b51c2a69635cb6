package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for every web service that the app names: the translation and web search API, the
 * video search API, the news API, the app's backend and email service (main and backup server)
 * and Twitter. One server on 127.0.0.1:80 answers them all by path; stubs/hosts points their
 * host names here. Each answer is computed from the request and the data files in stubs/data,
 * and what the server is sent (mail, statuses, registrations) is kept for a run to show.
 */
public class WebServer {
    static final String DATA = "stubs/data/";
    static HttpServer server = null;

    /** Hosts taken down by a test: their requests are dropped unanswered, as by a dead server. */
    public static final Set<String> down = ConcurrentHashMap.newKeySet();
    public static final List<Map<String, String>> mails = new CopyOnWriteArrayList<>();
    public static final Map<String, List<String>> statuses = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

    interface Endpoint {
        void answer(HttpExchange ex, Map<String, String> query) throws Exception;
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        route("/ajax/services/language/translate", WebServer::translate);
        route("/ajax/services/search/web", WebServer::webSearch);
        route("/NewsSearchService/V1/newsSearch", WebServer::newsSearch);
        route("/feeds/api/videos", WebServer::videos);
        route("/EmailManager", WebServer::email);
        route("/AndroidGeoUtils", WebServer::location);
        route("/DataManager", WebServer::dataManager);
        route("/AndroidRegister", WebServer::register);
        route("/WinSearchAuthenticator", WebServer::authenticate);
        route("/statuses/update.xml", WebServer::twitter);
        route("/", WebServer::file);
        server.start();
    }

    static void route(String path, Endpoint endpoint) {
        server.createContext(path, ex -> {
            try {
                String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
                if (!down.contains(host)) endpoint.answer(ex, query(ex));
            } catch (Exception e) {
                send(ex, 500, "text/plain", e.toString());
            } finally {
                ex.close();
            }
        });
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, Object text) {
        send(ex, 200, text instanceof JSONObject ? "application/json" : "text/plain", text.toString());
    }

    /** The rows of a data file, fields split at '|', comment lines left out. */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA + file))) {
            if (!line.startsWith("#") && !line.isEmpty()) rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    /** True when the text holds every word of the query, ignoring case. */
    static boolean holdsAll(String text, String query) {
        for (String word : query.toLowerCase().split("\\s+")) {
            if (!text.toLowerCase().contains(word)) return false;
        }
        return true;
    }

    static String highlight(String text, String query) {
        for (String word : query.split("\\s+")) text = text.replaceAll("(?i)\\b(" + Pattern.quote(word) + ")\\b", "<b>$1</b>");
        return text;
    }

    /** Word by word through the glossary; a word or a language it doesn't know, and the spacing, stay as they are. */
    static void translate(HttpExchange ex, Map<String, String> q) throws Exception {
        List<String[]> glossary = rows("glossary.txt");
        List<String> languages = List.of(glossary.get(0));
        String[] pair = q.get("langpair").split("\\|");
        int from = languages.indexOf(pair[0]), to = languages.indexOf(pair[1]);
        Matcher word = Pattern.compile("\\S+").matcher(q.get("q"));
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            String said = word.group();
            for (String[] row : glossary) {
                if (from >= 0 && to >= 0 && row[from].equalsIgnoreCase(word.group())) {
                    said = row[to];
                    break;
                }
            }
            word.appendReplacement(out, Matcher.quoteReplacement(said));
        }
        word.appendTail(out);
        send(ex, new JSONObject().put("responseData", new JSONObject().put("translatedText", out))
                .put("responseDetails", JSONObject.NULL).put("responseStatus", 200));
    }

    /** The news items (title|summary|source|url) whose title and summary hold every word of the subject. */
    static List<String[]> news(String subject) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] n : rows("news.txt")) {
            if (holdsAll(n[0] + " " + n[1], subject)) found.add(n);
        }
        return found;
    }

    static void webSearch(HttpExchange ex, Map<String, String> q) throws Exception {
        String subject = q.get("q");
        JSONArray results = new JSONArray();
        for (String[] n : news(subject)) {
            results.put(new JSONObject().put("url", n[3]).put("visibleUrl", n[3].split("/")[2])
                    .put("title", highlight(n[0], subject)).put("titleNoFormatting", n[0])
                    .put("content", highlight(n[1], subject)));
        }
        // Every matching item comes back in one answer with no paging cursor, unlike the web
        // search API, which returns its results a page at a time.
        send(ex, new JSONObject().put("responseData", new JSONObject().put("results", results))
                .put("responseDetails", JSONObject.NULL).put("responseStatus", 200));
    }

    static void newsSearch(HttpExchange ex, Map<String, String> q) throws Exception {
        JSONArray results = new JSONArray();
        for (String[] n : news(q.get("query"))) {
            results.put(new JSONObject().put("Title", n[0]).put("Summary", n[1]).put("NewsSource", n[2])
                    .put("ClickUrl", n[3]).put("NewsSourceUrl", "http://" + n[3].split("/")[2] + "/"));
        }
        send(ex, new JSONObject().put("ResultSet", new JSONObject()
                .put("totalResultsAvailable", results.length()).put("Result", results)));
    }

    static JSONObject text(String t) throws Exception {
        return new JSONObject().put("$t", t);
    }

    static JSONObject media(String id, int format, String seconds) throws Exception {
        return new JSONObject().put("url", "rtsp://gdata.youtube.com/media/" + id + "/" + format + ".3gp")
                .put("type", "video/3gpp").put("yt$format", format).put("duration", seconds);
    }

    /** The catalogue's entries that hold every word of the query; no "entry" when none does. */
    static void videos(HttpExchange ex, Map<String, String> q) throws Exception {
        String subject = q.get("q");
        JSONObject feed = new JSONObject().put("title", text("Videos matching: " + subject));
        for (String[] v : rows("videos.txt")) {
            if (!holdsAll(v[1] + " " + v[2], subject)) continue;
            JSONObject entry = new JSONObject().put("published", text(v[5])).put("updated", text(v[5]))
                    .put("title", text(v[1])).put("content", text(v[2]))
                    .put("author", new JSONArray().put(new JSONObject().put("name", text(v[4]))))
                    .put("media$group", new JSONObject()
                            .put("media$category", new JSONArray().put(new JSONObject().put("label", v[3])))
                            .put("media$content", new JSONArray().put(media(v[0], 1, v[6])).put(media(v[0], 6, v[6])))
                            .put("media$description", text(v[2]))
                            .put("media$thumbnail", new JSONArray().put(new JSONObject().put("url", "http://gdata.youtube.com/vi/" + v[10]))))
                    .put("yt$statistics", new JSONObject().put("viewCount", v[7]));
            if (!v[8].isEmpty()) entry.put("gd$rating", new JSONObject().put("average", v[8]).put("numRaters", v[9]));
            feed.append("entry", entry);
        }
        send(ex, new JSONObject().put("feed", feed));
    }

    static void email(HttpExchange ex, Map<String, String> q) {
        mails.add(q);
        send(ex, "OK");
    }

    /** "LATITUDE|LONGITUDE" and a newline for a known zipcode, else nothing. */
    static void location(HttpExchange ex, Map<String, String> q) throws Exception {
        String answer = "";
        for (String[] r : rows("backend.txt")) {
            if (r[0].equals("zip") && r[1].equals(q.get("zipcode"))) answer = r[2] + "|" + r[3] + "\n";
        }
        send(ex, answer);
    }

    static void dataManager(HttpExchange ex, Map<String, String> q) throws Exception {
        List<String[]> rows = rows("backend.txt");
        StringBuilder answer = new StringBuilder();
        if ("getall".equals(q.get("action"))) {
            for (String[] r : rows) {
                if (r[0].equals("info")) answer.append(r[1]).append("|").append(r[2]).append("*");
            }
        } else if ("h1n1status".equals(q.get("key"))) {
            for (String[] r : rows) {
                if (r[0].equals("level")) answer.append(r[1]);
            }
        } else {
            for (String place : new String[] { q.get("city"), q.get("county"), q.get("countryname"), q.get("countrycode") }) {
                for (String[] r : rows) {
                    if (answer.length() == 0 && r[0].equals("flu") && r[1].equalsIgnoreCase(place)) answer.append(r[2]);
                }
            }
            if (answer.length() == 0) answer.append("No data");
        }
        send(ex, answer);
    }

    static void register(HttpExchange ex, Map<String, String> q) {
        q.put("token", UUID.randomUUID().toString().substring(0, 12));
        registrations.put(q.get("trackerid"), q);
        send(ex, "OK");
    }

    /** "OK|TOKEN" for a registered tracker, "DENIED|" for any other. */
    static void authenticate(HttpExchange ex, Map<String, String> q) {
        Map<String, String> registration = registrations.get(q.get("trackerid"));
        send(ex, registration == null ? "DENIED|" : "OK|" + registration.get("token"));
    }

    /** Checks the basic authentication against the accounts and keeps the status, refusing a repeated one. */
    static void twitter(HttpExchange ex, Map<String, String> q) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] login = auth == null ? new String[0]
                : new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        boolean known = false;
        for (String[] a : rows("accounts.txt")) {
            known |= login.length == 2 && a[0].equals(login[0]) && a[1].equals(login[1]);
        }
        if (!known) {
            send(ex, 401, "text/xml", "<hash><error>Could not authenticate you.</error></hash>");
            return;
        }
        List<String> kept = statuses.computeIfAbsent(login[0], k -> new CopyOnWriteArrayList<>());
        if (kept.contains(q.get("status"))) {
            send(ex, 403, "text/xml", "<hash><error>Status is a duplicate.</error></hash>");
            return;
        }
        kept.add(q.get("status"));
        // The answer holds only the status text and screen name, fewer fields than Twitter's
        // status XML. The status goes in as it was sent, with no escaping of markup characters,
        // whereas Twitter's XML escapes them.
        send(ex, 200, "text/xml", "<status><text>" + q.get("status") + "</text><user><screen_name>" + login[0]
                + "</screen_name></user></status>");
    }

    /** Thumbnails and clips: the file in stubs/data named by the path's last part. */
    static void file(HttpExchange ex, Map<String, String> q) throws Exception {
        // Only the last part of the request path names the file, so any folders in the path are
        // ignored. The real services serve by the full path.
        Path path = Paths.get(DATA, Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(path)) {
            send(ex, 200, Files.probeContentType(path) + "", Files.readAllBytes(path));
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }
}
