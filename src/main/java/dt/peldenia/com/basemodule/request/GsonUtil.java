/*
 * Converts JSON strings to beans or lists with one shared static Gson, and classifies a string as
 * an object or an array. None of the methods throw: failures are printed and a fallback value is
 * returned.
 */
package dt.peldenia.com.basemodule.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细描述：解析JSon工具类
 */
public class GsonUtil {
    private static Gson gson = new Gson();
    private final String TAG = getClass().getSimpleName();

    /**
     * 转成bean
     *
     * @param gsonString json字符串
     * @param clazz      目标类
     * @return 解析失败时为null
     */
    public static <T> T jsonToBean(String gsonString, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(gsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString json数组字符串
     * @param clazz      元素类
     * @return 解析失败时为空列表
     */
    public static <T> List<T> jsonToList(String gsonString, Class<T> clazz) {
        // The list exists before parsing, so null, malformed or non-array input returns it empty.
        // An element that cannot be converted is still added as null, because jsonToBean swallows
        // its own error.
        List<T> list = new ArrayList<T>();
        try {
            JsonArray jsonArray = new JsonParser().parse(gsonString).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                list.add(jsonToBean(element.toString(), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param json
     * @return 0 为空或无法解析，否则按元素类型返回 1 或 2
     */
    public static int jsonType(String json) {
        // 0 covers null or empty input, unparsable text, and JSON primitives or null. For example
        // "{}" gives 1, "[1,2]" gives 2 and "\"x\"" gives 0.
        int jsontype = 0;
        if (TextUtils.isEmpty(json)) {
            Log.d("GsonUtil", "json数据为空！！！");
        } else {
            JsonElement localJsonElement;
            try {
                localJsonElement = new JsonParser().parse(json);
                if (localJsonElement.isJsonObject()) {
                    jsontype = 1;
                } else if (localJsonElement.isJsonArray()) {
                    jsontype = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return jsontype;
    }
}
