/*
 * Stand-in for the Twitter service, which can't be reached here: a loopback HTTP server (the JDK's
 * own) answering the three calls twitter4j makes: request token, access token (after the user
 * approves on the authorization page) and status update. It keeps the posted texts and refuses a
 * repeated one as the service does (HTTP 403, code 187). pointTwitter4j() sets twitter4j's own
 * system properties to it; the tests and the start call it before twitter4j is first used.
 */
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterService {
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"?([^\",&]*)\"?");

    /** The texts posted, in order. */
    public final List<String> posted = new ArrayList<String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();
    private final Map<String, String> callbacks = new HashMap<String, String>();
    private final Set<String> accessTokens = new HashSet<String>();
    private final HttpServer server;
    private int issued;

    public TwitterService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth/request_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String token = "request" + (++issued);
                verifiers.put(token, "verifier" + issued);
                callbacks.put(token, params(ex).get("oauth_callback"));
                reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret" + issued
                        + "&oauth_callback_confirmed=true");
            }
        });
        // The authorization page: the user approves, and is sent on to the app's callback.
        server.createContext("/oauth/authorize", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String token = params(ex.getRequestURI().getRawQuery()).get("oauth_token");
                ex.getResponseHeaders().add("Location", callbacks.get(token) + "?oauth_token=" + token
                        + "&oauth_verifier=" + verifiers.get(token));
                reply(ex, 302, "");
            }
        });
        server.createContext("/oauth/access_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> auth = params(ex);
                String verifier = verifiers.get(auth.get("oauth_token"));
                if (verifier == null || !verifier.equals(auth.get("oauth_verifier"))) {
                    reply(ex, 401, "Invalid request token or verifier.");
                    return;
                }
                verifiers.remove(auth.get("oauth_token"));
                String token = "access" + (++issued);
                accessTokens.add(token);
                reply(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret" + issued
                        + "&user_id=" + issued + "&screen_name=player");
            }
        });
        server.createContext("/1.1/statuses/update.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> request = params(ex);
                String status = request.get("status");
                if (!accessTokens.contains(request.get("oauth_token"))) {
                    reply(ex, 401, error(89, "Invalid or expired token."));
                } else if (status == null || posted.contains(status)) {
                    reply(ex, 403, error(187, "Status is a duplicate."));
                } else {
                    posted.add(status);
                    reply(ex, 200, "{\"id\":" + posted.size() + ",\"text\":\""
                            + status.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                }
            }
        });
        server.start();
    }

    /** Points twitter4j at this server through its twitter4j.* system properties. */
    public TwitterService pointTwitter4j() {
        String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
        System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private static String error(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
    }

    /** Reads key=value pairs from a query, a form body or an OAuth Authorization header. */
    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<String, String>();
        Matcher m = PARAM.matcher(text == null ? "" : text);
        while (m.find()) {
            params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The OAuth Authorization header's parameters and the form body's together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = params(ex.getRequestHeaders().getFirst("Authorization"));
        params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return params;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
