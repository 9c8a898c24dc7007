/*
 * Collapses a TextView to a set number of lines and expands it on click, swapping an arrow icon
 * and showing or hiding extra views with it. A Builder collects the views, icons, line limit and
 * extra views. The controller then puts its click listener on clickRoot and starts collapsed.
 * setText measures the text's real line count after layout, and setIsopen uses that count to hide
 * the arrow when the text already fits. Every change of state goes through setIsopen.
 */
package com.norrivia.live.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展文本
 */

public class TextExpandController {
    private TextView textView;
    private ImageView imageView;
    private View clickRoot;
    @DrawableRes
    private int openImageRes;
    @DrawableRes
    private int closeImageRes;
    private boolean isOpen;
    private int maxLines;
    /**
     * Line count of the current text with no limit; it stays 0 until the task posted by setText
     * runs, and while it is 0 the arrow stays hidden.
     */
    private int realMaxLineCount;
    private List<View> extraViews;

    private TextExpandController(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull View clickRoot, @DrawableRes int openImageRes, @DrawableRes int closeImageRes, int maxLines, List<View> extraViews) {
        this.textView = textView;
        this.imageView = imageView;
        this.clickRoot = clickRoot;
        this.openImageRes = openImageRes;
        this.closeImageRes = closeImageRes;
        this.maxLines = maxLines;
        // Text cut off while collapsed ends in an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        clickRoot.setOnClickListener(mImageClickListener);
        // The views are copied into a new list, so building twice from one Builder gives
        // controllers with separate lists.
        this.extraViews = new ArrayList<>();
        if (extraViews != null) {
            this.extraViews.addAll(extraViews);
        }
        // Starts collapsed; realMaxLineCount is still 0 here, so the arrow is hidden.
        setIsopen(false);
    }

    public static Builder newBuilder(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull View clickRoot) {
        return new Builder(textView, imageView, clickRoot);
    }

    public static class Builder {
        private TextView textView;
        private ImageView imageView;
        private View clickRoot;
        @DrawableRes
        private int openImageRes = R.drawable.ic_video_arraw_down;
        @DrawableRes
        private int closeImageRes = R.drawable.ic_video_arraw_up;
        /**
         * By default the collapsed text shows one line.
         */
        private int maxLines = 1;
        private List<View> extraViews;

        private Builder(@NonNull TextView textView, @NonNull ImageView imageView, @NonNull View clickRoot) {
            this.textView = textView;
            this.imageView = imageView;
            this.clickRoot = clickRoot;
            this.extraViews = new ArrayList<>();
        }

        @Deprecated
        private Builder() {
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setOpenImageRes(@DrawableRes int openImageRes) {
            this.openImageRes = openImageRes;
            return this;
        }

        public Builder setCloseImageRes(@DrawableRes int closeImageRes) {
            this.closeImageRes = closeImageRes;
            return this;
        }

        public Builder addExtraView(@NonNull View extraView) {
            this.extraViews.add(extraView);
            return this;
        }

        public TextExpandController build() {
            return new TextExpandController(textView, imageView, clickRoot, openImageRes, closeImageRes, maxLines, extraViews);
        }

    }

    public void setIsopen(boolean isopen) {
        isOpen = isopen;
        if (isopen) {
            for (View extraView : extraViews) {
                extraView.setVisibility(View.VISIBLE);
            }

            textView.setMaxLines(Integer.MAX_VALUE);
            imageView.setImageResource(closeImageRes);
        } else {
            for (View extraView : extraViews) {
                extraView.setVisibility(View.GONE);
            }

            textView.setMaxLines(maxLines);
            imageView.setImageResource(openImageRes);
        }
        // The arrow shows only when the text has more lines than the limit: with maxLines 1, a
        // 3-line text shows it and a 1-line text hides it.
        if (realMaxLineCount <= maxLines) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the state; a click on clickRoot calls this.
     */
    public void toggle() {
        setIsopen(!isOpen);
    }

    private View.OnClickListener mImageClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            toggle();
        }
    };

    /**
     * A view added after building gets the visibility that matches the current state at once.
     */
    public void addExtraView(@NonNull View extraView) {
        extraViews.add(extraView);
        if (isOpen) {
            extraView.setVisibility(View.VISIBLE);
        } else {
            extraView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the line limit before reading getLineCount so the count is not capped at maxLines.
     * The count is read once posted, after layout, since before layout it reads 0. Each new text
     * starts collapsed.
     */
    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(text);
            textView.post(new Runnable() {
                @Override
                public void run() {
                    realMaxLineCount = textView.getLineCount();
                    setIsopen(false);
                }
            });
        }
    }
}
