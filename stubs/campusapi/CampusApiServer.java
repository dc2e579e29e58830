/*
 * A stand-in for the campus web API, for runs where the real campus servers cannot be reached.
 * start() serves it on 127.0.0.1 and points the standard HTTP proxy setting (http.proxyHost and
 * http.proxyPort) at it, so the app's requests to its campus host names (news, shops, shop
 * classes, images) reach it as proxy requests. Every answer is computed per request from the
 * class path resource /campusapi/campus-data.json; images are answered with /campusapi/shop.png.
 */
package campusapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * handle merges the query string and the form body into one parameter map, where a body value
 * replaces a query value of the same name. It then rereads the data file and picks the answer by
 * the cmd parameter: an unknown cmd gets 404 and an exception gets 500. The news and shop lists
 * filter first and then page, which slices the kept items by pageIndex and pageSize (10 by
 * default). News are filtered by type unless it is 0 or absent; shops are filtered only when type
 * names a known class. The class list counts each class's shops, counting those in its direct
 * children too, and puts classes with parentId 0 before the rest.
 */
public final class CampusApiServer {

    private static final String[] NEWS_FIELDS =
            {"id", "title", "content", "senderId", "type", "imgUrl", "fileUrl", "sendTime", "tag"};
    private static final String[] SHOP_FIELDS = {"id", "shopName", "address", "rank", "imgUrl"};

    private static HttpServer server;

    private CampusApiServer() { }

    /** Starts the server once (later calls return the same port) and sets the HTTP proxy properties. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", CampusApiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "campus-api");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start, "campus-api-start");
            starter.setDaemon(true);
            starter.start();
            try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            server = s;
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        return port;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            if ("GET".equals(ex.getRequestMethod()) && String.valueOf(uri.getPath()).endsWith(".png")) {
                send(ex, 200, "image/png", resource("/campusapi/shop.png"));
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            JSONObject data = new JSONObject(new String(resource("/campusapi/campus-data.json"), UTF_8));
            JSONArray out = switch (String.valueOf(p.get("cmd"))) {
                case "suda.news.list" -> newsList(data, p);
                case "suda.schround.list" -> shopList(data, p);
                case "suda.schround.type.list" -> typeList(data);
                default -> null;
            };
            if (out == null) send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + uri).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=UTF-8", new JSONObject().put("data", out).toString().getBytes(UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONArray newsList(JSONObject data, Map<String, String> p) throws Exception {
        JSONArray news = data.getJSONArray("news");
        int type = num(p, "type", 0);
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.getJSONObject(i);
            if (type != 0 && n.optInt("type") != type) continue;
            JSONObject o = new JSONObject();
            for (String f : NEWS_FIELDS) o.put(f, n.optString(f));
            kept.add(o);
        }
        return page(kept, p);
    }

    private static JSONArray shopList(JSONObject data, Map<String, String> p) throws Exception {
        Map<Integer, JSONObject> classes = classes(data);
        JSONArray shops = data.getJSONArray("shops");
        int type = num(p, "type", -1);
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; i < shops.length(); i++) {
            JSONObject s = shops.getJSONObject(i);
            JSONObject c = classes.get(s.optInt("classId"));
            if (classes.containsKey(type) && !inClass(s, type, classes)) continue;
            JSONObject o = new JSONObject().put("className", c == null ? "" : c.optString("className"));
            for (String f : SHOP_FIELDS) o.put(f, s.optString(f));
            kept.add(o);
        }
        return page(kept, p);
    }

    private static JSONArray typeList(JSONObject data) throws Exception {
        Map<Integer, JSONObject> classes = classes(data);
        JSONArray shops = data.getJSONArray("shops");
        List<JSONObject> main = new ArrayList<>(), sub = new ArrayList<>();
        for (JSONObject c : classes.values()) {
            int count = 0;
            for (int i = 0; i < shops.length(); i++) {
                if (inClass(shops.getJSONObject(i), c.optInt("id"), classes)) count++;
            }
            (c.optInt("parentId") == 0 ? main : sub).add(new JSONObject().put("id", c.optInt("id"))
                    .put("className", c.optString("className")).put("parentId", c.optInt("parentId"))
                    .put("tag", Integer.toString(count)));
        }
        main.addAll(sub);
        return new JSONArray(main);
    }

    /** Classes by id, in data file order. */
    private static Map<Integer, JSONObject> classes(JSONObject data) throws Exception {
        JSONArray arr = data.getJSONArray("classes");
        Map<Integer, JSONObject> m = new LinkedHashMap<>();
        for (int i = 0; i < arr.length(); i++) m.put(arr.getJSONObject(i).optInt("id"), arr.getJSONObject(i));
        return m;
    }

    /** A shop is in a class when its classId is that class or one of that class's children. */
    private static boolean inClass(JSONObject shop, int classId, Map<Integer, JSONObject> classes) {
        int own = shop.optInt("classId");
        JSONObject c = classes.get(own);
        return own == classId || (c != null && c.optInt("parentId") == classId);
    }

    /** pageIndex counts from 0; a bad page gives an empty array. */
    private static JSONArray page(List<JSONObject> all, Map<String, String> p) {
        int size = num(p, "pageSize", 10), index = num(p, "pageIndex", 0);
        long from = (long) index * size;
        if (size <= 0 || index < 0 || from >= all.size()) return new JSONArray();
        return new JSONArray(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static int num(Map<String, String> p, String key, int def) {
        try { return Integer.parseInt(p.getOrDefault(key, "").trim()); } catch (NumberFormatException e) { return def; }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = CampusApiServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing class path resource " + name);
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
