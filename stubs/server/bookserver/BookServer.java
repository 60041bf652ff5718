// The book-server stand-in for this app: a small local server answering its requests from sample data.
package bookserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The book-server stand-in: a small local HTTP server that answers the app's requests (see
 * api/ApiService) from the sample books in stubs/server/data/books.json. Every answer is computed
 * from that data and the request. Start: main [port] (default 8080); tests call start(0).
 */
public class BookServer {

    static class Data {
        Map<String, String> categories;
        List<String> defaultBooks;
        List<Book> books;
    }

    static class Book {
        String bookId, bookName, bookAuthor, typeId, bookDesc, bookWords, isSerialize, updateTime;
        int hot;
        List<Chapter> chapters;
    }

    static class Chapter {
        String title, content;
    }

    /** Every request received ("GET /books?page=0&size=21"), oldest first. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    /** Device maps received by /init. */
    public static final List<Map<String, String>> INITS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Feedback received by POST /feedback (advice, contact, mac, time); GET /feedback lists it. */
    public static final List<Map<String, String>> FEEDBACKS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static final Gson GSON = new Gson();
    private static Data data;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BookServer on http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(new File("stubs/server/data/books.json")), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BookServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex);
        REQUESTS.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> q = form(query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Object answer;
        try {
            answer = answer(ex.getRequestMethod(), path, q, body, host);
        } catch (RuntimeException e) { // 缺参数或参数不是数字
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer instanceof byte[]) {
            send(ex, 200, "image/png", (byte[]) answer);
        } else if (answer == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object answer(String method, String path, Map<String, String> q, byte[] body, String host) throws IOException {
        switch (method + " " + path) {
            case "POST /init": {
                need(q, "mac");
                INITS.add(q);
                return map("userId", "u" + Integer.toHexString((q.get("mac") + q.get("imei")).hashCode()));
            }
            case "GET /hotwords": {
                List<Book> hot = new ArrayList<>(data.books);
                hot.sort((a, b) -> b.hot - a.hot);
                int pages = (hot.size() + 9) / 10;
                int from = Integer.parseInt(q.get("page")) % pages * 10; // 翻过最后一页从头再来
                List<Object> words = new ArrayList<>();
                for (int i = from; i < Math.min(from + 10, hot.size()); i++) {
                    words.add(map("bookId", hot.get(i).bookId, "bookName", hot.get(i).bookName, "sequence", "" + (i + 1)));
                }
                return map("hotWords", words);
            }
            case "GET /books": {
                List<Object> rows = new ArrayList<>();
                for (int i : range(data.books.size(), q)) {
                    Book b = data.books.get(i);
                    Map<String, Object> row = brief(b, host);
                    row.put("showType", i % 7 == 6 ? "1" : "0");
                    if (i % 7 == 6) { // 三本一行：本书和同类的后两本
                        List<Book> same = inType(b.typeId);
                        List<Object> three = new ArrayList<>();
                        for (int k = 0; k < Math.min(3, same.size()); k++) {
                            three.add(brief(same.get((same.indexOf(b) + k) % same.size()), host));
                        }
                        row.put("bookList", three);
                    }
                    rows.add(row);
                }
                return map("bookList", rows);
            }
            case "GET /search": {
                String key = q.get("keyword").trim();
                List<Object> found = new ArrayList<>();
                for (Book b : data.books) {
                    if (!key.isEmpty() && (b.bookName.contains(key) || b.bookAuthor.contains(key))) found.add(brief(b, host));
                }
                return map("bookList", found);
            }
            case "GET /category": {
                List<Book> books = inType(q.get("typeId"));
                List<Object> page = new ArrayList<>();
                for (int i : range(books.size(), q)) page.add(brief(books.get(i), host));
                return map("bookList", page);
            }
            case "GET /detail": {
                Book b = book(q.get("bookId"));
                if (b == null) return null;
                Map<String, Object> d = brief(b, host);
                d.put("bookWords", b.bookWords);
                d.put("isSerialize", b.isSerialize);
                d.put("updateTime", b.updateTime);
                d.put("chapters", toc(b));
                return d;
            }
            case "GET /chapter": {
                Book b = book(q.get("bookId"));
                for (int i = 0; b != null && i < b.chapters.size(); i++) {
                    if (chapterId(b, i).equals(q.get("chapterId"))) {
                        return map("chapterId", chapterId(b, i), "title", b.chapters.get(i).title, "content", b.chapters.get(i).content);
                    }
                }
                return null;
            }
            case "GET /defaults": {
                List<Object> books = new ArrayList<>();
                for (String id : data.defaultBooks) {
                    Map<String, Object> d = brief(book(id), host);
                    d.put("chapters", toc(book(id)));
                    books.add(d);
                }
                return map("bookList", books);
            }
            case "POST /chapters": {
                BookIds ids = GSON.fromJson(new String(body, StandardCharsets.UTF_8), BookIds.class);
                List<Object> totals = new ArrayList<>();
                for (BookIds.Id id : ids.latestSerialization) {
                    Book b = book(id.bookId);
                    if (b != null) totals.add(map("bookId", b.bookId, "totalChapter", "" + b.chapters.size()));
                }
                return map("chapters", totals);
            }
            case "POST /feedback": {
                need(q, "advice");
                FEEDBACKS.add(map("advice", q.get("advice"), "contact", q.get("contact"), "mac", q.get("mac"), "time", "" + System.currentTimeMillis()));
                return map("code", "0");
            }
            case "GET /feedback":
                return map("feedbacks", FEEDBACKS);
        }
        if (path.startsWith("/cover/") && book(path.substring(7).replace(".png", "")) != null) {
            // 封面：按分类着色的纯色图
            BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Integer.parseInt(book(path.substring(7).replace(".png", "")).typeId) / 6f, 0.5f, 0.8f);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    static class BookIds {
        List<Id> latestSerialization;

        static class Id {
            String bookId;
        }
    }

    /** A missing or blank parameter answers 400. */
    private static void need(Map<String, String> q, String key) {
        if (q.get(key) == null || q.get(key).trim().isEmpty()) throw new IllegalArgumentException(key);
    }

    /** The indexes of one page: page and size from the request, empty past the end. */
    private static List<Integer> range(int count, Map<String, String> q) {
        int size = Integer.parseInt(q.get("size"));
        List<Integer> r = new ArrayList<>();
        for (int i = Integer.parseInt(q.get("page")) * size; i < count && r.size() < size; i++) r.add(i);
        return r;
    }

    private static Map<String, Object> brief(Book b, String host) {
        return map("bookId", b.bookId, "bookName", b.bookName, "bookAuthor", b.bookAuthor, "bookDesc", b.bookDesc,
                "bookIcon", host + "cover/" + b.bookId + ".png", "bookType", data.categories.get(b.typeId));
    }

    private static List<Object> toc(Book b) {
        List<Object> toc = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) toc.add(map("chapterId", chapterId(b, i), "title", b.chapters.get(i).title));
        return toc;
    }

    /** Chapter ids are the book id times 100 plus the chapter number (book 3: 301, 302 ...). */
    private static String chapterId(Book b, int index) {
        return "" + (Integer.parseInt(b.bookId) * 100 + index + 1);
    }

    private static Book book(String id) {
        for (Book b : data.books) if (b.bookId.equals(id)) return b;
        return null;
    }

    private static List<Book> inType(String typeId) {
        List<Book> r = new ArrayList<>();
        for (Book b : data.books) if (b.typeId.equals(typeId)) r.add(b);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
