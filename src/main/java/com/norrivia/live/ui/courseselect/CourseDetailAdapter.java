/*
 * Adapter for a grid of square picture cells, one CoursePhotoView per URL string. The constructor
 * divides the screen width by the column count to size each cell, and the same size is used for
 * image decoding. The cell at selectPosition is drawn selected. A tap reports the view and its
 * adapter position to the supplied listener.
 */
package com.norrivia.live.ui.courseselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.imagepipeline.common.ResizeOptions;

import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;
import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

public class CourseDetailAdapter extends BaseAdapter<String> {


    public interface CourseViewOnClickListener {
        void selectItem(View view, int position);
    }

    private CourseViewOnClickListener courseViewOnClickListener;
    private int width;
    /**
     * Fixed at construction; nothing in this adapter changes it, so the highlight does not move
     * when a cell is tapped.
     */
    private int selectPosition = 0;
    private final ResizeOptions imageSize;

    public CourseDetailAdapter( Context context, int column_numbers, int selectPosition, CourseViewOnClickListener courseViewOnClickListener ) {
        this.courseViewOnClickListener = courseViewOnClickListener;
        // Integer division, e.g. 1080 px wide with 3 columns gives 360 px cells; a column count of
        // 0 throws ArithmeticException here.
        this.width = context.getResources().getDisplayMetrics().widthPixels / column_numbers;
        // Decode size equals the cell size, so images are requested at the square cell dimensions.
        imageSize = new ResizeOptions(width, width);
        this.selectPosition = selectPosition;
    }

    @Override
    public BaseViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(new CoursePhotoView(parent.getContext()), width, courseViewOnClickListener);
    }


    /**
     * Non-static inner class so onBind can read the adapter's selectPosition and imageSize.
     */
    class CourseViewHolder extends BaseViewHolder<String> {

        CourseViewOnClickListener courseViewOnClickListener;

        private CoursePhotoView coursePhotoView;

        public CourseViewHolder( View view, int width, CourseViewOnClickListener courseViewOnClickListener ) {
            super(view);
            coursePhotoView = (CoursePhotoView) view;
            this.courseViewOnClickListener = courseViewOnClickListener;
            // FrameLayout params give each cell a fixed width × width square regardless of the
            // parent's own measurements.
            coursePhotoView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
        }

        @Override
        public void onBind(String s, final int position) {
            super.onBind(s, position);
            final boolean isSelected = position == selectPosition;

            coursePhotoView.loadData(s, isSelected, imageSize);

            // A new listener is set on each bind so the captured position matches the item
            // currently shown in this recycled holder.
            coursePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (courseViewOnClickListener != null) {
                        courseViewOnClickListener.selectItem(v, position);
                    }
                }
            });
        }
    }
}
