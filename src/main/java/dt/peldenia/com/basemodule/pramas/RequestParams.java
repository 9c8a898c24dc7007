/*
 * Serializes any object to JSON with Gson when constructed; if that throws, the trace is printed
 * and recdata stays null. getRecdata logs the string on each read.
 */
package dt.peldenia.com.basemodule.pramas;

import com.google.gson.Gson;

import dt.peldenia.com.basemodule.util.LogDebug;

public class RequestParams extends BaseRequestParams {


    protected String recdata;


    public RequestParams(Object params) {
        try {
            this.recdata = new Gson().toJson(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRecdata() {
        LogDebug.d("RequestParams=" + recdata);
        return recdata;
    }

    public void setRecdata(String recdata) {
        this.recdata = recdata;
    }
}
