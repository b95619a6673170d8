/*
 * Stand-in for the app's servers (voip, billing, register, auth, service, update, download, rate and
 * the deals API). The real servers are not reachable here, so this is one small HTTP server on
 * 127.0.0.1 that the device's proxy setting (http.proxyHost/http.proxyPort) points at: every
 * request the app makes, to a named host or to a fixed IP address, arrives here with its
 * absolute URL and is answered by its host and path, from the request and this server's own data.
 * Billing answers unpaid unless a test's own call sets {@link #paid}.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class StandInServer {
    /** One request as it arrived: host, path, its query and form fields, and its Range header. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String range;

        Request(String host, String path, Map<String, String> params, String range) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.range = range;
        }
    }

    /** Every request received, oldest first. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Billing's answer: unpaid unless a test sets it. */
    public static volatile boolean paid = false;
    /** While a test sets it, every answer is this text with status 200, as from a failing server. */
    public static volatile String failure;

    private static HttpServer server;

    /** Starts the server once and points the device's proxy setting at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(uri.getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Request request = new Request(host, uri.getPath(), params, exchange.getRequestHeaders().getFirst("Range"));
        requests.add(request);
        byte[] body;
        int status = 200;
        try {
            body = failure != null ? failure.getBytes(StandardCharsets.UTF_8) : answer(request);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] answer(Request r) {
        String text = null;
        switch (r.host + r.path) {
            case "voip.example/voipcall/callback.php":
                text = callback(r.params);
                break;
            case "service.example/act/getYhjList.aspx":
                text = yhjList(r.params);
                break;
            case "203.0.113.10/geta.php":
                text = servicesOnOffer();
                break;
            case "rate.example/inter/getbili.ashx":
                text = rebateRate();
                break;
            case "deals.example/v1/metadata/get_cities_with_deals":
                text = "{\"status\":\"OK\",\"cities\":[\"" + String.join("\",\"", DEAL_CITIES) + "\"]}";
                break;
            case "deals.example/v1/deal/find_deals":
                text = findDeals(r.params);
                break;
            case "service.example/act/SetIsMessageInterface.aspx":
                text = setReminder(r.params);
                break;
            case "updates.example/checkVersion/updateTest.aspx":
                text = VERSION.equals(r.params.get("ver")) ? "1"
                        : "0#" + APK_NAME + "#" + APK.length + "#" + UPDATE_TEXT;
                break;
            case "downloads.example/checkVersion/updateTest.aspx":
                // This answers a Range request with status 200 and no Content-Range header, where
                // an HTTP server that serves a range answers 206.
                int from = r.range == null ? 0 : Integer.parseInt(r.range.replaceFirst("^bytes=(\\d+)-.*$", "$1"));
                return Arrays.copyOfRange(APK, from, Math.min(APK.length, Integer.parseInt(r.params.get("bytes"))));
            case "voip.example/voipcall/login.php":
                text = login(r.params, "^mhb^");
                break;
            case "voip-billing.example/voipcall/llk_mhblogin.php":
                text = login(r.params, "ACCOUNT_SALT_PLACEHOLDER");
                break;
            case "voip-billing.example/voipcall/llk_mhbpay.php":
                text = pay(r.params);
                break;
            case "voip-register.example/voipcall/setreginfo.php":
                text = bindPhone(r.params);
                break;
            case "auth.example/voipcall/getauthcode.php":
                text = issueCode(r.params);
                break;
            case "service.example/act/getCount.aspx":
                text = exchangeCount(r.params);
                break;
            case "service.example/shopping/91Shopping.aspx":
                text = shopList(r.params);
                break;
            case "service.example/shopping/img/1.png":
            case "service.example/shopping/img/2.png":
            case "service.example/shopping/img/3.png":
                return shopImage(r.path);
            case "service.example/act/AddFeedBack.aspx":
                text = addFeedback(r.params);
                break;
            default:
                if (r.host.equals("service.example") && r.path.startsWith("/yhj/")) {
                    return yhjImage(r.path);
                }
                break;
        }
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** Callback call: the authcode must be md5(account + salt); the called number is required. */
    private static String callback(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        if (!md5(account + "YOUR_AUTH_SALT").equals(p.get("authcode"))) {
            return "3|鉴权失败";
        }
        String called = p.getOrDefault("called", "");
        if (called.isEmpty()) {
            return "2|被叫号码为空";
        }
        return "1|回拨成功，请等待来电 " + called;
    }

    /** The services the earn tab offers, in the order of their ids 1, 2, ... as GetMoneyTask reads them. */
    private static final String[] SERVICES = {"同城服务", "找工作", "找家政", "找房子", "找二手", "二手车"};

    /** The ids of the services on offer: "1,2,...". */
    private static String servicesOnOffer() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < SERVICES.length; i++) {
            ids.add(String.valueOf(i + 1));
        }
        return String.join(",", ids);
    }

    /** The rebate rule: REBATE_PER_100 yuan back for each 100 yuan spent, from WITHDRAW_MIN up. */
    private static final int REBATE_PER_100 = 3;
    private static final int WITHDRAW_MIN = 500;

    /** The rebate rate as FetchRateTask reads it: b1 (int) and b2 (the rebate per yuan). */
    private static String rebateRate() {
        return "{\"result\":\"1\",\"b1\":" + WITHDRAW_MIN + ",\"b2\":" + REBATE_PER_100 / 100.0 + "}";
    }

    /** The deals API's data: the cities with deals, how many each has, and the dishes they offer. */
    private static final String[] DEAL_CITIES = {"成都", "北京", "上海"};
    private static final int[] DEAL_COUNTS = {23, 14, 6};
    private static final String[] DISHES = {"火锅", "烤鱼", "串串香", "自助餐", "川菜", "咖啡"};

    /** One page (from 1, `limit` deals each) of a city's deals; a city without deals has none. */
    private static String findDeals(Map<String, String> p) {
        int city = List.of(DEAL_CITIES).indexOf(p.getOrDefault("city", ""));
        int count = city < 0 ? 0 : DEAL_COUNTS[city];
        int limit = Integer.parseInt(p.get("limit"));
        int page = Integer.parseInt(p.get("page"));
        List<String> deals = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(count, page * limit); i++) {
            String dish = DISHES[i % DISHES.length];
            deals.add(String.format("{\"deal_id\":\"%d-%d\",\"title\":\"%s%s%d号店\",\"description\":\"%s双人套餐\","
                    + "\"current_price\":%d,\"deal_h5_url\":\"http://deals.example/deal/%d-%d\"}",
                    city, i, DEAL_CITIES[city], dish, i / DISHES.length + 1, dish, 40 + 10 * (i % 7), city, i));
        }
        return "{\"status\":\"OK\",\"count\":" + deals.size() + ",\"deals\":[" + String.join(",", deals) + "]}";
    }

    /** Points each user can exchange; a user not listed has none. */
    private static final Map<String, Integer> POINTS = Map.of("13800000000", 120);

    /** Exchange count: the sign is md5(mac + uid + "^_^"); the message tells the user's points. */
    private static String exchangeCount(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        if (!md5(p.get("mac") + uid + "^_^").equals(p.get("sign"))) {
            return "{\"result\":\"0\",\"msg\":\"签名错误\"}";
        }
        return "{\"result\":\"1\",\"msg\":\"您有" + POINTS.getOrDefault(uid, 0) + "积分可兑换\"}";
    }

    /** The shop's items by name; item n's image is img/n.png and its page item.aspx?id=n. */
    private static final String[] SHOP = {"10元话费", "30元话费", "50元话费"};

    /** Shop list: the sign is md5(plat + mark + version + uid + mac + "^_^"). */
    private static String shopList(Map<String, String> p) {
        String s = p.get("plat") + p.get("mark") + p.get("version") + p.get("uid") + p.get("mac") + "^_^";
        if (!md5(s).equals(p.get("sign"))) {
            return "{\"result\":\"0\"}";
        }
        List<String> items = new ArrayList<>();
        for (int n = 1; n <= SHOP.length; n++) {
            items.add(String.format("{\"name\":\"%s\",\"img\":\"http://service.example/shopping/img/%d.png\","
                    + "\"url\":\"http://service.example/shopping/item.aspx?id=%d\",\"isshow\":\"1\"}", SHOP[n - 1], n, n));
        }
        return "{\"result\":\"1\",\"list\":[" + String.join(",", items) + "]}";
    }

    /** The colour of shop image n (n = 1, 2, ...). */
    public static int shopColour(int n) {
        return 0xFF000000 | Color.HSBtoRGB(n / (float) SHOP.length, 0.7f, 0.9f);
    }

    /** Shop image n: a 16x16 PNG in the item's own colour. */
    private static byte[] shopImage(String path) {
        return png(shopColour(Integer.parseInt(path.replaceAll("\\D", ""))), 16, 16);
    }

    /** A PNG of one solid colour. */
    private static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < width * height; i++) {
            image.setRGB(i % width, i / width, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Coupons of each brand: type id, title, price, time shown. */
    private static final String[][] COUPONS = {
            {"1", "香辣鸡腿堡套餐", "25", "2026-12-31 前有效"},
            {"1", "吮指原味鸡两块", "15", "2026-11-30 前有效"},
            {"2", "巨无霸套餐", "28", "2026-12-31 前有效"},
            {"2", "麦辣鸡翅两对", "11", "2026-10-31 前有效"},
            {"3", "超级至尊比萨", "89", "2026-12-31 前有效"},
            {"4", "香汁排骨饭", "22", "2026-12-31 前有效"},
            {"5", "双球冰淇淋", "45", "2026-12-31 前有效"},
            {"6", "暴风雪", "18", "2026-12-31 前有效"},
    };

    /** Coupon list of the brand whose type id is asked; an unknown brand gets result 0. */
    private static String yhjList(Map<String, String> p) {
        String typeId = p.getOrDefault("typeid", "");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < COUPONS.length; i++) {
            if (COUPONS[i][0].equals(typeId)) {
                list.append(list.length() == 0 ? "" : ",").append(String.format(
                        "{\"typeid\":\"%s\",\"title\":\"%s\",\"price\":\"%s\",\"time\":\"%s\",\"img\":\"http://service.example/yhj/%d.png\"}",
                        typeId, COUPONS[i][1], COUPONS[i][2], COUPONS[i][3], i));
            }
        }
        return list.length() == 0 ? "{\"result\":\"0\"}" : "{\"result\":\"1\",\"list\":[" + list + "]}";
    }

    /** Coupon image /yhj/N.png: a small PNG in a solid colour of its own; none for an unknown coupon. */
    private static byte[] yhjImage(String path) {
        int n = Integer.parseInt(path.substring("/yhj/".length(), path.length() - ".png".length()));
        if (n < 0 || n >= COUPONS.length) {
            return null;
        }
        return png(Color.HSBtoRGB(n / (float) COUPONS.length, 0.7f, 0.9f), 48, 32);
    }

    /** Feedback kept, oldest first: {uid, text}. */
    public static final List<String[]> feedback = Collections.synchronizedList(new ArrayList<>());

    /** Feedback: the sign is md5(plat + mac + uid + version + "^_^"); the text comes URL-encoded and must not be blank. */
    private static String addFeedback(Map<String, String> p) {
        String s = p.get("plat") + p.get("mac") + p.get("uid") + p.get("version") + "^_^";
        String content = URLDecoder.decode(p.getOrDefault("content", ""), StandardCharsets.UTF_8);
        if (!md5(s).equals(p.get("sign")) || content.trim().isEmpty()) {
            return "{\"result\":\"0\"}";
        }
        feedback.add(new String[] {p.get("uid"), content});
        return "{\"result\":\"1\"}";
    }

    /** Each user's reminder setting ("1" on, "2" off), as the more tab last sent it. */
    public static final Map<String, String> reminders = new ConcurrentHashMap<>();

    private static String setReminder(Map<String, String> p) {
        String flag = p.getOrDefault("isMessage", "");
        if (!flag.equals("1") && !flag.equals("2")) {
            return "{\"result\":\"0\"}";
        }
        reminders.put(p.getOrDefault("uid", ""), flag);
        return "{\"result\":\"1\"}";
    }

    /** The update server's current version and its apk. */
    public static final String VERSION = "1.0";
    static final String APK_NAME = "ttyh_V1.0";
    static final String UPDATE_TEXT = "1. 新增优惠券品牌\n2. 修复已知问题";
    public static final byte[] APK = new byte[1024 * 1024];
    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
    }

    /** Accounts by login name: {id, md5 of the password, balance in yuan, bound phone}. */
    public static final Map<String, String[]> accounts = new ConcurrentHashMap<>(Map.of(
            "13800000000", new String[] {"800001", md5("123456"), "12.50", "13800000000"},
            "13900000000", new String[] {"800002", md5("888888"), "3.00", "13900000000"}));

    /** Login (both login servers, each with its own salt): the authcode is md5(account + salt). */
    private static String login(Map<String, String> p, String salt) {
        String name = p.getOrDefault("account", "");
        if (!md5(name + salt).equals(p.get("authcode"))) {
            return "0|参数非法";
        }
        String[] a = accounts.get(name);
        if (a == null || !a[1].equals(p.get("passwd"))) {
            return "2|账号或密码错误";
        }
        return "1|" + String.join(",", a);
    }

    /** Recharge cards: card number -> {card password, value in yuan}. */
    private static final Map<String, String[]> CARDS = Map.of("100200300", new String[] {"654321", "50"});

    /** Recharge: the authcode is md5(account + salt); a known card credits the account only once billing says paid. */
    private static String pay(Map<String, String> p) {
        String name = p.getOrDefault("account", "");
        if (!md5(name + "AUTH_SALT_PLACEHOLDER").equals(p.get("authcode"))) {
            return "0|参数非法";
        }
        String[] a = accounts.get(name), card = CARDS.get(p.getOrDefault("cardno", ""));
        if (a == null) {
            return "2|充值号码不存在";
        }
        if (card == null || !card[0].equals(p.get("cardpwd"))) {
            return "10|充值卡号或密码错误";
        }
        if (!paid) {
            return "11|充值卡未付款，充值失败";
        }
        a[2] = new BigDecimal(a[2]).add(new BigDecimal(card[1])).setScale(2).toPlainString();
        return "1|" + a[2] + "|充值成功";
    }

    /** The verification code last issued to each phone. */
    public static final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    /** The bind screens' authcode is md5(imei + salt), each screen with its own salt. */
    private static boolean bindAuthorised(Map<String, String> p) {
        String imei = p.getOrDefault("imei", "");
        return md5(imei + "BIND_SALT_PLACEHOLDER").equals(p.get("authcode"))
                || md5(imei + "^mlb^").equals(p.get("authcode"));
    }

    /** Issues a six-digit code to a phone of 8 to 20 digits. */
    private static String issueCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!bindAuthorised(p)) {
            return "0|参数非法";
        }
        if (!phone.matches("[0-9]{8,20}")) {
            return "2|手机号码格式错误";
        }
        authCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return "1|验证码已发送至" + phone;
    }

    /** Binds the phone with the code issued to it (once); a new phone gets an account whose password is that code. */
    private static String bindPhone(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!bindAuthorised(p)) {
            return "0|参数非法";
        }
        String code = authCodes.get(phone);
        if (code == null || !code.equals(p.get("code")) || !authCodes.remove(phone, code)) {
            return "3|验证码错误";
        }
        String id = String.valueOf(800001 + accounts.size());
        String[] a = accounts.computeIfAbsent(phone, k -> new String[] {id, md5(code), "0.00", phone});
        return "1|" + a[0] + "," + phone + "," + a[1] + "," + a[2];
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
