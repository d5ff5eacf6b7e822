/*
 * STAND-IN SERVER: a small local replacement for the app's servers (the account server, the zaji
 * data server, the upload hosts and the Aliyun OSS endpoint), which cannot be reached from here.
 * It binds to loopback (127.0.0.1) only. The app's fixed addresses stay in the code; the system
 * property "zaji.server" (cn.newmoneyfun.traffic.client.ServerAddress) points them at this server.
 *
 * Routes (any host prefix such as /account-server, /scyh-server or /example-server is accepted):
 *   POST .../api/common/v3             account actions in the request envelope (AccountActions)
 *   POST .../api/zaji/apiV1            zaji data actions in the request envelope (ZajiActions)
 *   POST .../api/common/upload_avator/<accountId>   multipart avatar upload, served back at
 *        /example-server/api/common/portrait/<accountId>
 *   POST .../api/common/upload_moregit/<accountId>  multipart file upload, served back at
 *        /account-server/api/common/moregit/<accountId>/<file name>
 *   PUT / GET / HEAD / DELETE on any other path: a plain object store (OSS: /bucket/key)
 * Data lives in memory; with a data directory it is also kept in store.json and blobs/ there.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    public static final String PORTRAIT_PATH = "/example-server/api/common/portrait/";
    public static final String MOREGIT_PATH = "/account-server/api/common/moregit/";

    /** A reply envelope's content: {"head":{success,code,message,ts},"body":..}. */
    static final class Reply {
        final boolean success;
        final int code;
        final String message;
        final Object body;

        private Reply(boolean success, int code, String message, Object body) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.body = body;
        }

        static Reply ok(Object body) {
            return new Reply(true, 0, "成功", body);
        }

        static Reply fail(int code, String message) {
            return new Reply(false, code, message, null);
        }
    }

    interface Actions {
        Reply handle(String action, JSONObject args);
    }

    // ---- the data, shared by both action sets; every access holds the server's lock ----
    final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> blobs = new LinkedHashMap<>();
    private long clock;

    private final HttpServer http;
    private final File dataDir;
    private final AccountActions accountActions;
    private final ZajiActions zajiActions;

    public StandInServer(int port) throws IOException {
        this(port, null);
    }

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        load();
        accountActions = new AccountActions(this);
        zajiActions = new ZajiActions(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Starts the server: args are [port (default 18080, 0 for a free one)] [data directory]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer server = new StandInServer(port, args.length > 1 ? new File(args[1]) : null);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + server.port()
                + "  (run the app with -Dzaji.server=http://127.0.0.1:" + server.port() + ")");
    }

    // ---- helpers used by the action sets ----

    Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** A server time in milliseconds that never repeats, used as the modified_ anchor of rows. */
    long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String timeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A shallow copy of a row (fastjson's JSONObject(Map) shares the map instead of copying it). */
    static JSONObject copy(JSONObject row) {
        JSONObject copy = new JSONObject();
        copy.putAll(row);
        return copy;
    }

    /** Marks a row as changed now: a new modified_ anchor and edit time. */
    JSONObject stamp(JSONObject row) {
        row.put("modified_", now());
        row.put("edit_at_", timeText());
        return row;
    }

    /** The rows of a table that satisfy the filter, in insertion order. */
    List<JSONObject> rows(String table, java.util.function.Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : table(table).values()) {
            if (filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] input = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                if ("POST".equals(method) && path.endsWith("/api/common/v3")) {
                    envelope(exchange, input, accountActions);
                } else if ("POST".equals(method) && path.endsWith("/api/zaji/apiV1")) {
                    envelope(exchange, input, zajiActions);
                } else if ("POST".equals(method) && path.contains("/api/common/upload_")) {
                    upload(exchange, path, input);
                } else {
                    objectStore(exchange, method, path, input);
                }
                if (!"GET".equals(method) && !"HEAD".equals(method)) {
                    save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Reads a request envelope {"head":{"action","ts",..},"body":{..}} sent as JSON, URL-encoded
     * JSON or a form field holding it, runs the action and writes the reply envelope.
     */
    private void envelope(HttpExchange exchange, byte[] input, Actions actions) throws IOException {
        String text = new String(input, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            text = URLDecoder.decode(text, "UTF-8");
            text = text.indexOf('{') >= 0 ? text.substring(text.indexOf('{')) : text;
        }
        JSONObject request = JSON.parseObject(text);
        JSONObject head = request.getJSONObject("head");
        Object body = request.get("body");
        JSONObject args = body instanceof String ? JSON.parseObject((String) body)
                : body instanceof Map ? new JSONObject((Map<String, Object>) body) : new JSONObject();
        if (args == null) {
            args = new JSONObject();
        }
        String action = head == null ? null : head.getString("action");
        Reply reply = action == null ? Reply.fail(1001, "缺少action") : actions.handle(action, args);
        JSONObject replyHead = new JSONObject();
        replyHead.put("success", reply.success);
        replyHead.put("code", reply.code);
        replyHead.put("message", reply.message);
        replyHead.put("ts", head == null ? 0 : head.getLongValue("ts"));
        JSONObject out = new JSONObject();
        out.put("head", replyHead);
        out.put("body", reply.body);
        send(exchange, 200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the file of a multipart (or raw) upload and answers {"code":0,"message":url path}. */
    private void upload(HttpExchange exchange, String path, byte[] input) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String[] file = {"file", null};
        byte[] data = contentType != null && contentType.contains("boundary=")
                ? multipartFile(input, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), file)
                : input;
        String accountId = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply = new JSONObject();
        if (data == null || accountId.isEmpty()) {
            reply.put("code", 1);
            reply.put("message", "没有收到文件");
        } else {
            String stored;
            if (path.contains("/upload_avator/")) {
                stored = PORTRAIT_PATH + accountId;
                JSONObject account = table("accounts").get(accountId);
                if (account != null) {
                    account.put("portrait", accountId);
                }
            } else {
                String name = file[1] == null || file[1].isEmpty() ? newId() : new File(file[1]).getName();
                stored = MOREGIT_PATH + accountId + "/" + URLEncoder.encode(name, "UTF-8");
            }
            blobs.put(stored, data);
            reply.put("code", 0);
            reply.put("message", stored);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Returns the first part with a file name (or else the first part); its file name goes to name[1]. */
    private static byte[] multipartFile(byte[] input, String boundary, String[] name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = null;
        int start = indexOf(input, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(input, delimiter, headersStart);
            int headersEnd = indexOf(input, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(input, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(input, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            int fileName = headers.indexOf("filename=\"");
            if (fileName >= 0) {
                name[1] = headers.substring(fileName + 10, headers.indexOf('"', fileName + 10));
                return content;
            }
            first = first == null ? content : first;
            start = next;
        }
        return first;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The object store: PUT keeps the body under the path, GET returns it, HEAD its length, DELETE removes it. */
    private void objectStore(HttpExchange exchange, String method, String path, byte[] input) throws IOException {
        exchange.getResponseHeaders().set("x-oss-request-id", newId());
        byte[] data = blobs.get(path);
        switch (method) {
            case "PUT":
                blobs.put(path, input);
                exchange.getResponseHeaders().set("ETag", etag(input));
                send(exchange, 200, null, new byte[0]);
                return;
            case "DELETE":
                blobs.remove(path);
                send(exchange, 204, null, new byte[0]);
                return;
            case "GET":
            case "HEAD":
                if (data != null) {
                    exchange.getResponseHeaders().set("ETag", etag(data));
                    if ("HEAD".equals(method)) {
                        exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                        exchange.sendResponseHeaders(200, -1);
                    } else {
                        send(exchange, 200, "application/octet-stream", data);
                    }
                    return;
                }
                break;
            default:
                break;
        }
        String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                + "<Message>The specified key does not exist.</Message><RequestId></RequestId><HostId>127.0.0.1</HostId></Error>";
        send(exchange, 404, "application/xml", "HEAD".equals(method) ? new byte[0] : error.getBytes(StandardCharsets.UTF_8));
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.append('"').toString();
        } catch (Exception e) {
            return "\"\"";
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    // ---- the optional data directory: store.json holds the tables, blobs/ the stored files ----

    private void load() throws IOException {
        if (dataDir == null) {
            return;
        }
        File json = new File(dataDir, "store.json");
        if (json.isFile()) {
            JSONObject stored = JSON.parseObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            clock = stored.getLongValue("clock");
            JSONObject storedTables = stored.getJSONObject("tables");
            for (String name : storedTables.keySet()) {
                JSONObject rows = storedTables.getJSONObject(name);
                for (String key : rows.keySet()) {
                    table(name).put(key, rows.getJSONObject(key));
                }
            }
        }
        File[] files = new File(dataDir, "blobs").listFiles();
        if (files != null) {
            for (File f : files) {
                blobs.put(URLDecoder.decode(f.getName(), "UTF-8"), Files.readAllBytes(f.toPath()));
            }
        }
    }

    private void save() throws IOException {
        if (dataDir == null) {
            return;
        }
        File blobDir = new File(dataDir, "blobs");
        blobDir.mkdirs();
        JSONObject storedTables = new JSONObject();
        for (Map.Entry<String, Map<String, JSONObject>> e : tables.entrySet()) {
            storedTables.put(e.getKey(), e.getValue());
        }
        JSONObject stored = new JSONObject();
        stored.put("clock", clock);
        stored.put("tables", storedTables);
        Files.write(new File(dataDir, "store.json").toPath(), stored.toJSONString().getBytes(StandardCharsets.UTF_8));
        File[] old = blobDir.listFiles();
        if (old != null) {
            for (File f : old) {
                if (!blobs.containsKey(URLDecoder.decode(f.getName(), "UTF-8"))) {
                    f.delete();
                }
            }
        }
        for (Map.Entry<String, byte[]> e : blobs.entrySet()) {
            Files.write(new File(blobDir, URLEncoder.encode(e.getKey(), "UTF-8")).toPath(), e.getValue());
        }
    }
}
