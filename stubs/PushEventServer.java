// A stand-in for the push event server, which is not to be had here: it listens on loopback at the
// port of the shipped unisdk__push_event_url (src/main/res/values/unisdk.xml), prints each POSTed
// body on a line and answers 200. Run: java stubs/PushEventServer.java

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PushEventServer {

    static final int PORT = 18765;

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("PushEventServer listening on " + server.getAddress());
    }
}
