// Replacement for the app's API server, which can't be had here: a small HTTP server (the JDK's HttpServer
// with Gson) doing the backend's work for the app's calls, over the photos listed in stubs/photos.json.
// Start it from the project's root; it listens on the port of Constants.API_BASE_URL.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.welsalio.zzznzjz.config.Constants;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private final JsonObject photos;
    // orders by photo number, each made at the photo's first order query
    private final Map<String, JsonObject> orders = new HashMap<>();

    ApiServer(JsonObject photos) {
        this.photos = photos;
    }

    public static void main(String[] args) throws IOException {
        start(URI.create(Constants.API_BASE_URL).getPort());
        System.out.println("API server on " + Constants.API_BASE_URL);
    }

    public static HttpServer start(int port) throws IOException {
        final ApiServer api;
        try (FileReader reader = new FileReader("stubs/photos.json")) {
            api = new ApiServer(new JsonParser().parse(reader).getAsJsonObject());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), "UTF-8"))
                    .getAsJsonObject();
            byte[] reply = api.handle(exchange.getRequestURI().getPath(), request).toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        server.start();
        return server;
    }

    synchronized JsonObject handle(String path, JsonObject request) {
        String photoNumber = text(request, "photoNumber");
        JsonObject order = null;
        for (JsonObject made : orders.values()) {
            if (made.get("orderNumber").getAsString().equals(text(request, "orderNumber"))) {
                order = made;
            }
        }
        if (path.startsWith("/pay/") && order == null) {
            return reply(400, "订单不存在", null);
        }
        switch (path) {
            case "/photo/print":
            case "/order/query":
                if (!photos.has(photoNumber)) {
                    return reply(400, "照片不存在", null);
                }
                return reply(200, null, path.equals("/order/query") ? orderOf(photoNumber) : photos.get(photoNumber));
            case "/pay/prepay":
                return reply(200, null, prePayInfo(order, text(request, "payType")));
            case "/pay/result":
                return order.get("id").getAsString().equals(text(request, "orderId"))
                        ? reply(200, null, order) : reply(400, "订单不存在", null);
            case "/pay/notify":
                // the payment provider's notice that the order is paid
                order.addProperty("status", 20);
                return reply(200, null, order);
            default:
                return reply(404, "接口不存在", null);
        }
    }

    private JsonObject orderOf(String photoNumber) {
        JsonObject order = orders.get(photoNumber);
        if (order == null) {
            int id = orders.size() + 1;
            order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderNumber", String.format("%1$tY%1$tm%1$td%2$06d", new Date(), id));
            order.addProperty("status", 10);
            orders.put(photoNumber, order);
        }
        return order;
    }

    // payType 1 is WeChat, any other Alipay
    private static JsonObject prePayInfo(JsonObject order, String payType) {
        String orderNumber = order.get("orderNumber").getAsString();
        JsonObject info = new JsonObject();
        if ("1".equals(payType)) {
            JsonObject wechat = new JsonObject();
            String[] fields = {"appid", "wxapp", "partnerid", "partner", "prepayid", "wx" + orderNumber, "package", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000};
            for (int i = 0; i < fields.length; i += 2) {
                wechat.addProperty(fields[i], fields[i + 1]);
            }
            // The sign is only the hex String.hashCode of the other fields' JSON, not the MD5 or
            // HMAC-SHA256 signature that WeChat Pay computes over the sorted fields and a merchant
            // key.
            wechat.addProperty("sign", Integer.toHexString(wechat.toString().hashCode()));
            info.add("weixinParameter", wechat);
        } else {
            info.addProperty("alipayParameter", "out_trade_no=" + orderNumber + "&order_id=" + order.get("id"));
        }
        return info;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) ? request.get(key).getAsString() : null;
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }
}
