package com.mibetra.zhidian.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API host and its file storage: an in-memory state seeded from
 * server-data.json on the class path; every answer is computed from that state and the request.
 * Envelope {code,message,data}; 401 = no valid authorization token, 30001 = not registered,
 * 201 = unknown/expired scan code, 500 = other failures. Verification codes are printed.
 */
public class ApiServer {
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final long CODE_TTL = 10 * 60_000L, SCAN_TTL = 5 * 60_000L, STS_TTL = 3600_000L;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private interface Handler { Object run(Req r); }

    private record Route(boolean gated, Handler h) { }

    private static final class Req {
        final JsonObject b;
        JsonObject user;
        String token;
        String[] session;
        boolean en;
        String message = "操作成功";

        Req(JsonObject b) { this.b = b; }

        String uid() { return s(user, "userId"); }

        String company() { return session[1]; }
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject db;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    /** WeChat {unionId, openId} sent with wx/bind for an account not made yet: linked when it is registered. */
    private final Map<String, String[]> pendingBinds = new HashMap<>();
    private final Map<String, Long> stsTokens = new HashMap<>();
    private final Map<String, byte[]> oss = new HashMap<>();
    private final Map<String, String> ossTypes = new HashMap<>();
    private volatile String lastRequest;

    private ApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("server-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{base}", base).replace("{month}", now("yyyy-MM"));
            db = JsonParser.parseString(text).getAsJsonObject();
        }
        routes();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Last code "sent" to a phone or e-mail, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        String[] c = codes.get(phoneOrEmail.toLowerCase());
        return c == null ? null : c[0];
    }

    /** Method and URI of the last request received, e.g. "GET /area/getCodeList?x=1". */
    public String lastRequest() { return lastRequest; }

    /** The live state (synchronize on this server while mutating it from a test). */
    public JsonObject data() { return db; }

    /** A session token for a user, as a login would give. */
    public synchronized String token(String userId) {
        return s(login(find("users", "userId", userId)), "jwtToken");
    }

    /** A fresh PC-login QR state, as the web login page would show it. */
    public synchronized String newScanCode() {
        String state = hex(16);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("created", System.currentTimeMillis());
        db.getAsJsonObject("scanCodes").add(state, o);
        return state;
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] " + s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        lastRequest = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("oss/")) {
                oss(ex, path.substring(4));
            } else if (path.startsWith("files/")) {
                byte[] f = file(path.substring(6));
                send(ex, f == null ? 404 : 200, type(path), f == null ? new byte[0] : f);
            } else if (!routes.containsKey(path)) {
                send(ex, 404, "text/plain", "not found".getBytes());
            } else {
                send(ex, 200, "application/json;charset=UTF-8", api(ex, routes.get(path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String api(HttpExchange ex, Route rt) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
        Req r = new Req(parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.b.addProperty(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
        }
        r.en = "en_us".equalsIgnoreCase(ex.getRequestHeaders().getFirst("lang"));
        JsonObject env = new JsonObject();
        synchronized (this) {
            String tok = ex.getRequestHeaders().getFirst("authorization");
            r.token = tok == null ? null : tok.trim();
            r.session = tok == null ? null : sessions.get(r.token);
            r.user = r.session == null ? null : find("users", "userId", r.session[0]);
            try {
                if (rt.gated && r.user == null) throw new ApiError(401, "未登录或登录已过期");
                JsonElement data = GSON.toJsonTree(rt.h.run(r));
                env.addProperty("code", 200);
                env.addProperty("message", r.message);
                env.add("data", data);
            } catch (ApiError e) {
                env.addProperty("code", e.code);
                env.addProperty("message", e.getMessage());
                env.add("data", null);
            }
        }
        return GSON.toJson(env);
    }

    private void oss(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                // Only the x-oss-security-token header is checked; real OSS also verifies the
                // Authorization signature made with the access key secret, which is never read
                // here.
                Long exp = stsTokens.get(ex.getRequestHeaders().getFirst("x-oss-security-token"));
                if (exp == null || exp < System.currentTimeMillis()) {
                    send(ex, 403, "text/plain", "invalid security token".getBytes());
                    return;
                }
                oss.put(key, bytes);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                ossTypes.put(key, ct == null || ct.startsWith("application/octet-stream") ? type(key) : ct);
            }
            ex.getResponseHeaders().add("ETag", "\"" + md5(bytes) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            byte[] bytes;
            String ct;
            synchronized (this) {
                bytes = oss.get(key);
                ct = ossTypes.get(key);
            }
            // A missing key gives an empty 404 here, while OSS answers with an XML NoSuchKey error
            // body.
            send(ex, bytes == null ? 404 : 200, ct == null ? "text/plain" : ct, bytes == null ? new byte[0] : bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    // ---- endpoints ----

    private void on(String path, Handler h) { routes.put(path, new Route(false, h)); }

    private void auth(String path, Handler h) { routes.put(path, new Route(true, h)); }

    private void routes() {
        // session, login, codes
        on("account/mixLogin", r -> {
            JsonObject u = findUser(s(r.b, "account"));
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(plain(s(r.b, "password")))) {
                throw fail("账号或密码错误");
            }
            return login(u);
        });
        on("account/phoneLogin", r -> codeLogin(s(r.b, "phone"), s(r.b, "code")));
        on("account/emailLogin", r -> codeLogin(s(r.b, "email"), s(r.b, "code")));
        on("account/phone/getVerificationCode", r -> sendCode(s(r.b, "phone"), r.b.get("operationType")));
        on("account/mail/getVerificationCode", r -> sendCode(s(r.b, "mail"), r.b.get("operationType")));
        on("userBasisManage/forgotPasswordGetVerificationCodeRegister",
                r -> sendCode(s(r.b, "userPhoneOrEmail"), GSON.toJsonTree(2)));
        on("captcha/get/verification/image", r -> captcha());
        on("area/getCodeList", r -> db.get("countryCodes"));
        // Only the first-password registration hands its token on (the app logs in with it); the others are no login.
        on("account/user/register", r -> login(register(s(r.b, "account"), s(r.b, "code"), r.b)));
        on("account/phone/register", r -> {
            register(s(r.b, "phone"), s(r.b, "phoneVerificationCode"), r.b);
            return true;
        });
        on("account/mail/register", r -> {
            register(s(r.b, "mail"), s(r.b, "mailVerificationCode"), r.b);
            return true;
        });
        on("account/forget/resetPwd", r -> {
            String acc = s(r.b, "phone") != null ? s(r.b, "phone") : s(r.b, "userEmail");
            JsonObject u = resetTarget(acc, s(r.b, "verificationCode"));
            u.addProperty("password", newPassword(s(r.b, "password"), s(r.b, "confirmPassword")));
            if (!str(r.b, "userName").trim().isEmpty()) u.addProperty("userName", s(r.b, "userName").trim());
            r.message = "密码设置成功";
            return true;
        });
        on("userBasisManage/forgotPassword", r -> {
            JsonObject u = resetTarget(s(r.b, "userPhoneOrEmail"), s(r.b, "verificationCode"));
            u.addProperty("password", newPassword(s(r.b, "newPassWord"), s(r.b, "confirmPassWord")));
            return true;
        });
        on("account/user/wx/isBind", r -> {
            JsonObject u = empty(s(r.b, "unionId")) ? null : find("users", "unionId", s(r.b, "unionId"));
            return u == null ? false : login(u);
        });
        on("account/user/wx/bind", r -> {
            String acc = s(r.b, "account");
            checkCode(acc, s(r.b, "code"));
            JsonObject u = findUser(acc);
            if (u == null) {
                pendingBinds.put(acc.toLowerCase(), new String[]{s(r.b, "unionId"), s(r.b, "openId")});
                throw new ApiError(30001, "账号未注册");
            }
            u.addProperty("unionId", s(r.b, "unionId"));
            u.addProperty("openId", s(r.b, "openId"));
            return login(u);
        });
        on("user/company/queryCompanyListByUserId", r -> {
            JsonObject u = find("users", "userId", s(r.b, "userId"));
            if (u == null) throw fail("用户不存在");
            return companies(u);
        });
        auth("account/changeCompanyLogin", r -> {
            String c = s(r.b, "companyId");
            if (!strings(r.user.getAsJsonArray("companies")).contains(c)) throw fail("无权登录该公司");
            r.session[1] = c;
            JsonObject o = userOut(r.user, r.token);
            o.addProperty("companyId", c);
            o.addProperty("companyName", s(find("companies", "companyId", c), "companyName"));
            return o;
        });
        auth("menu/treeByUser", r -> {
            JsonArray a = new JsonArray();
            for (String c : strings(r.user.getAsJsonArray("menus"))) {
                JsonObject m = new JsonObject();
                m.addProperty("menuCode", c);
                m.addProperty("menuName", s(db.getAsJsonObject("menuNames"), c));
                m.add("children", new JsonArray());
                a.add(m);
            }
            return a;
        });
        auth("account/appScanCode", r -> {
            JsonObject c = scan(s(r.b, "state"), 1);
            c.addProperty("status", 1);
            c.addProperty("userId", r.uid());
            return true;
        });
        auth("account/confirmLanding", r -> {
            JsonObject c = scan(s(r.b, "state"), 1);
            if (!eq(c, "userId", r.uid())) throw new ApiError(201, "二维码已失效");
            c.addProperty("status", 2);
            c.addProperty("token", s(login(r.user), "jwtToken"));
            r.message = "登录成功";
            return true;
        });
        auth("account/cancelConfirm", r -> {
            JsonObject c = scan(s(r.b, "state"), 1);
            if (!eq(c, "userId", r.uid())) throw new ApiError(201, "二维码已失效");
            c.addProperty("status", 3);
            return true;
        });
        // start and config
        on("homePage/listAppBannerIsUsing", r -> filter("banners", b -> eq(b, "bannerType", str(r.b, "bannerType"))
                && eq(b, "language", str(r.b, "language"))));
        on("account/queryBasieConfigByType", r -> find("configs", "configType", String.valueOf(i(r.b, "configType", 2))));
        on("app/chineseEnglishShift", r -> {
            if (r.user != null) r.user.addProperty("language", s(r.b, "language"));
            return true;
        });
        on("dataPoint/addDataPoint", r -> log("dataPoints", r));
        on("userBasisManage/addCollectLogs", r -> log("collectLogs", r));
        on("projectManage/listTrade", r -> db.get("trades"));
        on("countryRegion/listCountryRegionByCondition", r -> page(list("regions").stream()
                .filter(x -> (!r.b.has("parentId") || eq(x, "parentId", s(r.b, "parentId")))
                        && (!r.b.has("addressLevel") || eq(x, "addressLevel", s(r.b, "addressLevel"))))
                .collect(Collectors.toList()), r.b));
        on("countryRegion/queryAddressToFourLevel", r -> {
            JsonObject c = find("regions", "countryRegionId", s(r.b, "countryRegionId"));
            JsonArray a = new JsonArray();
            if (c != null) a.add(regionTree(c));
            return a;
        });
        // home
        on("HomePage/pageAppBannerList", r -> filter("banners", b -> eq(b, "bannerType", "H") && eq(b, "language", r.en ? "EN" : "CN")));
        on("HomePage/pageAppNoticeListRotation", r -> sorted(list("notices"), "createTime", true).stream().limit(5).collect(Collectors.toList()));
        on("message/getMessageUnreadCount", r -> r.user == null ? 0
                : filter("messages", m -> eq(m, "userId", r.uid()) && i(m, "readStatus", 0) == 0).size());
        auth("HomePage/listMyToDo", r -> {
            JsonArray a = new JsonArray();
            a.add(todo(1, myTasks(r, t -> List.of(2, 3, 6).contains(i(t, "taskStatus", 0))).size()));
            a.add(todo(2, companyProjects(r, p -> i(p, "projectStatus", 0) == 3).size()));
            a.add(todo(3, myTasks(r, t -> i(t, "taskStatus", 0) == 4 || i(t, "checkStatus", 0) == 1).size()));
            return a;
        });
        auth("HomePage/getRecentTasks", r -> tasksOut(myTasks(r, t -> i(t, "taskStatus", 0) >= 3), 5));
        auth("HomePage/listRecentlyDistributedTasks", r -> tasksOut(myTasks(r, t -> i(t, "taskStatus", 0) <= 2), 5));
        auth("HomePage/getRecentProjects", r -> sorted(companyProjects(r, p -> true), "createTime", true).stream()
                .limit(5).map(this::projectOut).collect(Collectors.toList()));
        auth("noticeController/pageNoticeListApp", r -> page(sorted(filter("notices",
                n -> str(n, "noticeTitle").contains(str(r.b, "noticeTitle"))), "createTime", true), r.b));
        auth("message/listMessageByUserId", r -> page(sorted(filter("messages", m -> eq(m, "userId", r.uid())), "createTime", true), r.b));
        auth("message/updateMessageByMessageId", r -> {
            JsonObject m = find("messages", "messageId", s(r.b, "messageId"));
            if (m == null || !eq(m, "userId", r.uid())) return false;
            m.addProperty("readStatus", 1);
            return true;
        });
        // workspace
        auth("taskManage/listCompanyByUserId", r -> companies(r.user));
        auth("workbench/getWhetherTakeCard", r -> {
            List<JsonObject> today = filter("punches", p -> eq(p, "userId", r.uid())
                    && eq(p, "companyId", str(r.b, "companyId")) && eq(p, "date", now("yyyy-MM-dd")));
            JsonObject o = new JsonObject();
            o.addProperty("takeCardType", !today.isEmpty());
            o.addProperty("cardTime", today.isEmpty() ? "" : s(today.get(today.size() - 1), "cardTime"));
            return o;
        });
        auth("workbench/takeCard", r -> {
            if (!strings(r.user.getAsJsonArray("companies")).contains(str(r.b, "companyId"))) throw fail("公司不存在");
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.uid());
            p.addProperty("companyId", s(r.b, "companyId"));
            p.addProperty("date", now("yyyy-MM-dd"));
            p.addProperty("cardTime", now("HH:mm"));
            p.addProperty("hours", 0);
            db.getAsJsonArray("punches").add(p);
            r.message = "打卡成功";
            return true;
        });
        auth("taskManage/getThisMonthWorkHoursCount", r -> {
            String month = s(r.b, "month") == null ? now("yyyy-MM") : s(r.b, "month");
            List<JsonObject> ps = filter("punches", p -> eq(p, "userId", r.uid()) && str(p, "date").startsWith(month));
            JsonObject o = new JsonObject();
            o.addProperty("hoursCount", ps.stream().mapToDouble(p -> p.get("hours").getAsDouble()).sum());
            o.addProperty("dayCount", ps.stream().map(p -> s(p, "date")).distinct().count());
            return o;
        });
        auth("taskManage/getMyTaskByTaskStatus", r -> {
            int st = i(r.b, "taskStatus", 0);
            return page(tasksOut(myTasks(r, t -> st == 0 ? i(t, "checkStatus", 0) == 1 : i(t, "taskStatus", 0) == st), 0), r.b);
        });
        auth("taskManage/listTaskNum", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("processingNum", myTasks(r, t -> i(t, "taskStatus", 0) == 3).size());
            o.addProperty("toBeExecuted", myTasks(r, t -> i(t, "taskStatus", 0) == 2).size());
            o.addProperty("reviewReturnedNum", myTasks(r, t -> i(t, "taskStatus", 0) == 6).size());
            o.addProperty("pendingReviewNum", myTasks(r, t -> i(t, "taskStatus", 0) == 4).size());
            o.addProperty("pendingCheckNum", myTasks(r, t -> i(t, "checkStatus", 0) == 1).size());
            return o;
        });
        auth("taskManage/toLeaveAllTaskForApp", r -> {
            List<JsonObject> ts = myTasks(r, t -> i(t, "taskStatus", 0) == 3 && t.get("leave").getAsBoolean());
            if (ts.isEmpty()) throw fail("没有需要退场的任务");
            ts.forEach(t -> leave(t, 2));
            r.message = "退场成功";
            return ts.size();
        });
        auth("taskManage/departureForApp", r -> {
            leave(myTask(r), i(r.b, "cardType", 2));
            r.message = "退场成功";
            return true;
        });
        auth("checkTaskSend/implementTaskCheckSend", r -> {
            JsonObject t = myTask(r);
            int cs = i(r.b, "checkStatus", 0);
            if (i(t, "checkStatus", 0) != 1) throw fail("任务不在待质检状态");
            if (cs != 3 && cs != 4) throw fail("质检结果无效");
            t.addProperty("checkStatus", cs);
            t.addProperty("checkFailReason", str(r.b, "checkFailReason"));
            touch(t);
            return true;
        });
        auth("taskCheck/updateTaskCheckProcess", r -> {
            JsonObject t = myTask(r);
            int res = i(r.b, "checkResults", 0);
            if (i(t, "taskStatus", 0) != 4) throw fail("任务不在待审核状态");
            if (res != 1 && res != 2) throw fail("审核结果无效");
            t.addProperty("taskStatus", res == 1 ? 5 : 6);
            t.addProperty("checkResultsReason", str(r.b, "checkResultsReason"));
            touch(t);
            return true;
        });
        // projects
        auth("projectManage/listProject", r -> page(projects(r, false), r.b));
        auth("projectManage/pageProjectSubcontractByCondition", r -> page(projects(r, true), r.b));
        auth("projectManage/getProjectQuantityStatistics", r -> {
            String[] keys = {"draftNum", "establishedNum", "implementNum", "deliverNum", "closeNum"};
            JsonObject o = new JsonObject();
            for (int k = 0; k < keys.length; k++) {
                int st = k + 1;
                o.addProperty(keys[k], companyProjects(r, p -> i(p, "projectStatus", 0) == st).size());
            }
            o.addProperty("subcontractNum", filter("projects", p -> eq(p, "subcontractCompanyId", r.company())).size());
            return o;
        });
        auth("projectManage/deleteProject", r -> {
            db.getAsJsonArray("projects").remove(myProject(r));
            r.message = "删除成功";
            return true;
        });
        auth("projectManage/closeProject", r -> {
            JsonObject p = myProject(r);
            if (!strings(r.user.getAsJsonArray("menus")).contains("APP_HOME_PROJECT_CLOSE")) throw fail("无权限");
            if (i(p, "projectStatus", 0) == 5) throw fail("项目已关闭");
            p.addProperty("projectStatus", 5);
            return true;
        });
        // files
        auth("system/getOssSts", r -> {
            String tok = hex(24);
            stsTokens.put(tok, System.currentTimeMillis() + STS_TTL);
            JsonObject o = new JsonObject();
            o.addProperty("endpoint", base + "/oss");
            o.addProperty("bucket", "zhidian-prod-bucket");
            o.addProperty("accessKeyId", "STS.local");
            o.addProperty("accessKeySecret", hex(16));
            o.addProperty("securityToken", tok);
            o.addProperty("expiration", iso(System.currentTimeMillis() + STS_TTL));
            o.addProperty("dir", "app");
            return o;
        });
        auth("projectManage/ossSplicing", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.b.has("attachments") ? r.b.getAsJsonArray("attachments") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                String key = s(a, "attachmentKey");
                if (key == null || !oss.containsKey(key)) throw fail("文件不存在：" + key);
                JsonObject o = new JsonObject();
                o.addProperty("attachmentKey", key);
                o.addProperty("attachmentName", fileName(str(a, "attachmentName"), key));
                o.addProperty("attachmentUrl", base + "/oss/" + key);
                o.addProperty("attachmentType", kind(key));
                o.addProperty("attachmentSize", oss.get(key).length);
                o.addProperty("tagName", s(a, "tagName"));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("attachments", out);
            return o;
        });
        // me
        auth("userBasisManage/getUserBasisInfo", r -> {
            JsonObject o = pick(r.user, "userId", "userName", "userPhone", "userEmail", "userHead");
            o.addProperty("workTypeName", workTypeName(r.user));
            o.addProperty("qualificationName", qualificationName(r.user));
            return o;
        });
        auth("userBasisManage/getUserDetails", r -> {
            JsonObject o = pick(r.user, "userId", "userAccount", "userPhone", "userEmail", "userName", "birthday", "userSex",
                    "workTypeId", "qualification", "userHead", "listAttachment");
            o.addProperty("workTypeName", workTypeName(r.user));
            o.addProperty("qualificationName", qualificationName(r.user));
            if (!o.has("listAttachment")) o.add("listAttachment", new JsonArray());
            return o;
        });
        auth("userBasisManage/saveUserInfo", r -> {
            if (r.b.has("userName") && str(r.b, "userName").trim().isEmpty()) throw fail("姓名不能为空");
            for (String k : List.of("userName", "userHead", "birthday", "userSex", "workTypeId", "qualification", "listAttachment")) {
                if (r.b.has(k)) r.user.add(k, r.b.get(k));
            }
            r.message = "保存成功";
            return true;
        });
        auth("worktype/listWorkType", r -> db.get("workTypes"));
        auth("worktype/listQualificationAll", r -> filter("qualifications", q -> eq(q, "parentId", str(r.b, "id"))).stream()
                .map(q -> pick(q, "workTypeId", "workTypeName")).collect(Collectors.toList()));
        auth("userBasisManage/getUserAccount", r -> {
            JsonObject c = find("companies", "companyId", r.company());
            if (c == null) throw fail("未加入公司");
            return pick(c, "companyId", "companyName", "effectiveDate", "accountCount");
        });
        auth("userBasisManage/updateUserPassWord", r -> {
            if (!str(r.user, "password").equals(plain(s(r.b, "oldPassword")))) throw fail("原密码错误");
            r.user.addProperty("password", newPassword(s(r.b, "newPassWord"), s(r.b, "confirmPassword")));
            r.message = "密码修改成功";
            return true;
        });
        auth("userBasisManage/updateUserPhoneGetVerificationCodeRegister", r -> changeCode(r, "userPhone"));
        auth("userBasisManage/updateUserEmailGetVerificationCodeRegister", r -> changeCode(r, "userEmail"));
        auth("userBasisManage/updateUserPhone", r -> change(r, "userPhone"));
        auth("userBasisManage/updateUserEmail", r -> change(r, "userEmail"));
        auth("user/company/accountCancellation", r -> {
            db.getAsJsonArray("users").remove(r.user);
            sessions.values().removeIf(v -> v[0].equals(r.uid()));
            r.message = "账号已注销";
            return true;
        });
        auth("myManage/pageFqaListApp", r -> db.get("faqs"));
        auth("myManage/pageHotLineListApp", r -> db.get("hotlines"));
        auth("myManage/addFeedbackApp", r -> {
            if (str(r.b, "feedbackTitle").trim().isEmpty() || str(r.b, "feedbackContent").trim().isEmpty()) {
                throw fail("标题和内容不能为空");
            }
            log("feedbacks", r);
            r.message = "提交成功";
            return true;
        });
    }

    // ---- accounts ----

    private JsonObject findUser(String acc) {
        if (empty(acc)) return null;
        for (JsonObject u : list("users")) {
            if (acc.equals(s(u, "userAccount")) || acc.equals(s(u, "userPhone")) || acc.equalsIgnoreCase(str(u, "userEmail"))) return u;
        }
        return null;
    }

    private JsonObject userOut(JsonObject u, String token) {
        JsonObject o = pick(u, "userId", "userAccount", "userName", "userPhone", "userEmail", "userType", "loginNumbers");
        o.addProperty("jwtToken", token);
        o.addProperty("newPwd", str(u, "password").isEmpty());
        return o;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("loginNumbers", i(u, "loginNumbers", 0) + 1);
        String token = hex(16);
        List<String> cs = strings(u.getAsJsonArray("companies"));
        sessions.put(token, new String[]{s(u, "userId"), cs.isEmpty() ? "" : cs.get(0)});
        JsonObject o = userOut(u, token);
        o.addProperty("companyId", sessions.get(token)[1]);
        return o;
    }

    private Object codeLogin(String acc, String code) {
        checkCode(acc, code);
        JsonObject u = findUser(acc);
        if (u == null) throw new ApiError(30001, "账号未注册");
        return login(u);
    }

    /** operationType 0 login, 2 reset (account must exist), absent = registration (must not exist). */
    private Object sendCode(String target, JsonElement op) {
        if (empty(target) || !(target.matches("\\d{11,15}") || target.matches("[^@\\s]+@[^@\\s]+"))) throw fail("手机号或邮箱格式不正确");
        boolean known = findUser(target) != null;
        if (op == null && known) throw fail("该账号已注册");
        if (op != null && op.getAsInt() == 2 && !known) throw fail("该账号未注册");
        String code = String.format("%04d", rnd.nextInt(10000));
        codes.put(target.toLowerCase(), new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[server] code for " + target + ": " + code);
        return true;
    }

    private void checkCode(String target, String code) {
        String[] c = empty(target) ? null : codes.get(target.toLowerCase());
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) throw fail("验证码错误或已过期");
    }

    private JsonObject register(String acc, String code, JsonObject b) {
        checkCode(acc, code);
        if (findUser(acc) != null) throw fail("该账号已注册");
        if (str(b, "userName").trim().isEmpty()) throw fail("姓名不能为空");
        String pwd = newPassword(s(b, "password"), null);
        boolean phone = acc.matches("\\d+");
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(list("users").stream().mapToInt(x -> i(x, "userId", 0)).max().orElse(1000) + 1));
        u.addProperty("userAccount", acc);
        u.addProperty("userName", s(b, "userName").trim());
        u.addProperty("userPhone", phone ? acc : "");
        u.addProperty("userEmail", phone ? "" : acc);
        u.addProperty("password", pwd);
        u.addProperty("userType", 1);
        u.addProperty("loginNumbers", 0);
        u.add("companies", new JsonArray());
        u.add("menus", new JsonArray());
        u.add("listAttachment", new JsonArray());
        String[] wx = pendingBinds.remove(acc.toLowerCase());
        if (wx != null) {
            u.addProperty("unionId", wx[0]);
            u.addProperty("openId", wx[1]);
        }
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonObject resetTarget(String acc, String code) {
        checkCode(acc, code);
        JsonObject u = findUser(acc);
        if (u == null) throw fail("该账号未注册");
        return u;
    }

    private Object changeCode(Req r, String field) {
        String v = s(r.b, field);
        JsonObject other = findUser(v);
        if (other != null && other != r.user) throw fail("该账号已被使用");
        return sendCode(v, GSON.toJsonTree(0));
    }

    private Object change(Req r, String field) {
        String v = s(r.b, field);
        checkCode(v, s(r.b, "verificationCode"));
        JsonObject other = findUser(v);
        if (other != null && other != r.user) throw fail("该账号已被使用");
        r.user.addProperty(field, v);
        r.message = "修改成功";
        return true;
    }

    private static String plain(String enc) {
        if (empty(enc)) throw fail("密码不能为空");
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(enc.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw fail("密码格式错误");
        }
    }

    private static String newPassword(String enc, String confirmEnc) {
        String p = plain(enc);
        if (confirmEnc != null && !p.equals(plain(confirmEnc))) throw fail("两次输入的密码不一致");
        if (p.length() < 4 || p.length() > 16 || p.matches("^[\u4e00-\u9fa5]+$")) throw fail("密码须为4-16位且不能全为中文");
        return p;
    }

    /** status 0 shown, 1 scanned, 2 confirmed, 3 cancelled; a code is usable up to maxStatus. */
    private JsonObject scan(String state, int maxStatus) {
        JsonObject c = empty(state) ? null : db.getAsJsonObject("scanCodes").getAsJsonObject(state);
        if (c == null || i(c, "status", 0) > maxStatus || c.get("created").getAsLong() + SCAN_TTL < System.currentTimeMillis()) {
            throw new ApiError(201, "二维码已失效，请刷新后重新扫码");
        }
        return c;
    }

    private List<JsonObject> companies(JsonObject u) {
        return strings(u.getAsJsonArray("companies")).stream().map(c -> find("companies", "companyId", c))
                .filter(c -> c != null).map(c -> pick(c, "companyId", "companyName", "companyLogo")).collect(Collectors.toList());
    }

    private String workTypeName(JsonObject u) {
        return str(find("workTypes", "workTypeId", str(u, "workTypeId")), "workTypeName");
    }

    private String qualificationName(JsonObject u) {
        return str(find("qualifications", "workTypeId", str(u, "qualification")), "workTypeName");
    }

    // ---- tasks and projects ----

    private List<JsonObject> myTasks(Req r, Predicate<JsonObject> p) {
        return filter("tasks", t -> eq(t, "userId", r.uid()) && p.test(t));
    }

    private JsonObject myTask(Req r) {
        List<JsonObject> ts = myTasks(r, t -> eq(t, "taskId", str(r.b, "taskId")));
        if (ts.isEmpty()) throw fail("任务不存在");
        return ts.get(0);
    }

    private List<JsonObject> tasksOut(List<JsonObject> ts, int limit) {
        return sorted(ts, "updateTime", true).stream().limit(limit > 0 ? limit : Long.MAX_VALUE).map(t -> {
            JsonObject o = t.deepCopy();
            o.addProperty("companyName", str(find("companies", "companyId", s(t, "companyId")), "companyName"));
            o.addProperty("projectName", str(find("projects", "projectId", s(t, "projectId")), "projectName"));
            return o;
        }).collect(Collectors.toList());
    }

    /** "leave" = the worker is on site and may leave (the app shows the leave button for it). */
    private void leave(JsonObject t, int cardType) {
        if (!t.get("leave").getAsBoolean()) throw fail("该任务已退场");
        t.addProperty("leave", false);
        t.addProperty("takeCardType", cardType);
        touch(t);
    }

    private static void touch(JsonObject t) { t.addProperty("updateTime", now("yyyy-MM-dd HH:mm:ss")); }

    private List<JsonObject> companyProjects(Req r, Predicate<JsonObject> p) {
        return filter("projects", x -> eq(x, "companyId", r.company()) && p.test(x));
    }

    private JsonObject myProject(Req r) {
        List<JsonObject> ps = companyProjects(r, p -> eq(p, "projectId", str(r.b, "projectId")));
        if (ps.isEmpty()) throw fail("项目不存在");
        return ps.get(0);
    }

    private List<JsonObject> projects(Req r, boolean sub) {
        JsonObject b = r.b;
        int st = sub ? 0 : i(b, "projectStatus", 0);
        String area = str(b, "addressCode");
        List<JsonObject> ps = filter("projects", p -> eq(p, sub ? "subcontractCompanyId" : "companyId", r.company())
                && (st == 0 || i(p, "projectStatus", 0) == st)
                && str(p, "projectName").contains(str(b, "projectName"))
                && (empty(s(b, "tradeId")) || eq(p, "tradeId", s(b, "tradeId")))
                && (empty(s(b, "countryRegionId")) || eq(p, "countryRegionId", s(b, "countryRegionId")))
                && (area.isEmpty() || str(p, "addressCode").equals(area) || str(p, "addressCode").startsWith(area + "-")));
        String sort = str(b, "sort");
        if (!sort.isEmpty()) ps = sorted(ps, "createTime", "DESC".equalsIgnoreCase(sort));
        return ps.stream().map(this::projectOut).collect(Collectors.toList());
    }

    private JsonObject projectOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        List<JsonObject> ts = filter("tasks", t -> eq(t, "projectId", s(p, "projectId")));
        o.addProperty("tradeName", str(find("trades", "dicId", str(p, "tradeId")), "dicName"));
        o.addProperty("companyName", str(find("companies", "companyId", s(p, "companyId")), "companyName"));
        o.addProperty("totalTask", ts.size());
        o.addProperty("completedTask", ts.stream().filter(t -> i(t, "taskStatus", 0) == 5).count());
        return o;
    }

    private JsonObject regionTree(JsonObject n) {
        JsonObject o = n.deepCopy();
        List<JsonObject> kids = filter("regions", x -> eq(x, "parentId", s(n, "countryRegionId")));
        if (!kids.isEmpty()) {
            JsonArray a = new JsonArray();
            kids.forEach(k -> a.add(regionTree(k)));
            o.add("countryRegionVOS", a);
        }
        return o;
    }

    private static JsonObject todo(int type, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("taskType", type);
        o.addProperty("countSum", count);
        return o;
    }

    private Object log(String name, Req r) {
        JsonObject o = r.b.deepCopy();
        o.addProperty("userId", r.user == null ? "" : r.uid());
        o.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        db.getAsJsonArray(name).add(o);
        return true;
    }

    // ---- captcha and files ----

    private Object captcha() {
        int w = 310, h = 155, s = 50, x = 60 + rnd.nextInt(w - s - 70), y = 10 + rnd.nextInt(h - s - 20);
        BufferedImage bg = picture(w, h, rnd.nextInt());
        BufferedImage slider = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = slider.createGraphics();
        g.drawImage(bg.getSubimage(x, y, s, s), 0, 0, null);
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, s - 1, s - 1);
        g.dispose();
        g = bg.createGraphics();
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(x, y, s, s);
        g.dispose();
        JsonObject o = new JsonObject();
        o.addProperty("backgroundImage", Base64.getEncoder().encodeToString(png(bg)));
        o.addProperty("sliderImage", Base64.getEncoder().encodeToString(png(slider)));
        o.addProperty("x", x);
        o.addProperty("y", y);
        return o;
    }

    private static BufferedImage picture(int w, int h, int seed) {
        java.util.Random r = new java.util.Random(seed);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(r.nextInt(0xffffff)), w, h, new Color(r.nextInt(0xffffff))));
        g.fillRect(0, 0, w, h);
        for (int k = 0; k < 12; k++) {
            g.setColor(new Color(r.nextInt(0xffffff)));
            g.fillOval(r.nextInt(w), r.nextInt(h), 15 + r.nextInt(w / 4), 15 + r.nextInt(h / 4));
        }
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeded files: text as given; "" = made here from the extension. */
    private byte[] file(String name) throws IOException {
        JsonElement f = db.getAsJsonObject("files").get(name);
        if (f == null) return null;
        if (!f.getAsString().isEmpty()) return f.getAsString().getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".png")) return png(picture(640, 320, name.hashCode()));
        if (name.endsWith(".pdf")) return pdf();
        if (name.endsWith(".mp4")) {
            return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                    0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("META-INF/MANIFEST.MF");
            entry.setTime(0); // the same bytes on every request
            z.putNextEntry(entry);
            z.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static byte[] pdf() {
        String text = "BT /F1 18 Tf 20 50 Td (Zhidian sample) Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int k = 0; k < objs.length; k++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** 1 image, 2 video, 3 audio, 4 other. */
    private static int kind(String key) {
        String t = type(key);
        return t.startsWith("image/") ? 1 : t.startsWith("video/") ? 2 : t.startsWith("audio/") ? 3 : 4;
    }

    /** The app sends Base64 of the local path; answer its last segment. */
    private static String fileName(String b64, String key) {
        String path = key;
        try {
            if (!b64.isEmpty()) path = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            path = b64;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- JSON helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        return list(name).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject find(String name, String key, String value) {
        return value == null ? null : list(name).stream().filter(o -> eq(o, key, value)).findFirst().orElse(null);
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, key));
        return l.stream().sorted(desc ? c.reversed() : c).collect(Collectors.toList());
    }

    private static JsonObject page(List<JsonObject> all, JsonObject b) {
        int size = Math.max(1, i(b, "pageSize", 10)), pg = Math.max(1, i(b, "page", i(b, "pageNum", 1)));
        JsonArray rows = new JsonArray();
        all.stream().skip((long) (pg - 1) * size).limit(size).forEach(rows::add);
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("page", pg);
        o.addProperty("pageSize", size);
        o.add("rows", rows);
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static boolean eq(JsonObject o, String key, String value) {
        String v = s(o, key);
        return v != null && (v.equals(value) || isNum(v) && isNum(value) && Double.parseDouble(v) == Double.parseDouble(value));
    }

    private static boolean isNum(String v) { return v != null && v.matches("-?\\d+(\\.\\d+)?"); }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject o, String k) {
        String v = s(o, k);
        return v == null ? "" : v;
    }

    private static int i(JsonObject o, String k, int d) {
        try {
            return empty(s(o, k)) ? d : (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return d;
        }
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static ApiError fail(String msg) { return new ApiError(500, msg); }

    private static String now(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }

    private static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
