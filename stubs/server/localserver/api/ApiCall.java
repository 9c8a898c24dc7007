// Stands in for the API server's view of one request envelope: the form fields the app builds (METHOD, REQTIME,
// VERSION, TOKEN, SIGN, PHONE, CTYPE, USERTYPE, RECDATA ...) with RECDATA (a JSON text) parsed, and any files.
package localserver.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import localserver.http.HttpIo;

public final class ApiCall {

    /** Path without leading slash, e.g. "app/v1/duser" or "oss/app/v2/image". */
    public final String path;
    /** The METHOD field ("" when absent). */
    public final String method;
    /** All form fields (and query parameters). */
    public final Map<String, String> fields;
    /** RECDATA parsed; JsonNull when absent or "null". */
    public final JsonElement recdata;
    /** File parts of a multipart upload. */
    public final List<HttpIo.Part> files;

    private final Store store;

    ApiCall(HttpIo.Req req, Store store) {
        this.path = req.path;
        this.fields = Collections.unmodifiableMap(req.params);
        String m = req.params.get("METHOD");
        this.method = m == null ? "" : m;
        String rec = req.params.get("RECDATA");
        JsonElement parsed = JsonNull.INSTANCE;
        if (rec != null && !rec.trim().isEmpty()) {
            parsed = new JsonParser().parse(rec);
        }
        this.recdata = parsed;
        this.files = Collections.unmodifiableList(req.files);
        this.store = store;
    }

    public String field(String name) {
        return fields.get(name);
    }

    /** RECDATA as an object (an empty one when RECDATA is not an object). */
    public JsonObject data() {
        return recdata.isJsonObject() ? recdata.getAsJsonObject() : new JsonObject();
    }

    /** A RECDATA value as text (objects and arrays as JSON text); null when absent or JSON null. */
    public String param(String name) {
        JsonElement e = data().get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A RECDATA value that must be there and not blank; else the call fails with code "10001". */
    public String require(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException("10001", "缺少参数 " + name);
        }
        return value;
    }

    public String token() {
        return fields.get("TOKEN");
    }

    /** The account whose login TOKEN the call carries; else the call fails with code 10007 (login expired). */
    public Account account() {
        Account account = store.accountByToken(token());
        if (account == null) {
            throw new ApiException(ApiException.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return account;
    }

    /** The account of the TOKEN, or null when the call carries no known login. */
    public Account accountOrNull() {
        return store.accountByToken(token());
    }

    /** The rows of page {@code page} (from 0) at {@code num} rows a page, in order; empty past the last row. */
    public static <T> List<T> page(List<T> rows, int page, int num) {
        List<T> slice = new ArrayList<>();
        for (int i = page * num; i < rows.size() && i < (page + 1) * num; i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }
}
