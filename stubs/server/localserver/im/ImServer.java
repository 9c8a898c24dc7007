// Stands in for the app's IM servers (URL_IM), as com.torbevio.im speaks to them:
// - MS, the HTTP message server: im/login, im/msg/push, im/msg/withdraw, im/msg/history, im/group/enter,
//   im/group/syn, im/group/quit (JSON; "token" query parameter = the MS token from im/login; code "000" = ok);
// - MC, the TCP push server: client packets have a 21-byte header [ver][appid][cmd][16-byte MD5(userId)][u16 length],
//   server packets a 5-byte header [ver][appid][cmd][u16 length] + a UTF-8 JSON message. cmd 1 connect (body
//   "vi#svi") is answered with cmd 2 and the messages missed since index vi, cmd 0 heartbeat with cmd 0; cmd 3 kicks
//   off the older connection when the same user connects again elsewhere; cmd 4 asks for a new login.
// Messages are kept in memory and pushed to the receiving party (a user, or the members of a group).
package localserver.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import localserver.http.HttpIo;

public final class ImServer {

    public static final int CMD_HEARTBEAT = 0;
    public static final int CMD_CONNECT = 1;
    public static final int CMD_CONNECT_OK = 2;
    public static final int CMD_KICK_OFF = 3;
    public static final int CMD_LOGIN_AGAIN = 4;
    public static final int CMD_MESSAGE = 0x20;

    public static final String SUCCESS = "000";
    public static final String TOKEN_INVALID = "10007";
    public static final String WITHDRAW_TOO_LATE = "10010";
    public static final String NO_SUCH_MESSAGE = "10011";

    /** A message can be withdrawn for this long after it was sent. */
    public static final long WITHDRAW_LIMIT_MILLIS = 2 * 60 * 1000L;

    /** Messages that im/group/enter returns at most. */
    public static final int GROUP_ENTER_PAGE = 20;

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ServerSocket tcp;
    private final ExecutorService executor;

    private final Object lock = new Object();
    private final Map<String, String> userByToken = new HashMap<>();
    private final Map<String, String> tokenByUser = new HashMap<>();
    private final Map<String, String> userByUuid = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Connection> connections = new HashMap<>();
    private long lastIndex;

