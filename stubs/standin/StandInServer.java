/*
 * Stand-in for the servers the app names (the translation service of Constants.bdUrl,
 * device.example, app.example, api.example and the pay service cs.vendor.example): one small
 * HTTP server on this machine that answers their paths from the request. start() makes it the
 * JVM's HTTP and HTTPS proxy (http.proxyHost / http.proxyPort and the https ones), so the app's
 * requests to those names reach it; nothing resolves them for real.
 *
 * It also serves the user agreement (/agreement.html) and privacy (/privacy.html) pages whose
 * addresses the ad-splash stand-in stores.
 *
 * Settings: the system properties standin.isLogin, standin.isOpen and standin.isShowicon give the
 * user-is-free flags (default false). Pay orders stay unpaid unless markPaid is called.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syritec.smalltranslate.utils.Constants;
import com.syritec.smalltranslate.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static StandInServer running;

    private final HttpServer server;
    /** orderId -> time paid ("" while unpaid). */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        // https too, so that no SDK's request leaves this machine; the server refuses those.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(running.server.getAddress().getPort()));
        }
        return running;
    }

    /** The pay service's own confirmation that an order was paid. */
    public void markPaid(String orderId) {
        orders.put(orderId, String.valueOf(System.currentTimeMillis()));
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> p = form(uri.getRawQuery());
        if (type.startsWith("multipart/form-data")) {
            parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                p.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            }
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String answer;
        switch (String.valueOf(uri.getPath())) {
            case "/api/trans/vip/translate":
                answer = translate(p);
                break;
            case "/api/trans/sdk/picture":
                answer = picture(p, parts.get("image"));
                break;
            case "/user/DeviceRegist":
                String id = md5(p.get("deviceId") + p.get("pkgname"));
                answer = "{\"code\":200,\"token\":\"token-" + id + "\",\"userid\":\"" + id.substring(0, 10) + "\"}";
                break;
            case "/api/WifiTask/getAppUserIsFreeEncry":
                answer = "{\"code\":200,\"data\":{\"isLogin\":" + Boolean.getBoolean("standin.isLogin")
                        + ",\"isOpen\":" + Boolean.getBoolean("standin.isOpen")
                        + ",\"isShowicon\":" + Boolean.getBoolean("standin.isShowicon") + "}}";
                break;
            case "/pay/CreateOrder":
                String orderId = UUID.randomUUID().toString().replace("-", "");
                orders.put(orderId, "");
                answer = "{\"code\":200,\"detail\":{\"transno\":\"" + orderId + "\",\"payUri\":\"http://"
                        + uri.getHost() + "/pay/H5Pay?transno=" + orderId + "\"}}";
                break;
            case "/agreement.html":
            case "/privacy.html":
                String title = uri.getPath().startsWith("/agreement") ? "用户协议" : "隐私协议";
                send(ex, 200, "text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>这是" + title + "的页面。</p></body></html>");
                return;
            case "/pay/H5Pay":
                send(ex, 200, "text/html", "<html><body><p>订单 " + p.get("transno") + "</p>"
                        + "<button onclick=\"AndroidJavaUniScriptInterface.CloseActivity()\">完成</button></body></html>");
                return;
            case "/pay/QueryTran":
                String paid = orders.get(p.get("transno"));
                answer = paid == null ? "{\"code\":404,\"msg\":\"no such order\"}"
                        : "{\"code\":200,\"detail\":{\"transno\":\"" + p.get("transno") + "\",\"payDT\":"
                        + (paid.isEmpty() ? "null" : "\"" + paid + "\"") + "}}";
                break;
            case "/pay/H5PaySuccess":
                answer = "{\"code\":" + (orders.containsKey(p.get("transno")) ? 200 : 404) + "}";
                break;
            default:
                send(ex, 404, "text/plain", "not found: " + uri);
                return;
        }
        send(ex, 200, "application/json", answer);
    }

    private String translate(Map<String, String> p) {
        String q = p.get("q");
        if (!md5(p.get("appid") + q + p.get("salt") + Constants.bdAppSecret).equals(p.get("sign"))) {
            return "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}";
        }
        // No translation is done: the query is echoed with the target language in front, so q
        // "hello" with to "en" gives dst "[en] hello", where the real service returns the
        // translated text.
        String dst = "[" + p.get("to") + "] " + q;
        return "{\"from\":\"" + p.get("from") + "\",\"to\":\"" + p.get("to") + "\",\"trans_result\":[{\"src\":"
                + quote(q) + ",\"dst\":" + quote(dst) + "}]}";
    }

    /** Checks the PicSigner sign and answers with the image it was sent as the translated one. */
    private String picture(Map<String, String> p, byte[] image) throws IOException {
        if (image == null) {
            return "{\"error_code\":\"54000\",\"error_msg\":\"no image\"}";
        }
        File tmp = File.createTempFile("standin", ".jpg");
        Files.write(tmp.toPath(), image);
        String sign = md5(p.get("appid") + FileUtil.md5(tmp) + p.get("salt") + p.get("cuid") + p.get("mac")
                + Constants.bdAppSecret);
        tmp.delete();
        if (!sign.equals(p.get("sign"))) {
            return "{\"error_code\":\"54001\",\"error_msg\":\"Invalid Sign\"}";
        }
        // The sent image comes back unchanged as pasteImg, where the real service returns an image
        // with the translated text on it.
        return "{\"error_code\":\"0\",\"error_msg\":\"success\",\"data\":{\"from\":\"" + p.get("from") + "\",\"to\":\""
                + p.get("to") + "\",\"pasteImg\":\"" + Base64.getEncoder().encodeToString(image) + "\"}}";
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String quote(String s) {
        return new Gson().toJson(s);
    }

    private static String md5(String s) {
        return FileUtil.md5(s);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
