/*
 * Shared base for course-selection screens. It shows no custom action bar and inflates
 * activity_course_select as the content. After the parent's initView it wires the image_left
 * button to the subclass's back() and passes the recyclerView to the subclass's
 * setRecyclerViewAdapter.
 */
package com.norrivia.live.ui.courseselect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.norrivia.live.R;
import com.norrivia.live.ui.BaseLiveActivity;

public abstract class BaseCourseSelectActivity extends BaseLiveActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_course_select, null);
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.image_left).setOnClickListener(backOnClickListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Runs inside initView after the layout is inflated, so subclasses can rely on the
        // RecyclerView existing when they configure it.
        setRecyclerViewAdapter(mRecyclerView);
    }

    protected abstract void back();

    protected abstract void setRecyclerViewAdapter(RecyclerView recyclerView);

    /**
     * Field initializers run during construction, before initView, so this listener already exists
     * when it is attached at the image_left lookup.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };
}
