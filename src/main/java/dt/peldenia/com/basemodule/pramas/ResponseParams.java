/*
 * Adds a typed obj to the base response, filled by parseObj from getData() with Gson and the given
 * Type. Malformed JSON sets obj to null and logs the message instead of throwing, so callers must
 * null-check getObj.
 */
package dt.peldenia.com.basemodule.pramas;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.lang.reflect.Type;

public class ResponseParams<T> extends BaseResponseParams {

    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public void parseObj(Type type) {
        try {
            this.obj = new Gson().fromJson(this.getData(), type);
        } catch (JsonSyntaxException e) {
            obj = null;
            LogDebug.d(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "ResponseParams{" +
                "obj=" + obj +
                '}';
    }


}
