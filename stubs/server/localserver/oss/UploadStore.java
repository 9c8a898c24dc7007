// Stands in for the app's upload store (Ali OSS behind URL_OSS, with its upload endpoints app/v2/image, app/v1/radio,
// app/v1/video, app/v2/file and app/v1/oss/public): keeps the files that HttpRequest.upload*, RxUploadTask,
// FileUploadTask and FileUpload post, answers with their keys, and serves each key back at GET oss/<key> (the URL
// the app builds from URL_OSS / URL_IMG / URL_FILE + key), also with the image-service thumbnail suffix
// "@{w}w_{h}h_80q.jpg".
package localserver.oss;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.RawData;
import localserver.api.Store;
import localserver.http.HttpIo;

public final class UploadStore {

    /** Path of the store under the API server: URL_OSS = URL_API + "oss/". */
    public static final String PATH_PREFIX = "oss/";

    /** The private bucket the store names (BuildConfig.OSS_BUCKET). */
    public static final String BUCKET = "local-bucket";

    private static final Pattern THUMBNAIL = Pattern.compile("^(.+)@\\d+w_\\d+h_\\d+q\\.jpg$");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private Store store;

    public void install(ApiServer server) {
        store = server.store();
        server.route(PATH_PREFIX + "app/v2/image", "uploadphotoforandroid", this::uploadImages);
        server.route(PATH_PREFIX + "app/v1/radio", "uploadradio", this::uploadAudio);
        server.route(PATH_PREFIX + "app/v1/video", "uploadvideo", this::uploadVideo);
        server.route(PATH_PREFIX + "app/v2/file", "uploadlogfile", this::uploadImages);
        server.route(PATH_PREFIX + "app/v2/file", "uploadcrashfile", this::uploadImages);
        server.route(PATH_PREFIX + "app/v1/oss/public", "getbucketname", this::bucketName);
        server.route(PATH_PREFIX + "app/v1/oss/public", "generateosstoken", this::ossToken);
    }

    /** Keeps a file under the key (as an upload would), e.g. for an image that the server side names. */
    public void put(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** The bytes kept under the key (a thumbnail suffix is ignored), or null. */
    public byte[] get(String key) {
        byte[] bytes = files.get(key);
        if (bytes == null) {
            Matcher m = THUMBNAIL.matcher(key);
            if (m.matches()) {
                bytes = files.get(m.group(1));
            }
        }
        return bytes;
    }

    public List<String> keys() {
        return new ArrayList<>(files.keySet());
    }

    /** GET oss/<key>. */
    public void serve(HttpExchange ex, String key) throws IOException {
        byte[] bytes = get(key);
        if (bytes == null) {
            System.out.println("[oss] not found: " + key);
            HttpIo.send(ex, 404, "text/plain; charset=utf-8", ("no such key: " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        HttpIo.send(ex, 200, contentType(key), bytes);
    }

    // ---- upload endpoints; RECDATA is {"code": <folder: avatar, chat, guidance, certificate, ...>}

    private Object uploadImages(ApiCall call) {
        JsonArray names = new JsonArray();
        for (String key : keep(call, ".jpg")) {
            names.add(key);
        }
        JsonObject data = new JsonObject();
        data.add("pname", names);
        return data;
    }

    private Object uploadAudio(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("rname", keep(call, ".amr").get(0));
        return data;
    }

    private Object uploadVideo(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("vname", keep(call, ".mp4").get(0));
        return data;
    }

    private Object bucketName(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("privateBucketName", BUCKET);
        return data;
    }

    /** The signature of the request text in "content" (the store itself checks none). */
    private Object ossToken(ApiCall call) {
        return new RawData("OSS local:" + md5(String.valueOf(call.param("content"))));
    }

    private List<String> keep(ApiCall call, String defaultExtension) {
        if (call.files.isEmpty()) {
            throw new ApiException("10001", "没有上传文件");
        }
        String folder = call.param("code");
        if (folder == null || folder.trim().isEmpty()) {
            folder = "log";
        }
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<String> keys = new ArrayList<>();
        for (HttpIo.Part part : call.files) {
            String key = folder + "/" + day + "/" + store.nextId() + extension(part.filename, defaultExtension);
            files.put(key, part.bytes);
            keys.add(key);
            System.out.println("[oss] stored " + key + " (" + part.bytes.length + " bytes, " + part.filename + ")");
        }
        return keys;
    }

    private static String extension(String filename, String fallback) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && dot < filename.length() - 1) {
                String ext = filename.substring(dot).toLowerCase();
                if (ext.matches("\\.[a-z0-9]{1,5}")) {
                    return ext;
                }
            }
        }
        return fallback;
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (k.endsWith(".png")) {
            return "image/png";
        } else if (k.endsWith(".gif")) {
            return "image/gif";
        } else if (k.endsWith(".webp")) {
            return "image/webp";
        } else if (k.endsWith(".mp4")) {
            return "video/mp4";
        } else if (k.endsWith(".amr")) {
            return "audio/amr";
        } else if (k.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
