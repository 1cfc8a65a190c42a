/*
 * STAND-IN for the app's rail server, which cannot be had here. It is written from the app's
 * callers (sms.RailServerClient, activity.LiveTrainActivity) and listens on this machine's
 * loopback only, at the addresses the LINK section of assets/fonts/siyamrupali.ttf.txt names:
 *   /track   POST a delay report (user, full_message, traking_message_type, traking)
 *   /update  POST the saved user's data (user, _data_railinfo, access_time)
 *   /live    GET or POST: today's reports as a JSON array
 * Run: java stubs/com/privatix/appsghor/railinfo/server/RailServerStandIn.java
 */
package com.privatix.appsghor.railinfo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RailServerStandIn {
    public static final int PORT = 48318;
    /** LiveTrainActivity compares the "message" of the answer with exactly this text. */
    public static final String NOT_FOUND = "TRAKING Failed.Today track not found";
    /** SERVER_KEY 17 to 25 of the keys file, the field names of one live-status object. */
    static final String[] LIVE_KEYS = {"train_name", "starting_destination", "left_time",
            "present_station", "next_stop", "delay", "date_time", "track_comment", "track_type"};
    /** For each live field: the line of the report's full message it comes from (-1: a param). */
    private static final int[] FROM_LINE = {0, 1, 6, 3, 4, 5, 6, -1, -1};

    private static final List<LocalDate> reportDays = new ArrayList<>();
    private static final List<Map<String, String>> reports = new ArrayList<>();
    private static final Map<String, String> users = new HashMap<>();
    private static HttpServer server;

    private RailServerStandIn() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Rail server stand-in on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/track", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { track(ex); }
        });
        server.createContext("/update", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { update(ex); }
        });
        server.createContext("/live", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException { live(ex); }
        });
        server.start();
    }

    /** Stops the server and forgets every report and user. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        synchronized (reports) {
            reports.clear();
            reportDays.clear();
            users.clear();
        }
    }

    private static void track(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String full = p.get("full_message");
        if (!"POST".equals(ex.getRequestMethod()) || full == null || full.trim().isEmpty()) {
            reply(ex, 400, "{\"message\":\"TRAKING Failed.No report\"}");
            return;
        }
        String[] lines = full.split("\r?\n");
        Map<String, String> report = new LinkedHashMap<>();
        for (int i = 0; i < LIVE_KEYS.length; i++) {
            int l = FROM_LINE[i];
            report.put(LIVE_KEYS[i], l >= 0 ? (l < lines.length ? lines[l].trim() : "") : "");
        }
        report.put("track_comment", value(p, "traking"));
        report.put("track_type", value(p, "traking_message_type"));
        synchronized (reports) {
            reports.add(report);
            reportDays.add(LocalDate.now());
        }
        reply(ex, 200, "{\"message\":\"TRAKING Success\"}");
    }

    private static void update(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String user = value(p, "user");
        if (!"POST".equals(ex.getRequestMethod()) || user.isEmpty()) {
            reply(ex, 400, "{\"message\":\"UPDATE Failed.No user\"}");
            return;
        }
        synchronized (reports) {
            users.put(user, value(p, "_data_railinfo") + "\n" + value(p, "access_time"));
        }
        reply(ex, 200, "{\"message\":\"UPDATE Success\"}");
    }

    private static void live(HttpExchange ex) throws IOException {
        StringBuilder b = new StringBuilder("[");
        LocalDate today = LocalDate.now();
        synchronized (reports) {
            for (int i = 0; i < reports.size(); i++) {
                if (!reportDays.get(i).equals(today)) continue;
                if (b.length() > 1) b.append(',');
                b.append(json(reports.get(i)));
            }
        }
        if (b.length() == 1) {
            Map<String, String> none = new HashMap<>();
            none.put("message", NOT_FOUND);
            b.append(json(none));
        }
        reply(ex, 200, b.append(']').toString());
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** Form fields of the query string and of a form-encoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        String all = (query == null ? "" : query) + "&" + new String(body.toByteArray(), "UTF-8");
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    private static String json(Map<String, String> fields) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return b.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
