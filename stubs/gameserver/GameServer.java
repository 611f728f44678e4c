/*
 * Stand-in for the game's server and the manager server. It is NOT the real server. It is a small
 * AMF-over-HTTP server on 127.0.0.1 that answers every call with data read from replies.json.
 * The file path comes from system property "imrich.replies"
 * (default "stubs/gameserver/replies.json", relative to the working directory).
 *
 * replies.json format: one JSON object keyed by AMF method name ("PlayerUI.LoginGame", ...).
 *   - A value is a reply {"flag": 1, "body": {...}, "message": {...}}. If "flag" is missing it is 1,
 *     and a missing "body" or "message" is {}. A failed reply has a flag other than 1 and a
 *     "message" such as {"-350003011": ["param", ...]}.
 *   - A value can also be {"new": reply, "existing": reply}, with no "flag"/"body" key. The variant
 *     is picked by system property "imrich.player" ("new" or "existing", default "existing"),
 *     read at each request. Likewise {"sdk": reply, "account": reply} by system property
 *     "imrich.login" (the start's login type, default "sdk").
 *   - A value can also be {"if": {"param": "regex", ...}, "then": reply, "else": reply}: "then" when
 *     every named request parameter matches its regex whole, read at each request (a wrong
 *     password, a name taken).
 *   - A reply with "echo": true also gets every string parameter of the request copied into its
 *     body under the same key (the "echo" key is not sent), and remembered for later replies.
 *   - An object in a list with "if": "name" is sent only once the request or an earlier "echo"
 *     request has given name (the "if" key is not sent): a garage shows the car bought before.
 *     One with "unless": "name" is sent only until then: a friend deleted leaves the list.
 *   - A reply with "remember": {"key": "value", ...} remembers each value under its key for later
 *     replies, both with placeholders filled (such as {"taken_${PacksId}": "1"}).
 *   - A reply with "unique": "param" is for a new name: when the request parameter "param" is
 *     empty, or an earlier request of the same method already took its value, the reply under
 *     "taken" (a failed reply) is sent instead.
 *   - A request whose argument is a plain value (a building's id, say) has it as parameter "arg".
 *   - "PerMapUI.Call" runs a method on another player's map: unless the file has a reply for it, it
 *     is answered as the method named by its parameter "Call", with the parameters in its "Param".
 *   - In any string, "${url}" becomes this server's url, "${help}" the address of its help page,
 *     "${res}" the address of its resource pack,
 *     "${now}" the current Unix time in seconds, "${chatHost}" and "${chatPort}" the address of
 *     the chat server's stand-in (ChatServer, started with this one), and "${name}" or
 *     "${name:-default}" the request parameter "name" (else the remembered one, else the default); a
 *     list parameter as [a, b].
 *   - Integral numbers are sent as int (as long if too big for an int); others as double. AMF3
 *     itself sends ints outside +-2^28 and longs as doubles, so keep such ids in strings.
 * The help page (GET /help?id=topic) is a plain page that names the topic asked for.
 * The game's resource pack (GET /res, "${res}") is a zip of the folder "stubs/gameserver/res"
 * (relative to the working directory), made at each request: its files are placeholder pictures and the pack's "log" with its version.
 * A key "Method param=value" holds the reply to Method when the request's parameter param is value
 * (such as "PerMapUI.Call Call=PerMapUI.Build"); it wins over the key "Method".
 * A method that is not in the file gets {"flag":1,"body":{},"message":{}}. A key beginning with "//"
 * is the title of the section that follows it (the replies of one area of the game), never asked for.
 * The reply uses the request's AMF version: AMF3 (AMFConnection's default) keeps ints as ints.
 */
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameServer {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([A-Za-z0-9_.-]+)(?::-([^}]*))?\\}");

    private final HttpServer http;
    private ChatServer chat;
    /** string parameters of "echo" requests, such as the created role's name, for later replies */
    private final Map<Object, Object> remembered = new java.util.concurrent.ConcurrentHashMap<>();
    /** the names that "unique" requests took, as method/name */
    private final java.util.Set<String> taken = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private GameServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static GameServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameServer server = new GameServer(http);
        http.createContext("/amf", server::handle);
        http.createContext("/help", server::help);
        http.createContext("/res", server::res);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        server.chat = ChatServer.start(server, Integer.getInteger("imrich.chatport", 0));
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/amf";
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    public ChatServer chat() {
        return chat;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] bytes = reply(exchange);
            exchange.getResponseHeaders().set("Content-Type", "application/x-amf");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            System.err.println("gameserver: " + e); // the client sees the connection close early
        }
    }

    private void help(HttpExchange exchange) throws IOException {
        try (exchange) {
            String query = exchange.getRequestURI().getQuery();
            String topic = query != null && query.startsWith("id=") ? query.substring(3) : "";
            byte[] bytes = ("<html><body><h1>Help</h1><p>Topic: " + topic.replace("<", "&lt;")
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private void res(HttpExchange exchange) throws IOException {
        try (exchange) {
            Path dir = Paths.get("stubs/gameserver/res");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                    zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace(File.separatorChar, '/')));
                    Files.copy(file, zip);
                    zip.closeEntry();
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, bytes.size());
            bytes.writeTo(exchange.getResponseBody());
        }
    }

    private byte[] reply(HttpExchange exchange) throws Exception {
        ActionMessage request = new ActionMessage();
        AmfMessageDeserializer in = new AmfMessageDeserializer();
        in.initialize(new SerializationContext(), exchange.getRequestBody(), null);
        in.readMessage(request, new ActionContext());

        ActionMessage response = new ActionMessage(request.getVersion());
        for (Object o : request.getBodies()) {
            MessageBody body = (MessageBody) o;
            Object reply = answer(body.getTargetURI(), params(body.getData()));
            response.addBody(new MessageBody(body.getResponseURI() + "/onResult", "null", reply));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        AmfMessageSerializer out = new AmfMessageSerializer();
        out.setVersion(request.getVersion());
        out.initialize(new SerializationContext(), bytes, null);
        out.writeMessage(response);
        return bytes.toByteArray();
    }

    /**
     * The request's parameter map: the argument itself, or the first map inside a list argument; a
     * plain value is the parameter "arg".
     */
    private static Map<?, ?> params(Object data) {
        if (data instanceof Object[]) {
            data = List.of((Object[]) data);
        }
        if (data instanceof Map) {
            return (Map<?, ?>) data;
        }
        if (data instanceof String || data instanceof Number) {
            return Map.of("arg", data);
        }
        if (data instanceof Collection) {
            for (Object item : (Collection<?>) data) {
                Map<?, ?> found = params(item);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        return Map.of();
    }

    Map<String, Object> answer(String method, Map<?, ?> params) throws IOException {
        String path = System.getProperty("imrich.replies", "stubs/gameserver/replies.json");
        JsonObject all = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = all.has(method) ? all.getAsJsonObject(method) : null;
        for (Map.Entry<String, JsonElement> en : all.entrySet()) {
            String[] cond = en.getKey().startsWith(method + " ") ? en.getKey().substring(method.length() + 1).split("=", 2) : null;
            if (cond != null && cond.length == 2 && cond[1].equals(String.valueOf(params.get(cond[0])))) {
                reply = en.getValue().getAsJsonObject();
            }
        }
        if (reply == null && method.equals("PerMapUI.Call") && params.get("Call") != null) {
            return answer(String.valueOf(params.get("Call")), params(params.get("Param")));
        }
        if (reply == null) {
            reply = new JsonObject();
        }
        while (reply.has("if")) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> c : reply.getAsJsonObject("if").entrySet()) {
                Object v = params.get(c.getKey());
                match &= v != null && String.valueOf(v).matches(c.getValue().getAsString());
            }
            reply = reply.getAsJsonObject(match ? "then" : "else");
        }
        if (!reply.has("flag") && !reply.has("body")) {
            String player = System.getProperty("imrich.player", "existing");
            String login = System.getProperty("imrich.login", "sdk");
            if (reply.has(player)) {
                reply = reply.getAsJsonObject(player);
            } else if (reply.has(login)) {
                reply = reply.getAsJsonObject(login);
            }
        }
        if (reply.has("remember")) {
            reply.getAsJsonObject("remember").entrySet().forEach(
                    en -> remembered.put(substitute(en.getKey(), params), substitute(en.getValue().getAsString(), params)));
        }
        if (reply.has("unique")) {
            Object name = params.get(reply.get("unique").getAsString());
            String value = name == null ? "" : String.valueOf(name).trim();
            if (value.isEmpty() || !taken.add(method + "/" + value)) {
                reply = reply.getAsJsonObject("taken");
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("flag", reply.has("flag") ? convert(reply.get("flag"), params) : 1);
        Object body = reply.has("body") ? convert(reply.get("body"), params) : new HashMap<String, Object>();
        if (reply.has("echo") && reply.get("echo").getAsBoolean() && body instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) body;
            params.forEach((k, v) -> {
                if (v instanceof String) {
                    map.put(String.valueOf(k), v);
                    remembered.put(k, v);
                }
            });
        }
        result.put("body", body);
        result.put("message", reply.has("message") ? convert(reply.get("message"), params) : new HashMap<String, Object>());
        return result;
    }

    /** JSON to plain Java values (HashMap, ArrayList, String, Integer/Long/Double, Boolean, null). */
    private Object convert(JsonElement e, Map<?, ?> params) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> map.put(en.getKey(), convert(en.getValue(), params)));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("unless")) {
                    String name = item.getAsJsonObject().get("unless").getAsString();
                    if (params.containsKey(name) || remembered.containsKey(name)) {
                        continue;
                    }
                    item = item.deepCopy();
                    item.getAsJsonObject().remove("unless");
                }
                if (item.isJsonObject() && item.getAsJsonObject().has("if")) {
                    String name = item.getAsJsonObject().get("if").getAsString();
                    if (!params.containsKey(name) && !remembered.containsKey(name)) {
                        continue;
                    }
                    item = item.deepCopy();
                    item.getAsJsonObject().remove("if");
                }
                list.add(convert(item, params));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return substitute(p.getAsString(), params);
        }
        String text = p.getAsString();
        try {
            long l = Long.parseLong(text);
            return l == (int) l ? (Object) (int) l : (Object) l;
        } catch (NumberFormatException notIntegral) {
            return p.getAsDouble();
        }
    }

    private String substitute(String s, Map<?, ?> params) {
        Matcher m = PLACEHOLDER.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            Object value = name.equals("url") ? url()
                    : name.equals("chatHost") ? chat.host()
                    : name.equals("chatPort") ? String.valueOf(chat.port())
                    : name.equals("help") ? url().replace("/amf", "/help")
                    : name.equals("res") ? url().replace("/amf", "/res")
                    : name.equals("now") ? String.valueOf(System.currentTimeMillis() / 1000)
                    : params.containsKey(name) ? params.get(name) : remembered.get(name);
            if (value instanceof Object[]) {
                value = List.of((Object[]) value);
            }
            if (value == null || String.valueOf(value).isEmpty()) {
                value = m.group(2) != null ? m.group(2) : "";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
