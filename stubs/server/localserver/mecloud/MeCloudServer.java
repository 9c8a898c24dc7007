// Stands in for the MeCloud data server that the library com.obbelix.me talks to (MeCloud's base URL + "1.0/";
// the setting chcmu.url.mecloud points the library here):
// - user/signUp (POST, the user's fields as JSON), user/login (GET username, password), user/loginWithoutPwd (POST,
//   username and device fields, signs the name up when it is new): reply the user (no password) or {errCode, errMsg};
// - classes/<class> POST saves a new object, classes/<class>/<id> PUT applies its "$set" and "$inc": reply the stored
//   object (or {errCode, errMsg}); DELETE removes it;
// - classes/<class> GET with "json" = the where object (fields equal to a value, or "$near": [lat, lng]) replies
//   {result: true, param: [objects]}, classes/<class>/<id> GET replies {result: true, param: object}.
// Objects carry "_id", "createAt" and "updateAt"; users are the objects of class "_User". Every call carries the
// headers X-MeCloud-AppID and X-MeCloud-AppKey; each app id has its own data, kept in memory.
package localserver.mecloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import localserver.http.HttpIo;

public final class MeCloudServer {

    public static final int OBJECT_NOT_FOUND = 101;
    public static final int USERNAME_MISSING = 200;
    public static final int PASSWORD_MISSING = 201;
    public static final int USERNAME_TAKEN = 202;
    public static final int LOGIN_FAILED = 211;
    public static final int APP_MISSING = 401;

    private static final Gson GSON = new Gson();
    private static final String USERS = "_User";

    private final HttpServer http;
    private final ExecutorService executor;
    /** App id, then class name, then object id: the objects in the order they were saved. */
    private final Map<String, Map<String, Map<String, JsonObject>>> apps = new HashMap<>();

