/*
 * Stand-in for the game's own server at Star_IP (/auth/amfphp/Services/Star.php): in memory, it
 * places orders (api=SDK.genOrder, a unique order id for each) and keeps saved payment records
 * (api=PayData.save). It listens on this machine at the port the meta-data Star_IP names.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class GameServer {
    /** Each request's form fields, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
    /** Saved payment records by payid. */
    public final Map<String, String> payments = new LinkedHashMap<String, String>();
    private final AtomicLong orders = new AtomicLong(5000);
    private HttpServer http;

    /** Starts on host:port as Star_IP gives it. */
    public GameServer start(String starIp) throws Exception {
        String[] hostPort = starIp.split(":");
        http = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        http.createContext("/auth/amfphp/Services/Star.php", exchange -> {
            Map<String, String> form = form(exchange.getRequestBody());
            requests.add(form);
            String answer;
            try {
                if ("SDK.genOrder".equals(form.get("api"))) {
                    answer = new JSONObject().put("code", 0).put("orderId", "ST" + orders.incrementAndGet())
                            .put("cpOrderID", form.get("cpOrderID")).put("amount", form.get("amount")).toString();
                } else if ("PayData.save".equals(form.get("api"))) {
                    synchronized (payments) {
                        payments.put(form.get("payid"), form.get("data"));
                    }
                    answer = new JSONObject().put("code", 0).put("payid", form.get("payid")).toString();
                } else {
                    answer = new JSONObject().put("code", -1).put("msg", "unknown api").toString();
                }
            } catch (Exception e) {
                answer = "{\"code\":-1}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> form(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
