/*
 * Adapter for a vertical list of chapters (CourseItem), each row showing a title and its first
 * image. The row at selectPosition is highlighted with the theme colour and a visible status
 * marker. Other rows get grey text and the marker hidden. Tapping a row passes the view, position
 * and item to the supplied listener, which decides what happens next.
 */
package com.norrivia.live.ui.courseselect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.CourseItem;
import com.norrivia.view.widget.AsyncImageView;

import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;
import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

public class CourseListAdapter extends BaseAdapter<CourseItem> {

    public interface CourseViewOnClickListener {
        void selectItem(View view, int position, CourseItem courseItem);
    }

    private CourseViewOnClickListener courseViewOnClickListener;
    /**
     * Index of the highlighted row, set once in the constructor; a value matching no position,
     * such as -1, leaves every row unhighlighted.
     */
    private int selectPosition = 0;

    public CourseListAdapter(int selectPosition, CourseViewOnClickListener courseViewOnClickListener ) {
        this.courseViewOnClickListener = courseViewOnClickListener;
        this.selectPosition = selectPosition;
    }

    @Override
    public BaseViewHolder<CourseItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; the RecyclerView adds it itself.
        return new CourseViewHolder( LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_course_list, parent,
                        false), courseViewOnClickListener);
    }


    class CourseViewHolder extends BaseViewHolder<CourseItem> {

        /**
         * Copied from the adapter per holder; may be null, which the click handler checks.
         */
        CourseViewOnClickListener courseViewOnClickListener;

        private AsyncImageView course_img;
        private TextView course_name_text;
        private TextView course_select_status;
        /**
         * Kept to resolve the theme colour resource when binding.
         */
        private Context context;

        public CourseViewHolder( View view, CourseViewOnClickListener courseViewOnClickListener ) {
            super(view);
            this.context = view.getContext();
            this.courseViewOnClickListener = courseViewOnClickListener;
            course_img = (AsyncImageView) view.findViewById(R.id.course_img);
            course_name_text = (TextView) view.findViewById(R.id.course_name_text);
            course_select_status = (TextView) view.findViewById(R.id.course_select_status);
        }


        @Override
        public void onBind(final CourseItem item, final int position) {
            super.onBind(item, position);
            course_name_text.setText(item.getTitle());
            // Only the first image URL is shown; a chapter whose url list is null or empty gets no
            // URL.
            course_img.setImageUrl(item.getUrl() == null || item.getUrl().isEmpty()
                    ? null : item.getUrl().get(0));
            // Both branches set visibility and colour, because recycled holders keep whatever
            // state the previous item left behind.
            if (selectPosition == position) {
                course_select_status.setVisibility(View.VISIBLE);
                course_name_text.setTextColor(context.getResources().getColor(R.color.live_theme));
            } else {
                course_select_status.setVisibility(View.GONE);
                // Unselected rows use a fixed dark grey rather than a resource colour.
                course_name_text.setTextColor(Color.parseColor("#333333"));
            }

            // Rebound on every bind so the captured position and item belong to the row now
            // displayed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (courseViewOnClickListener != null) {
                        courseViewOnClickListener.selectItem(v, position, item);
                    }
                }
            });
        }
    }
}
