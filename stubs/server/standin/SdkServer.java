/*
 * Stand-in for the SDK's own servers (the *.sdkvendor.example hosts of Constants, the event-log
 * host of BossLogger, the install host, the update check): one small in-memory server on this
 * machine. It keeps accounts (guest register issues an account and password; register, login and
 * other-login issue session keys; change password checks the old one; email binds and reset
 * requests are recorded), gives the init data and the pay channel, places orders with unique ids,
 * verifies purchases (unpaid, unless a test sets paidPurchases), serves the share info, and answers
 * the update check with the config package it offers (none unless a caller gives one), served under
 * its own URL. The app's URLs stay as written; it is reached as their HTTP proxy (http.proxyHost /
 * http.proxyPort, and https.proxyHost / https.proxyPort with a CONNECT tunnel ended here under a
 * certificate made by the JDK's keytool, trusted through javax.net.ssl.trustStore). Every request
 * is recorded, in order, for a reader.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer {
    /** One request as the server saw it. */
    public static class Req {
        public final String method, host, path, query, body;

        Req(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JSONObject json() {
            try {
                return new JSONObject(body.isEmpty() ? "{}" : body);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Answers one endpoint. */
    public interface Handler {
        Reply answer(Req req) throws Exception;
    }

    /** An answer: status, content type, bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final boolean gzip;

        public Reply(int status, String type, byte[] body, boolean gzip) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.gzip = gzip;
        }

        /** A JSON object of the given keys and values. */
        public static Reply json(Object... keysAndValues) {
            try {
                JSONObject json = new JSONObject();
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    json.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
                return json(json);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public static Reply json(JSONObject json) {
            return new Reply(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8), false);
        }
    }

    public static final String HOSTS_HTTPS = "passport.sdk-platform.example";
    private static final String STORE_PASS = "standin";

    public final List<Req> requests = new CopyOnWriteArrayList<Req>();
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Socket> open = new CopyOnWriteArrayList<Socket>();
    private ServerSocket socket;
    private SSLContext tls;

    /** An account: password, session key, bound email. */
    public static class Account {
        public String password, sessionKey, email;
    }

    private static final String PASSPORT = "passport.sdkvendor.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    /** Third-party ids (fb:<id>, google:<id>) to their accounts. */
    public final Map<String, String> linked = new ConcurrentHashMap<String, String>();
    public final List<String> products = new ArrayList<String>(Arrays.asList("smtest4", "smtest5"));
    public final List<String> prices = new ArrayList<String>(Arrays.asList("0.99", "1.99"));
    public String facebookId = "100012345678";
    /** 1: Google Play pays; 2: brivetor. */
    public int payStatus = 1;
    /** Set only by tests: the purchases sent for verification count as paid. */
    public boolean paidPurchases;
    public int likes = 42;
    /** The config package that the update check offers; null: no update available. */
    public byte[] configPackage;
    private final AtomicLong orders = new AtomicLong(1000);

    private static final String CONFIG = "api.sdkvendor.example/sdk/config.jar";

    public SdkServer() {
        Handler recorded = r -> Reply.json("code", 0, "message", "ok");
        route("logs.example/api/logs/init", recorded);
        route("passport.sdk-platform.example/log/install", recorded);
        route("passport.sdkvendor.example/log/install", recorded);
        route(PASSPORT + "/muser/active", recorded);
        route("api.sdkvendor.example/FbShare/share_statistic", recorded);
        route("api.sdkvendor.example/sdk/init", r -> {
            String device = r.json().optString("device_code");
            return Reply.json("code", 0, "message", "ok", "data", new JSONObject()
                    .put("device_code", device.isEmpty() ? "dev" + digits(12) : device)
                    .put("j_avail", false)
                    .put("pay_code_data", new JSONObject().put("google", new JSONArray(products))
                            .put("google_description", new JSONArray(prices)))
                    .put("service_data", new JSONObject().put("facebookID", facebookId)));
        });
        route(PASSPORT + "/muser/guest_register", r -> {
            String account = "G" + digits(8);
            while (accounts.containsKey(account)) {
                account = "G" + digits(8);
            }
            return session(account, newAccount(account, digits(8)), true);
        });
        route(PASSPORT + "/muser/register", r -> {
            String account = r.json().optString("login_account");
            if (account.isEmpty() || r.json().optString("password").isEmpty()) {
                return fail(1001, "Account and password are required.");
            }
            if (accounts.containsKey(account)) {
                return fail(1002, "The account already exists.");
            }
            return session(account, newAccount(account, r.json().optString("password")), false);
        });
        route(PASSPORT + "/muser/login", r -> {
            Account a = checked(r.json().optString("login_account"), r.json().optString("password"));
            return a == null ? fail(1003, "Wrong account or password.") : session(r.json().optString("login_account"), a, false);
        });
        route(PASSPORT + "/muser/other_login", r -> {
            JSONObject in = r.json();
            if (in.optString("token").isEmpty() || in.optString("third_party_id").isEmpty()) {
                return fail(1004, "The sign-in token is missing.");
            }
            String key = (in.optInt("mode") == 3 ? "google:" : "fb:") + in.optString("third_party_id");
            String account = linked.get(key);
            if (in.optInt("mode") == 2) {
                if (checked(in.optString("login_account"), in.optString("password")) == null) {
                    return fail(1005, "The guest account does not exist.");
                }
                account = in.optString("login_account");
            } else if (account == null) {
                account = (in.optInt("mode") == 3 ? "gg" : "fb") + in.optString("third_party_id");
                newAccount(account, digits(8));
            }
            linked.put(key, account);
            return session(account, accounts.get(account), false);
        });
        route(PASSPORT + "/muser/change_password", r -> {
            Account a = checked(r.json().optString("login_account"), r.json().optString("old_password"));
            if (a == null) {
                return fail(1003, "Wrong account or password.");
            }
            a.password = r.json().optString("new_password");
            return Reply.json("code", 0, "message", "Password changed.");
        });
        route(PASSPORT + "/api/bind_email_send", r -> {
            Account a = checked(r.json().optString("login_account"), r.json().optString("password"));
            if (a == null) {
                return fail(1003, "Wrong account or password.");
            }
            a.email = r.json().optString("email");
            return Reply.json("code", 0, "message", "A confirmation email was sent to " + a.email + ".");
        });
        route(PASSPORT + "/api/email_reset_pwd_send", r -> accounts.containsKey(r.json().optString("login_account"))
                ? Reply.json("code", 0, "message", "A reset link was sent to the account's email.")
                : fail(1006, "No such account."));
        route(PASSPORT + "/config/pay_status", r -> Reply.json("code", 0, "message", "ok",
                "data", new JSONObject().put("pay_status", payStatus)));
        Handler order = r -> Reply.json("code", 0, "message", "ok", "data", new JSONObject()
                .put("product_id", r.json().optString("product_id"))
                .put("sub_order_id", "SO" + orders.incrementAndGet()));
        route("pay.sdkvendor.example/payment/google/get_order_id", order);
        route("pay.sdkvendor.example/payment/brivetor/get_order_id", order);
        route("pay.sdkvendor.example/payment/google/notify", r -> paidPurchases
                ? Reply.json("code", 0, "message", "Purchase verified.")
                : fail(2001, "The purchase is not paid."));
        route("api.sdkvendor.example/FbShare/shareInfo", r -> Reply.json("code", 0, "message", "ok", "data",
                new JSONObject().put("ID", "1").put("GAME_ID", r.json().optString("game_id"))
                        .put("TITLE", "Join me").put("DESCRIP", "Play with me")
                        .put("IMG_URL", "http://api.sdkvendor.example/share.png")
                        .put("SHARE_URL", "http://api.sdkvendor.example/share")
                        .put("ZAN_URL", "http://api.sdkvendor.example/like").put("ZAN_NUM", String.valueOf(likes))
                        .put("INVITE_URL", "http://api.sdkvendor.example/invite")));
        route("api.sdkvendor.example/sdk/check_update", r -> configPackage == null
                ? Reply.json("code", 0, "message", "ok", "available", false)
                : Reply.json("code", 0, "message", "ok", "available", true, "check_interval", 600000,
                        "content", "http://" + CONFIG));
        route(CONFIG, r -> configPackage == null ? new Reply(404, "text/plain", "no such package".getBytes(), false)
                : new Reply(200, "application/java-archive", configPackage, false));
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** Opens an account, as a register would. */
    public Account newAccount(String name, String password) {
        Account a = new Account();
        a.password = password;
        accounts.put(name, a);
        return a;
    }

    private Account checked(String name, String password) {
        Account a = accounts.get(name);
        return a != null && a.password.equals(password) ? a : null;
    }

    private static Reply fail(int code, String message) {
        return Reply.json("code", code, "message", message);
    }

    /** Issues a session key for the account. */
    private static Reply session(String name, Account a, boolean withPassword) throws Exception {
        a.sessionKey = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        JSONObject data = new JSONObject().put("ID", String.valueOf(Math.abs(name.hashCode())))
                .put("LOGIN_ACCOUNT", name).put("SESSION_KEY", a.sessionKey)
                .put("TIME_STAMP", (int) (System.currentTimeMillis() / 1000));
        if (withPassword) {
            data.put("PASSWORD", a.password);
        }
        return Reply.json("code", 0, "message", "ok", "data", data);
    }

    /** Answers host+path with the handler; a later route replaces an earlier one. */
    public SdkServer route(String hostPath, Handler handler) {
        routes.put(hostPath, handler);
        return this;
    }

    public Handler routeOf(String hostPath) {
        return routes.get(hostPath);
    }

    /** The requests to host+path, in order. */
    public List<Req> to(String hostPath) {
        List<Req> list = new ArrayList<Req>();
        for (Req r : requests) {
            if ((r.host + r.path).equals(hostPath)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Starts on a free loopback port and points this JVM's proxy settings at it. */
    public SdkServer start(File workDir) throws Exception {
        tls = tlsContext(workDir);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = String.valueOf(socket.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    open.add(s);
                    pool.execute(() -> serve(s, null));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    /** Stops, closing the connections that clients keep alive. */
    public void stop() throws IOException {
        socket.close();
        for (Socket s : open) {
            s.close();
        }
        pool.shutdownNow();
    }

    private SSLContext tlsContext(File workDir) throws Exception {
        workDir.mkdirs();
        File store = new File(workDir, "standin.p12");
        if (!store.exists()) {
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS_HTTPS,
                    "-ext", "SAN=dns:" + HOSTS_HTTPS, "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", STORE_PASS, "-keypass", STORE_PASS).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Serves one connection; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket s, String tunnelHost) {
        try (Socket conn = s) {
            InputStream in = conn.getInputStream();
            OutputStream out = conn.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<String, String>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(conn, null, conn.getPort(), false);
                    ssl.setUseClientMode(false);
                    serve(ssl, parts[1].split(":")[0]);
                    return;
                }
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                for (int n = 0; n < body.length; ) {
                    int r = in.read(body, n, body.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                URI uri = URI.create(parts[1]);
                String host = tunnelHost != null ? tunnelHost
                        : uri.getHost() != null ? uri.getHost() : headers.getOrDefault("host", "").split(":")[0];
                Req req = new Req(parts[0], host, uri.getRawPath(), uri.getRawQuery(), new String(body, StandardCharsets.UTF_8));
                requests.add(req);
                Handler handler = routes.get(host + uri.getRawPath());
                Reply reply = handler == null ? new Reply(404, "text/plain", "no such endpoint".getBytes(), false) : handler.answer(req);
                String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Error") + "\r\n"
                        + "Content-Type: " + reply.type + "\r\n"
                        + (reply.gzip ? "Content-Encoding: gzip\r\n" : "")
                        + "Content-Length: " + reply.body.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(reply.body);
                out.flush();
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }
}
