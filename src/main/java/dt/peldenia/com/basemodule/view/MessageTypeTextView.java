package dt.peldenia.com.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label that names a service by its catalog code, e.g. "phone" shows 电话.
 */
public class MessageTypeTextView extends TextView {

    public MessageTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An unknown code shows no label.
     */
    public void setType(String catalogCode) {
        if ("specialty".equals(catalogCode) || "teamservice".equals(catalogCode)) {
            setText("图文");
        } else if ("phone".equals(catalogCode)) {
            setText("电话");
        } else if ("video".equals(catalogCode)) {
            setText("视频");
        } else if ("guidance".equals(catalogCode)) {
            setText("快答");
        } else if ("onlineclinic".equals(catalogCode)) {
            setText("在线门诊");
        } else {
            setText("");
        }
    }
}