    /** Binds 127.0.0.1 (0 = a free port) for HTTP and TCP; call start(). */
    public ImServer(int httpPort, int tcpPort) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-im");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        tcp = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
    }

    public void start() {
        http.start();
        executor.execute(this::acceptLoop);
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
            // closing
        }
        synchronized (lock) {
            for (Connection c : connections.values()) {
                c.close();
            }
            connections.clear();
        }
        executor.shutdownNow();
    }

    /** MS base URL with a trailing slash (the form URL_IM has). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    // ---- for the API areas and tests

    /**
     * Stores a message from pi to ri (a user, or a group known here) and pushes it to the receivers that are
     * connected; the others get it when they connect. Returns the message as it is pushed.
     */
    public JsonObject send(String pi, String pn, String ri, String t1, String t2, JsonObject pl) {
        synchronized (lock) {
            JsonObject message = new JsonObject();
            message.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            message.addProperty("pi", pi);
            message.addProperty("pn", pn == null ? "" : pn);
            message.addProperty("ri", ri);
            message.addProperty("d", System.currentTimeMillis());
            message.addProperty("t1", t1);
            message.addProperty("t2", t2);
            message.addProperty("rd", 0);
            message.addProperty("v", ++lastIndex);
            message.add("pl", pl == null ? new JsonObject() : pl);
            messages.add(message);
            System.out.println("[im] " + pi + " -> " + ri + " " + t2 + " v=" + lastIndex);
            for (String user : receivers(message)) {
                Connection c = connections.get(user);
                if (c != null) {
                    c.push(message);
                }
            }
            return message;
        }
    }

    public void addGroupMember(String gi, String ui) {
        synchronized (lock) {
            groups.computeIfAbsent(gi, k -> new LinkedHashSet<>()).add(ui);
        }
    }

    public void removeGroupMember(String gi, String ui) {
        synchronized (lock) {
            Set<String> members = groups.get(gi);
            if (members != null) {
                members.remove(ui);
            }
        }
    }

    /** The members of group gi (a copy; empty when the group is unknown). */
    public List<String> groupMembers(String gi) {
        synchronized (lock) {
            Set<String> members = groups.get(gi);
            return members == null ? new ArrayList<>() : new ArrayList<>(members);
        }
    }

    public boolean isConnected(String userId) {
        synchronized (lock) {
            return connections.containsKey(userId);
        }
    }

    /** Closes the user's TCP connection, as a lost network would; the client connects again by itself. */
    public void dropConnection(String userId) {
        synchronized (lock) {
            Connection c = connections.remove(userId);
            if (c != null) {
                System.out.println("[im] " + userId + " connection dropped");
                c.close();
            }
        }
    }

    /** All messages kept, oldest first (copies). */
    public List<JsonObject> messages() {
        synchronized (lock) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject m : messages) {
                copy.add(m.deepCopy());
            }
            return copy;
        }
    }

    // ---- HTTP (MS)

    private void handle(HttpExchange ex) {
        try {
            HttpIo.Req req = HttpIo.read(ex);
            JsonObject body = new JsonObject();
            if (req.body.length > 0 && "POST".equals(req.httpMethod)) {
                JsonElement parsed = new JsonParser().parse(req.bodyText());
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            JsonObject reply;
            synchronized (lock) {
                if ("im/login".equals(req.path)) {
                    reply = login(body);
                } else {
                    String user = userByToken.get(req.params.get("token"));
                    if (user == null) {
                        reply = error(TOKEN_INVALID, "token 无效，请重新登录");
                        reply.add("r", new JsonArray());
                    } else {
                        reply = route(req, body, user);
                    }
                }
            }
            if (reply == null) {
                System.out.println("[im] no handler for " + req.path);
                HttpIo.sendJson(ex, 404, GSON.toJson(error("404", "no such path: " + req.path)));
                return;
            }
            System.out.println("[im] " + req.path + " -> " + (reply.has("code") ? reply.get("code").getAsString() : "ok"));
            HttpIo.sendJson(ex, 200, GSON.toJson(reply));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                HttpIo.sendJson(ex, 500, GSON.toJson(error("99999", String.valueOf(t))));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject route(HttpIo.Req req, JsonObject body, String user) {
        switch (req.path) {
            case "im/msg/push":
                return push(body, user);
            case "im/msg/withdraw":
                return withdraw(body, user);
            case "im/msg/history":
                return history(req.params);
            case "im/group/enter":
                return groupEnter(body, user);
            case "im/group/syn":
                return groupSyn(body);
            case "im/group/quit":
                return groupQuit(body, user);
            default:
                return null;
        }
    }

    /** {ui,un,pd,ai,av,pt,mf} -> {token, mcHost, mcPort}; a new login ends the user's earlier MS token. */
    private JsonObject login(JsonObject body) {
        String ui = text(body, "ui");
        if (ui == null || ui.isEmpty()) {
            return error("10001", "ui 为空");
        }
        String old = tokenByUser.remove(ui);
        if (old != null) {
            userByToken.remove(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, ui);
        tokenByUser.put(ui, token);
        userByUuid.put(md5Hex(ui.getBytes(StandardCharsets.UTF_8)), ui);
        JsonObject reply = ok();
        reply.addProperty("token", token);
        reply.addProperty("mcHost", "127.0.0.1");
        reply.addProperty("mcPort", tcp.getLocalPort());
        return reply;
    }

    /** {ai,pi,pn,ri,t1,t2,pl} -> {code, id, d, v}. */
    private JsonObject push(JsonObject body, String user) {
        String ri = text(body, "ri");
        String t1 = text(body, "t1");
        String t2 = text(body, "t2");
        if (ri == null || t1 == null || t2 == null) {
            return error("10001", "ri、t1、t2 不能为空");
        }
        String pi = text(body, "pi");
        JsonElement pl = body.get("pl");
        JsonObject message = send(pi == null ? user : pi, text(body, "pn"), ri, t1, t2,
                pl != null && pl.isJsonObject() ? pl.getAsJsonObject() : new JsonObject());
        return stamp(message);
    }

    /** {pi,pn,id} -> {code, id, d, v} of the withdraw notice ("<t1>99", pl {withdrawId}) sent to the peer. */
    private JsonObject withdraw(JsonObject body, String user) {
        String id = text(body, "id");
        JsonObject original = null;
        for (JsonObject m : messages) {
            if (m.get("id").getAsString().equals(id)) {
                original = m;
            }
        }
        if (original == null || !original.get("pi").getAsString().equals(user)) {
            return error(NO_SUCH_MESSAGE, "消息不存在");
        }
        if (System.currentTimeMillis() - original.get("d").getAsLong() > WITHDRAW_LIMIT_MILLIS) {
            return error(WITHDRAW_TOO_LATE, "发送时间超过2分钟的消息，不能被撤回");
        }
        messages.remove(original);
        JsonObject pl = new JsonObject();
        pl.addProperty("withdrawId", id);
        JsonObject originalPl = original.getAsJsonObject("pl");
        if (originalPl.has("oi")) {
            pl.add("oi", originalPl.get("oi"));
        }
        String t1 = original.get("t1").getAsString();
        String pn = text(body, "pn");
        JsonObject notice = send(user, pn == null ? original.get("pn").getAsString() : pn,
                original.get("ri").getAsString(), t1, t1 + "99", pl);
        return stamp(notice);
    }

    /** ?oi&ui&p&pz[&type] -> {code, r:[messages of order/service oi, newest first, page p (from 1) of pz]}. */
    private JsonObject history(Map<String, String> params) {
        String oi = params.get("oi");
        boolean groupOnly = "g".equals(params.get("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages) {
            JsonObject pl = m.getAsJsonObject("pl");
            boolean ofOrder = oi != null && (oi.equals(text(pl, "oi")) || oi.equals(m.get("ri").getAsString()));
            if (ofOrder && (!groupOnly || isGroupType(m))) {
                found.add(m);
            }
        }
        Collections.reverse(found);
        int page = Math.max(1, parseInt(params.get("p"), 1));
        int size = Math.max(1, parseInt(params.get("pz"), 20));
        JsonArray r = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            r.add(found.get(i));
        }
        JsonObject reply = ok();
        reply.add("r", r);
        return reply;
    }

    /** {ui,gi,maxvi} -> {code, r:{idx, data:[the group's newest messages after maxvi, newest first]}}. */
    private JsonObject groupEnter(JsonObject body, String user) {
        String gi = text(body, "gi");
        String ui = text(body, "ui");
        addGroupMember(gi, ui == null ? user : ui);
        long maxvi = parseLong(text(body, "maxvi"), 0);
        JsonArray data = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && data.size() < GROUP_ENTER_PAGE; i--) {
            JsonObject m = messages.get(i);
            if (gi.equals(m.get("ri").getAsString()) && m.get("v").getAsLong() > maxvi) {
                data.add(m);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("idx", "0");
        r.add("data", data);
        JsonObject reply = ok();
        reply.add("r", r);
        return reply;
    }

    /** {ui,gi,vi,pz} -> {code, r:[the group's messages older than index vi, newest first, at most pz]}. */
    private JsonObject groupSyn(JsonObject body) {
        String gi = text(body, "gi");
        long vi = parseLong(text(body, "vi"), Long.MAX_VALUE);
        int pz = parseInt(text(body, "pz"), 20);
        JsonArray r = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && r.size() < pz; i--) {
            JsonObject m = messages.get(i);
            if (gi.equals(m.get("ri").getAsString()) && m.get("v").getAsLong() < vi) {
                r.add(m);
            }
        }
        JsonObject reply = ok();
        reply.add("r", r);
        return reply;
    }

    private JsonObject groupQuit(JsonObject body, String user) {
        String ui = text(body, "ui");
        removeGroupMember(text(body, "gi"), ui == null ? user : ui);
        return ok();
    }

    // ---- TCP (MC)

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Connection c = new Connection(socket);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[21];
            while (true) {
                in.readFully(header);
                int cmd = header[2] & 0xff;
                int length = ((header[19] & 0xff) << 8) | (header[20] & 0xff);
                byte[] body = new byte[length];
                in.readFully(body);
                c.appid = header[1];
                if (cmd == CMD_CONNECT) {
                    byte[] uuid = new byte[16];
                    System.arraycopy(header, 3, uuid, 0, 16);
                    connect(c, String.format("%032x", new BigInteger(1, uuid)), new String(body, StandardCharsets.US_ASCII));
                } else if (cmd == CMD_HEARTBEAT) {
                    c.write(CMD_HEARTBEAT, new byte[0]);
                }
            }
        } catch (IOException e) {
            // closed by the client or by a kick-off
        } finally {
            synchronized (lock) {
                if (c.user != null && connections.get(c.user) == c) {
                    connections.remove(c.user);
                    System.out.println("[im] " + c.user + " disconnected");
                }
            }
            c.close();
        }
    }

    private void connect(Connection c, String uuid, String indexes) throws IOException {
        synchronized (lock) {
            String user = userByUuid.get(uuid);
            if (user == null) {
                System.out.println("[im] connect from an unknown user: asking for a new login");
                c.write(CMD_LOGIN_AGAIN, new byte[0]);
                return;
            }
            Connection old = connections.put(user, c);
            c.user = user;
            if (old != null && old != c) {
                System.out.println("[im] " + user + " connected elsewhere: kicking off the older connection");
                try {
                    old.write(CMD_KICK_OFF, new byte[0]);
                } catch (IOException ignored) {
                    // already gone
                }
                old.close();
            }
            c.write(CMD_CONNECT_OK, new byte[0]);
            String[] parts = indexes.split("#");
            long vi = parseLong(parts.length > 0 ? parts[0] : null, 0);
            int missed = 0;
            for (JsonObject m : messages) {
                if (m.get("v").getAsLong() > vi && receivers(m).contains(user)) {
                    c.push(m);
                    missed++;
                }
            }
            System.out.println("[im] " + user + " connected (vi#svi " + indexes + "), " + missed + " missed message(s) sent");
        }
    }

    /** Who gets a message: the members of group ri, or user ri; never the sender. */
    private Set<String> receivers(JsonObject message) {
        String ri = message.get("ri").getAsString();
        Set<String> members = groups.get(ri);
        Set<String> users = new LinkedHashSet<>(members != null ? members : Collections.singleton(ri));
        users.remove(message.get("pi").getAsString());
        return users;
    }

    private static boolean isGroupType(JsonObject message) {
        String t1 = message.get("t1").getAsString();
        return t1.equals("50") || t1.equals("51") || t1.equals("70");
    }

    /** One TCP connection of a user. */
    private static final class Connection {
        private final Socket socket;
        private byte appid = 1;
        private String user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(int cmd, byte[] body) throws IOException {
            byte[] packet = new byte[5 + body.length];
            packet[0] = 1;
            packet[1] = appid;
            packet[2] = (byte) cmd;
            packet[3] = (byte) (body.length >> 8);
            packet[4] = (byte) body.length;
            System.arraycopy(body, 0, packet, 5, body.length);
            OutputStream out = socket.getOutputStream();
            out.write(packet);
            out.flush();
        }

        void push(JsonObject message) {
            byte[] body = GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
            if (body.length > 0xffff) {
                System.out.println("[im] message too long for one packet: " + message.get("id"));
                return;
            }
            try {
                write(CMD_MESSAGE, body);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing
            }
        }
    }

    // ---- helpers

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", SUCCESS);
        return reply;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject stamp(JsonObject message) {
        JsonObject reply = ok();
        reply.add("id", message.get("id"));
        reply.add("d", message.get("d"));
        reply.add("v", message.get("v"));
        return reply;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number, also as the client writes indexes kept as doubles ("6.0"). */
    private static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String md5Hex(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
