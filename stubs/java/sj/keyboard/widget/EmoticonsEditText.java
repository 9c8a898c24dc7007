// Stand-in for the emoticon keyboard's EmoticonsEditText: the chat input; a = addEmoticonFilter (an input filter
// on what is typed), b_2 = OnSizeChangedListener.
package sj.keyboard.widget;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

public class EmoticonsEditText extends EditText {

    public interface b_2 {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private b_2 onSizeChangedListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public void a(InputFilter filter) {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        setFilters(filters);
    }

    public void setOnSizeChangedListener(b_2 listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
