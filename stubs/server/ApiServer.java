/*
 * Stand-in for the app's own API server (host type 1 of app.api.client.baseUrlFor), which can't be had.
 * It answers the three POST paths of app.api.client.ApiService from a data file and keeps every
 * feedback request it is sent. JDK only, no build:
 *
 *   java stubs/server/ApiServer.java PORT [feedback-file] [data-file]
 *
 * PORT 0 takes a free port. The first line printed is the base URL to give the app (system property
 * api.host). feedback-file (default stubs/server/feedback.jsonl) gets one JSON line per feedback
 * request: its query parameters and its body. data-file (default stubs/server/api-data.properties) is
 * read on every request; "{base}" in it becomes this server's base URL, and GET {base}pages/NAME
 * serves a plain page for the links it names.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static final String API = "/ntyyap/agmbrv/";

    public static void main(String[] args) throws IOException {
        Path feedback = Paths.get(args.length > 1 ? args[1] : "stubs/server/feedback.jsonl");
        Path data = Paths.get(args.length > 2 ? args[2] : "stubs/server/api-data.properties");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!"POST".equals(ex.getRequestMethod())) {
                if (path.startsWith("/pages/")) send(ex, 200, "text/html", "<html><body><h3>" + path.substring(7) + "</h3><p>Page stand-in of ApiServer.</p></body></html>");
                else send(ex, 404, "text/plain", "not found");
                return;
            }
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(data, StandardCharsets.UTF_8)) { p.load(r); }
            switch (path) {
                case API + "protocol/config/getConfig.json":
                    send(ex, 200, "application/json", reply(200, "success", p.getProperty("protocols", "[]").replace("{base}", base)));
                    break;
                case API + "configInfo/list.json": {
                    Matcher m = Pattern.compile("\"configKey\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
                    if (!m.find()) {
                        send(ex, 200, "application/json", reply(400, "unreadable body: no configKey", "null"));
                        break;
                    }
                    String value = p.getProperty("config." + m.group(1));
                    send(ex, 200, "application/json", value == null ? reply(404, "no config for " + m.group(1), "null")
                            : reply(200, "success", "{\"configValue\":" + quote(value.replace("{base}", base)) + ",\"status\":1}"));
                    break;
                }
                case API + "feedback/add.json":
                    if (!body.startsWith("{") || !body.endsWith("}")) {
                        send(ex, 200, "application/json", reply(400, "unreadable body: not a JSON object", "null"));
                        break;
                    }
                    String query = ex.getRequestURI().getRawQuery();
                    Files.writeString(feedback, "{\"params\":" + quote(query == null ? "" : query) + ",\"body\":" + body.replace('\n', ' ') + "}\n",
                            StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    send(ex, 200, "application/json", reply(200, "success", "\"ok\""));
                    break;
                default:
                    send(ex, 404, "application/json", reply(404, "no such path: " + path, "null"));
            }
        });
        server.start();
        System.out.println(base);
    }

    static String reply(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + data + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
