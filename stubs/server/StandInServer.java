/*
 * Stand-in for the app's servers (voip, billing, register, service, update, download, rate and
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
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StandInServer {
    /** One request as it arrived: host, path and its query and form fields. */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Request(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }
    }

    /** Every request received, oldest first. */
    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Billing's answer: unpaid unless a test sets it. */
    public static volatile boolean paid = false;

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
        Request request = new Request(host, uri.getPath(), params);
        requests.add(request);
        byte[] body;
        int status = 200;
        try {
            body = answer(request);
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
            // area B
            case "service.example/act/getYhjList.aspx":
                text = yhjList(r.params);
                break;
            // area C1
            // area C2
            // area D
            // area E
            // area F
            // area H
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
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, Color.HSBtoRGB(n / (float) COUPONS.length, 0.7f, 0.9f));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
