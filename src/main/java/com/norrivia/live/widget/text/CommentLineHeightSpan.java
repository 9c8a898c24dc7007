/*
 * A LineHeightSpan that adds a fixed number of pixels below the last line of one comment paragraph
 * by raising descent and bottom in chooseHeight.
 */
package com.norrivia.live.widget.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class CommentLineHeightSpan implements LineHeightSpan {

    private static final String TAG = "CommentLineHeightSpan";

    private final int height;
    private final int start;
    private final int end;

    public CommentLineHeightSpan(int baseSpace, int start, int end) {
        this.height = baseSpace;
        this.start = start;
        this.end = end;
    }

    /**
     * The end parameter is the current line's end. CommentView gives the span an end that includes
     * the paragraph's trailing newline, so only that paragraph's final line matches.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        //只修改段落末行的行间距，全文最后一行除外
        if (this.end == end && text.length() != end) {
            fm.descent += height;
            fm.bottom += height;
        }
    }
}
