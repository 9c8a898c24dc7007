/*
 * A TextView that renders a list of comments as "name: content" paragraphs, rebuilding one reused
 * SpannableStringBuilder on every setData call. Each paragraph gets its name drawn in gray, a
 * TouchableLineBackgroundSpan for a pressed highlight, and a CommentLineHeightSpan for spacing
 * below it. A null or empty list hides the view instead. init sets 12sp black text once.
 */
package com.norrivia.live.widget.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norrivia.live.R;

import java.util.List;

public class CommentView extends TextView {

    public static class CommentData {

        private String name;
        private String content;

        public CommentData(String name, String content) {
            this.name = name;
            this.content = content;
        }

        /**
         * Adds the ": " separator, so toString yields for example "Ann: hi".
         */
        public String getName() {
            return name + ": ";
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return String.format("%s%s", getName(), getContent());
        }
    }

    private final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    private int paragraphLineHeight;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // 5dp converted to pixels, for example 10 at a display density of 2.0, truncated by the
        // int cast.
        paragraphLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.BLACK);
    }

    public void setData(List<CommentData> datas) {
        if (datas == null || datas.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Both text and spans are cleared so nothing from the previous list remains.
        spannableStringBuilder.clear();
        spannableStringBuilder.clearSpans();
        int start, end;
        for (int i = 0; i < datas.size(); i++) {
            CommentData commentData = datas.get(i);
            start = spannableStringBuilder.length();
            spannableStringBuilder.append(commentData.toString());
            // The newline goes between entries only, so the text never ends with an empty line.
            if (i < datas.size() - 1) {
                spannableStringBuilder.append("\n");
            }
            // end includes the trailing newline for every entry but the last. For name "Ann" and
            // content "hi", the first entry spans 0 to 8 ("Ann: hi\n") and the name color covers 0
            // to 3.
            end = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(),
                    R.color.gray_7, getContext().getTheme())), start, start + commentData.name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Both spans cover the whole entry. The 15 is in raw pixels, and because the last
            // entry's end equals the text length, no extra space follows it.
            spannableStringBuilder.setSpan(new TouchableLineBackgroundSpan(getContext(), 0xffdddddd), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new CommentLineHeightSpan(15, start, end), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableStringBuilder);
    }
}
