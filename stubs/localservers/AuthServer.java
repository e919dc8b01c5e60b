// Local server replacement: a plain stand-in for the app's sign-in service (its auth server), on the
// JDK's HTTP server at 127.0.0.1. POST /v2/auth with JSON {"email", "password"} answers 200 with
// {"auth_token", "claims": {"sub", "uid", "exp", "features"}} for an account it was started with,
// and 401 for any other; the upload server asks it which tokens it issued.
package localservers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthServer {
    private static final DateTimeFormatter EXP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> accounts;
    private final String features;
    private final long lifetimeMs;
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final HttpServer server;

    /**
     * @param accounts   e-mail to password of each account it accepts
     * @param features   the "features" claim (the app shows its custom-server settings with "ENSCO")
     * @param lifetimeMs how long an issued token lasts ("exp" claim)
     */
    public AuthServer(int port, Map<String, String> accounts, String features, long lifetimeMs) throws IOException {
        this.accounts = accounts;
        this.features = features;
        this.lifetimeMs = lifetimeMs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/auth", this::signIn);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** True for a token this server issued that has not expired. */
    public boolean isValid(String token) {
        Long expiry = tokenExpiry.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private void signIn(HttpExchange exchange) throws IOException {
        String email = "";
        String password = "";
        try {
            JsonNode request = json.readTree(exchange.getRequestBody());
            email = request.path("email").asText();
            password = request.path("password").asText();
        } catch (IOException e) {
            // an unreadable body is refused like a wrong password
        }
        ObjectNode reply = json.createObjectNode();
        int status;
        if (exchange.getRequestMethod().equals("POST") && !email.isEmpty() && password.equals(accounts.get(email))) {
            long expiry = System.currentTimeMillis() + lifetimeMs;
            byte[] raw = new byte[24];
            random.nextBytes(raw);
            String token = HexFormat.of().formatHex(raw);
            tokenExpiry.put(token, expiry);
            reply.put("auth_token", token);
            ObjectNode claims = reply.putObject("claims");
            claims.put("sub", email);
            claims.put("uid", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
            claims.put("exp", EXP.format(Instant.ofEpochMilli(expiry)));
            claims.put("features", features);
            status = 200;
        } else {
            reply.put("error", "wrong e-mail or password");
            status = 401;
        }
        System.out.println("auth: " + status + " " + email);
        byte[] body = json.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
