/*
 * Stand-in for the app's own server, which can't be had here: a plain JDK HTTP server that keeps
 * its data in memory, seeded from the data file server.json in stubs/data. It answers POST
 * BASE_URL + "<controller>.do?<method>" with the form body "jsonStr=<URL-encoded JSON>" (or a
 * multipart upload with a jsonStr part) and the envelope {"success","code","msg","data"}; it
 * serves stored files by GET.
 */
package xdlight.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {

    /** One endpoint: answers the data object, or throws Refused with the msg. */
    public interface Api {
        Object answer(Req req) throws Exception;
    }

    public static class Refused extends Exception {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** A request: its method, its jsonStr fields, its uploaded files, and the member it comes from. */
    public static class Req {
        public String method;
        public JSONObject params = new JSONObject();
        public List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        public JSONObject viewer;

        public String get(String key) {
            String v = params.getString(key);
            return v == null ? "" : v;
        }

        public JSONObject member() throws Refused {
            if (viewer == null) throw new Refused("请先登录");
            return viewer;
        }
    }

    public final JSONObject db;
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    /** Every uniqueCode ever issued, with the id of its member. */
    private final Map<String, String> codes = new HashMap<>();
    private HttpServer http;
    private CatalogueApi catalogue;

    private AppServer() throws IOException {
        db = JSON.parseObject(new String(resource("server.json"), StandardCharsets.UTF_8));
        MemberApi.register(this);
        NoticeApi.register(this);
        CommunityApi.register(this);
        GiftApi.register(this);
        MineApi.register(this);
        catalogue = new CatalogueApi(this);
    }

    /** Starts a server on a free port of 127.0.0.1; its base URL is baseUrl(). */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/cdn/", server::handle);
        server.http.createContext("/soap/", server.catalogue::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/cdn/";
    }

    /** The product web service (SOAP) on this server. */
    public String soapUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/soap/XdService.asmx";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String method, Api api) {
        apis.put(method, api);
    }

    public JSONArray table(String name) {
        JSONArray rows = db.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            db.put(name, rows);
        }
        return rows;
    }

    public JSONObject find(String table, String key, String value) {
        for (Object o : table(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    /** A new login session for the member: the codes issued before it stop working. */
    public String newCode(JSONObject member) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, member.getString("id"));
        member.put("uniqueCode", code);
        return code;
    }

    /** One page of 10 rows; current_page counts from 1. */
    public static JSONArray page(JSONArray rows, String currentPage) {
        int page = currentPage.matches("\\d+") ? Math.max(1, Integer.parseInt(currentPage)) : 1;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) out.add(rows.get(i));
        return out;
    }

    public String nextId(String table) {
        int max = 0;
        for (Object o : table(table)) {
            String id = ((JSONObject) o).getString("id");
            if (id != null && id.matches("\\d+")) max = Math.max(max, Integer.parseInt(id));
        }
        return String.valueOf(max + 1);
    }

    /** Stores an upload under a relative path that BASE_URL serves. */
    public String store(String name, byte[] data) {
        String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
        files.put(path, data);
        return path;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/cdn/".length());
        byte[] body = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] file = files.get(path);
            if (file == null) file = resource(path);
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file,
                    path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            return;
        }
        JSONObject answer = new JSONObject(true);
        try {
            Req req = parse(ex, body);
            String code = req.get("uniqueCode");
            String owner = codes.get(code);
            if (owner != null) {
                JSONObject member = find("members", "id", owner);
                if (!code.equals(member.getString("uniqueCode"))) throw new Refused("用户在其他设备上登录");
                req.viewer = member;
            }
            Api api = apis.get(req.method);
            if (api == null) throw new Refused("未知接口 " + req.method);
            Object data = api.answer(req);
            answer.put("success", true);
            answer.put("code", "200");
            answer.put("msg", data instanceof String ? data : "操作成功");
            answer.put("data", data instanceof JSONObject ? data : new JSONObject());
        } catch (Refused r) {
            answer.put("success", false);
            answer.put("code", "500");
            answer.put("msg", r.getMessage());
            answer.put("data", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(ex, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private Req parse(HttpExchange ex, byte[] body) {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        for (String part : (query == null ? "" : query).split("&")) {
            if (!part.isEmpty()) {
                req.method = part;
                break;
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("jsonStr=")) req.params = JSON.parseObject(URLDecoder.decode(text.substring(8), StandardCharsets.UTF_8));
        }
        if (req.params == null) req.params = new JSONObject();
        return req;
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = AppServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
