/*
 * Stand-in for the game's chat server. It is NOT the real server. It is a small socket server on
 * 127.0.0.1, started with GameServer (port: system property "imrich.chatport", default 0 = any
 * free port; the player's data points the client at it through ${chatHost} and ${chatPort}).
 *
 * Each message either way is a UTF-8 JSON text {"opt_id": n, "body": {...}} ended by a zero byte.
 *   - 80001 {"pykey": k}: the login. k must be the key GameServer gives for ChatUI.ChatEnter; the
 *     answer is 80001 {"flag": 1}, else {"flag": 0}. The player is the one of PlayerUI.OnLoadPlayer.
 *     Then the latest notice, when replies.json has one under "ChatServer.Notice" (its body is the
 *     notice's: {"bulletinType": 0 system | 1 event, "args": [text, colour, link or ""]}), as 90200.
 *   - 50400 {"time": t}: the heartbeat of a logged-in player, answered with the same time.
 *   - 90001 {"chat_type": 1 world | 3 club | 2 whisper, "chat_content": text, "chat_nickname": to}:
 *     from a logged-in player, passed on as 90001 with the sender's chat_userid, chat_nickname,
 *     chat_sex (the player's data has none: "1"), chat_viplevel and chat_medal (""): world and club
 *     to every logged-in player, a whisper to the players of that nickname and back to the sender
 *     with "myself": 1 and the addressee's name.
 * Anything else, and anything before the login, is dropped. stop() drops every connection, as a
 * server going away does; restart() listens again on the same port.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServer {
    private final GameServer game;
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private ServerSocket listener;
    private int port;

    private ChatServer(GameServer game) {
        this.game = game;
    }

    static ChatServer start(GameServer game, int port) throws IOException {
        ChatServer chat = new ChatServer(game);
        chat.port = port;
        chat.restart();
        return chat;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return port;
    }

    public synchronized void restart() throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(host()), port));
        port = s.getLocalPort();
        listener = s;
        daemon(() -> {
            try {
                while (true) {
                    Player p = new Player(s.accept());
                    players.add(p);
                    daemon(p::read);
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    public synchronized void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        for (Player p : players) {
            p.close();
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "chatserver");
        t.setDaemon(true);
        t.start();
    }

    private void handle(Player p, JsonObject msg) throws IOException {
        int opt = msg.get("opt_id").getAsInt();
        JsonObject body = msg.has("body") && msg.get("body").isJsonObject() ? msg.getAsJsonObject("body") : new JsonObject();
        if (opt == 80001) {
            Object key = game.answer("ChatUI.ChatEnter", Map.of()).get("body");
            boolean ok = body.has("pykey") && body.get("pykey").getAsString().equals(String.valueOf(key));
            if (ok) {
                Map<?, ?> data = (Map<?, ?>) game.answer("PlayerUI.OnLoadPlayer", Map.of()).get("body");
                p.profile = (Map<?, ?>) data.get("playerinfo");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", ok ? 1 : 0);
            p.send(80001, reply);
            Map<?, ?> notice = (Map<?, ?>) game.answer("ChatServer.Notice", Map.of()).get("body");
            if (ok && !notice.isEmpty()) {
                p.send(90200, new Gson().toJsonTree(notice).getAsJsonObject());
            }
        } else if (p.profile == null) {
            return;
        } else if (opt == 50400) {
            p.send(50400, body);
        } else if (opt == 90001) {
            int type = body.get("chat_type").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("chat_type", type);
            out.addProperty("chat_content", body.get("chat_content").getAsString());
            out.addProperty("chat_userid", String.valueOf(p.profile.get("userid")));
            out.addProperty("chat_nickname", p.nickname());
            out.addProperty("chat_sex", "1");
            out.addProperty("chat_viplevel", Integer.parseInt(String.valueOf(p.profile.get("viplevel"))));
            out.addProperty("chat_medal", "");
            if (type != 2) {
                for (Player to : players) {
                    if (to.profile != null) {
                        to.send(90001, out);
                    }
                }
                return;
            }
            String name = body.get("chat_nickname").getAsString();
            String toId = "0";
            for (Player to : players) {
                if (to.profile != null && to.nickname().equals(name)) {
                    to.send(90001, out);
                    toId = String.valueOf(to.profile.get("userid"));
                }
            }
            JsonObject mine = out.deepCopy();
            mine.addProperty("myself", 1);
            mine.addProperty("chat_userid", toId);
            mine.addProperty("chat_nickname", name);
            p.send(90001, mine);
        }
    }

    /** One connected client: its socket and, once logged in, its player data. */
    private class Player {
        final Socket socket;
        volatile Map<?, ?> profile;

        Player(Socket socket) {
            this.socket = socket;
        }

        String nickname() {
            return String.valueOf(profile.get("usernickname"));
        }

        void read() {
            try (InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    if (b != 0) {
                        text.write(b);
                        continue;
                    }
                    try {
                        handle(this, JsonParser.parseString(text.toString(StandardCharsets.UTF_8)).getAsJsonObject());
                    } catch (RuntimeException | IOException bad) {
                        System.err.println("chatserver: " + bad);
                    }
                    text.reset();
                }
            } catch (IOException closed) {
                // the client went away
            }
            close();
        }

        synchronized void send(int opt, JsonObject body) {
            JsonObject msg = new JsonObject();
            msg.addProperty("opt_id", opt);
            msg.add("body", body);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(msg.toString().getBytes(StandardCharsets.UTF_8));
                out.write(0);
                out.flush();
            } catch (IOException gone) {
                close();
            }
        }

        void close() {
            players.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
