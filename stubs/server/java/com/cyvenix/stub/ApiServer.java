// Stand-in for the app's API server: answers the app's HTTPS requests from seeded state, for the tests.
package com.cyvenix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's API server (https://api.autoservice.example/api/cloud/...): a small working
 * replacement written from this app's callers (MyQuestController, DateHandle and the beans). It is
 * built into the tests only. State lives in memory and is seeded from stubs/server/data.json.
 */
public class ApiServer {
    static final String API = "/api/cloud";
    static final char[] PASS = "changeit".toCharArray();
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_PARTNER_ID = "1230000109";
    static final String WX_KEY = "stubMerchantKey0123456789abcdefg";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Pattern NUM = Pattern.compile("\\d+(\\.\\d+)?");
    /** collectType 0..6 → table and id key of the collected object. */
    static final String[][] COLLECT = {{"models", "modelId"}, {"bargainCars", "archivesId"}, {"usedCars", "archivesId"},
            {"stores", "storeId"}, {"news", "informationId"}, {"activities", "activityId"}, {"forumPosts", "forumId"}};
    /** my-record kind → id key and serviceType code of its service order. */
    static final String[][] KINDS = {{"testDrive", "testDriveId", "0"}, {"roadRescue", "roadRescueId", "1"},
            {"insurance", "insuranceId", "2"}, {"checkCar", "checkId", "3"}, {"askPrice", "ackPriceId", "5"},
            {"plateNumber", "plateNumberId", "6"}, {"financeLease", "financeLeaseId", "7"}, {"userBuyCar", "userBuyId", "8"},
            {"userSaleCar", "userSaleId", "9"}, {"afterSale", "afterSaleId", "10"}};
    static final String[] USER_KEYS = {"customerId", "customerIphone", "customerName", "headPortait", "sex", "age", "idCard",
            "receiptName", "receiptIphone", "receiptProvince", "receiptCity", "receiptArea", "receiptAddress"};
    static final String[] EDIT_KEYS = {"customerName", "headPortait", "receiptName", "receiptIphone", "receiptProvince",
            "receiptCity", "receiptArea", "receiptAddress"};
    static final String[] SPECS = {"exhaustVolume", "oilConsumption", "transmissionType", "maxPower", "rangeKm", "batteryCapacity", "fastChargeTime"};

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business failure: HTTP 200 with success false. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose message matters to the app (tags 1059, 1062, 1064). */
    static class Msg {
        final Object data;
        final String message;

        Msg(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    static class Part {
        String name, fileName, type;
        byte[] bytes;
    }

    /** One request: query, form, JSON body and multipart text fields merged into p. */
    static class Req {
        String host, token;
        final Map<String, String> p = new LinkedHashMap<>();
        JsonObject json;
        final List<Part> files = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数格式错误: " + k);
            }
        }

        /** A list parameter: a JSON array, or "a,b" / "[a, b]" / repeated form keys. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (json != null && json.get(k) != null && json.get(k).isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray(k)) out.add(e.getAsString());
                return out;
            }
            for (String v : s(k).replaceAll("[\\[\\]\"]", "").split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
            return out;
        }
    }

    private final String dataPath;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private final Map<String, Req> lastRequests = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, JsonObject> prepays = new HashMap<>();
    private final Random random = new Random();
    private JsonObject db;
    private int seq;
    private HttpsServer server;
    private ExecutorService pool;

    public ApiServer(String dataPath) throws IOException {
        this.dataPath = dataPath;
        reset();
        routes();
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    public synchronized void reset() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataPath), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        codes.clear();
        tokens.clear();
        files.clear();
        lastRequests.clear();
        counts.clear();
        prepays.clear();
        seq = 100000;
    }

    public synchronized void start(String keystore, int port) throws Exception {
        System.setProperty("sun.net.httpserver.nodelay", "true");
        SSLContext ssl = sslContext(keystore);
        // Listens where the test JVM's hosts file puts the app's API host (127.0.0.1 by default).
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.autoservice.example"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Builds the JDK's own TLS context. Robolectric puts Conscrypt first among the providers; the
     * JDK's TLS must first initialise without it, so it is taken out for the warm-up and put back
     * at the same position. Conscrypt also serves the XDH key pairs that the JDK's TLS asks for
     * and rejects the JDK's parameters, so the JDK's TLS is kept to the NIST curves.
     */
    static SSLContext sslContext(String keystore) throws Exception {
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1,secp521r1");
        Provider conscrypt = null;
        int position = 0;
        Provider[] providers = Security.getProviders();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().contains("Conscrypt")) {
                conscrypt = providers[i];
                position = i + 1;
                Security.removeProvider(conscrypt.getName());
                break;
            }
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS);
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine().getSession();
            return ctx;
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    public synchronized String smsCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    public synchronized String login(String mobile) {
        JsonObject c = customerByMobile(mobile);
        return str(loginInfo(c == null ? newCustomer(mobile) : c, false), "token");
    }

    public synchronized boolean markPaid(String orderNumberOrId) {
        for (JsonObject o : rows("earnestOrders")) {
            if ((orderNumberOrId.equals(str(o, "orderNumber")) || orderNumberOrId.equals(str(o, "orderId"))) && "0".equals(str(o, "status"))) {
                // This hook is the only place where an earnest order becomes paid, since no WeChat
                // Pay notice or order query ever reaches or leaves this server.
                o.addProperty("status", "1");
                o.addProperty("paymentMode", "微信支付");
                o.addProperty("paymentDate", now());
                return true;
            }
        }
        return false;
    }

    public synchronized Map<String, String> lastRequest(String path) {
        Req r = lastRequests.get(path.startsWith(API) ? path.substring(API.length()) : path);
        return r == null ? null : new LinkedHashMap<>(r.p);
    }

    public synchronized JsonObject profile(String mobile) {
        JsonObject c = customerByMobile(mobile);
        return c == null ? null : profile(c);
    }

