// STAND-IN for the separate 809 service (which owns the real JT/T 809 links to superior platforms).
// It is not that service: it only receives what the gateway's FeginClient POSTs to /t809/message,
// prints each message, and answers "success" as the client expects.
// Run: java stubs/t809-service/T809ServiceStub.java <port>   (gateway setting t809.service.url=http://127.0.0.1:<port>)

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class T809ServiceStub {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8809;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/t809/message", exchange -> {
            int status = 405;
            byte[] answer = new byte[0];
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("received 809 message: " + body);
                status = 200;
                answer = "success".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("809 service stand-in listening on 127.0.0.1:" + port);
    }
}
