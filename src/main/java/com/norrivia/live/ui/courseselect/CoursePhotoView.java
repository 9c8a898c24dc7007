/*
 * Square cell view for one course picture, built by inflating layout_item_course_detail into this
 * FrameLayout. It has an image and a selection marker. Every constructor routes through init to
 * find both children. loadData sets the marker visibility from the selected flag and loads the URL
 * through FrescoImageLoader with the given resize options.
 */
package com.norrivia.live.ui.courseselect;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.R;

public class CoursePhotoView extends FrameLayout {


    private SimpleDraweeView course_img;
    private View course_select_status;

    public CoursePhotoView(Context context) {
        super(context);
        init(context);
    }

    public CoursePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoursePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The four-argument FrameLayout constructor exists only from Lollipop, hence the target API
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoursePhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init( Context context ) {
        // With a non-null root, inflate attaches the layout to this view and returns this, so the
        // lookups search this view's own children.
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.layout_item_course_detail, this);
        course_img = (SimpleDraweeView) rootView.findViewById(R.id.course_img);
        course_select_status = rootView.findViewById(R.id.course_select_status);
    }


    public void loadData(String url, boolean isSelected, ResizeOptions imageSize) {
        if (isSelected) {
            course_select_status.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // between selected and unselected cells.
            course_select_status.setVisibility(View.INVISIBLE);
        }

        FrescoImageLoader.displayImage(course_img, url, imageSize, imageSize);

    }
}
