// Stands in for the app's servers: its back end (BuildConfig.BaseURL, /zhscapp/... and /szhj/app/...), the version
// server (ApiService.updateVersion's fixed IP, /manage/version/getVersion) and Baidu weather (/telematics/v3/weather).
// Reached through the JVM proxy properties (proxyAll), it routes by path only. State is in memory, seeded from
// seed.json; a refusal is a non-2xx reply whose user_msg the app shows (RxManager makes it an ApiException).
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final JsonObject seed;
    private final String token, paySecret;
    private final Random random = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<Integer, JsonObject> services = new LinkedHashMap<>();
    private final Map<String, String[]> regions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<JsonObject>> adsShown = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private int serial;

    private interface Handler {
        Object on(Req r) throws Fail;
    }

    /** A refusal: the HTTP status and the server's message (user_msg). */
    private static final class Fail extends Exception {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    private static final class Code {
        String code, purpose;
        long at;
        boolean used;
    }

    /** An account; the field names are the JSON names the app's response classes read. */
    private static final class User {
        int userId, userSex, faced, isRealname, isBankcard, isPartymember, integrals, isSign;
        String userPhone = "", password = "", realName = "", nickName = "", userIdcard = "", userEmail = "",
                headSculpture = "", personalSignature = "", addressName = "";
        List<String> addressIdList = new ArrayList<>();
        transient List<Integer> favorites = new ArrayList<>();
    }

    /** Seeded from stubs/server/seed.json, relative to the working directory (the project dir). */
    public static StubServer start() {
        return start(Paths.get("stubs/server/seed.json"));
    }

    public static StubServer start(Path seedFile) {
        try {
            return new StubServer(new String(Files.readAllBytes(seedFile), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(String seedJson) throws IOException {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        token = seed.get("token").getAsString();
        paySecret = seed.get("paySecret").getAsString();
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            JsonArray a = e.getAsJsonArray();
            regions.put(a.get(0).getAsString(), new String[]{a.get(1).getAsString(), a.get(2).getAsString()});
        }
        for (JsonElement g : seed.getAsJsonArray("serviceGroups")) {
            for (JsonObject s : objects(g.getAsJsonObject().getAsJsonArray("serviceList"))) services.put(s.get("serviceId").getAsInt(), s);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            if (!u.password.isEmpty()) u.password = md5(u.password);
            u.favorites = ints(e.getAsJsonObject().getAsJsonArray("favorites"));
            u.addressName = Objects.toString(regionName(u.addressIdList), "");
            users.put(u.userId, u);
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            JsonPrimitive v = f.getValue().getAsJsonPrimitive();
            files.put(f.getKey(), v.isNumber() ? generated(f.getKey(), v.getAsInt()) : v.getAsString().getBytes(UTF_8));
        }
        String my = "/zhscapp/appMySetting/", home = "/zhscapp/appHome/", info = "/zhscapp/appInformation/";
        routes.put("/zhscapp/appLogin/login", this::login);
        routes.put("/zhscapp/register/registerSendSms", this::sendSms);
        routes.put("/zhscapp/register/registerCodeIsTrue", this::register);
        routes.put("/zhscapp/appLogin/checkCodePhone", this::checkCode);
        routes.put(my + "updatePassword", this::updatePassword);
        routes.put(my + "getPhoneCodeForFoChangePhone", this::changePhoneCode);
        routes.put(my + "changePhone", this::changePhone);
        routes.put(my + "getAppUserById", r -> ok("查询成功", user(r)));
        routes.put(my + "updateAppUserById", this::updateUser);
        routes.put(my + "appIdCardAuthen", this::idCard);
        routes.put(my + "appBankCardAuthen", this::bankCard);
        routes.put(my + "appFaceAuthen", this::face);
        routes.put(my + "appPartyAuthen", this::partyAuth);
        routes.put(my + "partyOrgList", r -> ok("查询成功", seed.get("partyOrgs")));
        routes.put(my + "orgList", this::regionList);
        routes.put(home + "getAppHome2", this::home);
        routes.put(home + "getService", this::serviceGroups);
        routes.put(home + "updateServiceFavorites", this::favorites);
        routes.put(home + "getServiceByName", this::searchService);
        routes.put(home + "listNewsByName", this::searchNews);
        routes.put(info + "newsCatalogList", r -> ok("查询成功", obj("newsCatalogList", seed.get("categories"))));
        routes.put(info + "bannerList", r -> ok("查询成功", obj("bannerList", inCategory("banners", r, "categoryId"))));
        routes.put(info + "listNewsByCategoryId", r -> page(inCategory("news", r, "categoryId"), r));
        routes.put(info + "getDailyNews", r -> page(list("news"), r));
        routes.put("/szhj/app/newscategoryList/advertisement", this::ads);
        routes.put("/zhscapp/appParty/getAppParty", r -> ok("查询成功", seed.get("party")));
        routes.put("/zhscapp/appParty/getPartyInformation", r -> page(list("partyNews"), r));
        routes.put("/szhj/app/sign/sign", this::faceSign);
        routes.put("/szhj/app/pay/sign", this::paySign);
        routes.put("/manage/version/getVersion", this::version);
        routes.put("/telematics/v3/weather", this::weather);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Sends every plain-HTTP request of this JVM, whatever its host (localhost too), to this server;
     * HTTPS requests (SDKs' own) come here too and fail, so nothing leaves the machine.
     */
    public StubServer proxyAll() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** Stops the server and clears the proxy properties if they point at it. */
    public void stop() {
        String port = String.valueOf(port());
        http.stop(0);
        if (port.equals(System.getProperty("http.proxyPort"))) {
            for (String p : new String[]{"http.proxyHost", "http.proxyPort", "http.nonProxyHosts", "https.proxyHost", "https.proxyPort"}) System.clearProperty(p);
        }
    }

    /** The last SMS code issued for a phone (no SMS is sent), or null. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** The account of a phone as the app receives it, plus "favorites" (its service ids), or null. */
    public synchronized JsonObject account(String phone) {
        User u = byPhone(phone);
        if (u == null) return null;
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        o.add("favorites", GSON.toJsonTree(u.favorites));
        return o;
    }

    /** The bytes served at a path (seeded, uploaded, or a placeholder image), or null. */
    public synchronized byte[] file(String path) {
        byte[] b = files.get(path);
        return b == null && path.matches("(?i).*\\.(png|jpe?g|gif)") ? PNG : b;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            synchronized (this) {
                Req r = new Req(ex);
                Handler h = routes.get(r.path);
                if (h != null) {
                    body = GSON.toJson(h.on(r)).getBytes(UTF_8);
                } else if ((body = file(r.path)) != null) {
                    type = Objects.toString(URLConnection.guessContentTypeFromName(r.path), "application/octet-stream");
                    if (!type.startsWith("image/")) {
                        ex.getResponseHeaders().set("Content-Disposition", "attachment;filename=" + r.path.substring(r.path.lastIndexOf('/') + 1));
                    }
                } else {
                    throw new Fail(404, "未找到: " + r.path);
                }
            }
        } catch (Fail f) {
            status = f.status;
            body = GSON.toJson(ok(f.getMessage(), null)).getBytes(UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(ok("服务器错误: " + e, null)).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, form and multipart text parameters in one map; multipart file parts by name. */
    private static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : new String(out.toByteArray(), ISO_8859_1).split(Pattern.quote(boundary))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0) continue;
                    String head = part.substring(0, h), name = attr(head, "(?<![a-z])name"), value = part.substring(h + 4);
                    byte[] bytes = value.substring(0, value.endsWith("\r\n") ? value.length() - 2 : value.length()).getBytes(ISO_8859_1);
                    if (attr(head, "filename") != null) files.put(name, bytes);
                    else params.put(name, new String(bytes, UTF_8));
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(out.toByteArray(), UTF_8));
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    // Accounts. SMS types: "0" register, "1" forgotten password, "3" login; "change" for a new phone.

    private Object sendSms(Req r) throws Fail {
        String phone = phone(r, "phone"), type = r.get("type");
        User u = byPhone(phone);
        check(type.matches("[013]"), "参数错误: type");
        check(type.equals("0") == (u == null), u == null ? "该手机号未注册" : "该手机号已注册");
        newCode(phone, type);
        return ok("验证码已发送", u == null ? new JsonObject() : obj("userId", u.userId));
    }

    private Object register(Req r) throws Fail {
        String phone = newPhone(r, "phone");
        useCode(phone, r.get("code"), "0");
        User u = new User();
        u.userId = Collections.max(users.keySet()) + 1;
        u.userPhone = phone;
        u.nickName = "用户" + phone.substring(7);
        u.favorites = ints(seed.getAsJsonArray("defaultFavorites"));
        users.put(u.userId, u);
        return ok("注册成功", u);
    }

    private Object login(Req r) throws Fail {
        User u = byPhone(r.get("username"));
        check(u != null, "该手机号未注册");
        if (r.get("loginType").equals("0")) useCode(u.userPhone, r.get("code"), "3");
        else if (u.password.isEmpty() || !u.password.equalsIgnoreCase(r.get("password"))) throw new Fail("账号或密码错误");
        return ok("登录成功", u);
    }

    private Object checkCode(Req r) throws Fail {
        String phone = phone(r, "phone");
        check(byPhone(phone) != null, "该手机号未注册");
        useCode(phone, r.get("code"), r.get("sms_stats"));
        return ok("验证成功", null);
    }

    private Object updatePassword(Req r) throws Fail {
        User u = user(r);
        String pwd = r.get("password");
        check(pwd.matches("[0-9a-fA-F]{32}"), "密码格式错误");
        check(pwd.equalsIgnoreCase(r.get("password2")), "两次输入的密码不一致");
        u.password = pwd.toLowerCase();
        return ok("密码修改成功", null);
    }

    private Object changePhoneCode(Req r) throws Fail {
        newCode(newPhone(r, "phone"), "change");
        return ok("验证码已发送", new JsonObject());
    }

    private Object changePhone(Req r) throws Fail {
        User u = user(r);
        String phone = newPhone(r, "phone");
        useCode(phone, r.get("phoneCode"), "change");
        u.userPhone = phone;
        return ok("手机号修改成功", null);
    }

    private Object updateUser(Req r) throws Fail {
        User u = user(r);
        String nick = r.get("nickName"), email = r.get("userEmail");
        int sex = num(r, "userSex", 0);
        check(!nick.isEmpty(), "请输入昵称");
        check(email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"), "请输入正确的邮箱格式");
        check(sex >= 0 && sex <= 2, "参数错误: userSex");
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("addressIdList")).getAsJsonArray()) ids.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new Fail("请选择地址");
        }
        String address = regionName(ids);
        check(!ids.isEmpty() && address != null, "地址有误，请重新选择");
        byte[] pic = r.files.get("pics");
        if (pic != null && pic.length > 0) {
            u.headSculpture = "/upload/head_" + u.userId + "_" + (++serial) + ".png";
            files.put(u.headSculpture, pic);
        }
        u.nickName = nick;
        u.personalSignature = r.get("personalSignature");
        u.userSex = sex;
        u.userEmail = email;
        u.addressIdList = ids;
        u.addressName = address;
        return ok("保存成功", u);
    }

    private Object idCard(Req r) throws Fail {
        User u = user(r);
        String name = r.get("realName"), id = r.get("userIdcard").toUpperCase();
        check(u.isRealname != 1, "您已完成实名认证");
        check(!name.isEmpty(), "请输入真实姓名");
        check(idCardValid(id), "身份证号码有误");
        check(!empty(r.files.get("front")) && !empty(r.files.get("back")), "请上传身份证正反面照片");
        u.realName = name;
        u.userIdcard = id;
        u.isRealname = 1;
        return ok("实名认证成功", u);
    }

    private Object bankCard(Req r) throws Fail {
        User u = user(r);
        String card = r.get("bankCard").replace(" ", "");
        check(u.isRealname == 1, "请先完成实名认证");
        check(r.get("realName").equals(u.realName), "持卡人姓名与实名信息不一致");
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 - (d > 4 ? 9 : 0);
        }
        check(card.matches("\\d{16,19}") && sum % 10 == 0, "银行卡号有误");
        phone(r, "bankCardPhone");
        u.isBankcard = 1;
        return ok("银行卡认证成功", null);
    }

    private Object face(Req r) throws Fail {
        User u = user(r);
        byte[] img = r.files.get("face");
        check(!empty(img), "未检测到人脸");
        u.faced = 1;
        return ok("人脸认证成功", null);
    }

    /** Succeeds when "name/ID number/organisation" is on the party roster. */
    private Object partyAuth(Req r) throws Fail {
        User u = user(r);
        int org = num(r, "partyOrgId", 0);
        check(list("partyOrgs").stream().anyMatch(o -> o.get("partyOrgId").getAsInt() == org), "请选择支部");
        String member = r.get("partyName") + "/" + r.get("partyIdcard").toUpperCase() + "/" + org;
        check(seed.getAsJsonArray("partyMembers").contains(new JsonPrimitive(member)), "未查询到您的党员信息");
        u.isPartymember = 1;
        return ok("党员认证成功", obj("isPartymember", 1));
    }

    /** The region tree, flat; the app signs the request with md5(timeStamp + token). */
    private Object regionList(Req r) throws Fail {
        check(md5(r.get("timeStamp") + token).equalsIgnoreCase(r.get("sign")), "签名错误");
        JsonArray data = new JsonArray();
        regions.forEach((id, v) -> data.add(obj("id", id, "name", v[0], "parentid", v[1], "status", false)));
        return ok("查询成功", data);
    }

    // Services: group 1001 of the home page holds the user's services (or the defaults) and the editor tile.

    private Object home(Req r) throws Fail {
        User u = users.get(num(r, "userId", -1));
        JsonArray groups = new JsonArray();
        for (JsonObject g : objects(seed.getAsJsonArray("home").deepCopy())) {
            int style = g.get("style").getAsInt();
            if (style == 1001) {
                JsonArray list = new JsonArray();
                for (int id : mine(u)) list.add(services.get(id));
                list.add(seed.get("editTile"));
                g.add("serviceList", list);
            } else if (style == 1006) {
                List<JsonObject> news = newestFirst(list("news"));
                g.add("dailyNews", GSON.toJsonTree(news.subList(0, Math.min(news.size(), seed.get("dailyNewsCount").getAsInt()))));
            }
            groups.add(g);
        }
        return ok("查询成功", obj("appGroups", groups));
    }

    /** The whole catalogue by group; state 0 marks the user's own services, 1 the others. */
    private Object serviceGroups(Req r) throws Fail {
        List<Integer> mine = mine(users.get(num(r, "userId", -1)));
        JsonArray groups = seed.getAsJsonArray("serviceGroups").deepCopy();
        for (JsonElement g : groups) {
            for (JsonObject s : objects(g.getAsJsonObject().getAsJsonArray("serviceList"))) {
                s.addProperty("state", mine.contains(s.get("serviceId").getAsInt()) ? 0 : 1);
            }
        }
        return ok("查询成功", obj("appGroups", groups));
    }

    private Object favorites(Req r) throws Fail {
        User u = user(r);
        List<Integer> ids;
        try {
            ids = ints(JsonParser.parseString(r.get("serviceIds")).getAsJsonArray());
        } catch (RuntimeException e) {
            throw new Fail("参数错误: serviceIds");
        }
        int max = seed.get("maxFavorites").getAsInt();
        check(ids.size() <= max, "最多只能添加" + max + "个");
        check(new HashSet<>(ids).size() == ids.size(), "服务重复");
        for (int id : ids) if (!services.containsKey(id)) throw new Fail("服务不存在: " + id);
        for (int id : mine(u)) {
            JsonElement fixed = services.get(id).get("fixed");
            check(fixed == null || !fixed.getAsBoolean() || ids.contains(id), "固定服务不能删除");
        }
        u.favorites = ids;
        return ok("编辑成功", null);
    }

    private Object searchService(Req r) {
        String key = r.get("serviceName").toLowerCase();
        JsonArray data = new JsonArray();
        for (JsonObject s : services.values()) if (!key.isEmpty() && s.get("serviceName").getAsString().toLowerCase().contains(key)) data.add(s);
        return ok(data.size() == 0 ? "暂无相关服务" : "查询成功", data);
    }

    private List<Integer> mine(User u) {
        return u == null ? ints(seed.getAsJsonArray("defaultFavorites")) : u.favorites;
    }

    // News and party.

    private Object searchNews(Req r) {
        String key = r.get("name");
        JsonArray data = new JsonArray();
        for (JsonObject n : newestFirst(list("news"))) {
            if (!key.isEmpty() && n.get("newsTitle").getAsString().contains(key)) {
                data.add(obj("newsTitle", n.get("newsTitle"), "url", "/admin/src/views/zhihui/app/newsDetails.jsp?newsId=" + n.get("newsId")));
            }
        }
        return ok(data.size() == 0 ? "暂无相关资讯" : "查询成功", data);
    }

    /** Each advertisement of a category is shown once per device (machineId). */
    private Object ads(Req r) throws Fail {
        Set<JsonObject> shown = adsShown.computeIfAbsent(r.get("machineId"), k -> new HashSet<>());
        List<JsonObject> ads = inCategory("ads", r, "newscategoryListId");
        ads.removeIf(ad -> !shown.add(ad));
        return ok("查询成功", ads);
    }

    private List<JsonObject> inCategory(String key, Req r, String param) throws Fail {
        int category = num(r, param, 0);
        List<JsonObject> list = list(key);
        list.removeIf(o -> o.get("categoryId").getAsInt() != category);
        return list;
    }

    /** Newest first; page counts from 1, rows defaults to 10; total counts all items. */
    private JsonObject page(List<JsonObject> list, Req r) throws Fail {
        List<JsonObject> sorted = newestFirst(list);
        int rows = Math.max(1, num(r, "rows", 10)), from = (Math.max(1, num(r, "page", 1)) - 1) * rows;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(sorted.size(), from + rows); i++) data.add(sorted.get(i));
        JsonObject o = ok(data.size() == 0 ? "暂无更多数据" : "查询成功", data);
        o.addProperty("total", sorted.size());
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return list;
    }

    // Signs, version, weather.

    /** Wallet parameters: the user's identity, signed. */
    private Object faceSign(Req r) throws Fail {
        User u = user(r);
        check(u.isRealname == 1, "请先完成实名认证");
        Map<String, String> business = new TreeMap<>();
        business.put("name", u.realName);
        business.put("idcard", u.userIdcard);
        return ok("获取成功", signed(business, u));
    }

    /** Pay parameters: the service link's query (payCode, payType, areaCode...) and the user, signed. */
    private Object paySign(Req r) throws Fail {
        User u = user(r);
        Map<String, String> business = new TreeMap<>(r.params);
        business.remove("userId");
        check(!business.isEmpty(), "缺少缴费参数");
        return ok("获取成功", signed(business, u));
    }

    /** Bsn_Data = Base64 of the business data as JSON (with userId, phone, serialNo); Tprt_Parm = md5(Bsn_Data + paySecret). */
    private JsonObject signed(Map<String, String> business, User u) {
        business.put("userId", String.valueOf(u.userId));
        business.put("phone", u.userPhone);
        business.put("serialNo", LocalDate.now().toString().replace("-", "") + String.format("%06d", ++serial));
        String bsn = Base64.getEncoder().encodeToString(GSON.toJson(business).getBytes(UTF_8));
        return obj("Tprt_Parm", md5(bsn + paySecret), "Bsn_Data", bsn);
    }

    /** Checks sign = md5(os + projectId + token + timestamp); data is the newest release, null when none is known. */
    private Object version(Req r) throws Fail {
        String os = r.get("os"), project = r.get("projectId");
        check(md5(os + project + token + r.get("timestamp")).equalsIgnoreCase(r.get("sign")), "签名错误");
        JsonObject newest = null;
        for (JsonObject v : objects(seed.getAsJsonArray("versions").deepCopy())) {
            if (v.get("os").getAsString().equals(os) && v.get("projectId").getAsString().equals(project)
                    && (newest == null || v.get("version").getAsInt() > newest.get("version").getAsInt())) newest = v;
        }
        if (newest == null) return ok("已是最新版本", null);
        newest.addProperty("isCanUpdate", 1);
        return ok("发现新版本", newest);
    }

    /** Publishes a release of the seeded app (its APK at /download/zhsc_<version>.apk); later version checks offer it. */
    public synchronized void publishVersion(int version, boolean mustUpdate) {
        JsonObject v = seed.getAsJsonArray("versions").get(0).getAsJsonObject().deepCopy();
        String apk = "zhsc_" + version + ".apk";
        v.addProperty("version", version);
        v.addProperty("appPath", "/download/" + apk);
        v.addProperty("appName", apk);
        v.addProperty("isMustUpdate", mustUpdate ? 1 : 0);
        seed.getAsJsonArray("versions").add(v);
        files.put("/download/" + apk, generated(apk, 8192));
    }

    /** Baidu v3 shape for the city named in location; the days start today. */
    private Object weather(Req r) {
        LocalDate today = LocalDate.now();
        String location = r.get("location");
        // Only the presence of ak is checked, so any non-empty key gets weather data here, whereas
        // Baidu's service rejects keys it does not recognise.
        if (r.get("ak").isEmpty()) return obj("error", 101, "status", "AK参数不存在", "date", today.toString());
        for (JsonObject c : list("weather")) {
            if (location.isEmpty() || !location.contains(c.get("city").getAsString())) continue;
            JsonArray days = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("days")) {
                JsonArray d = e.getAsJsonArray();
                LocalDate day = today.plusDays(days.size());
                String date = "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1) + (days.size() == 0 ? String.format(" %02d月%02d日", day.getMonthValue(), day.getDayOfMonth()) : "");
                days.add(obj("date", "周" + date, "weather", d.get(0), "temperature", d.get(1)));
            }
            JsonArray results = new JsonArray();
            results.add(obj("currentCity", c.get("city"), "weather_data", days));
            return obj("error", 0, "status", "success", "date", today.toString(), "results", results);
        }
        return obj("error", -3, "status", "No result available", "date", today.toString());
    }

    // Helpers.

    private void newCode(String phone, String purpose) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.purpose = purpose;
        c.at = System.currentTimeMillis();
        codes.put(phone, c);
    }

    /** A code works once, for its purpose, within CODE_TTL. */
    private void useCode(String phone, String code, String purpose) throws Fail {
        Code c = codes.get(phone);
        check(!code.isEmpty(), "请输入验证码");
        check(c != null && !c.used && c.purpose.equals(purpose) && System.currentTimeMillis() - c.at <= CODE_TTL, "验证码已失效，请重新获取");
        check(c.code.equals(code), "验证码错误");
        c.used = true;
    }

    private User user(Req r) throws Fail {
        int id = num(r, "userId", -1);
        if (id <= 0) throw new Fail(401, "请先登录");
        User u = users.get(id);
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.userPhone.equals(phone)) return u;
        return null;
    }

    private static void check(boolean ok, String msg) throws Fail {
        if (!ok) throw new Fail(msg);
    }

    private static String phone(Req r, String key) throws Fail {
        String phone = r.get(key);
        check(phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    private String newPhone(Req r, String key) throws Fail {
        String phone = phone(r, key);
        check(byPhone(phone) == null, "该手机号已注册");
        return phone;
    }

    private static int num(Req r, String key, int def) throws Fail {
        String s = r.get(key);
        try {
            return s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + key);
        }
    }

    /** Region names joined from the province down, or null when an id is unknown or not a child of the one before. */
    private String regionName(List<String> ids) {
        StringBuilder s = new StringBuilder();
        String parent = "0";
        for (String id : ids) {
            String[] region = regions.get(id);
            if (region == null || !region[1].equals(parent)) return null;
            s.append(region[0]);
            parent = id;
        }
        return s.toString();
    }

    private static boolean idCardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static JsonObject ok(String msg, Object data) {
        return obj("user_msg", msg, "data", data);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private List<JsonObject> list(String key) {
        return objects(seed.getAsJsonArray(key));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) list.add(e.getAsInt());
        return list;
    }

    private static boolean empty(byte[] b) {
        return b == null || b.length == 0;
    }

    private static byte[] generated(String path, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 31 + path.hashCode());
        return b;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