    public JsonObject data() {
        return db;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Part f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                if (f == null) send(ex, 404, env(false, 404, "文件不存在", null));
                else send(ex, 200, f.type, f.bytes);
                return;
            }
            if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith("img.")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            Req r = parse(ex);
            String key = path.startsWith(API) ? path.substring(API.length()) : path;
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, env(false, 404, "接口不存在: " + path, null));
                return;
            }
            JsonObject env;
            synchronized (this) {
                lastRequests.put(key, r);
                try {
                    Object out = h.handle(r);
                    env = out instanceof Msg ? env(true, 200, ((Msg) out).message, ((Msg) out).data) : env(true, 200, "请求成功", out);
                } catch (Fail f) {
                    env = env(false, f.code, f.getMessage(), null);
                }
            }
            send(ex, 200, env);
        } catch (Exception e) {
            send(ex, 500, env(false, 500, "服务器内部错误: " + e, null));
        }
    }

    /** The seed's pictures (img.autoservice.example): a small PNG in a colour drawn from the path. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JsonObject env(boolean success, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "api.autoservice.example" : host;
        form(r.p, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(r, body, m.group(1));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("json") || text.startsWith("{")) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                        JsonElement v = en.getValue();
                        if (!v.isJsonNull()) r.p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                form(r.p, text);
            }
        }
        return r;
    }

    static void form(Map<String, String> p, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    static void multipart(Req r, byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = group(head, "(?i)[;\\s]name=\"([^\"]*)\""), fileName = group(head, "(?i)filename=\"([^\"]*)\"");
            if (fileName == null) {
                r.p.merge(name, new String(content, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
            } else {
                Part f = new Part();
                f.name = name;
                f.fileName = fileName;
                String type = group(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                f.type = type == null ? "application/octet-stream" : type.trim();
                f.bytes = content;
                r.files.add(f);
            }
            pos = next;
        }
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- small helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(String s) {
        Matcher m = NUM.matcher(s == null ? "" : s);
        return m.find() ? Double.valueOf(m.group()) : null;
    }

    static double numOr0(JsonObject o, String k) {
        Double d = num(str(o, k));
        return d == null ? 0 : d;
    }

    static String fmt(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static boolean eq(JsonObject o, String k, String v) {
        return v.equals(str(o, k));
    }

    static boolean contains(JsonObject o, String arrayKey, String v) {
        JsonElement a = o.get(arrayKey);
        if (a == null || !a.isJsonArray()) return false;
        for (JsonElement e : a.getAsJsonArray()) if (v.equals(e.getAsString())) return true;
        return false;
    }

    static JsonArray json(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static <T> List<T> map(List<JsonObject> list, Function<JsonObject, T> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    static Comparator<JsonObject> byNum(String k) {
        return Comparator.comparingDouble(o -> numOr0(o, k));
    }

    static Comparator<JsonObject> byStr(String k) {
        return Comparator.comparing(o -> str(o, k));
    }

    static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> c, String dir) {
        List<JsonObject> l = new ArrayList<>(list);
        l.sort("DESC".equalsIgnoreCase(dir) ? c.reversed() : c);
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject page(List<JsonObject> rows, Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), current = Math.max(1, r.i("pageNo", 1));
        int total = rows.size();
        List<JsonObject> records = rows.subList(Math.min(total, (current - 1) * size), Math.min(total, current * size));
        JsonObject o = new JsonObject();
        o.add("records", json(records));
        o.addProperty("total", total);
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", (total + size - 1) / size);
        return o;
    }

    /** Rows of a table; "records/afterSale" names a table nested in an object. */
    List<JsonObject> rows(String table) {
        JsonObject parent = db;
        String[] parts = table.split("/");
        for (int i = 0; i < parts.length - 1; i++) parent = parent.getAsJsonObject(parts[i]);
        String k = parts[parts.length - 1];
        if (!parent.has(k)) parent.add(k, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : parent.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    void insert(String table, JsonObject row) {
        rows(table);
        db.getAsJsonArray(table).add(row);
    }

    int delete(String table, Predicate<JsonObject> p) {
        rows(table);
        JsonArray a = db.getAsJsonArray(table);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    JsonObject find(String table, String k, String v) {
        if (v.isEmpty()) return null;
        for (JsonObject o : rows(table)) if (eq(o, k, v)) return o;
        return null;
    }

    JsonObject need(String table, String k, String v, String message) {
        JsonObject o = find(table, k, v);
        if (o == null) throw new Fail(400, message);
        return o;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject customerByMobile(String mobile) {
        for (JsonObject c : rows("customers")) if (eq(c, "customerIphone", mobile) && eq(c, "status", "0")) return c;
        return null;
    }

    JsonObject optUser(Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        JsonObject c = id == null ? null : find("customers", "customerId", id);
        return c != null && eq(c, "status", "0") ? c : null;
    }

    String user(Req r) {
        JsonObject c = optUser(r);
        if (c == null) throw new Fail(401, "登录已过期，请重新登录");
        return str(c, "customerId");
    }

    JsonObject newCustomer(String mobile) {
        JsonObject c = obj("customerId", nextId(), "customerIphone", mobile, "customerName", "用户" + mobile.substring(7),
                "headPortait", "", "status", "0", "createTime", now());
        insert("customers", c);
        return c;
    }

    JsonObject loginInfo(JsonObject c, boolean created) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(c, "customerId"));
        return obj("token", token, "exists", "0", "isRegister", created ? "1" : "0");
    }

    static String mobile(Req r) {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号码");
        return m;
    }

    void checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            throw new Fail(400, "验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    boolean usable(JsonObject coupon) {
        return eq(coupon, "cvcStatus", "0") && str(coupon, "endTime").compareTo(today()) >= 0;
    }

    JsonObject profile(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) o.addProperty(k, str(c, k));
        String id = str(c, "customerId");
        o.addProperty("userId", id);
        o.addProperty("collectCount", String.valueOf(where(rows("collects"), x -> eq(x, "customerId", id)).size()));
        o.addProperty("earnestMoneyCount", String.valueOf(where(rows("earnestOrders"), x -> eq(x, "customerId", id)).size()));
        o.addProperty("voucherCustomerCount", String.valueOf(where(rows("coupons"), x -> eq(x, "customerId", id) && usable(x)).size()));
        return o;
    }

    // ---------------------------------------------------------------- output shapes

    /** A copy of a row with the display names of the model, series, brand and store it refers to. */
    JsonObject named(JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject model = find("models", "modelId", str(o, "modelId"));
        JsonObject series = find("series", "seriesId", model != null ? str(model, "seriesId") : str(o, "seriesId"));
        JsonObject brand = find("brands", "brandId", series != null ? str(series, "brandId") : str(o, "brandId"));
        JsonObject store = find("stores", "storeId", str(o, "storeId"));
        if (model != null) o.addProperty("modelName", str(model, "modelName"));
        if (series != null) {
            o.addProperty("seriesId", str(series, "seriesId"));
            o.addProperty("seriesName", str(series, "seriesName"));
            o.addProperty("isNewEnergy", str(series, "isNewEnergy"));
            if (!o.has("vaiUrl")) o.addProperty("vaiUrl", str(series, "vaiUrl"));
        }
        if (brand != null) {
            o.addProperty("brandId", str(brand, "brandId"));
            o.addProperty("brandName", str(brand, "brandName"));
        }
        if (store != null) o.addProperty("storeName", str(store, "storeName"));
        return o;
    }

    List<JsonObject> modelsOf(String seriesId) {
        return sorted(where(rows("models"), m -> eq(m, "seriesId", seriesId)), byNum("amPrice"), "ASC");
    }

    JsonObject seriesOut(JsonObject s) {
        JsonObject o = named(s);
        List<JsonObject> ms = modelsOf(str(s, "seriesId"));
        range(o, ms, "amPrice", "AmPrice");
        range(o, ms, "exhaustVolume", "ExhaustVolume");
        range(o, ms, "oilConsumption", "OilConsumption");
        range(o, ms, "maxPower", "Power");
        range(o, ms, "rangeKm", "RangeKm");
        range(o, ms, "batteryCapacity", "BatteryCapacity");
        range(o, ms, "fastChargeTime", "FastChargeTime");
        o.addProperty("transmissionType", ms.stream().map(m -> str(m, "transmissionType")).filter(t -> !t.isEmpty()).distinct().collect(Collectors.joining(",")));
        if (!ms.isEmpty()) {
            o.addProperty("modelId", str(ms.get(0), "modelId"));
            o.addProperty("modelName", str(ms.get(0), "modelName"));
        }
        if (numOr0(s, "hotRank") > 0) o.addProperty("hotSeriesId", str(s, "seriesId"));
        o.addProperty("salesVolumeId", str(s, "seriesId"));
        return o;
    }

    static void range(JsonObject o, List<JsonObject> ms, String k, String suffix) {
        DoubleSummaryStatistics st = ms.stream().map(m -> num(str(m, k))).filter(Objects::nonNull).mapToDouble(d -> d).summaryStatistics();
        if (st.getCount() == 0) return;
        o.addProperty("min" + suffix, fmt(st.getMin()));
        o.addProperty("max" + suffix, fmt(st.getMax()));
    }

    List<JsonObject> storesOfBrand(String brandId) {
        return where(rows("stores"), s -> contains(s, "brandIds", brandId));
    }

    JsonObject modelOut(JsonObject m) {
        JsonObject o = named(m);
        List<JsonObject> stores = storesOfBrand(str(o, "brandId"));
        if (!stores.isEmpty()) o.addProperty("storeId", str(stores.get(0), "storeId"));
        return o;
    }

    /** A used or bargain car archive as CarTypeBean. */
    JsonObject carOut(JsonObject c) {
        JsonObject o = named(c);
        JsonObject model = find("models", "modelId", str(c, "modelId"));
        JsonArray urls = c.has("vaisUrls") ? c.getAsJsonArray("vaisUrls") : new JsonArray();
        if (urls.size() > 0) o.addProperty("vaisUrl", urls.get(0).getAsString());
        o.addProperty("amPrice", str(model, "amPrice"));
        for (String k : SPECS) if (model != null && model.has(k)) o.add(k, model.get(k));
        JsonObject city = find("cities", "id", str(c, "cityId"));
        if (city != null) o.addProperty("cityName", str(city, "name"));
        return o;
    }

    JsonObject storeOut(JsonObject s) {
        JsonObject o = s.deepCopy();
        List<String> names = new ArrayList<>();
        for (JsonObject b : rows("brands")) if (contains(s, "brandIds", str(b, "brandId"))) names.add(str(b, "brandName"));
        o.addProperty("brandName", String.join(",", names));
        JsonObject city = find("cities", "id", str(s, "cityId"));
        o.addProperty("cityName", str(city, "name"));
        o.addProperty("provinceName", str(city, "provinceName"));
        o.add("serviceTips", json(where(rows("serviceTips"), t -> contains(s, "tipCodes", str(t, "tipCode")))));
        return o;
    }

    JsonObject actOut(JsonObject a) {
        JsonObject o = named(a);
        o.addProperty("cityName", str(find("cities", "id", str(a, "cityId")), "name"));
        return o;
    }

    JsonObject forumOut(JsonObject p, String customerId) {
        JsonObject o = named(p);
        String id = str(p, "forumId");
        boolean mine = !where(rows("praises"), x -> eq(x, "forumId", id) && eq(x, "customerId", customerId)).isEmpty();
        o.addProperty("praiseCount", (int) numOr0(p, "praiseCount") + where(rows("praises"), x -> eq(x, "forumId", id)).size());
        o.addProperty("isPraise", mine);
        o.addProperty("praise", mine);
        return o;
    }

    JsonObject orderOut(JsonObject order) {
        JsonObject o = named(order);
        JsonObject car = find(eq(order, "orderType", "2") ? "bargainCars" : "usedCars", "archivesId", str(order, "archivesId"));
        if (car != null && car.has("vaisUrls") && car.getAsJsonArray("vaisUrls").size() > 0) {
            o.addProperty("vaiUrl", car.getAsJsonArray("vaisUrls").get(0).getAsString());
        }
        return o;
    }

    JsonObject currentNode(JsonObject so) {
        JsonObject last = null;
        for (JsonElement e : so.getAsJsonArray("nodes")) {
            JsonObject n = e.getAsJsonObject();
            if (eq(n, "status", "1")) return n;
            if (!eq(n, "status", "0")) last = n;
        }
        return last;
    }

    /** A service order as OrderInfo (and XiuBean). */
    JsonObject serviceOut(JsonObject so) {
        JsonObject o = named(so);
        o.remove("nodes");
        JsonObject node = currentNode(so);
        o.addProperty("nodeName", str(node, "nodeName"));
        o.addProperty("startTime", str(node, "startTime"));
        JsonObject staff = find("staff", "userId", str(so, "consultantId"));
        o.addProperty("salesConsultant", str(staff, "userName"));
        o.addProperty("consultantMobile", str(staff, "phone"));
        return o;
    }

    JsonObject serviceOrder(String customerId, String serviceType, String foreignId) {
        for (JsonObject so : rows("serviceOrders")) {
            if (eq(so, "customerId", customerId) && eq(so, "serviceType", serviceType) && eq(so, "foreignId", foreignId)) return so;
        }
        return null;
    }

    JsonObject serviceOrder(Req r, String idKey) {
        JsonObject so = serviceOrder(user(r), r.s("serviceType"), r.s(idKey));
        if (so == null) throw new Fail(400, "服务订单不存在");
        return so;
    }

    /** A my-record row as History, with its service order's current node. */
    JsonObject recordOut(String[] kind, JsonObject rec) {
        JsonObject o = named(rec);
        JsonObject staff = find("staff", "userId", str(rec, "userId"));
        if (staff != null) o.addProperty("salesConsultant", str(staff, "userName"));
        JsonObject so = serviceOrder(str(rec, "customerId"), kind[2], str(rec, kind[1]));
        if (so != null) {
            o.addProperty("node", str(currentNode(so), "nodeName"));
            o.addProperty("status", (int) numOr0(so, "status"));
        }
        return o;
    }

    static String[] kind(String name) {
        for (String[] k : KINDS) if (k[0].equals(name)) return k;
        throw new IllegalArgumentException(name);
    }

    List<JsonObject> records(Req r, String name, Predicate<JsonObject> filter) {
        String id = user(r);
        String[] kind = kind(name);
        List<JsonObject> l = where(rows("records/" + name), x -> eq(x, "customerId", id) && filter.test(x));
        return map(sorted(l, byStr("applicationDate"), "DESC"), x -> recordOut(kind, x));
    }

    JsonObject record(Req r, String name, String idKey) {
        String id = user(r);
        for (JsonObject x : rows("records/" + name)) if (eq(x, idKey, r.s(idKey)) && eq(x, "customerId", id)) return x;
        throw new Fail(400, "记录不存在");
    }

    // ---------------------------------------------------------------- list filters

    boolean inPrice(Req r, String price) {
        Double p = num(price), lo = num(r.s("startPrice")), hi = num(r.s("endPrice"));
        if (p == null) return lo == null && hi == null;
        return (lo == null || p >= lo) && (hi == null || p <= hi);
    }

    static boolean inCity(Req r, JsonObject o) {
        String c = r.s("cityId");
        return c.isEmpty() || "0".equals(c) || eq(o, "cityId", c);
    }

    static boolean nameHas(Req r, JsonObject o) {
        String q = r.s("seriesName");
        return q.isEmpty() || str(o, "seriesName").contains(q) || str(o, "modelName").contains(q) || str(o, "brandName").contains(q);
    }

    /** Car-age buckets of the used-car filter: "1年以内", "1-3年", "8年以上". */
    static boolean inAge(String bucket, String licensingTime) {
        if (bucket.isEmpty()) return true;
        List<Double> n = new ArrayList<>();
        Matcher m = NUM.matcher(bucket);
        while (m.find()) n.add(Double.valueOf(m.group()));
        if (n.isEmpty() || licensingTime.length() < 10) return true;
        double age;
        try {
            age = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(licensingTime).getTime()) / (365.25 * 86400000L);
        } catch (java.text.ParseException e) {
            return false;
        }
        if (bucket.contains("以内")) return age <= n.get(0);
        if (bucket.contains("以上")) return age >= n.get(0);
        return n.size() < 2 || age >= n.get(0) && age <= n.get(1);
    }

    /** Used (1013) and bargain (1017) car lists by requestType store / selected / screen. */
    List<JsonObject> cars(Req r, String table) {
        List<JsonObject> l = map(sorted(rows(table), byStr("createTime"), "DESC"), this::carOut);
        String type = r.s("requestType");
        if ("store".equals(type)) {
            String storeId = need("stores", "storeId", r.s("storeId"), "门店不存在").get("storeId").getAsString();
            return where(l, c -> eq(c, "storeId", storeId));
        }
        if ("selected".equals(type)) return where(l, c -> "true".equals(str(c, "selected")));
        String brandId = r.s("brandId"), age = r.s("licensingTime");
        l = where(l, c -> (brandId.isEmpty() || eq(c, "brandId", brandId)) && inCity(r, c) && nameHas(r, c)
                && inPrice(r, str(c, "carPrice")) && inAge(age, str(c, "licensingTime")));
        if (!r.s("sort").isEmpty()) return sorted(l, byNum("carPrice"), r.s("sort"));
        if (!r.s("licensingSort").isEmpty()) return sorted(l, byStr("licensingTime"), r.s("licensingSort"));
        if (!r.s("mileageSort").isEmpty()) return sorted(l, byNum("mileage"), r.s("mileageSort"));
        return l;
    }

    JsonObject retrieval(String table) {
        List<JsonObject> cars = map(rows(table), this::carOut);
        JsonArray brands = new JsonArray(), cities = new JsonArray();
        for (JsonObject b : rows("brands")) {
            if (!where(cars, c -> eq(c, "brandId", str(b, "brandId"))).isEmpty()) brands.add(b.deepCopy());
        }
        for (JsonObject c : rows("cities")) {
            if (!where(cars, x -> eq(x, "cityId", str(c, "id"))).isEmpty()) cities.add(obj("id", c.get("id").getAsInt(), "name", str(c, "name")));
        }
        JsonObject o = new JsonObject();
        o.add("brandList", brands);
        o.add("cityList", cities);
        return o;
    }

    // ---------------------------------------------------------------- WeChat pay and OCR

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    JsonObject payParams(JsonObject order) throws Exception {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("partnerid", WX_PARTNER_ID);
        // WeChat Pay's unified-order API is never called, so the prepay id is built here from the
        // day, the time and the next sequence number, and the signed parameters cannot complete a
        // real payment.
        p.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + nextId());
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        p.put("sign", md5(sb + "key=" + WX_KEY));
        prepays.put(str(order, "orderNumber"), obj("prepayId", p.get("prepayid"), "orderId", str(order, "orderId"),
                "totalFee", str(order, "earnestMoney"), "createTime", now()));
        return GSON.toJsonTree(p).getAsJsonObject();
    }

    JsonObject storeFile(Req r, Part f) {
        String name = nextId() + (f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : "");
        files.put(name, f);
        JsonObject file = obj("fileUrl", "https://" + r.host + "/files/" + name, "fileName", f.fileName, "fileSize", f.bytes.length);
        JsonObject o = new JsonObject();
        o.add("normalFile", file);
        return o;
    }

    /**
     * A plain stand-in for the ID-card (type 1/2) and vehicle-licence (type 3) recognition service:
     * it does no OCR, and fills the fields from a hash of the uploaded image.
     */
    JsonObject recognise(Req r) {
        JsonArray tasks = r.json == null || !r.json.has("tasks") ? new JsonArray() : r.json.getAsJsonArray("tasks");
        if (tasks.size() == 0) throw new Fail(400, "请上传需要识别的图片");
        JsonObject task = tasks.get(0).getAsJsonObject();
        Part f = new Part();
        try {
            f.bytes = Base64.getMimeDecoder().decode(str(task, "imageBase64"));
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "图片数据无效");
        }
        if (f.bytes.length == 0) throw new Fail(400, "图片数据无效");
        f.fileName = str(task, "fileName").isEmpty() ? "ocr.jpg" : str(task, "fileName");
        f.type = "image/jpeg";
        JsonObject file = storeFile(r, f).getAsJsonObject("normalFile");
        long h = Integer.toUnsignedLong(Arrays.hashCode(f.bytes));
        String type = r.s("type");
        String[] names = {"王伟", "李娜", "张敏", "刘洋", "陈静", "杨磊"};
        String digits = String.format("%010d", h);
        JsonObject o = obj("type", type, "url", str(file, "fileUrl"), "bucketName", "ocr", "objectName", str(file, "fileName"),
                "angle", 0, "copy", false, "remake", false);
        if ("3".equals(type)) {
            o.addProperty("owner", names[(int) (h % names.length)]);
            o.addProperty("vehicleType", "小型轿车");
            o.addProperty("vin", "LSVA" + digits.substring(0, 2) + "K" + digits);
            o.addProperty("plateNumber", "浙A" + digits.substring(5));
            o.addProperty("engineNumber", "E" + digits.substring(2, 9));
            o.addProperty("model", "大众汽车牌SVW7" + digits.substring(0, 5));
            o.addProperty("registerDate", (2015 + h % 10) + "-0" + (1 + h % 9) + "-1" + (h % 10));
            o.addProperty("issueDate", (2015 + h % 10) + "-0" + (1 + h % 9) + "-2" + (h % 9));
            o.addProperty("useCharacter", "非营运");
            o.addProperty("address", "浙江省杭州市西湖区文三路" + (h % 500) + "号");
        } else {
            String birth = (1970 + h % 30) + String.format("%02d%02d", 1 + h % 12, 1 + h % 28);
            String body = "330106" + birth + digits.substring(7);
            int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * w[i];
            o.addProperty("name", names[(int) (h % names.length)]);
            o.addProperty("nationality", "汉");
            o.addProperty("number", body + "10X98765432".charAt(sum % 11));
            o.addProperty("numberValid", true);
            o.addProperty("birth", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6));
            o.addProperty("address", "浙江省杭州市西湖区文三路" + (h % 500) + "号");
            o.addProperty("authority", "杭州市公安局西湖分局");
            o.addProperty("startDate", "2020-0" + (1 + h % 9) + "-10");
            o.addProperty("endDate", "2040-0" + (1 + h % 9) + "-10");
        }
        return o;
    }

    // ---------------------------------------------------------------- routes (83 paths)

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // login, account, session
        on("/system/sms/sendValidCode", r -> {
            String m = mobile(r);
            // Unlike a real SMS endpoint, this sends no message: the six-digit code is only kept
            // in codes with an expiry five minutes ahead, and checkCode and smsCode read it from
            // there.
            String code = String.valueOf(100000 + random.nextInt(900000));
            codes.put(m, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60000)});
            return new Msg(null, "验证码已发送");
        });
        on("/login/smsTokenCustomerLogin", r -> {
            String m = mobile(r);
            checkCode(m, r.s("code"));
            JsonObject c = customerByMobile(m);
            boolean created = c == null;
            if (created) {
                c = newCustomer(m);
                for (String k : new String[]{"customerSourceWay", "customerSourceStore", "customerSourceStaff", "customerSourceChannel"}) {
                    c.addProperty(k, r.s(k));
                }
            }
            return loginInfo(c, created);
        });
        on("/login/weChatTokenLogin", r -> {
            String openId = r.s("wxOpenId");
            if (openId.isEmpty()) throw new Fail(400, "缺少微信授权信息");
            if ("1".equals(r.s("type"))) {
                for (JsonObject c : rows("customers")) if (eq(c, "wxOpenId", openId) && eq(c, "status", "0")) return loginInfo(c, false);
                return obj("exists", "1", "isRegister", "0");
            }
            String m = mobile(r);
            checkCode(m, r.s("code"));
            JsonObject c = customerByMobile(m);
            boolean created = c == null;
            if (created) c = newCustomer(m);
            c.addProperty("wxOpenId", openId);
            c.addProperty("wxUnionId", r.s("accessToken"));
            return loginInfo(c, created);
        });
        on("/login/refreshToken", r -> optUser(r) != null);
        on("/login/logout", r -> {
            if (r.token != null) tokens.remove(r.token);
            return null;
        });
        on("/app/system/customer/selectCustomerOrderStatus", r -> {
            String id = user(r);
            int open = where(rows("earnestOrders"), o -> eq(o, "customerId", id) && "014".contains(str(o, "status"))).size()
                    + where(rows("serviceOrders"), o -> eq(o, "customerId", id) && !eq(o, "orderStatus", "2")).size();
            return new Msg(open, open == 0 ? "账号可以注销" : "您还有" + open + "笔未完成的订单或服务，注销后将无法查看和处理，确定注销吗？");
        });
        on("/app/system/customer/updateCustomerStatus", r -> {
            JsonObject c = find("customers", "customerId", user(r));
            if (!eq(c, "customerIphone", r.s("mobile"))) throw new Fail(400, "手机号与当前账号不一致");
            checkCode(r.s("mobile"), r.s("code"));
            c.addProperty("status", "1");
            tokens.values().removeIf(v -> v.equals(str(c, "customerId")));
            return null;
        });

        // profile
        on("/app/system/customer/selectCustomerInfo", r -> profile(find("customers", "customerId", user(r))));
        on("/app/system/customer/editCustomerInfo", r -> {
            JsonObject c = find("customers", "customerId", user(r));
            int n = 0;
            for (String k : EDIT_KEYS) {
                if (r.p.containsKey(k)) {
                    c.addProperty(k, r.s(k));
                    n++;
                }
            }
            if (n == 0) throw new Fail(400, "没有需要修改的信息");
            return profile(c);
        });

        // upload, OCR
        on("/biz/file/uploadFile", r -> {
            if (r.files.isEmpty()) throw new Fail(400, "请选择要上传的文件");
            Part f = r.files.get(0);
            for (Part x : r.files) if ("file".equals(x.name)) f = x;
            return storeFile(r, f);
        });
        on("/biz/file/batchUpload", r -> {
            if (r.files.isEmpty()) throw new Fail(400, "请选择要上传的文件");
            JsonArray a = new JsonArray();
            for (Part f : r.files) a.add(storeFile(r, f));
            return a;
        });
        on("/app/service/insurance/recognition", this::recognise);

        // new cars
        on("/app/newcar/hotCarSeries/selectHotCarList", r ->
                page(map(sorted(where(rows("series"), s -> numOr0(s, "hotRank") > 0), byNum("hotRank"), "ASC"), this::seriesOut), r));
        on("/app/newcar/hotCarSeries/selectSalesVolumeList", r ->
                page(map(sorted(rows("series"), byNum("salesVolume"), "DESC"), this::seriesOut), r));
        on("/app/carbase/newCar/selectNewCarList", r -> {
            String t = r.s("selectedTime");
            if (t.length() < 7) throw new Fail(400, "请选择上市月份");
            String month = t.substring(0, 7);
            TreeMap<String, JsonArray> byDay = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject s : rows("series")) {
                if (str(s, "launchDate").startsWith(month)) byDay.computeIfAbsent(str(s, "launchDate"), k -> new JsonArray()).add(seriesOut(s));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) out.add(obj("time", e.getKey(), "list", e.getValue()));
            return out;
        });
        on("/app/carbase/newCar/selectNewCarAll", r -> {
            List<JsonObject> l = map(sorted(rows("series"), byNum("salesVolume"), "DESC"), this::seriesOut);
            if ("screen".equals(r.s("requestType"))) {
                String brandId = r.s("brandId"), origin = r.s("manufacturerProperty"), carType = r.s("carType");
                l = where(l, s -> (brandId.isEmpty() || eq(s, "brandId", brandId)) && (origin.isEmpty() || eq(s, "manufacturerProperty", origin))
                        && (carType.isEmpty() || eq(s, "carType", carType)) && nameHas(r, s) && inPrice(r, str(s, "minAmPrice")));
                if (!r.s("sort").isEmpty()) l = sorted(l, byNum("minAmPrice"), r.s("sort"));
            }
            return page(l, r);
        });
        on("/app/carbase/newCar/selectNewCarInfo", r -> seriesOut(need("series", "seriesId", r.s("seriesId"), "车系不存在")));
        on("/app/carbase/newCar/selectNewCarModel", r ->
                json(map(modelsOf(str(need("series", "seriesId", r.s("seriesId"), "车系不存在"), "seriesId")), this::modelOut)));
        on("/app/carbase/newCar/selectNewCarModelInfo", r -> modelOut(need("models", "modelId", r.s("modelId"), "车型不存在")));
        on("/app/carbase/newCar/selectStoreNewCarList", r -> {
            JsonObject store = need("stores", "storeId", r.s("storeId"), "门店不存在");
            return page(map(where(rows("series"), s -> contains(store, "brandIds", str(s, "brandId"))), this::seriesOut), r);
        });
        on("/app/carbase/newCar/selectRetrievalList", r -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : rows("brands")) if (find("series", "brandId", str(b, "brandId")) != null) brands.add(b.deepCopy());
            return obj("brandList", brands, "carTypeList", db.get("carTypes"), "originList", db.get("origins"));
        });

        // used cars, bargain cars
        on("/app/carbase/usedCar/selectUsedCarList", r -> page(cars(r, "usedCars"), r));
        on("/app/carbase/usedCar/selectUsedCarInfo", r -> carOut(need("usedCars", "archivesId", r.s("archivesId"), "车源不存在")));
        on("/app/carbase/usedCar/selectRetrievalList", r -> {
            JsonObject o = retrieval("usedCars");
            o.add("time", db.getAsJsonObject("carAges").get("time"));
            o.add("timeList", db.getAsJsonObject("carAges").get("timeList"));
            return o;
        });
        on("/app/carbase/bargainCar/selectBargainCarList", r -> page(cars(r, "bargainCars"), r));
        on("/app/carbase/bargainCar/selectBargainCarInfo", r -> carOut(need("bargainCars", "archivesId", r.s("archivesId"), "车源不存在")));
        on("/app/carbase/bargainCar/selectRetrievalList", r -> retrieval("bargainCars"));

        // compare list
        on("/app/service/customerCarCompare/addCustomerCarCompare", r -> {
            String id = user(r);
            String modelId = str(need("models", "modelId", r.s("modelId"), "车型不存在"), "modelId");
            if (!where(rows("compares"), c -> eq(c, "customerId", id) && eq(c, "modelId", modelId)).isEmpty()) {
                throw new Fail(400, "该车型已在对比列表中");
            }
            String compareId = nextId();
            insert("compares", obj("compareId", compareId, "customerId", id, "modelId", modelId, "createTime", now()));
            return compareId;
        });
        on("/app/service/customerCarCompare/selectCustomerCarCompareList", r -> {
            String id = user(r);
            List<JsonObject> l = sorted(where(rows("compares"), c -> eq(c, "customerId", id)), byNum("compareId"), "DESC");
            return json(map(l, c -> {
                JsonObject o = modelOut(find("models", "modelId", str(c, "modelId")));
                o.addProperty("compareId", str(c, "compareId"));
                return o;
            }));
        });
        on("/app/service/customerCarCompare/deleteCustomerCarCompareIds", r -> {
            String id = user(r);
            List<String> ids = r.list("compareIdList");
            if (ids.isEmpty()) throw new Fail(400, "请选择要删除的车型");
            int n = delete("compares", c -> eq(c, "customerId", id) && ids.contains(str(c, "compareId")));
            if (n == 0) throw new Fail(400, "对比车型不存在");
            return n;
        });

        // dealers
        on("/app/carbase/dealer/selectDealerList", r -> {
            List<JsonObject> l = rows("stores");
            String type = r.s("requestType");
            if ("series".equals(type)) {
                l = storesOfBrand(str(need("series", "seriesId", r.s("seriesId"), "车系不存在"), "brandId"));
            } else if ("model".equals(type)) {
                JsonObject m = need("models", "modelId", r.s("modelId"), "车型不存在");
                l = storesOfBrand(str(find("series", "seriesId", str(m, "seriesId")), "brandId"));
            } else if ("store".equals(type)) {
                String brandId = r.s("brandId"), q = r.s("storeName");
                l = where(l, s -> inCity(r, s) && (brandId.isEmpty() || contains(s, "brandIds", brandId)) && str(s, "storeName").contains(q));
            }
            List<JsonObject> out = map(l, this::storeOut);
            Double lat = num(r.s("latitude")), lng = num(r.s("longitude"));
            if (lat == null || lng == null) return json(out);
            for (JsonObject s : out) {
                double dLat = Math.toRadians(numOr0(s, "latitude") - lat), dLng = Math.toRadians(numOr0(s, "longitude") - lng);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(numOr0(s, "latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
                s.addProperty("distance", fmt(Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0));
            }
            return json(sorted(out, byNum("distance"), "ASC"));
        });
        on("/app/carbase/dealer/selectDealerBrand", r ->
                json(map(where(rows("brands"), b -> !storesOfBrand(str(b, "brandId")).isEmpty()), JsonObject::deepCopy)));
        on("/app/carbase/dealer/selectDealerCity", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : rows("cities")) {
                if (find("stores", "cityId", str(c, "id")) != null) a.add(obj("id", c.get("id").getAsInt(), "name", str(c, "name")));
            }
            return a;
        });
        on("/app/carbase/dealer/selectDealerInfo", r -> storeOut(need("stores", "storeId", r.s("storeId"), "门店不存在")));
        on("/app/carbase/dealer/selectStoreIsPay", r -> {
            boolean pay = "true".equals(str(need("stores", "storeId", r.s("storeId"), "门店不存在"), "canPay"));
            return new Msg(pay, pay ? "请求成功" : "该经销商暂未开通意向金支付");
        });

        // advisers
        on("/app/system/adviser/selectAdviserList", r -> {
            String deptId = str(need("stores", "storeId", r.s("storeId"), "门店不存在"), "deptId");
            List<String> roles = r.s("roleId").isEmpty() ? r.list("roleIds") : Collections.singletonList(r.s("roleId"));
            return json(where(rows("staff"), p -> eq(p, "deptId", deptId) && (roles.isEmpty() || roles.contains(str(p, "roleId")))));
        });
        on("/app/system/adviser/selectUserListByDeptId", r -> {
            String deptId = str(need("stores", "deptId", r.s("deptId"), "部门不存在"), "deptId"), role = r.s("roleId");
            return page(where(rows("staff"), p -> eq(p, "deptId", deptId) && (role.isEmpty() || eq(p, "roleId", role))), r);
        });

        // banners, news, activities
        on("/app/baseSetup/banner/selectBannerList", r -> json(sorted(rows("banners"), byNum("sort"), "ASC")));
        on("/app/baseSetup/information/list", r -> {
            String q = r.s("informationTitle");
            return page(map(sorted(where(rows("news"), n -> str(n, "informationTitle").contains(q)), byStr("publishTime"), "DESC"), this::named), r);
        });
        on("/app/baseSetup/activity/list", r -> {
            String q = r.s("activityTitle"), status = r.s("status");
            List<JsonObject> l = where(rows("activities"), a -> str(a, "activityTitle").contains(q) && inCity(r, a) && (status.isEmpty() || eq(a, "status", status)));
            return page(map(sorted(l, byStr("startTime"), "DESC"), this::actOut), r);
        });
        on("/app/baseSetup/activity/selectActivityList", r -> {
            String storeId = str(need("stores", "storeId", r.s("storeId"), "门店不存在"), "storeId");
            return page(map(sorted(where(rows("activities"), a -> eq(a, "storeId", storeId)), byStr("startTime"), "DESC"), this::actOut), r);
        });

        // collections
        on("/app/carbase/collect/selectIsCollect", r -> {
            String id = user(r), type = collectType(r), fid = r.s("foreignId");
            return where(rows("collects"), c -> eq(c, "customerId", id) && eq(c, "collectType", type) && eq(c, "foreignId", fid)).isEmpty() ? "0" : "1";
        });
        on("/app/carbase/collect/saveCollect", r -> {
            String id = user(r), type = collectType(r);
            String[] t = COLLECT[Integer.parseInt(type)];
            String fid = str(need(t[0], t[1], r.s("foreignId"), "收藏对象不存在"), t[1]);
            if (where(rows("collects"), c -> eq(c, "customerId", id) && eq(c, "collectType", type) && eq(c, "foreignId", fid)).isEmpty()) {
                insert("collects", obj("customerId", id, "collectType", type, "foreignId", fid, "createTime", now()));
            }
            return null;
        });
        on("/app/carbase/collect/cancelCollect", r -> {
            String id = user(r), type = collectType(r), fid = r.s("foreignId");
            delete("collects", c -> eq(c, "customerId", id) && eq(c, "collectType", type) && eq(c, "foreignId", fid));
            return null;
        });
        on("/app/carbase/collect/selectCollectList", r -> {
            String id = user(r), type = collectType(r);
            String[] t = COLLECT[Integer.parseInt(type)];
            JsonArray out = new JsonArray();
            for (JsonObject c : sorted(where(rows("collects"), x -> eq(x, "customerId", id) && eq(x, "collectType", type)), byStr("createTime"), "DESC")) {
                JsonObject o = find(t[0], t[1], str(c, "foreignId"));
                if (o == null) continue;
                switch (type) {
                    case "0": out.add(modelOut(o)); break;
                    case "1": case "2": out.add(carOut(o)); break;
                    case "3": out.add(storeOut(o)); break;
                    case "5": out.add(actOut(o)); break;
                    case "6": out.add(forumOut(o, id)); break;
                    default: out.add(named(o));
                }
            }
            return out;
        });

        // forum likes
        on("/app/baseSetup/qcForum/qcForumPraise/addQcForumPraise", r -> {
            String id = user(r), fid = str(need("forumPosts", "forumId", r.s("forumId"), "帖子不存在"), "forumId");
            if (where(rows("praises"), p -> eq(p, "customerId", id) && eq(p, "forumId", fid)).isEmpty()) {
                insert("praises", obj("customerId", id, "forumId", fid));
            }
            return null;
        });
        on("/app/baseSetup/qcForum/qcForumPraise/deleteForumPraise", r -> {
            String id = user(r), fid = r.s("forumId");
            delete("praises", p -> eq(p, "customerId", id) && eq(p, "forumId", fid));
            return null;
        });

        // earnest-money orders, WeChat pay
        on("/app/carbase/orderEarnestMoney/addOrderEarnestMoney", r -> {
            JsonObject c = find("customers", "customerId", user(r));
            String type = r.s("orderType");
            if (!type.matches("[012]")) throw new Fail(400, "订单类型错误");
            JsonObject store = need("stores", "storeId", r.s("storeId"), "门店不存在");
            JsonObject model = need("models", "modelId", r.s("modelId"), "车型不存在");
            if (r.s("userId").isEmpty()) throw new Fail(400, "请选择销售顾问");
            if (!"0".equals(type)) need("1".equals(type) ? "usedCars" : "bargainCars", "archivesId", r.s("archivesId"), "车源不存在");
            Double money = num(r.s("earnestMoney"));
            Double expected = num(str(store, new String[]{"newCarEarnestMoney", "usedCarEarnestMoney", "bargainCarEarnestMoney"}[Integer.parseInt(type)]));
            if (money == null || money <= 0 || !money.equals(expected)) throw new Fail(400, "意向金金额与门店设置不一致");
            String orderId = nextId();
            JsonObject o = obj("orderId", orderId, "orderNumber", "EM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId,
                    "customerId", str(c, "customerId"), "orderType", type, "modelId", str(model, "modelId"), "storeId", str(store, "storeId"),
                    "status", "0", "name", str(c, "customerName"), "mobile", str(c, "customerIphone"), "createTime", now());
            for (String k : new String[]{"userId", "salesConsultant", "carPrice", "earnestMoney", "referrer", "referrerMobile", "vin", "archivesId"}) {
                if (!r.s(k).isEmpty()) o.addProperty(k, r.s(k));
            }
            insert("earnestOrders", o);
            return obj("orderId", orderId, "orderNumber", str(o, "orderNumber"), "earnestMoney", str(o, "earnestMoney"));
        });
        on("/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListPage", r -> {
            String id = user(r);
            List<JsonObject> l = where(rows("earnestOrders"), o -> eq(o, "customerId", id));
            return page(map(sorted(l, byStr("createTime").thenComparing(byNum("orderId")), "DESC"), this::orderOut), r);
        });
        on("/app/carbase/orderEarnestMoney/selectOrderEarnestMoneyListDetail", r -> orderOut(myOrder(r)));
        on("/app/carbase/orderEarnestMoney/updateOrderStatus", r -> {
            JsonObject o = myOrder(r);
            if (!"2".equals(r.s("status"))) throw new Fail(400, "不支持的订单状态");
            if (!eq(o, "status", "0")) return new Msg(0, "当前订单状态不可取消");
            o.addProperty("status", "2");
            return new Msg(1, "订单已取消");
        });
        on("/app/system/weChatPay/appPay", r -> {
            JsonObject o = myOrder(r);
            if (!eq(o, "status", "0")) throw new Fail(400, "订单当前状态不可支付");
            Double fee = num(r.s("totalFee"));
            if (fee == null || !fee.equals(num(str(o, "earnestMoney")))) throw new Fail(400, "支付金额与订单金额不一致");
            return payParams(o);
        });
        on("/app/system/weChatPay/findWxPay", r -> {
            JsonObject o = need("earnestOrders", "orderNumber", r.s("out_trade_no"), "订单不存在");
            // The trade state comes from the order's stored status and the prepays map, never from
            // WeChat's order query, so an unpaid order with no prepay record reports
            // ORDERNOTEXIST.
            switch (str(o, "status")) {
                case "1": return "SUCCESS";
                case "2": return "CLOSED";
                case "3": case "4": return "REFUND";
                default: return prepays.containsKey(str(o, "orderNumber")) ? "NOTPAY" : "ORDERNOTEXIST";
            }
        });

        // service orders, process, appraisal
        on("/app/carbase/orderTotal/selectQcOrderTotal", r -> {
            String id = user(r);
            List<JsonObject> l = where(rows("serviceOrders"), o -> eq(o, "customerId", id) && eq(o, "orderStatus", "1"));
            return json(map(sorted(l, byStr("createTime"), "DESC"), this::serviceOut));
        });
        on("/app/carbase/orderTotal/getOrderList", r -> {
            String id = user(r), status = r.s("status");
            List<JsonObject> l = where(rows("serviceOrders"), o -> eq(o, "customerId", id) && (status.isEmpty() || eq(o, "orderStatus", status)));
            return page(map(sorted(l, byStr("createTime"), "DESC"), this::serviceOut), r);
        });
        on("/app/carbase/orderTotal/getServiceInfo", r -> serviceOut(serviceOrder(r, "foreignId")));
        on("/app/baseSetup/qcServiceFlowsInstanceNode/getOrderNodeList", r -> serviceOrder(r, "foreignKeyId").get("nodes"));
        on("/app/carbase/orderTotal/getServiceEvalStatus", r -> {
            JsonObject so = serviceOrder(r, "foreignId");
            return !eq(so, "orderStatus", "2") ? 0 : so.has("evalNum") ? 1 : 2;
        });
        on("/app/baseSetup/qcOrderFlowsEvaluate/addOrderEvaluate", r -> {
            JsonObject so = serviceOrder(r, "foreignKeyId");
            if (!eq(so, "orderStatus", "2")) throw new Fail(400, "服务尚未完成，暂不能评价");
            if (so.has("evalNum")) throw new Fail(400, "该服务已评价");
            int n = r.i("evalNum", -1);
            if (n < 0 || n > 5) throw new Fail(400, "请选择评分");
            so.addProperty("evalNum", n);
            so.addProperty("evalContent", r.s("evalContent"));
            so.addProperty("evalTime", now());
            return null;
        });
        on("/app/baseSetup/qcOrderFlowsEvaluate/getOrderEvaluateInfo", r -> {
            JsonObject so = serviceOrder(r, "foreignKeyId");
            return so.has("evalNum") ? obj("evalNum", so.get("evalNum").getAsInt(), "evalContent", str(so, "evalContent")) : null;
        });
        on("/app/service/insurance/getInsuranceRecord", r -> {
            JsonObject rec = record(r, "insurance", "insuranceId");
            return rec.has("claims") ? rec.get("claims") : new JsonArray();
        });

        // after-sale
        on("/app/carbase/orderAfterSale/selectOrderAfterSaleListPage", r -> page(records(r, "afterSale", x -> true), r));
        on("/app/baseSetup/qcServiceFlowsInstanceNodeRecord/selectFlowsInstanceNodeRecord", r -> {
            JsonObject rec = record(r, "afterSale", "afterSaleId");
            JsonObject so = serviceOrder(str(rec, "customerId"), "10", str(rec, "afterSaleId"));
            return so == null ? new JsonArray() : so.get("nodes");
        });
        on("/app/carbase/orderAfterSale/selectDetailByAfterSaleId", r -> recordOut(kind("afterSale"), record(r, "afterSale", "afterSaleId")));

        // my-record lists
        on("/app/service/testDrive/getTestDriveList", r -> json(records(r, "testDrive", x -> true)));
        on("/app/service/checkCar/getCheckCarList", r -> json(records(r, "checkCar", x -> true)));
        on("/app/service/roadRescue/getRoadRescueList", r -> json(records(r, "roadRescue", x -> true)));
        on("/app/service/insurance/getInsuranceList", r -> json(records(r, "insurance", x -> true)));
        on("/app/service/plateNumber/selectPlateNumberList", r -> json(records(r, "plateNumber", x -> true)));
        on("/app/carbase/userBuyCar/selectUserBuyCarListPage", r -> page(records(r, "userBuyCar", x -> true), r));
        on("/app/carbase/userSaleCar/selectUserSaleCarListPage", r -> page(records(r, "userSaleCar", x -> true), r));
        on("/app/carbase/qcAskPrice/selectAskPriceListPage", r -> {
            String carType = r.s("carType");
            return page(records(r, "askPrice", x -> carType.isEmpty() || eq(x, "carType", carType)), r);
        });
        on("/app/carbase/financeLease/selectFinanceLeaseList", r -> page(records(r, "financeLease", x -> true), r));

        // my cars
        on("/app/my/mycar/getCustomerCarList", r -> json(myCars(r)));
        on("/app/my/mycar/getDefaultCustomerCar", r -> {
            List<JsonObject> l = myCars(r);
            return l.isEmpty() ? null : l.get(0);
        });

        // coupons
        on("/app/baseSetup/qcCardVoucherCustomer/selectCardVoucherCustomerList", r -> {
            JsonObject c = find("customers", "customerId", user(r));
            boolean wantUsable = "0".equals(r.s("cvcStatus"));
            List<JsonObject> l = where(rows("coupons"), x -> eq(x, "customerId", str(c, "customerId")) && usable(x) == wantUsable);
            List<JsonObject> out = map(sorted(l, byStr("endTime"), wantUsable ? "ASC" : "DESC"), x -> {
                JsonObject o = named(x);
                o.addProperty("customerName", str(c, "customerName"));
                o.addProperty("cvcPhone", str(c, "customerIphone"));
                o.addProperty("voucherCustomerCount", String.valueOf(l.size()));
                return o;
            });
            return obj("voucherCustomerCount", out.size(), "qcCardVoucherCustomers", json(out));
        });

        // feedback
        on("/app/baseSetup/feedback/addFeedback", r -> {
            JsonObject c = optUser(r);
            if (r.s("title").isEmpty() || r.s("feedbackContent").isEmpty()) throw new Fail(400, "请填写标题和内容");
            insert("feedback", obj("feedbackId", nextId(), "customerId", str(c, "customerId"), "title", r.s("title"),
                    "feedbackContent", r.s("feedbackContent"), "name", r.s("name"), "mobile", r.s("mobile").isEmpty() ? str(c, "customerIphone") : r.s("mobile"),
                    "feedbackDate", now(), "replyContext", "", "replyDate", ""));
            return null;
        });
        on("/app/baseSetup/feedback/selectFeedbackList", r -> {
            String id = user(r);
            return page(sorted(where(rows("feedback"), f -> eq(f, "customerId", id)), byStr("feedbackDate"), "DESC"), r);
        });

        // version, about, service tips, notice, statistics
        on("/app/system/versionConfig/checkVersionUpdate", r -> {
            JsonObject v = db.getAsJsonObject("version");
            int client = r.i("versionCode", 0);
            boolean update = client < numOr0(v, "versionCode");
            return obj("versionCode", str(v, "versionCode"), "versionDescribe", str(v, "versionDescribe"), "newVersionContent", str(v, "newVersionContent"),
                    "apkUrl", str(v, "apkUrl"), "isUpdate", update ? 0 : 1,
                    "isForceupdate", update && (client < numOr0(v, "minVersionCode") || numOr0(v, "isForceupdate") == 1) ? 1 : 0);
        });
        on("/app/baseSetup/aboutUs/selectAboutUsInfo", r -> db.get("aboutUs"));
        on("/app/service/testDrive/getServiceTipsList", r -> json(sorted(rows("serviceTips"), byNum("tipCode"), "ASC")));
        on("/app/carbase/qcNoticeCustomer/getIsNotice", r -> {
            JsonObject c = optUser(r);
            return c != null && !where(rows("notices"), n -> eq(n, "customerId", str(c, "customerId")) && !"true".equals(str(n, "read"))).isEmpty();
        });
        on("/app/data/count", r -> {
            if (r.s("pageId").isEmpty() || r.s("type").isEmpty()) throw new Fail(400, "缺少统计对象");
            String key = r.s("type") + "|" + r.s("pageId") + "|" + String.join(",", r.list("countType")) + "|" + r.s("shareLevel");
            return counts.merge(key, 1, Integer::sum);
        });
    }

    String collectType(Req r) {
        String t = r.s("collectType");
        if (!t.matches("[0-6]")) throw new Fail(400, "收藏类型错误");
        return t;
    }

    JsonObject myOrder(Req r) {
        String id = user(r);
        JsonObject o = find("earnestOrders", "orderId", r.s("orderId"));
        if (o == null || !eq(o, "customerId", id)) throw new Fail(400, "订单不存在");
        return o;
    }

    List<JsonObject> myCars(Req r) {
        String id = user(r);
        List<JsonObject> l = sorted(where(rows("myCars"), c -> eq(c, "customerId", id)), byStr("isDefault"), "DESC");
        return map(l, c -> {
            JsonObject o = named(c);
            o.addProperty("caIsDefault", "true".equals(str(c, "isDefault")) ? "0" : "1");
            return o;
        });
    }
}
