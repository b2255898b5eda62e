/*
 * Serves the app's REST calls from in-memory JSON tables loaded from seed.json, rewriting
 * "today±N" strings in the seed to dates relative to the current day. Each request becomes a Req
 * holding path segments, lower-cased query and form keys, multipart parts and the bearer token.
 * The Req is matched to a Route by method and segment count, with literal routes preferred over
 * {param} ones, and its handler runs while holding the server's lock, so no two handlers run at
 * once. A handler's JsonElement or null is written as JSON, a Raw as its own bytes and content
 * type, a Fail as its status and body, and any other exception as a 500.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 应用 REST 服务器的小型可运行替身（测试源根，不编进应用）。
 * JDK HttpServer 监听 127.0.0.1；应用经 JVM 代理设置（http.proxyHost/http.proxyPort）访问，
 * 因此请求目标是绝对形式（POST http://api.example/token），主机被忽略，只取路径与查询。
 * 数据在内存中，启动时从 /stubserver/seed.json 载入；每个回答都由这些数据和先前请求存下的内容算出。
 * 各业务区（AccountApi、MainApi、PointsApi、ActivityApi、WorkApi、LearningApi、HelpApi、InteractionApi）各自登记路由。
 */
public class StubServer {
    /** 应用所用的服务器地址，上传文件和图片的网址以它开头 */
    static final String BASE = "http://api.example/";
    static final DateTimeFormatter T = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern RELATIVE_DATE = Pattern.compile("^today([+-]\\d+)?(.*)$");

