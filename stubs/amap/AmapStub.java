// STAND-IN for the AMap (Gaode) hardware-location API (cell / Wi-Fi positioning, /position).
// It is not AMap: it answers from the small table in cells.csv beside this file.
// Known cells/MACs found in bts, nearbts or macs -> their mean position; none known -> AMap's
// "no result" answer (result.type 0); no key -> AMap's INVALID_USER_KEY answer.
// Run from the repository root: java stubs/amap/AmapStub.java <port> [path/to/cells.csv]   (gateway setting gould.map.url=http://127.0.0.1:<port>/position)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AmapStub {
    private static final Map<String, double[]> KNOWN = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8810;
        Path csv = Path.of(args.length > 1 ? args[1] : "stubs/amap/cells.csv");
        for (String line : Files.readAllLines(csv)) {
            String[] p = line.trim().split(",");
            if (p.length < 4 || line.startsWith("#")) {
                continue;
            }
            String id = String.join(",", Arrays.copyOfRange(p, 0, p.length - 2));
            KNOWN.put(normalize(id), new double[] {Double.parseDouble(p[p.length - 2]), Double.parseDouble(p[p.length - 1])});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/position", AmapStub::position);
        server.start();
        System.out.println("AMap stand-in listening on 127.0.0.1:" + port + " with " + KNOWN.size() + " known cells/MACs");
    }

    /** cell,460,00,4301,20986 -> cell,460,0,4301,20986; wifi MAC lower case without separators */
    private static String normalize(String id) {
        String[] p = id.split(",");
        if ("cell".equals(p[0]) && p.length >= 5) {
            StringBuilder b = new StringBuilder("cell");
            for (int i = 1; i < 5; i++) {
                b.append(',').append(Long.parseLong(p[i].trim()));
            }
            return b.toString();
        }
        return "wifi," + p[p.length - 1].trim().toLowerCase().replaceAll("[:-]", "");
    }

    private static void position(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        // Any non-empty key is accepted here, whereas AMap checks the key and rejects unknown
        // ones.
        if (form.getOrDefault("key", "").isEmpty()) {
            answer = "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}";
        } else {
            double lng = 0, lat = 0;
            int cells = 0, wifis = 0;
            for (String cell : (form.getOrDefault("bts", "") + "|" + form.getOrDefault("nearbts", "")).split("\\|")) {
                double[] pos = lookup("cell", cell, 4);
                if (pos != null) {
                    lng += pos[0];
                    lat += pos[1];
                    cells++;
                }
            }
            for (String mac : form.getOrDefault("macs", "").split("\\|")) {
                double[] pos = lookup("wifi", mac, 1);
                if (pos != null) {
                    lng += pos[0];
                    lat += pos[1];
                    wifis++;
                }
            }
            int n = cells + wifis;
            // The location is the plain mean of matched table positions, and the radius is fixed
            // at 30 if any Wi-Fi matched and 550 otherwise. AMap computes its own location and
            // radius.
            answer = n == 0 ? "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"result\":{\"type\":\"0\"}}"
                    : String.format(Locale.ROOT, "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"result\":{\"type\":\"%s\","
                    + "\"location\":\"%.6f,%.6f\",\"radius\":\"%d\"}}", wifis > 0 ? "2" : "4", lng / n, lat / n, wifis > 0 ? 30 : 550);
        }
        System.out.println("position " + form + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** first `fields` comma fields of an entry (signal strength dropped) looked up in the table */
    private static double[] lookup(String kind, String entry, int fields) {
        String[] p = entry.trim().split(",");
        if (p.length < fields || p[0].isEmpty()) {
            return null;
        }
        try {
            return KNOWN.get(normalize(kind + "," + String.join(",", Arrays.copyOf(p, fields))));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
