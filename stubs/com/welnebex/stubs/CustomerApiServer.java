package com.welnebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the customer API server, which can't be had here: plain JDK, in memory, on
 * 127.0.0.1. It registers a customer per device id, validates and migrates customers and takes
 * push tokens from the devices it knows; the device is named by the Device-Id header.
 */
public class CustomerApiServer {

    private final HttpServer server;
    private final Map<String, String> customerOfDevice = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokenOfDevice = new ConcurrentHashMap<>();

    public CustomerApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/customers", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String getCustomerId(String deviceId) {
        return customerOfDevice.get(deviceId);
    }

    public String getPushToken(String deviceId) {
        return pushTokenOfDevice.get(deviceId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String device = exchange.getRequestHeaders().getFirst("Device-Id");
        int status = 200;
        String body = "{}";
        if (exchange.getRequestHeaders().getFirst("Api-Key") == null) {
            status = 401;
        } else if (path.equals("/customers")) {
            String deviceId = query.get("device_id");
            if (deviceId == null || !isPlatform(query.get("platform_type"))) {
                status = 400;
            } else {
                body = customer(customerOfDevice.computeIfAbsent(deviceId, id -> UUID.randomUUID().toString()));
            }
        } else if (path.equals("/customers/migrate")) {
            String deviceId = query.get("device_id");
            String customerId = query.get("customer_id");
            if (deviceId == null || customerId == null || !isPlatform(query.get("platform_type"))) {
                status = 400;
            } else {
                customerOfDevice.put(deviceId, customerId);
                body = customer(customerId);
            }
        } else if (path.equals("/customers/push_token")) {
            String token = query.get("token");
            if (device == null || !customerOfDevice.containsKey(device)) {
                status = 403;
            } else if (token == null) {
                status = 400;
            } else {
                pushTokenOfDevice.put(device, token);
            }
        } else if (!customerOfDevice.containsValue(path.substring("/customers/".length()))) {
            status = 403;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isPlatform(String platformType) {
        return "google".equals(platformType) || "kindle".equals(platformType);
    }

    private static String customer(String customerId) {
        return "{\"customer_id\":\"" + customerId + "\",\"access_token\":\"" + UUID.randomUUID() + "\"}";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