    /** Binds 127.0.0.1 (0 = a free port); call start(). */
    public MeCloudServer(int port) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-mecloud");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The library's base URL, with a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) {
        try {
            HttpIo.Req req = HttpIo.read(ex);
            String appId = ex.getRequestHeaders().getFirst("X-MeCloud-AppID");
            if (appId == null || ex.getRequestHeaders().getFirst("X-MeCloud-AppKey") == null) {
                HttpIo.sendJson(ex, 401, GSON.toJson(error(APP_MISSING, "X-MeCloud-AppID and X-MeCloud-AppKey are needed")));
                return;
            }
            JsonObject body = req.body.length == 0 ? new JsonObject() : new JsonParser().parse(req.bodyText()).getAsJsonObject();
            JsonObject reply;
            synchronized (apps) {
                reply = route(req, body, apps.computeIfAbsent(appId, k -> new HashMap<>()));
            }
            if (reply == null) {
                System.out.println("[mecloud] no handler for " + req.httpMethod + " " + req.path);
                HttpIo.sendJson(ex, 404, GSON.toJson(error(404, "no such path: " + req.path)));
                return;
            }
            System.out.println("[mecloud] " + req.httpMethod + " " + req.path);
            HttpIo.sendJson(ex, 200, GSON.toJson(reply));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                HttpIo.sendJson(ex, 500, GSON.toJson(error(1, String.valueOf(t))));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject route(HttpIo.Req req, JsonObject body, Map<String, Map<String, JsonObject>> app) {
        String[] p = req.path.split("/");
        if (p.length < 3 || p.length > 4 || !"1.0".equals(p[0])) {
            return null;
        }
        if ("user".equals(p[1])) {
            Map<String, JsonObject> users = app.computeIfAbsent(USERS, k -> new LinkedHashMap<>());
            switch (req.httpMethod + " " + p[2]) {
                case "POST signUp":
                    return signUp(users, body);
                case "GET login":
                    return login(users, req.params);
                case "POST loginWithoutPwd":
                    return loginWithoutPwd(users, body);
                default:
                    return null;
            }
        }
        if (!"classes".equals(p[1])) {
            return null;
        }
        Map<String, JsonObject> objects = app.computeIfAbsent(p[2], k -> new LinkedHashMap<>());
        if (p.length == 3) {
            switch (req.httpMethod) {
                case "POST":
                    return shown(p[2], save(objects, body));
                case "GET":
                    return result(find(objects, p[2], req.params.get("json")));
                default:
                    return null;
            }
        }
        JsonObject object = objects.get(p[3]);
        JsonObject missing = error(OBJECT_NOT_FOUND, "Object not found.");
        switch (req.httpMethod) {
            case "PUT":
                return object == null ? missing : shown(p[2], update(object, body));
            case "GET":
                return result(object == null ? missing : shown(p[2], object));
            case "DELETE":
                return result(objects.remove(p[3]) == null ? missing : new JsonObject());
            default:
                return null;
        }
    }

    private JsonObject signUp(Map<String, JsonObject> users, JsonObject body) {
        String username = string(body, "username");
        if (username.isEmpty()) {
            return error(USERNAME_MISSING, "Username is missing or empty");
        }
        if (string(body, "password").isEmpty()) {
            return error(PASSWORD_MISSING, "Password is missing or empty.");
        }
        if (user(users, username) != null) {
            return error(USERNAME_TAKEN, "Username " + username + " has already been taken.");
        }
        return shown(USERS, save(users, body));
    }

    private JsonObject login(Map<String, JsonObject> users, Map<String, String> params) {
        JsonObject user = user(users, params.get("username"));
        if (user == null || !string(user, "password").equals(params.get("password"))) {
            return error(LOGIN_FAILED, "Invalid username or password.");
        }
        return shown(USERS, user);
    }

    private JsonObject loginWithoutPwd(Map<String, JsonObject> users, JsonObject body) {
        if (string(body, "username").isEmpty()) {
            return error(USERNAME_MISSING, "Username is missing or empty");
        }
        JsonObject user = user(users, string(body, "username"));
        if (user == null) {
            return shown(USERS, save(users, body));
        }
        JsonObject set = new JsonObject();
        set.add("$set", body);
        return shown(USERS, update(user, set));
    }

    private static JsonObject save(Map<String, JsonObject> objects, JsonObject body) {
        JsonObject object = body.deepCopy();
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        object.addProperty("_id", id);
        object.addProperty("createAt", now());
        object.addProperty("updateAt", object.get("createAt").getAsString());
        objects.put(id, object);
        return object;
    }

    private static JsonObject update(JsonObject object, JsonObject body) {
        if (body.has("$set")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("$set").entrySet()) {
                object.add(e.getKey(), e.getValue());
            }
        }
        if (body.has("$inc")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("$inc").entrySet()) {
                long old = object.has(e.getKey()) ? object.get(e.getKey()).getAsLong() : 0;
                object.addProperty(e.getKey(), old + e.getValue().getAsLong());
            }
        }
        object.addProperty("updateAt", now());
        return object;
    }

    /** The objects that match the where object: fields equal to its values, and nearest first for "$near". */
    private static JsonArray find(Map<String, JsonObject> objects, String className, String json) {
        JsonObject where = json == null ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject object : objects.values()) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : where.entrySet()) {
                JsonElement value = object.get(e.getKey());
                match &= near(e.getValue()) == null ? e.getValue().equals(value) : value != null && value.isJsonArray();
            }
            if (match) {
                matches.add(object);
            }
        }
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            JsonArray to = near(e.getValue());
            if (to != null) {
                matches.sort(Comparator.comparingDouble(o -> distance(o.getAsJsonArray(e.getKey()), to)));
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject object : matches) {
            found.add(shown(className, object));
        }
        return found;
    }

    private static JsonArray near(JsonElement condition) {
        return condition.isJsonObject() && condition.getAsJsonObject().has("$near")
                ? condition.getAsJsonObject().getAsJsonArray("$near") : null;
    }

    private static double distance(JsonArray a, JsonArray b) {
        double lat = a.get(0).getAsDouble() - b.get(0).getAsDouble();
        double lng = a.get(1).getAsDouble() - b.get(1).getAsDouble();
        return lat * lat + lng * lng;
    }

    private static JsonObject user(Map<String, JsonObject> users, String username) {
        for (JsonObject user : users.values()) {
            if (string(user, "username").equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** An object as replies show it: a copy, and a user without the password. */
    private static JsonObject shown(String className, JsonObject object) {
        JsonObject copy = object.deepCopy();
        if (USERS.equals(className)) {
            copy.remove("password");
        }
        return copy;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The dates as the library writes and reads them. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(new Date());
    }

    private static JsonObject result(JsonElement param) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", !(param.isJsonObject() && param.getAsJsonObject().has("errCode")));
        reply.add("param", param);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", code);
        reply.addProperty("errMsg", msg);
        return reply;
    }
}
