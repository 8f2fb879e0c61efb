/*
 * Stands in for the app's backend (REST API, subscription link and event stream), which cannot be
 * had here. A JDK HttpServer on 127.0.0.1 with all state in memory; replies use the {code, msg, data}
 * envelope and the field names of the app's model classes. E-mail codes are written as files to
 * mailDir() (one file per address). Payments are never made here: orders stay WAIT_BUYER_PAY.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long DAY = 86_400_000L;
    private static HttpServer server;
    private static ScheduledExecutorService heartbeat;
    private static State state;

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new State();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        heartbeat = Executors.newSingleThreadScheduledExecutor();
        heartbeat.scheduleAtFixedRate(() -> state.broadcast("heartbeat"), 15, 15, TimeUnit.SECONDS);
        return server.getAddress().getPort();
    }

    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            heartbeat.shutdownNow();
            state.closeStreams();
            server.stop(0);
            server = null;
        }
    }

    /** Folder the e-mail codes are written to: system property backend.mail, else target/backend-mail. */
    public static File mailDir() {
        return new File(System.getProperty("backend.mail", "target/backend-mail"));
    }

    /** Pushes an event (heartbeat, exhausted, inactive, purchased) to the streams of one user. */
    public static int push(int userId, String type, String message) {
        return state.push(userId, type, message);
    }

    /** Marks an order paid, as the payment host's notice would (none exists here): its user gets the plan. */
    public static boolean markPaid(String outTradeNo) {
        synchronized (state) {
            return state.paid(outTradeNo);
        }
    }

    /** Gives a user a coupon (row of the "coupon" table), as a check-in reward would. */
    public static void grantCoupon(int userId) {
        synchronized (state) {
            state.coupons.add(new LinkedHashMap<>(Map.of("id", state.coupons.size() + 1, "user_id", userId, "created_at", now(System.currentTimeMillis()))));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on " + url() + ", mail in " + mailDir().getAbsolutePath());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
            if (path.equals("/api/customer/sse/subscribe")) {
                state.subscribe(ex, q.get("token"));
                return;
            }
            if (path.equals("/dev/push")) {
                int sent = push(Integer.parseInt(q.get("user_id")), q.get("type"), q.getOrDefault("message", ""));
                send(ex, 200, "application/json", GSON.toJson(ok(sent)));
                return;
            }
            if (path.startsWith("/api/public/sub/") && path.split("/").length > 5) {
                // -Dbackend.subscriptions=off: every subscription link answers 404 (a bad link)
                String yaml = "off".equals(System.getProperty("backend.subscriptions")) ? null : state.subscription(path.split("/")[4]);
                send(ex, yaml == null ? 404 : 200, "text/yaml", yaml == null ? "not found" : yaml);
                return;
            }
            Object reply;
            synchronized (state) {
                reply = path.startsWith("/api/customer/")
                        ? state.customer(path, q, in, ex.getRequestHeaders().getFirst("authorization"))
                        : state.open(path, q, in);
            }
            send(ex, reply == null ? 404 : 200, "application/json", reply == null ? "" : GSON.toJson(reply));
        } catch (RuntimeException e) {
            send(ex, 200, "application/json", GSON.toJson(env(1, "bad request: " + e.getMessage(), null)));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            map.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                    p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static Map<String, Object> env(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return env(0, "success", data);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now(long t) {
        // "+00:00": the offset form the app parses (not "Z")
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").format(java.time.Instant.ofEpochMilli(t).atOffset(java.time.ZoneOffset.UTC));
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ------------------------------------------------------------------ state and rules

    static final class State {
        final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
        final Map<String, Integer> tokens = new HashMap<>();
        final List<Map<String, Object>> devices = new ArrayList<>();
        final List<Map<String, Object>> services = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> bonuses = new ArrayList<>();
        final List<Map<String, Object>> balances = new ArrayList<>();
        final List<Map<String, Object>> articles = new ArrayList<>();
        final List<Map<String, Object>> goods = new ArrayList<>();
        final List<Map<String, Object>> nodes = new ArrayList<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<HttpExchange, Integer> streams = new LinkedHashMap<>();
        final long nodesUpdatedAt = System.currentTimeMillis();
        int nextId = 1;

        State() {
            String[][] plans = {{"周卡", "7", "18"}, {"月卡", "30", "58"}, {"季卡", "90", "158"}, {"年卡", "365", "420"}};
            for (int i = 0; i < 8; i++) {
                String[] p = plans[i / 2];
                int level = i % 2 + 1;
                goods.add(goodsItem(8 + i, (level == 1 ? "普通会员" : "高级会员") + p[0], p[2], Integer.parseInt(p[1]), level));
            }
            goods.add(goodsItem(16, "游客体验", "0", 1, 0));
            String[][] places = {{"香港", "游戏"}, {"日本", "视频"}, {"新加坡", "游戏"}, {"美国", "视频"}, {"德国", "下载"}, {"台湾", "视频"}};
            for (int i = 0; i < places.length; i++)
                for (int n = 1; n <= 2; n++) {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("id", nodes.size() + 1);
                    node.put("remarks", places[i][0] + "-0" + n);
                    node.put("comment", places[i][0] + (char) ('A' + i) + "-0" + n);
                    node.put("tags", places[i][0] + ", " + places[i][1]);
                    node.put("server", "node" + (nodes.size() + 1) + ".proxy.invalid");
                    node.put("port", 20000 + nodes.size());
                    node.put("member_level", i < 2 ? 0 : i < 4 ? 1 : 2);
                    nodes.add(node);
                }
            String[] titles = {"服务公告", "节点维护通知", "新年活动", "使用指南"};
            for (String title : titles) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", articles.size() + 1);
                a.put("created_at", now(System.currentTimeMillis() - articles.size() * DAY));
                a.put("title", title);
                a.put("content", "<p>" + title + "</p>");
                a.put("type", articles.size() == 3 ? "knowledge" : "notice");
                a.put("status", "1");
                articles.add(a);
            }
        }

        Map<String, Object> goodsItem(int id, String subject, String price, int days, int level) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", id);
            g.put("subject", subject);
            g.put("des", "{\"name\": \"" + subject + "\"}"); // the plan's display fields, read as GoodsTypeEntity.DesBean
            g.put("price", price);
            g.put("is_show", id != 16);
            g.put("is_sale", id != 16);
            g.put("goods_type", "plan");
            g.put("total_bandwidth", level == 0 ? 1 : 200);
            g.put("duration", days);
            g.put("member_level", level);
            return g;
        }

        Map<String, Object> goods(int id) {
            for (Map<String, Object> g : goods) if (((Integer) g.get("id")) == id) return g;
            throw new IllegalArgumentException("no goods " + id);
        }

        // ---------- public paths

        Object open(String path, Map<String, String> q, JsonObject in) throws IOException {
            switch (path) {
                case "/api/public/server/getPublicSetting": {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("frontend_url", url());
                    s.put("backend_url", url());
                    s.put("enable_guest_register", !"off".equals(System.getProperty("backend.guests"))); // -Dbackend.guests=off
                    s.put("android_reviewing", false);
                    s.put("node_updated_at", nodesUpdatedAt);
                    return ok(s);
                }
                case "/api/public/server/getVersion": {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("version", System.getProperty("backend.version", "1")); // -Dbackend.version=N: a newer build is out
                    p.put("min_supported_version", "1");
                    p.put("update_url", url() + "/download");
                    p.put("release_notes", "");
                    Map<String, Object> all = new LinkedHashMap<>();
                    for (String k : new String[]{"android", "ios", "windows", "darwin", "googlepay"}) all.put(k, p);
                    return ok(Map.of("platforms", all));
                }
                case "/api/public/sub/getNodeNames":
                case "/api/public/sub/getNodeComments": {
                    List<Object> names = new ArrayList<>();
                    for (Map<String, Object> n : nodes) names.add(n.get(path.endsWith("Names") ? "remarks" : "comment"));
                    return ok(names);
                }
                case "/api/public/navigation/getNavigationList":
                    return navigation();
                case "/api/public/user/guestLogin": {
                    String device = str(in, "device_id");
                    if (device.isEmpty()) return env(1, "device_id required", null);
                    Map<String, Object> user = null;
                    for (Map<String, Object> u : users.values())
                        if (Boolean.TRUE.equals(u.get("guest")) && device.equals(u.get("device_id"))) user = u;
                    if (user == null) user = newUser("guest_" + hex(4), "", true, device, str(in, "referrer_code"));
                    return ok(session(user, device));
                }
                case "/api/public/user/sendEmailCode": {
                    String email = str(in, "email");
                    if (!email.contains("@")) return env(1, "邮箱格式不正确", null);
                    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                    codes.put(email, code);
                    File dir = mailDir();
                    dir.mkdirs();
                    Files.writeString(new File(dir, email + ".txt").toPath(),
                            "To: " + email + "\nType: " + str(in, "type") + "\nCode: " + code + "\n");
                    return ok(null);
                }
                case "/api/public/user/register": {
                    String email = str(in, "email");
                    if (!useCode(email, str(in, "email_code"))) return env(1, "验证码错误", null);
                    if (findUser(email) != null) return env(1, "用户已存在", null);
                    if (!str(in, "password").equals(str(in, "re_password"))) return env(1, "两次密码不一致", null);
                    Map<String, Object> u = newUser(email, str(in, "password"), false, str(in, "device_id"), str(in, "referrer_code"));
                    return ok(session(u, str(in, "device_id")));
                }
                case "/api/public/user/login": {
                    Map<String, Object> u = findUser(str(in, "user_name"));
                    if (u == null || !u.get("password").equals(str(in, "password"))) return env(1, "登录失败：用户名或密码错误", null);
                    return ok(session(u, str(in, "device_id")));
                }
                case "/api/public/user/resetUserPassword": {
                    String email = str(in, "user_name");
                    Map<String, Object> u = findUser(email);
                    if (u == null || !useCode(email, str(in, "email_code"))) return env(1, "验证码错误", null);
                    u.put("password", str(in, "password"));
                    return ok(null);
                }
                case "/api/public/user/deactivate": {
                    Map<String, Object> u = findUser(str(in, "user_name"));
                    if (u == null || !u.get("password").equals(str(in, "password"))) return env(1, "用户名或密码错误", null);
                    int id = (Integer) u.get("id");
                    users.remove(id);
                    tokens.values().removeIf(v -> v == id);
                    devices.removeIf(d -> d.get("user_id").equals(id));
                    services.removeIf(s -> s.get("user_id").equals(id));
                    return ok(null);
                }
                default:
                    return null;
            }
        }

        boolean useCode(String email, String code) {
            return !code.isEmpty() && code.equals(codes.get(email)) && codes.remove(email) != null;
        }

        Map<String, Object> findUser(String name) {
            for (Map<String, Object> u : users.values()) if (name.equals(u.get("user_name"))) return u;
            return null;
        }

        Map<String, Object> newUser(String name, String password, boolean guest, String device, String referrer) {
            long t = System.currentTimeMillis();
            Map<String, Object> u = new LinkedHashMap<>();
            int id = nextId++;
            u.put("id", id);
            u.put("created_at", now(t));
            u.put("user_name", name);
            u.put("password", password);
            u.put("nick_name", name);
            u.put("guest", guest);
            u.put("enable", true);
            u.put("invitation_code", hex(3));
            u.put("invitation_count", 0);
            u.put("referrer_user_id", 0);
            u.put("balance", 0.0);
            u.put("device_id", device);
            u.put("member_level", 0);
            int trial = Integer.getInteger("backend.trialDays", (Integer) goods(16).get("duration")); // -Dbackend.trialDays=0: ended at once
            u.put("member_expiry_at", now(t + DAY * trial)); // the trial plan below
            u.put("used_up", 0);
            u.put("used_down", 0);
            users.put(id, u);
            if (!referrer.isEmpty()) bindReferrer(u, referrer);
            Map<String, Object> g = goods(16);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", services.size() + 1);
            s.put("user_id", id);
            s.put("user_name", name);
            s.put("goods_id", 16);
            s.put("subject", g.get("subject"));
            s.put("goods_type", g.get("goods_type"));
            s.put("total_bandwidth", 1L << 30);
            s.put("used_up", 0L);
            s.put("used_down", 0L);
            s.put("sub_status", true);
            s.put("sub_uuid", UUID.randomUUID().toString());
            s.put("start", t);
            s.put("end", t + DAY * trial);
            services.add(s);
            return u;
        }

        Map<String, Object> session(Map<String, Object> user, String device) {
            String token = hex(16);
            tokens.put(token, (Integer) user.get("id"));
            devices.removeIf(d -> { // a new login from the same device takes the place of its last one
                boolean same = d.get("user_id").equals(user.get("id")) && d.get("device_id").equals(device);
                if (same) tokens.remove(d.get("token"));
                return same;
            });
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("iD", devices.isEmpty() ? 1 : (Integer) devices.get(devices.size() - 1).get("iD") + 1);
            d.put("user_id", user.get("id"));
            d.put("device_id", device);
            d.put("token", token);
            d.put("created_at", now(System.currentTimeMillis()));
            devices.add(d);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("token", token);
            r.put("user", user);
            return r;
        }

        String bindReferrer(Map<String, Object> user, String code) {
            if ((Integer) user.get("referrer_user_id") != 0) return "已绑定邀请人";
            for (Map<String, Object> r : users.values())
                if (code.equals(r.get("invitation_code")) && r != user) {
                    user.put("referrer_user_id", r.get("id"));
                    user.put("referrer_user_name", r.get("user_name"));
                    r.put("invitation_count", (Integer) r.get("invitation_count") + 1);
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("id", bonuses.size() + 1);
                    b.put("created_at", now(System.currentTimeMillis()));
                    b.put("user_id", r.get("id"));
                    b.put("order_user_id", user.get("id"));
                    b.put("order_user_name", user.get("user_name"));
                    b.put("subject", "邀请奖励");
                    b.put("total_duration", 1);
                    b.put("bonus_duration", 1);
                    bonuses.add(b);
                    for (Map<String, Object> s : services)
                        if (s.get("user_id").equals(r.get("id"))) s.put("end", (Long) s.get("end") + DAY);
                    return null;
                }
            return "邀请码不存在";
        }

        Map<String, Object> serviceView(Map<String, Object> s) {
            Map<String, Object> v = new LinkedHashMap<>(s);
            long used = (Long) s.get("used_up") + (Long) s.get("used_down");
            v.remove("start");
            v.remove("end");
            v.put("service_start_at", now((Long) s.get("start")));
            v.put("service_end_at", now((Long) s.get("end")));
            v.put("service_status", (Long) s.get("end") > System.currentTimeMillis() && used < (Long) s.get("total_bandwidth"));
            return v;
        }

        Map<String, Object> navigation() {
            List<Map<String, Object>> items = new ArrayList<>();
            String[][] sites = {{"搜索", "https://search.example"}, {"视频", "https://video.example"}, {"新闻", "https://news.example"},
                    {"商务", "https://biz.example"}, {"生活", "https://life.example"}, {"音乐", "https://music.example"}};
            for (String[] s : sites) {
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("name", s[0]);
                i.put("url", s[1]);
                i.put("content", s[0]);
                i.put("img_url", "/img/" + items.size() + ".png");
                i.put("package_name", "");
                i.put("packagename", "");
                items.add(i);
            }
            Map<String, Object> r = ok(null);
            r.put("banner_list", items.subList(0, 2));
            r.put("class_list", items);
            List<Object> apps = new ArrayList<>(); // class_app_list[i]: the sites of class_list[i]
            for (int k = 0; k < items.size(); k++) apps.add(List.of(items.get(k), items.get((k + 3) % items.size())));
            r.put("class_app_list", apps);
            r.put("hot_list", items);
            return r;
        }

        // ---------- customer paths (authorization header = token)

        Object customer(String path, Map<String, String> q, JsonObject in, String token) {
            Integer uid = token == null ? null : tokens.get(token);
            Map<String, Object> user = uid == null ? null : users.get(uid);
            if (user == null) return env(40101, "登录已失效，请重新登录", null);
            List<Map<String, Object>> mine = new ArrayList<>();
            switch (path) {
                case "/api/customer/user/getUserInfo":
                    return ok(user);
                case "/api/customer/customerService/getCustomerServiceList":
                    for (Map<String, Object> s : services) if (s.get("user_id").equals(uid)) mine.add(serviceView(s));
                    return ok(mine);
                case "/api/customer/shop/getGoodsNodeList": {
                    int level = (Integer) goods(Integer.parseInt(q.getOrDefault("id", "16"))).get("member_level");
                    for (Map<String, Object> n : nodes) if ((Integer) n.get("member_level") <= level) mine.add(n);
                    return ok(mine);
                }
                case "/api/customer/customerService/getSubscribeNodeList": {
                    for (Map<String, Object> s : services)
                        if (s.get("user_id").equals(uid) && String.valueOf(s.get("id")).equals(q.get("id")))
                            return ok(nodesOf(s));
                    return env(1, "服务不存在", null);
                }
                case "/api/customer/article/getArticleList":
                    return ok(page(filter(articles, in), in));
                case "/api/customer/shop/getEnabledGoodsList":
                    for (Map<String, Object> g : goods)
                        if (Boolean.TRUE.equals(g.get("is_sale")) && (!q.containsKey("goods_type") || q.get("goods_type").isEmpty()
                                || q.get("goods_type").equals(g.get("goods_type")))) mine.add(g);
                    return ok(mine);
                case "/api/customer/pay/getEnabledPayList": {
                    String[][] pays = {{"1", "汇付", "adapay"}, {"2", "支付宝", "alipay"}, {"3", "谷歌支付", "googlepay"}};
                    for (String[] p : pays) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", Integer.parseInt(p[0]));
                        m.put("name", p[1]);
                        m.put("pay_type", p[2]);
                        m.put("status", true);
                        m.put("visible", true);
                        mine.add(m);
                    }
                    return ok(mine);
                }
                case "/api/customer/order/getOrderInfo": {
                    Map<String, Object> g = goods(in.get("goods_id").getAsInt());
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("order_type", str(in, "order_type"));
                    o.put("goods_id", g.get("id"));
                    o.put("subject", g.get("subject"));
                    o.put("des", g.get("des"));
                    o.put("goods_type", g.get("goods_type"));
                    o.put("price", g.get("price"));
                    o.put("original_amount", g.get("price"));
                    o.put("total_amount", g.get("price"));
                    o.put("count", 1);
                    o.put("user_id", uid);
                    o.put("user_name", user.get("user_name"));
                    return ok(o);
                }
                case "/api/customer/order/preCreateOrder": {
                    Map<String, Object> g = goods(in.get("goods_id").getAsInt());
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", orders.size() + 1);
                    o.put("created_at", now(System.currentTimeMillis()));
                    o.put("order_type", str(in, "order_type").isEmpty() ? "New" : str(in, "order_type"));
                    o.put("trade_status", "WAIT_BUYER_PAY");
                    o.put("out_trade_no", System.currentTimeMillis() + hex(3));
                    o.put("original_amount", g.get("price"));
                    o.put("total_amount", g.get("price"));
                    o.put("buyer_pay_amount", "0");
                    o.put("user_id", uid);
                    o.put("user_name", user.get("user_name"));
                    o.put("goods_id", g.get("id"));
                    o.put("subject", g.get("subject"));
                    o.put("goods_type", g.get("goods_type"));
                    o.put("price", g.get("price"));
                    o.put("count", 1);
                    orders.add(o);
                    return ok(o);
                }
                case "/api/customer/order/getOrderInfoWaitPay":
                case "/api/customer/order/getOrderData": {
                    Map<String, Object> o = order(uid, str(in, "out_trade_no"));
                    return o == null ? env(1, "订单不存在", null) : ok(o);
                }
                case "/api/customer/order/purchase": {
                    Map<String, Object> o = order(uid, str(in, "out_trade_no"));
                    if (o == null) return env(1, "订单不存在", null);
                    o.put("pay_id", in.has("pay_id") ? in.get("pay_id").getAsInt() : 0);
                    o.put("pay_type", str(in, "pay_type"));
                    String link = "https://pay.invalid/" + str(in, "pay_type") + "/" + o.get("out_trade_no");
                    o.put("pay_info", "alipay".equals(str(in, "pay_type")) ? Map.of("alipay_info", Map.of("qr_code", link))
                            : Map.of("adapay_info", Map.of("pay_url", link)));
                    return ok(o);
                }
                case "/api/customer/order/purchaseGooglePay":
                    return env(1, "支付未完成：无法验证购买凭证", null);
                case "/api/customer/order/getOrderList":
                    for (Map<String, Object> o : "coupon".equals(str(in, "table_name")) ? coupons : orders)
                        if (o.get("user_id").equals(uid)) mine.add(o);
                    return ok(page(mine, in));
                case "/api/customer/finance/getBalanceStatementList":
                    for (Map<String, Object> b : balances) if (b.get("user_id").equals(uid)) mine.add(b);
                    return ok(page(mine, in));
                case "/api/customer/finance/getCommissionSummary": {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("balance", user.get("balance"));
                    c.put("invitation_count", user.get("invitation_count"));
                    c.put("total_commission", 0.0);
                    return ok(c);
                }
                case "/api/customer/finance/getDurationBonusStatement":
                    for (Map<String, Object> b : bonuses) if (b.get("user_id").equals(uid)) mine.add(b);
                    return ok(page(mine, in));
                case "/api/customer/user/getInvitationUserList":
                    for (Map<String, Object> u : users.values()) if (uid.equals(u.get("referrer_user_id"))) mine.add(u);
                    return ok(page(mine, in));
                case "/api/customer/user/bindReferrerUser": {
                    String error = bindReferrer(user, str(in, "referrer_code"));
                    return error == null ? ok(null) : env(1, error, null);
                }
                case "/api/customer/device/getUserDeviceList": {
                    Map<String, Object> r = new LinkedHashMap<>();
                    for (Map<String, Object> d : devices) {
                        if (d.get("user_id").equals(uid)) mine.add(d);
                        if (token.equals(d.get("token"))) r.put("current", d.get("device_id"));
                    }
                    r.put("data", mine);
                    return ok(r);
                }
                case "/api/customer/device/deleteDevice":
                    for (Map<String, Object> d : devices)
                        if (d.get("user_id").equals(uid) && d.get("device_id").equals(str(in, "device_id"))) {
                            devices.remove(d);
                            tokens.remove(d.get("token"));
                            return ok(null);
                        }
                    return env(1, "设备不存在", null);
                default:
                    return null;
            }
        }

        /** A paid order: TRADE_SUCCESS, the user's level and expiry and first service take the plan's. */
        boolean paid(String outTradeNo) {
            for (Map<String, Object> o : orders)
                if (o.get("out_trade_no").equals(outTradeNo) && "WAIT_BUYER_PAY".equals(o.get("trade_status"))) {
                    Map<String, Object> g = goods((Integer) o.get("goods_id")), u = users.get(o.get("user_id"));
                    long days = DAY * (Integer) g.get("duration");
                    o.put("trade_status", "TRADE_SUCCESS");
                    o.put("buyer_pay_amount", o.get("total_amount"));
                    u.put("member_level", g.get("member_level"));
                    u.put("member_expiry_at", now(System.currentTimeMillis() + days));
                    for (Map<String, Object> s : services)
                        if (s.get("user_id").equals(u.get("id"))) {
                            s.put("goods_id", g.get("id"));
                            s.put("subject", g.get("subject"));
                            s.put("total_bandwidth", (Integer) g.get("total_bandwidth") * (1L << 30));
                            s.put("end", Math.max((Long) s.get("end"), System.currentTimeMillis()) + days);
                            break;
                        }
                    return true;
                }
            return false;
        }

        Map<String, Object> order(Integer uid, String outTradeNo) {
            for (Map<String, Object> o : orders)
                if (o.get("user_id").equals(uid) && o.get("out_trade_no").equals(outTradeNo)) return o;
            return null;
        }

        /** Applies field_params_list conditions ("=" on string values). */
        List<Map<String, Object>> filter(List<Map<String, Object>> rows, JsonObject in) {
            List<Map<String, Object>> out = new ArrayList<>(rows);
            if (in.has("field_params_list") && in.get("field_params_list").isJsonArray())
                in.getAsJsonArray("field_params_list").forEach(f -> {
                    String field = str(f.getAsJsonObject(), "field");
                    String value = str(f.getAsJsonObject(), "condition_value");
                    out.removeIf(r -> !value.equals(String.valueOf(r.get(field))));
                });
            return out;
        }

        /** {total, data} for one page; "id DESC" orders by id descending. */
        Map<String, Object> page(List<Map<String, Object>> rows, JsonObject in) {
            JsonObject p = in.has("pagination") ? in.getAsJsonObject("pagination") : new JsonObject();
            int num = Math.max(1, p.has("page_num") ? p.get("page_num").getAsInt() : 1);
            int size = p.has("page_size") && p.get("page_size").getAsInt() > 0 ? p.get("page_size").getAsInt() : 10;
            List<Map<String, Object>> sorted = new ArrayList<>(rows);
            if (str(p, "order_by").toLowerCase().endsWith("desc"))
                sorted.sort((a, b) -> Integer.compare((Integer) b.getOrDefault("id", 0), (Integer) a.getOrDefault("id", 0)));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("total", sorted.size());
            r.put("data", sorted.subList(Math.min(sorted.size(), (num - 1) * size), Math.min(sorted.size(), num * size)));
            return r;
        }

        List<Map<String, Object>> nodesOf(Map<String, Object> service) {
            int level = (Integer) goods((Integer) service.get("goods_id")).get("member_level");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : nodes) if ((Integer) n.get("member_level") <= level) out.add(n);
            return out;
        }

        // ---------- subscription link

        synchronized String subscription(String uuid) {
            for (Map<String, Object> s : services)
                if (String.valueOf(s.get("sub_uuid")).replace("-", "").equals(uuid) && Boolean.TRUE.equals(s.get("sub_status"))) {
                    Map<String, Object> v = serviceView(s);
                    long left = (Long) s.get("total_bandwidth") - (Long) s.get("used_up") - (Long) s.get("used_down");
                    List<String> names = new ArrayList<>();
                    StringBuilder y = new StringBuilder("mixed-port: 7890\nmode: rule\nproxies:\n");
                    List<Object[]> entries = new ArrayList<>();
                    entries.add(new Object[]{String.format("剩余流量：%.2f GB", left / 1073741824.0), "127.0.0.1", 1});
                    entries.add(new Object[]{"到期时间：" + String.valueOf(v.get("service_end_at")).substring(0, 10), "127.0.0.1", 1});
                    if (Boolean.TRUE.equals(v.get("service_status")))
                        for (Map<String, Object> n : nodesOf(s)) entries.add(new Object[]{n.get("remarks"), n.get("server"), n.get("port")});
                    for (Object[] e : entries) {
                        names.add((String) e[0]);
                        y.append("  - {name: \"").append(e[0]).append("\", type: ss, server: ").append(e[1])
                                .append(", port: ").append(e[2]).append(", cipher: aes-128-gcm, password: \"")
                                .append(s.get("sub_uuid")).append("\"}\n");
                    }
                    String list = "[\"" + String.join("\", \"", names) + "\"]";
                    y.append("proxy-groups:\n  - {name: QIANLI, type: select, proxies: ").append(list).append("}\n")
                            .append("  - {name: GLOBAL, type: select, proxies: ").append(list).append("}\n")
                            .append("rules:\n  - MATCH,QIANLI\n");
                    return y.toString();
                }
            return null;
        }

        // ---------- event stream

        void subscribe(HttpExchange ex, String token) throws IOException {
            Integer uid;
            synchronized (this) {
                uid = token == null ? null : tokens.get(token);
            }
            if (uid == null) {
                send(ex, 401, "text/plain", "unauthorized");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "text/event-stream");
            ex.sendResponseHeaders(200, 0);
            synchronized (streams) {
                streams.put(ex, uid);
            }
            write(ex, "heartbeat");
        }

        int push(int userId, String type, String message) {
            if (type.equals("heartbeat")) return broadcast(type);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", String.valueOf(userId));
            m.put("message", message);
            m.put("message_type", type);
            m.put("user_type", "user");
            m.put("params", new LinkedHashMap<>());
            String data = GSON.toJson(m);
            int sent = 0;
            synchronized (streams) {
                for (Map.Entry<HttpExchange, Integer> e : new ArrayList<>(streams.entrySet()))
                    if (e.getValue() == userId && write(e.getKey(), data)) sent++;
            }
            return sent;
        }

        int broadcast(String data) {
            int sent = 0;
            synchronized (streams) {
                for (HttpExchange ex : new ArrayList<>(streams.keySet())) if (write(ex, data)) sent++;
            }
            return sent;
        }

        boolean write(HttpExchange ex, String data) {
            try {
                OutputStream out = ex.getResponseBody();
                out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                synchronized (streams) {
                    streams.remove(ex);
                }
                return false;
            }
        }

        void closeStreams() {
            synchronized (streams) {
                for (HttpExchange ex : streams.keySet()) ex.close();
                streams.clear();
            }
        }
    }
}
