// Stand-in for the virus lookup server and the counts-config host, which cannot be had here. A
// small HTTP server on this machine (com.sun.net.httpserver, Java 8+, no other libraries):
//   GET /md5?md5=<32 hex digits>  answers {"result":[{"result": report}]}, the report computed from
//       the MD5 and the data file known_md5.txt: a known MD5 gives response_code 1 with its
//       positives, total and scan_date; any other gives response_code 0. A malformed MD5 gets 400.
//   GET <any path>/json_gcm.json  serves json_gcm.json from the data folder (MainActivity's counts
//       config).
// Start: java stubs/server/LookupServer.java [port (8765)] [data folder (stubs/server)]
// or in-process: LookupServer.start(port, dataDir), port 0 for a free one; it listens on 127.0.0.1.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LookupServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        HttpServer server = start(port, dataDir);
        System.out.println("Lookup server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/md5?md5=..., data in " + dataDir.getAbsolutePath());
    }

    public static HttpServer start(int port, final File dataDir) throws IOException {
        final Map<String, String[]> known = readKnown(new File(dataDir, "known_md5.txt"));
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/md5", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String md5 = queryParam(exchange.getRequestURI().getRawQuery(), "md5");
                if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) {
                    send(exchange, 400, "{\"error\":\"md5 must be 32 hex digits\"}");
                    return;
                }
                send(exchange, 200, "{\"result\":[{\"result\":" + report(md5.toLowerCase(), known) + "}]}");
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(dataDir, "json_gcm.json");
                if (!exchange.getRequestURI().getPath().endsWith("/json_gcm.json") || !file.isFile()) {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                    return;
                }
                send(exchange, 200, new String(readAll(new FileInputStream(file)), StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /**
     * The report for one MD5: what the data file knows of it, or response_code 0.
     */
    static String report(String md5, Map<String, String[]> known) {
        String[] entry = known.get(md5);
        if (entry == null) {
            return "{\"response_code\":0,\"md5\":\"" + md5 + "\"}";
        }
        return "{\"response_code\":1,\"md5\":\"" + md5 + "\",\"positives\":" + Integer.parseInt(entry[0])
                + ",\"total\":" + Integer.parseInt(entry[1])
                + (entry.length > 2 ? ",\"scan_date\":\"" + entry[2] + "\"" : "") + "}";
    }

    /**
     * known_md5.txt: one "md5 positives total [scan_date]" a line; blank lines and # comments skipped.
     */
    static Map<String, String[]> readKnown(File file) throws IOException {
        Map<String, String[]> known = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+");
                String[] entry = new String[parts.length - 1];
                System.arraycopy(parts, 1, entry, 0, entry.length);
                known.put(parts[0].toLowerCase(), entry);
            }
        } finally {
            reader.close();
        }
        return known;
    }

    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
