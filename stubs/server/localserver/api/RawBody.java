// Stands in for an API reply that is not the envelope with a data string: the whole body as the handler gives it
// (e.g. the WeChat-site pages under weixin/, whose replies carry data as a JSON object, or a web page).
package localserver.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class RawBody {

    public final String text;
    public final String contentType;

    /** The body is this JSON, written as is. */
    public RawBody(JsonElement json) {
        this(ApiServer.json(json), "application/json; charset=utf-8");
    }

    private RawBody(String text, String contentType) {
        this.text = text;
        this.contentType = contentType;
    }

    /** A web page (text/html) that the app's WebViews load. */
    public static RawBody page(String html) {
        return new RawBody(html, "text/html; charset=utf-8");
    }

    /** The success envelope {code "000", msg, resptime, data} with data as a JSON value rather than a string. */
    public static RawBody withDataObject(Object data) {
        JsonObject env = ApiServer.GSON.fromJson(ApiServer.envelope(ApiServer.SUCCESS, "成功", null), JsonObject.class);
        env.add("data", ApiServer.GSON.toJsonTree(data));
        return new RawBody(env);
    }
}