    /** 表名 → 行（JSON 对象，键即客户端字段名） */
    final Map<String, List<JsonObject>> db = new HashMap<>();
    /** 令牌 → 会员 Id */
    final Map<String, String> tokens = new HashMap<>();
    /** 手机号 → {验证码, 过期毫秒} */
    final Map<String, String[]> codes = new HashMap<>();
    /** 手机号 → 最后发出的验证码（供测试读取） */
    final Map<String, String> lastCodes = new HashMap<>();
    /** 已通过验证码校验、可重置密码或换绑的手机号 */
    final Set<String> verifiedPhones = new HashSet<>();
    /** 上传文件：路径 → {内容类型, 内容} */
    final Map<String, Object[]> files = new HashMap<>();
    /** 各表已发出的最大 Id */
    private final Map<String, Integer> issued = new HashMap<>();
    final Random random = new Random();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    /** 在给定端口（0 = 任一空闲端口）启动服务器 */
    public static StubServer start(int port) {
        StubServer server = new StubServer();
        server.load();
        AccountApi.register(server);
        MainApi.register(server);
        PointsApi.register(server);
        ActivityApi.register(server);
        WorkApi.register(server);
        LearningApi.register(server);
        HelpApi.register(server);
        InteractionApi.register(server);
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    /** 停止服务器 */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 实际监听的端口 */
    public int port() {
        return http.getAddress().getPort();
    }

    /** 最后一次发给该手机号的短信验证码（没有则为 null） */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** 按手机号直接为会员签发令牌（与登录所得相同），返回不带 "Bearer " 的 access_token */
    public synchronized String tokenFor(String phone) {
        JsonObject member = first("Members", m -> phone.equals(s(m, "PhoneNumber")));
        if (member == null) throw new IllegalArgumentException("no member with phone " + phone);
        return issueToken(member);
    }

    /** 某张表的行（活的对象：测试可读出存下的内容，也可改种子数据，如入党日期） */
    public synchronized List<JsonObject> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** 命令行启动：参数为端口（缺省 0），打印实际端口后一直运行 */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ 种子数据

    /** 载入种子；"today±N..." 形式的字符串换成相对今天的日期（使活动时间、积分记录总在近期） */
    private void load() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) list.add((JsonObject) resolveDates(row));
            db.put(table.getKey(), list);
        }
    }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) copy.add(kv.getKey(), resolveDates(kv.getValue()));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) copy.add(resolveDates(x));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                return new JsonPrimitive(day + m.group(2));
            }
        }
        return e;
    }

    // ------------------------------------------------------------------ 路由

    /** 路由处理：返回 JsonElement（null 即 JSON null）、Raw，或抛出 Fail */
    interface Handler {
        Object run(Req r) throws Exception;
    }

    private static class Route {
        String method;
        String[] parts;
        Handler handler;
        boolean literal;
    }

    void get(String pattern, Handler h) {
        route("GET", pattern, h);
    }

    void post(String pattern, Handler h) {
        route("POST", pattern, h);
    }

    void patch(String pattern, Handler h) {
        route("PATCH", pattern, h);
    }

    private void route(String method, String pattern, Handler h) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.toLowerCase(Locale.ROOT).split("/");
        r.handler = h;
        r.literal = !pattern.contains("{");
        routes.add(r);
    }

    /** 字面路由优先于带 {参数} 的路由；路径、参数名都不分大小写 */
    private Route find(String method, String[] parts) {
        Route best = null;
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) continue;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                ok = r.parts[i].startsWith("{") || r.parts[i].equalsIgnoreCase(parts[i]);
            }
            if (ok && (best == null || r.literal && !best.literal)) best = r;
        }
        return best;
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req req = new Req(this, ex);
            Route route = find(req.method, req.parts);
            if (route == null) throw new Fail(404, "No HTTP resource was found that matches the request URI '" + req.path + "'.");
            req.vars = route.parts;
            Object result;
            synchronized (this) {
                result = route.handler.run(req);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = GSON.toJson(result == null ? JsonNull.INSTANCE : (JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(o("Message", "An error has occurred.", "ExceptionMessage", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (java.io.IOException ignored) {
            // 客户端已断开
        } finally {
            ex.close();
        }
    }

    /** 非 JSON 回答（文件、图片） */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** 出错回答：状态码和 JSON 体 */
    static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            this(status, o("Message", message));
        }

        Fail(int status, JsonObject body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** 上传的一个文件部分 */
    static class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    /** 一次请求：路径、查询、表单（参数名不分大小写）、正文、上传文件、令牌 */
    static class Req {
        final StubServer server;
        final String method;
        final String path;
        final String[] parts;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        final String body;
        final String token;
        String[] vars;

        Req(StubServer server, HttpExchange ex) throws java.io.IOException {
            this.server = server;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // 绝对形式（http://api.example/x）与普通路径形式都只取路径
            String raw = ex.getRequestURI().getRawPath();
            path = raw == null ? "" : raw.replaceAll("/+", "/").replaceAll("^/|/$", "");
            String[] split = path.split("/");
            parts = new String[split.length];
            for (int i = 0; i < split.length; i++) parts[i] = decode(split[i]);
            parse(ex.getRequestURI().getRawQuery(), query);
            byte[] bytes = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (contentType.startsWith("multipart/")) {
                multipart(bytes, ex.getRequestHeaders().getFirst("Content-Type"));
                body = "";
            } else {
                body = new String(bytes, StandardCharsets.UTF_8);
                if (contentType.startsWith("application/x-www-form-urlencoded")) parse(body, form);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s*", "").trim();
        }

        /** 路径中 {参数} 位置的值（按序号） */
        String var(int index) {
            int n = -1;
            for (int i = 0; i < vars.length; i++) {
                if (vars[i].startsWith("{") && ++n == index) return parts[i];
            }
            return null;
        }

        /** 查询参数 */
        String q(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        /** 表单参数（含 multipart 文本部分） */
        String f(String name) {
            return form.get(name.toLowerCase(Locale.ROOT));
        }

        /** 表单或查询参数，空串当作没有 */
        String p(String name) {
            String v = f(name);
            if (v == null || v.isEmpty()) v = q(name);
            return v == null || v.isEmpty() ? null : v;
        }

        /** 必需参数，缺了回 400 */
        String need(String name) {
            String v = p(name);
            if (v == null) throw new Fail(400, "The " + name + " field is required.");
            return v;
        }

        /** 整数参数 */
        int num(String name, int def) {
            String v = p(name);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "The value '" + v + "' is not valid for " + name + ".");
            }
        }

        /** 逗号分隔的参数值 */
        List<String> list(String name) {
            String v = p(name);
            List<String> out = new ArrayList<>();
            if (v != null) for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }

        /** 令牌对应的会员；无效令牌回 401 */
        JsonObject me() {
            String id = server.tokens.get(token);
            JsonObject m = id == null ? null : server.byId("Members", id);
            if (m == null) throw new Fail(401, "Authorization has been denied for this request.");
            return m;
        }

        private static void parse(String s, Map<String, String> into) {
            if (s == null) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                into.put(k.toLowerCase(Locale.ROOT), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** multipart/form-data：文本部分进 form，文件部分进 files */
        private void multipart(byte[] bytes, String contentType) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!bm.find()) throw new Fail(400, "Invalid multipart request.");
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(Pattern.quote("--" + bm.group(1)))) {
                if (chunk.startsWith("--")) break;
                int head = chunk.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = chunk.substring(0, head);
                String data = chunk.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
                Matcher filename = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                if (!name.find()) continue;
                if (filename.find()) {
                    Part part = new Part();
                    part.name = name.group(1);
                    part.filename = filename.group(1);
                    part.type = type.find() ? type.group(1).trim() : "application/octet-stream";
                    part.data = data.getBytes(StandardCharsets.ISO_8859_1);
                    files.add(part);
                } else {
                    form.put(name.group(1).toLowerCase(Locale.ROOT),
                            new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ JSON 小工具

    /** 由键值对构造对象；值可为 JsonElement、字符串、数字、布尔、集合或 null */
    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) obj.add((String) kv[i], json(kv[i + 1]));
        return obj;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) json(items);
    }

    /** 字符串值（没有或 null 时为 null） */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** 整数值（没有时为 0） */
    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** 数字形式的 Id 输出为数字，其余（客户端给的 UUID）为字符串 */
    static JsonElement idValue(String id) {
        return id != null && id.matches("\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(id)) : json(id);
    }

    /** 去掉 HTML 标签后的纯文本 */
    static String text(String html) {
        return html == null ? null : html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(T);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    // ------------------------------------------------------------------ 数据小工具

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject row : rows(table)) if (test.test(row)) return row;
        return null;
    }

    /** 按某个键找行（值按字符串比较，数字与字符串 Id 通用） */
    JsonObject by(String table, String key, String value) {
        return value == null ? null : first(table, r -> value.equals(s(r, key)));
    }

    JsonObject byId(String table, String id) {
        return by(table, "Id", id);
    }

    /** 找不到时回 404 */
    JsonObject need(String table, String key, String value) {
        JsonObject row = by(table, key, value);
        if (row == null) throw new Fail(404, table + " " + value + " not found.");
        return row;
    }

    /** 新的数字 Id：大于表中最大值和已发出的值（删除的 Id 不再使用） */
    int newId(String table, String key) {
        int max = issued.getOrDefault(table + "." + key, 0);
        for (JsonObject r : rows(table)) {
            String v = s(r, key);
            if (v != null && v.matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(v));
        }
        issued.put(table + "." + key, max + 1);
        return max + 1;
    }

    /** 游标分页：rowId 为 0/空时从头，否则从该 Id 的下一行起，取 pagesize 行 */
    static List<JsonObject> cursor(List<JsonObject> list, String rowId, int pageSize) {
        int from = 0;
        if (rowId != null && !rowId.equals("0")) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) if (rowId.equals(s(list.get(i), "Id"))) from = i + 1;
        }
        return list.subList(Math.min(from, list.size()), Math.min(list.size(), from + Math.max(0, pageSize)));
    }

    /** 偏移分页 */
    static List<JsonObject> offset(List<JsonObject> list, int from, int size) {
        from = Math.max(0, Math.min(from, list.size()));
        return list.subList(from, Math.min(list.size(), from + Math.max(0, size)));
    }

    // ------------------------------------------------------------------ 组织、会员、积分

    JsonObject org(String id) {
        return byId("Organizations", id);
    }

    /** 组织及其上级（由近及远） */
    List<String> ancestors(String orgId) {
        List<String> chain = new ArrayList<>();
        for (JsonObject o = org(orgId); o != null && !chain.contains(s(o, "Id")); o = org(s(o, "ParentOrganizationId"))) {
            chain.add(s(o, "Id"));
        }
        return chain;
    }

    /** 组织在树中的层级（根为 0） */
    int depth(String orgId) {
        return ancestors(orgId).size() - 1;
    }

    /** 组织本身和它 levels 层以内的下级 */
    List<String> descendants(String orgId, int levels) {
        List<String> out = new ArrayList<>();
        if (org(orgId) == null) return out;
        out.add(orgId);
        List<String> layer = new ArrayList<>(out);
        for (int i = 0; i < levels && !layer.isEmpty(); i++) {
            List<String> next = new ArrayList<>();
            for (String id : layer) for (JsonObject c : where("Organizations", o -> id.equals(s(o, "ParentOrganizationId")))) next.add(s(c, "Id"));
            out.addAll(next);
            layer = next;
        }
        return out;
    }

    /** Recursive=n：组织本身、n 层以内的上级和下级（会员能看到本支部、上级社区、街道的活动） */
    List<String> related(String orgId, int levels) {
        List<String> out = new ArrayList<>();
        List<String> up = ancestors(orgId);
        out.addAll(up.subList(0, Math.min(up.size(), levels + 1)));
        for (String d : descendants(orgId, levels)) if (!out.contains(d)) out.add(d);
        return out;
    }

    /** 组织的 JSON（新闻等处嵌套上级组织） */
    JsonObject orgJson(String id) {
        JsonObject o = org(id);
        if (o == null) return null;
        JsonObject out = o.deepCopy();
        out.add("OrganizationId", idValue(s(o, "Id")));
        if (!out.has("ParentOrganizationId") || out.get("ParentOrganizationId").isJsonNull()) out.addProperty("ParentOrganizationId", 0);
        String parent = s(o, "ParentOrganizationId");
        out.add("ParentOrganization", parent == null || parent.equals(id) ? JsonNull.INSTANCE : json(orgJson(parent)));
        return out;
    }

    /** 会员的公开 JSON（不含密码、身份证号）；DateOfEntry 为 yyyy-MM-dd，JoinPartyDate 为 T 格式 */
    JsonObject memberJson(JsonObject m) {
        if (m == null) return null;
        JsonObject out = new JsonObject();
        for (String k : new String[]{"Id", "Name", "PhoneNumber", "Gender", "DateOfBirth", "DateOfEntry", "HomeAddress", "ImageUrl", "OrganizationId", "MAC"}) {
            out.add(k, m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        }
        String entry = s(m, "DateOfEntry");
        out.add("JoinPartyDate", json(entry == null ? null : entry + "T00:00:00"));
        String birth = s(m, "DateOfBirth");
        out.add("DateOfBirth", json(birth == null ? null : birth + "T00:00:00"));
        JsonObject org = org(s(m, "OrganizationId"));
        out.add("Organization", org == null ? JsonNull.INSTANCE : o("Id", org.get("Id"), "Name", s(org, "Name"), "ShortName", s(org, "ShortName")));
        return out;
    }

    /** 简短的会员 JSON（评论、求助等处嵌套） */
    JsonObject memberBrief(String memberId) {
        JsonObject m = byId("Members", memberId);
        if (m == null) return null;
        JsonObject org = org(s(m, "OrganizationId"));
        return o("Id", m.get("Id"), "Name", s(m, "Name"), "ImageUrl", s(m, "ImageUrl"), "OrganizationId", m.get("OrganizationId"),
                "Organization", org == null ? null : o("Id", org.get("Id"), "Name", s(org, "Name")));
    }

    String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(member, "Id"));
        return token;
    }

    /** 会员的积分记录（报名、参加、普通三类，报名为 0 分） */
    List<JsonObject> pointRows(String memberId) {
        return where("MemberInActivities", r -> memberId.equals(s(r, "MemberId")));
    }

    /** 总积分 = 积分记录之和 */
    int score(String memberId) {
        return pointRows(memberId).stream().mapToInt(r -> n(r, "Point")).sum();
    }

    /** 活动的类别 Id 及其上级类别 Id */
    List<String> activityTypes(JsonObject activity) {
        List<String> out = new ArrayList<>();
        JsonObject type = byId("ActivityTypes", s(activity, "ActivityTypeId"));
        for (int i = 0; type != null && i < 5; i++, type = byId("ActivityTypes", s(type, "ParentId"))) out.add(s(type, "Id"));
        return out;
    }

    /** 活动类别 JSON（含上级） */
    JsonObject typeJson(String typeId, boolean withParent) {
        JsonObject t = byId("ActivityTypes", typeId);
        if (t == null) return null;
        return o("Id", t.get("Id"), "Name", s(t, "Name"), "ParentId", t.get("ParentId") == null ? null : t.get("ParentId"),
                "Parent", withParent ? typeJson(s(t, "ParentId"), false) : null);
    }

    // ------------------------------------------------------------------ 上传文件

    /** 存下上传文件，登记它属于哪条记录（Model + Id + FileType），返回网址 */
    String storeFile(Part part, String model, String ownerId, String fileType) {
        int n = newId("Files", "Id");
        String name = part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "files/" + n + "/" + name;
        files.put(path, new Object[]{part.type, part.data});
        rows("Files").add(o("Id", n, "Model", model, "OwnerId", ownerId, "FileType", fileType, "Url", BASE + path));
        return BASE + path;
    }

    /** 某条记录的上传文件网址（上传可在记录之前或之后到达） */
    List<String> fileUrls(String model, String ownerId, String fileType) {
        List<String> urls = new ArrayList<>();
        for (JsonObject f : rows("Files")) {
            if (model.equalsIgnoreCase(s(f, "Model")) && String.valueOf(ownerId).equals(s(f, "OwnerId")) && fileType.equals(s(f, "FileType"))) {
                urls.add(s(f, "Url"));
            }
        }
        return urls;
    }

    /** 上传文件的内容 */
    Raw file(String path) {
        Object[] f = files.get(path);
        if (f == null) throw new Fail(404, "File not found.");
        return new Raw((String) f[0], (byte[]) f[1]);
    }

    /** 种子图片：按名字取色的单色 PNG 占位图 */
    static Raw placeholder(String name) {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    /** 旧接口的信封 {IsValid, Data, Errors} */
    static JsonObject envelope(Object data) {
        return o("Data", json(data), "IsValid", true, "Errors", new ArrayList<>());
    }

    static JsonObject invalid(String error, Object data) {
        return o("Data", json(data), "IsValid", false, "Errors", java.util.Collections.singletonList(error));
    }
}
