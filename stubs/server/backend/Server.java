// Replacement backend (the product's own cannot be had): serves the app's endpoints on loopback
// with in-memory state. Transport, jd decryption, sign check and the BaseResult envelope live here;
// the endpoints and their state are in Api.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class Server {
    private final HttpServer http;
    private final KeyPair keys;
    private final Api api;
    private final String baseUrl;

    private Server(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        api = new Api(baseUrl);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static Server start(int port) throws Exception {
        return new Server(port);
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("base URL: " + s.baseUrl());
        System.out.println("public key: " + s.publicKey());
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Base64 X.509 public key, the form the app's RSA key setting takes. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last SMS code sent to this mobile (what the log shows), or null. */
    public String smsCode(String mobile) {
        synchronized (api) {
            return api.smsCodes.get(mobile);
        }
    }

    /** Plays the payment provider's confirmation for an Alipay/WeChat order; for tests only. */
    public void markPaid(String orderNo) {
        synchronized (api) {
            api.paid(orderNo);
        }
    }

    /** What the app reported (device details, app lists, push ids) as JSON; for tests only. */
    public String reports() {
        synchronized (api) {
            return Api.GSON.toJson(api.reports);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int i = path.indexOf("/api/");
            if (i > 0) path = path.substring(i);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Api.Page page = api.content(path, p);
            if (page != null) {
                send(ex, page.type, page.body);
                return;
            }
            Object result;
            try {
                result = call(path, p, ex.getRequestHeaders().getFirst("token"));
            } catch (Api.Fail f) {
                result = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = envelope(113, "服务器内部错误", null);
            }
            send(ex, "application/json; charset=utf-8", Api.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object call(String path, Map<String, String> p, String headerToken) {
        if (!api.has(path)) throw new Api.Fail(106, "资源不存在");
        String jd = p.getOrDefault("jd", ""), ts = p.getOrDefault("ts", "");
        if (!md5(jd + ts + System.getProperty("datapandora.signSalt", "")).equals(p.get("sign"))) throw new Api.Fail(107, "不合法的请求，签名错误");
        JsonObject body;
        try {
            body = new JsonParser().parse(decrypt(jd)).getAsJsonObject();
        } catch (Exception e) {
            throw new Api.Fail(108, "参数错误或者不正确");
        }
        if (headerToken != null && !body.has("token")) body.addProperty("token", headerToken);
        synchronized (api) {
            return envelope(0, "ok", api.handle(path, body));
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** Reverses RSAUtils.encryptWithPublicKey: 256-byte RSA/PKCS#1 blocks, concatenated. */
    private String decrypt(String jd) throws Exception {
        byte[] data = Base64.getDecoder().decode(jd);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += 256) out.write(c.doFinal(data, off, Math.min(256, data.length - off)));
        return out.toString(StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form/query decoding; jd is Base64, so a '+' turned into a space goes back to '+'. */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String k = URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8);
            String v = URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, k.equals("jd") ? v.replace(' ', '+') : v);
        }
        return m;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
