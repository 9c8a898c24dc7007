package dt.peldenia.com.basemodule.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values out of JSON text.
 */
public class JSONUtil {

    /**
     * The value under key as text, or null when the text is not a JSON object or has no such key.
     */
    public static String getValueByJSONkey(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.has(key) ? jsonObject.getString(key) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
