// Stands in for the app's API server (URL_API) and its upload store (URL_OSS = URL_API + "oss/"): takes the signed
// form envelopes the app posts to app/v1/<module>, app/v2/..., app/sms ..., routes them by path + METHOD to the
// handlers of the areas, and answers with the envelope the app's parsers read:
// {"code":"000","msg":...,"resptime":...,"data":"<data as JSON text>"}.
package localserver.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import localserver.http.HttpIo;
import localserver.http.SlashFoldingFront;
import localserver.im.ImServer;
import localserver.oss.UploadStore;

public final class ApiServer {

    /** The package whose ApiArea classes are installed at start. */
    public static final String AREAS_PACKAGE = "localserver.areas";

    public static final String SUCCESS = "000";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final SlashFoldingFront front;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final ImServer im;
    private final UploadStore uploads;
    private final Map<String, ApiHandler> routes = new HashMap<>();
    private final Map<Class<?>, ApiArea> areas = new LinkedHashMap<>();

    /** Binds 127.0.0.1:port (0 = a free port) and installs the upload store and every area; call start(). */
    public ApiServer(int port, ImServer im) throws IOException {
        this.im = im;
        // The JDK server always binds a free loopback port. The requested port, with 0 meaning a
        // free one, goes to the SlashFoldingFront, and url() reports the front's port rather than
        // this one.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        front = new SlashFoldingFront(port, http.getAddress(), executor);
        http.createContext("/", this::handle);
        uploads = new UploadStore();
        uploads.install(this);
        for (Class<?> type : areaClasses()) {
            try {
                ApiArea area = (ApiArea) type.getConstructor().newInstance();
                area.install(this);
                areas.put(type, area);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install area " + type.getName(), e);
            }
        }
    }

    public void start() {
        http.start();
        front.start();
    }

    public void stop() {
        front.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:18080/ (the form URL_API has). */
    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public Store store() {
        return store;
    }

    public ImServer im() {
        return im;
    }

    public UploadStore uploads() {
        return uploads;
    }

    /** The installed instance of an area (for its test hooks). */
    public <T extends ApiArea> T area(Class<T> type) {
        ApiArea area = areas.get(type);
        if (area == null) {
            throw new IllegalArgumentException("no area " + type.getName());
        }
        return type.cast(area);
    }

    /**
     * Serves path + METHOD with the handler. The path is as the app posts it, without the base URL and leading
     * slash ("app/v1/duser"); a path that the app writes with "//" is matched too. One handler per pair.
     */
    public void route(String path, String method, ApiHandler handler) {
        String key = key(HttpIo.normalizePath(path), method);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("two handlers for " + path + " " + method);
        }
        routes.put(key, handler);
    }

    private static String key(String path, String method) {
        return path + " " + method;
    }

    private void handle(HttpExchange ex) {
        try {
            HttpIo.Req req = HttpIo.read(ex);
            // GET requests under the upload prefix are answered before any route lookup and
            // outside the store lock. Other HTTP methods on that prefix still go through routing.
            if ("GET".equals(req.httpMethod) && req.path.startsWith(UploadStore.PATH_PREFIX)) {
                uploads.serve(ex, req.path.substring(UploadStore.PATH_PREFIX.length()));
                return;
            }
            ApiCall call = new ApiCall(req, store);
            ApiHandler handler = routes.get(key(call.path, call.method));
            if (handler == null) {
                System.out.println("[api] no handler for " + call.path + " METHOD=" + call.method);
                HttpIo.sendJson(ex, 404, envelope("404", "本地服务器没有此接口: " + call.path + " " + call.method, null));
                return;
            }
            String code = SUCCESS;
            String msg = "成功";
            Object data;
            try {
                // The cached executor can run many exchanges at once, but this lock makes handlers
                // run one at a time against the shared store.
                synchronized (store) {
                    data = handler.handle(call);
                }
            } catch (ApiException e) {
                code = e.code;
                msg = e.getMessage();
                data = null;
            }
            System.out.println("[api] " + call.path + " " + call.method + " -> " + code
                    + (SUCCESS.equals(code) ? "" : " " + msg));
            // A RawBody is sent as it is, with status 200, and skips the envelope. An ApiException
            // leaves data null, so error codes always get the envelope.
            if (data instanceof RawBody) {
                HttpIo.send(ex, 200, ((RawBody) data).contentType, ((RawBody) data).text.getBytes(StandardCharsets.UTF_8));
            } else {
                HttpIo.sendJson(ex, 200, envelope(code, msg, data));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                HttpIo.sendJson(ex, 500, envelope("99999", String.valueOf(t), null));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** The reply envelope; data goes in as JSON text (or as the plain text of a RawData). */
    public static String envelope(String code, String msg, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.addProperty("resptime", new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date()));
        if (data instanceof RawData) {
            env.addProperty("data", ((RawData) data).text);
        } else if (data != null) {
            env.addProperty("data", GSON.toJson(data));
        }
        return GSON.toJson(env);
    }

    /** JSON text of any value, as the envelope writes it. */
    public static String json(Object value) {
        return GSON.toJson(value);
    }

    // ---- area discovery

    private static List<Class<?>> areaClasses() throws IOException {
        String dir = AREAS_PACKAGE.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        ClassLoader loader = ApiServer.class.getClassLoader();
        Enumeration<URL> found = loader.getResources(dir);
        while (found.hasMoreElements()) {
            URL url = found.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).listFiles();
                if (files != null) {
                    for (File f : files) {
                        addClassName(names, f.getName());
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    String name = entry.getName();
                    // Only entries directly in the package folder count, so classes of subpackages
                    // are never installed.
                    if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                        addClassName(names, name.substring(dir.length() + 1));
                    }
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(AREAS_PACKAGE + "." + name, true, loader);
                if (ApiArea.class.isAssignableFrom(type) && Modifier.isPublic(type.getModifiers())
                        && !Modifier.isAbstract(type.getModifiers()) && !type.isInterface()) {
                    classes.add(type);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    private static void addClassName(TreeSet<String> names, String fileName) {
        // This drops nested classes, whose names contain '$', and names containing '-', such as
        // package-info.class.
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0 && fileName.indexOf('-') < 0) {
            names.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
